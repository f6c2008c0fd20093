/*
 * Shows one row per order passenger in a RecyclerView, filling in name, phone, ID document, ticket
 * number and status from each OrderDetailInfo.ListBean. onCreateViewHolder inflates
 * item_order_aircrew for each new row. onBindViewHolder looks up the bean by position through
 * getItemInfo and hands it to ViewHolder.bindData, which writes every field. The list is kept by
 * reference, so callers change rows by editing that list and then notifying the adapter.
 */
package com.tellalor.ticket.module.approval.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.OrderDetailInfo;

import java.util.List;

public class OrderAircrewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Stored as given. Null is allowed and shows an empty list, because getItemCount returns 0
     * before getItemInfo is ever reached.
     */
    private List<OrderDetailInfo.ListBean> mList;
    private OnItemClickListener onItemClickListener;


    public OrderAircrewAdapter(Context context, List<OrderDetailInfo.ListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callback that carries the position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

    /**
     * Returns the base value, so every row shares one view type and onCreateViewHolder never needs
     * to branch on viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself, while the
        // parent's layout params still apply to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_aircrew, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder class.
        final ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bindData(getItemInfo(position), position);
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    /**
     * A position at or past the end of the list gives null instead of throwing, and bindData then
     * returns without writing anything.
     */
    private OrderDetailInfo.ListBean getItemInfo(int position) {
        if (position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvAircrewName, tvOrderStatus, tvSeeTrip, tvAircrewPhone, tvAircrewIdCard, tvTicketId;


        public ViewHolder(View itemView) {
            super(itemView);
            this.tvAircrewName = (TextView) itemView.findViewById(R.id.tv_aircrew_name);
            this.tvOrderStatus = (TextView) itemView.findViewById(R.id.tv_orderStatus);
            this.tvSeeTrip = (TextView) itemView.findViewById(R.id.tv_seeTrip);
            this.tvAircrewPhone = (TextView) itemView.findViewById(R.id.tv_aircrew_phone);
            this.tvAircrewIdCard = (TextView) itemView.findViewById(R.id.tv_aircrew_id_card);
            this.tvTicketId = (TextView) itemView.findViewById(R.id.tv_ticket_id);
        }

        void bindData(OrderDetailInfo.ListBean bean, final int position) {
            // A null bean returns before any view is touched, so a recycled row keeps the text
            // from its previous bind.
            if (bean == null) {
                return;
            }

            tvAircrewName.setText(bean.getRealName());
            tvAircrewPhone.setText("手机号 " + bean.getMobile());
            // idType 0, 1 and 2 write the ID line prefixed with its document label. Any other
            // value writes the number without a label.
            if (bean.getIdType() == 0) {
                tvAircrewIdCard.setText("身份证 " + bean.getIdNumber());
            } else if (bean.getIdType() == 1) {
                tvAircrewIdCard.setText("护照 " + bean.getIdNumber());
            } else if (bean.getIdType() == 2) {
                tvAircrewIdCard.setText("港澳通行证 " + bean.getIdNumber());
            } else {
                tvAircrewIdCard.setText(bean.getIdNumber());
            }

            // A null or empty ticket id hides the line with GONE, so it takes no space. Otherwise
            // the line is made visible again, which matters because a recycled row may have been
            // hidden by an earlier bind.
            if (TextUtils.isEmpty(bean.getChannelTicketId())){
                tvTicketId.setVisibility(View.GONE);
            } else {
                tvTicketId.setVisibility(View.VISIBLE);
                tvTicketId.setText("票号 " + bean.getChannelTicketId());
            }
            // Visibility is set on every bind, so the status line shows whatever the layout's
            // starting state was.
            tvOrderStatus.setVisibility(View.VISIBLE);
            tvOrderStatus.setText(bean.getDetailStatusText());
        }
    }
}
