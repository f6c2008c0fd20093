/*
 * Lists InsuranceInfo options in a RecyclerView, with a name and a selected or unselected icon on
 * each row. onBindViewHolder passes the item for the position to bindData, which attaches a row
 * click handler and then shows the name and the icon that matches the item's select value. Callers
 * change selection with setSelect and learn of taps through OnItemClickListener. The list is
 * shared with the caller, so setSelect and the caller's own changes act on the same objects.
 */
package com.tellalor.ticket.module.account.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.InsuranceInfo;

import java.util.List;

public class InsuranceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<InsuranceInfo> mList;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public InsuranceAdapter(Context context, List<InsuranceInfo> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Updates only the model object, and throws if the position is outside the list. The icon
     * changes only after the caller calls notifyItemChanged or notifyDataSetChanged.
     */
    public void setSelect(int position, int isSelect) {
        mList.get(position).setSelect(isSelect);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_insurance, parent, false);
        return new ViewHolder(rootView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindData(getItemInfo(position));
    }

    /**
     * Returns null past the end of the list. bindData still wires the click in that case but skips
     * the text and icon.
     */
    private InsuranceInfo getItemInfo(int position) {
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
        ConstraintLayout item;
        TextView tvInsurance;
        ImageView ivSelect;

        public ViewHolder(View view) {
            super(view);
            item = view.findViewById(R.id.item);
            tvInsurance = view.findViewById(R.id.tv_insurance_name);
            ivSelect = view.findViewById(R.id.iv_select);
        }

        void bindData(InsuranceInfo info) {
            // The handler is attached before the null check, so a row is clickable even when it
            // has no item.
            item.setOnClickListener(view -> {
                if (getAdapter().onItemClickListener != null) {
                    // Reports the row's position at click time, not the position it was bound at.
                    getAdapter().onItemClickListener.onItemClickListener(getAdapterPosition());
                }
            });
            if (info == null) return;
            tvInsurance.setText(info.getName());
            // A select value of 0 shows icon_unselect and 1 shows icon_selected. Any other value
            // leaves the icon from the row's previous bind.
            if (info.getSelect() == 0)
                ivSelect.setImageResource(R.mipmap.icon_unselect);
            else if (info.getSelect() == 1) {
                ivSelect.setImageResource(R.mipmap.icon_selected);
            }
        }

        private InsuranceAdapter getAdapter() {
            return InsuranceAdapter.this;
        }
    }

}
