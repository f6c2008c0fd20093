/*
 * Binds city beans to an indexed RecyclerView through IndexableAdapter: the library asks for a
 * title holder for each index header and a content holder for each city. This adapter inflates
 * item_index_contact or item_city_list and fills one TextView in each. The cast in each bind
 * method relies on the matching create method having built that holder type.
 */
package com.tellalor.ticket.common.citylist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.CityListInfo;

import me.yokeyword.indexablerv.IndexableAdapter;

public class CityListAdapter extends IndexableAdapter<CityListInfo.DataBean.CityListBean> {
    private LayoutInflater mInflater;

    public CityListAdapter(Context context) {
        super();
        // The inflater is taken once from the given context and reused for both holder types.
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_index_contact, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_city_list, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        IndexVH vh = (IndexVH) holder;
        vh.tv.setText(indexTitle);
    }


    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityListInfo.DataBean.CityListBean entity) {
        ContentVH vh = (ContentVH) holder;
        // Binds only getCityCnName of the entity; other bean fields are not shown.
        vh.cityName.setText(entity.getCityCnName());
    }

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;
        public IndexVH(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.tv_index);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        TextView cityName;
        public ContentVH(View view) {
            super(view);
            cityName = (TextView) view.findViewById(R.id.tv_city_name);
        }
    }
}
