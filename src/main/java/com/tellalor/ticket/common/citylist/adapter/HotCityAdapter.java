/*
 * Adapts a list of city name strings to an AdapterView, one TextView cell per name, and reuses a
 * recycled cell when one is offered.
 */
package com.tellalor.ticket.common.citylist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellalor.ticket.R;

import java.util.ArrayList;

/**
 * One cell per hot city name in the city picker's header grid.
 */
public class HotCityAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> cities;

    /**
     * The list reference is stored, not copied, so later changes to it appear once the view
     * refreshes.
     */
    public HotCityAdapter(Context context, ArrayList<String> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled view is passed; attachToRoot false leaves adding the view
        // to the parent.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_city_grid, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_city_grid)).setText(cities.get(position));
        return convertView;
    }
}
