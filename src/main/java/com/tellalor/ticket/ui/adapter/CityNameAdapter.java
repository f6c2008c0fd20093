/*
 * Binds a list of CityNameBean to a grid, showing each bean's name in an item_city_grid cell. The
 * list is kept by reference, so changes the caller makes to it show after notifyDataSetChanged.
 */
package com.tellalor.ticket.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.CityNameBean;

import java.util.ArrayList;

/**
 * One cell per city name in a city group's grid.
 */
public class CityNameAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CityNameBean> lists;

    public CityNameAdapter(Context context, ArrayList<CityNameBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow an item if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused and only its text is reset. A new one is inflated with
        // attachToRoot false because the grid adds it itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_grid, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_city_grid)).setText(lists.get(position).getName());
        return convertView;
    }
}
