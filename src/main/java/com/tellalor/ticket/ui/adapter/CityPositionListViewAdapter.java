/*
 * Binds a list of CityBean groups, where each row shows the group's heading above a grid of its
 * city names, filled by a new CityNameAdapter. A tap in any grid goes to the registered
 * CityPositionCallback as the row position and the tapped cell's index. Callers use those two
 * indices to find the city, because getItem returns nothing.
 */
package com.tellalor.ticket.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.CityBean;
import com.tellalor.ticket.bean.CityNameBean;

import java.util.ArrayList;

public class CityPositionListViewAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CityBean> lists;
    private CityPositionCallback itemClickListener;

    public void setItemClickListener(CityPositionCallback listener){
        this.itemClickListener = listener;
    }

    public interface CityPositionCallback{
        void cityPosition(int grouPosition,int itemPosition);
    }

    public CityPositionListViewAdapter(Context context, ArrayList<CityBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    /**
     * Only swaps the list; the caller must call notifyDataSetChanged for the rows to refresh.
     */
    public void setLists(ArrayList<CityBean> lists) {
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int i) {

        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // Rows are recycled: a view is inflated and tagged with a new ViewHolder only when none is
        // offered; otherwise the stored holder is reused.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_list_view_city_position, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        CityBean cityBean = lists.get(position);
        holder.city_position_name.setText(cityBean.getPositionName());
        ArrayList<CityNameBean> lists = cityBean.getCityNameBean();
        // A new grid adapter is made on every bind, because a recycled row may now show a
        // different group.
        CityNameAdapter cityNameAdapter = new CityNameAdapter(context,lists);
        holder.city_grid_view.setAdapter(cityNameAdapter);
        // The listener is replaced on each bind and captures this row's position, so a recycled
        // row reports the group it currently shows; with no callback set, the tap is only logged.
        holder.city_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(itemClickListener == null){
                    Log.d("TRAIN_CHANGE_TAG","onItemClick：没有设置单击事件");
                    return;
                }

                itemClickListener.cityPosition(position,i);
            }
        });
        return view;
    }

    public static class ViewHolder {
        public View rootView;
        public TextView city_position_name;
        public GridView city_grid_view;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.city_position_name = (TextView) rootView.findViewById(R.id.city_position_name);
            this.city_grid_view = (GridView) rootView.findViewById(R.id.city_grid_view);
        }

    }
}
