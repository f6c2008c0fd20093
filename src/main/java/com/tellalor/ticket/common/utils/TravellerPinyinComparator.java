package com.tellalor.ticket.common.utils;

import com.tellalor.ticket.bean.TravellerSortModel;

import java.util.Comparator;

/**
 * Orders by sort letter. "@" goes before every letter and "#" after them.
 */
public class TravellerPinyinComparator implements Comparator<TravellerSortModel> {

	@Override
	public int compare(TravellerSortModel o1, TravellerSortModel o2) {
		if (o1 == null || o2 == null || o1.getSortLetters() == null || o2.getSortLetters() == null) {
			// A null model or null letter is ranked after the other item.
			return 1;
		}
		if (o1.getSortLetters().equals("@")
				|| o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#")
				|| o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
