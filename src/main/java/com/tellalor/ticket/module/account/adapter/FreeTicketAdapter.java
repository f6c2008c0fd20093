/*
 * Shows a list of FreeTicketInfo items in a RecyclerView, with one item_free_ticket row per item.
 * onCreateViewHolder inflates a row and keeps its views in a ViewHolder. onBindViewHolder finds
 * the item for the position and passes it to bindData, which writes the item's getData() text into
 * the due-time view and makes the cover image clickable. Clicks go to the one OnItemClickListener
 * given to setOnItemClickListener. The listener is read when the click happens, so it can be set
 * or replaced after rows are bound.
 */
package com.tellalor.ticket.module.account.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.FreeTicketInfo;

import java.util.List;

public class FreeTicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list is stored by reference. getItemCount reports 0 rows while it is null.
     */
    private List<FreeTicketInfo> mList;

    private OnItemClickListener onItemClickListener;

    /**
     * Called with the adapter position of the row whose cover was tapped.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public FreeTicketAdapter(Context context, List<FreeTicketInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Passes straight to the base class, so every row has the same view type and layout.
        return super.getItemViewType(position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_free_ticket, parent, false);
        return new ViewHolder(rootView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindData(getItemInfo(position));
    }

    /**
     * Returns null for a position at or past the end of the list, and bindData then leaves the row
     * untouched.
     */
    private FreeTicketInfo getItemInfo(int position) {
        if (position < mList.size())
            return mList.get(position);
        return null;
    }

    @Override
    public int getItemCount() {
        if (mList == null)
            return 0;
        return mList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView ivCover;
        TextView tvTitle;
        TextView tvDueTime;
        TextView tvUseTicket;

        public ViewHolder(View view) {
            super(view);
            ivCover = view.findViewById(R.id.iv_cover);
            tvTitle = view.findViewById(R.id.tv_title);
            tvDueTime = view.findViewById(R.id.tv_due_time);
            tvUseTicket = view.findViewById(R.id.tv_use_ticket);
        }

        void bindData(FreeTicketInfo item) {
            // A null item leaves the recycled row showing what it last held, and no new click
            // handler is attached.
            if (item == null) return;
            ivCover.setOnClickListener(view -> {
                if (getAdapter().onItemClickListener != null) {
                    // getAdapterPosition is read at click time rather than at bind time, so the
                    // index stays correct after items are inserted or removed. It is
                    // RecyclerView.NO_POSITION while the row is being removed.
                    getAdapter().onItemClickListener.onItemClickListener(getAdapterPosition());
                }
            });
            tvDueTime.setText(item.getData());
        }

        private FreeTicketAdapter getAdapter() {
            return FreeTicketAdapter.this;
        }
    }

}
