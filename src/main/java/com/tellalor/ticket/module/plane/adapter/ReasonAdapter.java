/*
 * Lists ReasonInfo entries as tappable text rows and reports the tapped row's position through
 * OnItemClickListener.onDeleteClickListener. onCreateViewHolder inflates the row layout,
 * onBindViewHolder fetches the entry, and ViewHolder.bindData sets the text and the click handler.
 */
package com.tellalor.ticket.module.plane.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.ReasonInfo;

import java.util.List;

public class ReasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<ReasonInfo> mList;
    private OnItemClickListener onItemClickListener;

    public ReasonAdapter(Context context, List<ReasonInfo> mList) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reason, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        ReasonInfo item = getItemInfo(position);
        vh.bindData(item);
    }

    /**
     * Returns null for a position at or beyond the list size, which makes bindData return without
     * changing the row.
     */
    private ReasonInfo getItemInfo(int pos) {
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
        RelativeLayout itemLayout;
        TextView tvReason;

        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rl_traveller);
            tvReason = itemView.findViewById(R.id.tv_reason);
        }

        void bindData(ReasonInfo item) {
            // A null entry returns before the click handler is attached, so that row keeps any
            // handler and text a previous bind left.
            if (item == null) {
                return;
            }
            // The text comes from a ReasonInfo getter, which is unrelated to the adapter's
            // mContext field.
            tvReason.setText(item.getContext());
            // The listener is called without a null check, so setOnItemClickListener must be
            // called before any row can be tapped. The position is read at tap time.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onDeleteClickListener(getAdapterPosition());
                }
            });
        }
    }
}
