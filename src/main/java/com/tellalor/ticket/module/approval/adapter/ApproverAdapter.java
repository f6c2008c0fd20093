/*
 * Shows a list of approvers with real name, department and mobile number. A tap anywhere on a row
 * reports that row's current adapter position to onDeleteClickListener. The host decides what that
 * tap does, since the adapter never changes its list.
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
import com.tellalor.ticket.bean.ApproverInfo;

import java.util.List;

/**
 * 描述:审批人员列表适配器
 */
public class ApproverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<ApproverInfo> mList;
    private OnItemClickListener onItemClickListener;
    public ApproverAdapter(Context context, List<ApproverInfo> datas){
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_approver, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bindData(getItemInfo(position));
    }

    /**
     * Returns null for a position at or past the list end, and bindData then leaves the row as it
     * was.
     */
    private ApproverInfo getItemInfo(int position){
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
        TextView tvTravellerName;
        TextView tvDepartment;
        TextView tvTelephone;
        public ViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_traveller);
            tvTravellerName = (TextView) itemView.findViewById(R.id.tv_traveller_name);
            tvDepartment = (TextView) itemView.findViewById(R.id.tv_department);
            tvTelephone = (TextView) itemView.findViewById(R.id.tv_telephone);
        }

        void bindData(final ApproverInfo info){
            if (info == null){
                return;
            }
            tvTravellerName.setText(info.getRealName());
            tvDepartment.setText(info.getDepartmentName());
            tvTelephone.setText(info.getMobile());
            // A new click listener is installed on each bind. It calls the listener with no null
            // check, so setOnItemClickListener must be called before any row can be tapped. The
            // position is read at tap time, which keeps it current after list changes.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onDeleteClickListener(getAdapterPosition());
                }
            });
        }
    }
}
