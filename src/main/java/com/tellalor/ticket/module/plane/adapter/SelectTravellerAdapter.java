/*
 * Binds a list of travellers to rows that show name, mobile number, department and a checkbox
 * image, with a letter header only on the first row of each sort-letter group. Header placement
 * comes from the two SectionIndexer methods. getSectionForPosition turns a row's sort letters into
 * the code of their first character, and getPositionForSection scans from the top for the first
 * row with that character, so rows are expected to be ordered by sort letter. The adapter keeps
 * the caller's list reference and reads it directly.
 */
package com.tellalor.ticket.module.plane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.TravellerSortModel;

import java.util.List;

/**
 * 选择出行人适配器
 */
public class SelectTravellerAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Held by reference, so the selection flags that getView reads are the caller's model objects.
     */
    private List<TravellerSortModel> list = null;
    private Context mContext;

    public SelectTravellerAdapter(Context mContext, List<TravellerSortModel> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        final TravellerSortModel mContent = list.get(position);
        ViewHolder viewHolder;
        // Only a freshly inflated row runs findViewById; the holder stored in the tag lets
        // recycled rows skip those lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_select_traveller, null);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tvMobile = (TextView) convertView.findViewById(R.id.tv_mobile);
            viewHolder.tvDepartment = (TextView) convertView.findViewById(R.id.tv_department);
            viewHolder.tvLetter = (TextView) convertView.findViewById(R.id.tv_catagory);
            viewHolder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches set an image, so a recycled row never keeps the checkbox of the traveller
        // it showed before.
        if (list.get(position).isSelect()) {
            viewHolder.ivSelect.setImageResource(R.mipmap.icon_click_box_s);
        } else {
            viewHolder.ivSelect.setImageResource(R.mipmap.icon_click_box_n);
        }

        //根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);
        //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            viewHolder.tvLetter.setVisibility(View.VISIBLE);
            viewHolder.tvLetter.setText(mContent.getSortLetters());
        } else {
            viewHolder.tvLetter.setVisibility(View.GONE);
        }


        viewHolder.tvTitle.setText(this.list.get(position).getName());
        viewHolder.tvMobile.setText(this.list.get(position).getMobile());
        viewHolder.tvDepartment.setText(this.list.get(position).getDepartmentName());

        return convertView;

    }


    final static class ViewHolder {
        TextView tvLetter;
        TextView tvTitle;
        TextView tvMobile;
        TextView tvDepartment;
        ImageView ivSelect;
    }


    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // A row without sort letters reports section 0.
        if (list.get(position).getSortLetters() != null) {
            return list.get(position).getSortLetters().charAt(0);
        } else {
            return 0;
        }

    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // The scan returns -1 at the first entry whose sort string is null, so no row at or after
        // such an entry can match its own position and show a header.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            if (sortStr != null) {
                // Compares the uppercased first character with the section code.
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i;
                }
            } else {
                return -1;
            }

        }

        return -1;
    }


    @Override
    public Object[] getSections() {
        // No section objects are supplied; only the position/section mapping above is used.
        return null;
    }
}
