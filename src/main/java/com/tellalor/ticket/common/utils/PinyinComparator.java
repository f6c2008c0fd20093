/*
 * Orders city entries by sort letter, placing "@" first, "#" last and null entries after all
 * others.
 */
package com.tellalor.ticket.common.utils;

import com.tellalor.ticket.bean.CitySortModel;

import java.util.Comparator;

//用于对list进行排序(以字符abcd...排序)
public class PinyinComparator implements Comparator<CitySortModel> {

    @Override
    public int compare(CitySortModel o1, CitySortModel o2) {
        // A null model or null letters is ranked after the other item.
        boolean null1 = o1 == null || o1.getSortLetters() == null;
        boolean null2 = o2 == null || o2.getSortLetters() == null;
        if(null1 || null2) return null1 == null2 ? 0 : (null1 ? 1 : -1);
        //这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
        if(o1.getSortLetters().equals(o2.getSortLetters())) {
            return 0;
        } else if(o1.getSortLetters().equals("@") || o2.getSortLetters().equals("#")) {
            // E.g. ("@","A") or ("B","#") gives -1.
            return -1;
        } else if(o1.getSortLetters().equals("#") || o2.getSortLetters().equals("@")) {
            // E.g. ("#","A") gives 1; ("#","@") also lands here.
            return 1;
        } else {
            // Plain String order otherwise, e.g. "A" before "B".
            return o1.getSortLetters().compareTo(o2.getSortLetters());
        }
    }

}
