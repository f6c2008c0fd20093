package com.tellalor.ticket.common.utils;

import com.tellalor.ticket.bean.CitySortModel;

import java.util.Comparator;

//用于对list进行排序(以字符abcd...排序)
public class PinyinComparator implements Comparator<CitySortModel> {

    @Override
    public int compare(CitySortModel o1, CitySortModel o2) {
        // If either model or its letters is null, the result is always 1, whatever the argument
        // order.
        if(o1 == null || o2 == null || o1.getSortLetters() == null || o2.getSortLetters() == null) return 1;
        //这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
        if(o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if(o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
            return -1;
        } else if(o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
