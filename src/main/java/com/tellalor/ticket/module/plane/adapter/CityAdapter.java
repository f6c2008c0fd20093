/*
 * Lists CityInfo entries by city name, one inflated row each, and reports a tap on a row to
 * OnItemClickListener.onDeleteClickListener with the row's position at tap time. onBindViewHolder
 * fetches the entry, and ViewHolder.bindData sets the text and the click handler.
 */
package com.tellalor.ticket.module.plane.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.CityInfo;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<CityInfo> mList;
    private OnItemClickListener onItemClickListener;

    public CityAdapter(Context context, List<CityInfo> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    public interface OnItemClickListener {
        void onDeleteClickListener(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        CityInfo item = getItemInfo(position);
        vh.bindData(item);
    }

    /**
     * Yields null for a position at or past the end of the list. getItemCount returns 0 for a null
     * list, so this is not reached with a null list.
     */
    private CityInfo getItemInfo(int pos) {
        if (pos < mList.size()) {
            return mList.get(pos);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCityName;
        LinearLayout item;


        public ViewHolder(View itemView) {
            super(itemView);
            tvCityName = itemView.findViewById(R.id.tv_city_name);
            item = itemView.findViewById(R.id.item);
        }

        void bindData(CityInfo info) {
            // For a null entry the method returns before attaching the tap handler or setting
            // text, so the view keeps whatever a previous bind left on it.
            if (info == null) {
                return;
            }
            // The position is read when the tap happens, so it stays correct after rows move. It
            // can be RecyclerView.NO_POSITION if the row is no longer bound.
            item.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onDeleteClickListener(getAdapterPosition());
                }
            });
            tvCityName.setText(info.getCity());
        }
    }
}
