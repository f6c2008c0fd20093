/*
 * Lists the travellers chosen for an application in a RecyclerView, one item_traveller row each,
 * with name, department, phone, a divider and a delete icon. onBindViewHolder fetches the
 * TravellerInfo by position, and ViewHolder.bindData writes it. Along the way it shortens long
 * names and departments, hides the divider on the last row, and hides the delete icon when the
 * item asks for it. A tap on the delete icon is passed out through OnItemClickListener with the
 * row's position. The adapter removes nothing itself, so the listener's owner must edit the list
 * and notify the adapter.
 */
package com.tellalor.ticket.module.approval.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.TravellerInfo;

import java.util.List;

public class TravellerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Kept by reference. bindData compares positions against its size to find the last row, so the
     * divider state is only correct once the adapter has been notified of list changes.
     */
    private List<TravellerInfo> mList;
    private OnItemClickListener onItemClickListener;


    public TravellerAdapter(Context context, List<TravellerInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Reports a tap on the delete icon. The position is read from the holder when the tap happens,
     * not when the row was bound.
     */
    public interface OnItemClickListener {
        void onDeleteClickListener(int position);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_traveller, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bindData(getItemInfo(position));
    }

    /**
     * A position at or past the end of the list gives null, and bindData then only attaches the
     * click listener.
     */
    private TravellerInfo getItemInfo(int position) {
        if (position < mList.size()) {
            return mList.get(position);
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

        TextView tvTravellerName, tvDepartment, tvTelephone;
        ImageView ivDelete;
        View line;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tvTravellerName = itemView.findViewById(R.id.tv_traveller_name);
            this.tvDepartment = itemView.findViewById(R.id.tv_department);
            this.tvTelephone = itemView.findViewById(R.id.tv_telephone);
            this.ivDelete = itemView.findViewById(R.id.iv_delete);
            this.line = itemView.findViewById(R.id.line);
        }

        void bindData(TravellerInfo info) {
            // The click listener is attached before the null check, so even a row bound with a
            // null item responds to taps. The listener field is read at tap time, so setting it
            // after binding still takes effect.
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position is read at tap time, so it follows the row if items above
                        // it were inserted or removed after binding.
                        onItemClickListener.onDeleteClickListener(getPosition());
                    }
                }
            });

            if (info == null) {
                return;
            }

            if (!TextUtils.isEmpty(info.getName())) {
                // Names longer than four characters are cut to three plus an ellipsis: "ABCDE"
                // becomes "ABC...", while "ABCD" shows whole. An empty or null name clears the
                // text.
                if (info.getName().length() >4) {
                    tvTravellerName.setText(info.getName().substring(0,3) + "...");
                } else {
                    tvTravellerName.setText(info.getName());
                }
            } else {
                tvTravellerName.setText("");
            }

            // Same truncation rule as the name. An empty department clears the text.
            if (!TextUtils.isEmpty(info.getDepartment())) {
                if (info.getDepartment().length() > 4) {
                    tvDepartment.setText(info.getDepartment().substring(0, 3) + "...");
                } else {
                    tvDepartment.setText(info.getDepartment());
                }
            } else {
                tvDepartment.setText("");
            }

            tvTelephone.setText(info.getTelephone());

            // Example: with 3 items, the row at adapter position 2 hides its divider while
            // positions 0 and 1 show theirs. Both branches set visibility because rows are
            // recycled.
            if (getAdapterPosition() == mList.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            // A showDelete value of 1 hides the icon, and 0 or any other value shows it.
            if (info.getShowDelete() == 1) {
                ivDelete.setVisibility(View.GONE);
            } else {
                ivDelete.setVisibility(View.VISIBLE);
            }

        }
    }
}
