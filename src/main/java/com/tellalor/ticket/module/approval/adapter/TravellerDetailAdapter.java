/*
 * Shows the read-only traveller list of an application's details in a RecyclerView, using
 * item_traveller_detail rows filled from ApplyDetailInfo.ApplyUserListBean. onBindViewHolder looks
 * up the bean by position, and ViewHolder.bindData writes the name, mobile number and ID number
 * into the row. It also toggles an invisibility marker from isVisible. The row has no delete
 * action, and the listener interface declares no methods.
 */
package com.tellalor.ticket.module.approval.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.ApplyDetailInfo;

import java.util.List;

public class TravellerDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Stored as given. A null list shows as empty, because getItemCount returns 0 before
     * getItemInfo is ever reached.
     */
    private List<ApplyDetailInfo.ApplyUserListBean> mList;
    private OnItemClickListener onItemClickListener;


    public TravellerDetailAdapter(Context context, List<ApplyDetailInfo.ApplyUserListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public interface OnItemClickListener {
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_traveller_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bindData(getItemInfo(position));
    }

    /**
     * A position at or past the end of the list gives null instead of throwing, and bindData then
     * returns without writing anything.
     */
    private ApplyDetailInfo.ApplyUserListBean getItemInfo(int position) {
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

        TextView tvTravellerName, tvDepartment, tvTelephone, tvIdCard,  tvInvisible;
        ImageView ivInvisible;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tvTravellerName = itemView.findViewById(R.id.tv_traveller_name);
            this.tvDepartment = itemView.findViewById(R.id.tv_department);
            this.tvTelephone = itemView.findViewById(R.id.tv_telephone);
            this.tvIdCard = itemView.findViewById(R.id.tv_idCard);
            this.ivInvisible = itemView.findViewById(R.id.iv_invisible);
            this.tvInvisible = itemView.findViewById(R.id.tv_invisible);
        }

        void bindData(ApplyDetailInfo.ApplyUserListBean info) {
            // A null item returns before any view is touched, so a recycled row keeps the values
            // from its previous bind.
            if (info == null) {
                return;
            }


            tvTravellerName.setText(info.getRealName());

            // The view named tvDepartment receives the mobile number, so the row's second line
            // shows the phone.
            tvDepartment.setText(info.getMobile());
            tvIdCard.setText(info.getIdNumber());

            // An isVisible value of 0 hides both the icon and its label, and any other value shows
            // both. Both branches run on every bind, so a recycled row never carries over the
            // previous state.
            if (info.getIsVisible() == 0) {
                ivInvisible.setVisibility(View.GONE);
                tvInvisible.setVisibility(View.GONE);
            } else {
                ivInvisible.setVisibility(View.VISIBLE);
                tvInvisible.setVisibility(View.VISIBLE);
            }

            if (info.getPtype() == 1) {
                return;
            }

        }
    }
}
