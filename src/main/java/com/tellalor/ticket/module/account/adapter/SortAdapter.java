/*
 * Shows a ListView of cities where the first row of each initial-letter group also shows that
 * letter as a header. The section of a row is the character code of its upper-cased sort letter. A
 * row shows the header only when the first row in the list with that section is the row itself.
 * Headers fall at the start of each run of letters only when the list is sorted by sort letter;
 * getSections returns null, so no section objects are supplied.
 */
package com.tellalor.ticket.module.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.CitySortModel;

import java.util.List;

public class SortAdapter extends BaseAdapter implements SectionIndexer{
	private List<CitySortModel> list = null;
	private Context mContext;

	public SortAdapter(Context mContext, List<CitySortModel> list) {
		this.mContext = mContext;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	public Object[] getSections() {
		return null;
	}

	/**
	 * Row views are reused through a ViewHolder kept in the view's tag. The header's visibility is
	 * set on every bind, because a reused row may have shown a header before.
	 */
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		final CitySortModel mContent = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_select_city, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_city_name);
			viewHolder.tvLetter = (TextView) view.findViewById(R.id.tv_catagory);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		int section = getSectionForPosition(position);

		// Example: for rows with letters a, a, b, row 2 has section 66 (B) and the scan returns 2,
		// so it shows B; row 1 has section 65 and the scan returns 0, so its header is hidden.
		if(position == getPositionForSection(section)){
			viewHolder.tvLetter.setVisibility(View.VISIBLE);
			viewHolder.tvLetter.setText(mContent.getSortLetters());
		}else{
			viewHolder.tvLetter.setVisibility(View.GONE);
		}
		viewHolder.tvTitle.setText(this.list.get(position).getName());

		return view;

	}

	final static class ViewHolder {
		TextView tvLetter;
		TextView tvTitle;
	}

	/**
	 * Returns the character code of the upper-cased first sort letter, so b gives 66, or 0 when
	 * the letter is null.
	 */
	public int getSectionForPosition(int position) {
		String sortLetetrs = list.get(position).getSortLetters();
		if (sortLetetrs == null){
            return 0;
        }
		return list.get(position).getSortLetters().toUpperCase().charAt(0);
	}

	/**
	 * Scans from the top for the first row whose upper-cased first letter matches, so each bound
	 * row costs a pass over the list. It returns -1 when nothing matches; a null-letter row's
	 * section 0 normally finds no match, so such rows show no header.
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sortStr = list.get(i).getSortLetters();
			// Rows with a null sort letter are skipped, so later rows are still matched.
			if (sortStr == null){
                continue;
            }
			// Upper-cased before comparing, as getSectionForPosition also upper-cases.
			char firstChar = sortStr.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

}
