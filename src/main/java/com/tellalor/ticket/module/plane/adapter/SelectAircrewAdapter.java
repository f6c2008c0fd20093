/*
 * Shows SelectPersonInfo people as rows with a name and an ID card number, one inflated layout per
 * row. onBindViewHolder fetches the entry through getItemInfo, and ViewHolder.bindData fills both
 * text views and wires a whole-row tap that reports the current position to OnItemClickListener.
 * No selection state is kept here; what a tap means is left to the caller.
 */
package com.tellalor.ticket.module.plane.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.SelectPersonInfo;

import java.util.List;

public class SelectAircrewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<SelectPersonInfo> mList;
    private OnItemClickListener onItemClickListener;

    public SelectAircrewAdapter(Context context, List<SelectPersonInfo> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position);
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_aircrew, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        SelectPersonInfo item = getItemInfo(position);
        vh.bindData(item);
    }

    /**
     * Returns null for a position at or past the end of the list, and bindData then skips the
     * text.
     */
    private SelectPersonInfo getItemInfo(int pos){
        if(pos < mList.size()){
            return mList.get(pos);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if(mList == null){
            return 0;
        }
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout item;
        TextView tvAircrewName;
        TextView tvAircrewIdCard;

        public ViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            tvAircrewName = itemView.findViewById(R.id.tv_aircrew_name);
            tvAircrewIdCard = itemView.findViewById(R.id.tv_aircrew_idcard);
        }

        void bindData(SelectPersonInfo info) {
            // The tap handler is set before the null check, so every row, even an empty one,
            // reports taps. getAdapterPosition is read at tap time and may be
            // RecyclerView.NO_POSITION for a row being removed.
            item.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(getAdapterPosition());
                }
            });
            if(info == null){
                return;
            }
            tvAircrewName.setText(info.getName());
            tvAircrewIdCard.setText(info.getIdCard());
        }
    }
}
