/*
 * Supplies an AdapterView with one row per flight passenger, showing the name, phone, ID number,
 * an optional ticket number and the status text. getView inflates item_order_aircrew only when no
 * recycled row is offered. It keeps a ViewHolder in the row's tag and rebinds the holder's
 * TextViews from the list entry at the requested position. Row count and content follow the list
 * passed to the constructor.
 */
package com.tellalor.ticket.module.approval.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.TripOrderInfo;

import java.util.List;

public class TripPlaneOrderMemberAdapter extends BaseAdapter {
    /**
     * Held as given by the caller, and read directly by getCount and getView, so a null list
     * throws as soon as the count is asked for.
     */
    private List<TripOrderInfo.OrderFlightRespBean.ListBean> lists;
    private Context context;
    private String parentId;

    public TripPlaneOrderMemberAdapter(Context context, List<TripOrderInfo.OrderFlightRespBean.ListBean> lists, String parentId) {
        this.context = context;
        this.lists = lists;
        this.parentId = parentId;
    }
    public TripPlaneOrderMemberAdapter(Context context, List<TripOrderInfo.OrderFlightRespBean.ListBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means there is no row to recycle. Otherwise the row already carries the
        // holder that was stored in its tag when it was inflated.
        if (view == null) {
            // The parent is passed with attachToRoot false, so the row gets layout params from the
            // parent without being added to it; the AdapterView adds the row itself.
            view = LayoutInflater.from(context).inflate(R.layout.item_order_aircrew, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        TripOrderInfo.OrderFlightRespBean.ListBean bean = lists.get(i);
        viewHolder.tvAircrewName.setText(bean.getRealName());
        viewHolder.tvAircrewPhone.setText("手机号 " + bean.getMobile());
        viewHolder.tvAircrewIdCard.setText("身份证 " + bean.getIdNumber());
        // Rows are recycled, so visibility is set on every call. For example, a row that last
        // showed a ticket number and now gets an empty channelTicketId hides the view instead of
        // keeping the old number.
        if (TextUtils.isEmpty(bean.getChannelTicketId())) {
            viewHolder.tvTicketId.setVisibility(View.GONE);
        } else {
            viewHolder.tvTicketId.setVisibility(View.VISIBLE);
            viewHolder.tvTicketId.setText("票号 " + bean.getChannelTicketId());
        }
        // The status view is forced visible on each bind, whatever state the recycled row had
        // before.
        viewHolder.tvOrderStatus.setVisibility(View.VISIBLE);
        viewHolder.tvOrderStatus.setText(bean.getDetailStatusText());
        return view;
    }

    /**
     * Caches the row's views so getView skips repeated lookups; ButterKnife.bind fills each
     * annotated field from the row view it is given.
     */
    static class ViewHolder {
        @BindView(R.id.tv_aircrew_name)
        TextView tvAircrewName;
        @BindView(R.id.tv_orderStatus)
        TextView tvOrderStatus;
        @BindView(R.id.tv_seeTrip)
        TextView tvSeeTrip;
        @BindView(R.id.tv_aircrew_phone)
        TextView tvAircrewPhone;
        @BindView(R.id.tv_aircrew_id_card)
        TextView tvAircrewIdCard;
        @BindView(R.id.tv_ticket_id)
        TextView tvTicketId;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
