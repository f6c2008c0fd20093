/*
 * Shows a list of SearchInfo entries as rows reading start site "到" end site, followed by a ticket
 * kind, and reports row taps by position to the listener given to setOnItemClickListener. Rows are
 * inflated from item_search_result, and ButterKnife binds their views in ViewHolder. The list is
 * held by reference and the adapter never sends change notifications, so callers that edit it must
 * notify the adapter themselves.
 */
package com.tellalor.ticket.module.train.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.SearchInfo;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    private Context context;
    private List<SearchInfo> lists;
    private OnItemClickListener mOnItemClickListener;

    public SearchAdapter(Context context, List<SearchInfo> lists) {
        this.context = context;
        this.lists = lists;
    }


    @NonNull
    @Override
    public SearchAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_result, parent, false);

        return new ViewHolder(view);
    }

    /**
     * The click lambda captures the position at bind time, and it calls the listener directly, so
     * the listener has to be set before a row is tapped.
     */
    @Override
    public void onBindViewHolder(@NonNull SearchAdapter.ViewHolder holder, int position) {
        SearchInfo searchInfo = lists.get(position);
        holder.name.setText(searchInfo.getBeginSite() + "到" + searchInfo.getEndSite());
        // A ticket value of "1" shows the train-ticket text and any other non-null value shows the
        // plane-ticket text.
        if (searchInfo.getTicket().equals("1")) {
            holder.type.setText("的火车票");
        } else {
            holder.type.setText("的飞机票");
        }
        holder.item.setOnClickListener(v -> {
            mOnItemClickListener.onItemClickListener(position);
        });

    }


    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return lists == null ? 0 : lists.size();
    }

    /**
     * Returns null when the list is null; otherwise the position must lie inside the list.
     */
    public Object getItem(int position) {
        return lists == null ? null : lists.get(position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_city_name)
        TextView name;
        @BindView(R.id.tv_type)
        TextView type;
        @BindView(R.id.item)
        RelativeLayout item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClickListener(int position);
    }
}
