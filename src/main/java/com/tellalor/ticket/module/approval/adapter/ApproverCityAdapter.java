/*
 * Lists business-travel cities, one text line per row. A tap anywhere on a row reports that row's
 * current adapter position through onDeleteClickListener, and the host decides what the tap does.
 * The adapter only reads the caller's list.
 */
package com.tellalor.ticket.module.approval.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.ApprovalAddressInfo;

import java.util.List;

public class ApproverCityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<ApprovalAddressInfo> mList;
    private OnItemClickListener onItemClickListener;
    public ApproverCityAdapter(Context context, List<ApprovalAddressInfo> datas){
    	this.mContext = context;
    	this.mList = datas;
    }

	public interface  OnItemClickListener{
    	void onDeleteClickListener(int position);
    }

    public  void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_approver_city, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bindData(getItemInfo(position));
    }

    /**
     * Positions at or past the list end yield null, and bindData returns without touching the row.
     */
    private ApprovalAddressInfo getItemInfo(int position){
        if(position < mList.size()){
            return mList.get(position);
        }else{
            return null;
        }
    }

    @Override
    public int getItemCount() {
        if (mList == null){
            return 0;
        }
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemLayout;
        TextView tvTravellerCity;
        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_traveller);
            tvTravellerCity = (TextView) itemView.findViewById(R.id.tv_traveller_city);
        }

        void bindData(final ApprovalAddressInfo info){
            if (info == null){
                return;
            }
            tvTravellerCity.setText(info.getBusinessTravelAddress());
            // The lambda calls the listener with no null check, so a listener must be set before
            // any row is tapped. getAdapterPosition is read at tap time, so it reflects list
            // changes made after binding.
            itemLayout.setOnClickListener(v->{
                onItemClickListener.onDeleteClickListener(getAdapterPosition());
            });
        }
    }
}
