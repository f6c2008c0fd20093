/*
 * Orders travellers by their sort letters, with "@" first, "#" last and entries with null models
 * or null letters after everything else. Letters that are neither symbol compare as plain strings.
 */
package com.tellalor.ticket.common.utils;

import com.tellalor.ticket.bean.TravellerSortModel;

import java.util.Comparator;

public class TravellerPinyinComparator implements Comparator<TravellerSortModel> {

	@Override
	public int compare(TravellerSortModel o1, TravellerSortModel o2) {
		boolean null1 = o1 == null || o1.getSortLetters() == null;
		boolean null2 = o2 == null || o2.getSortLetters() == null;
		if (null1 || null2) {
			// Two null entries are equal; one null entry sorts after the non-null one.
			return null1 == null2 ? 0 : (null1 ? 1 : -1);
		}
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		}
		// Equal letters were handled above, so here "@" versus "#" gives -1 and "A" versus "#"
		// gives -1.
		if (o1.getSortLetters().equals("@")
				|| o2.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#")
				|| o2.getSortLetters().equals("@")) {
			return 1;
		} else {
			// Ordinary letters use String order, e.g. "A" versus "B" gives a negative result.
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
