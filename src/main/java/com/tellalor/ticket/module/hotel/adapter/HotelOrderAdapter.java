/*
 * List adapter that renders hotel orders into item_hotel_order rows and reuses inflated rows
 * through a ViewHolder stored as the view's tag. It reports row taps by position to a listener set
 * from outside. It shows the list it was given and grows that list in place through appendData, so
 * getView always reads the current contents by position.
 */
package com.tellalor.ticket.module.hotel.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.HotelOrderInfo;
import com.lorletec.ddbase.utils.DateFormatUtils;

import java.util.List;

public class HotelOrderAdapter extends BaseAdapter {

    /**
     * Held by reference, so additions made through appendData also appear in the caller's list;
     * getCount and getItem treat a null list as empty.
     */
    private List<HotelOrderInfo.ListBean> mList;
    private Context mContext;

    public HotelOrderAdapter(Context mContext, List<HotelOrderInfo.ListBean> list) {
        this.mContext = mContext;
        mList = list;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Appends without sending a change notification, so the caller refreshes the ListView itself
     * after appending.
     */
    public void appendData(List<HotelOrderInfo.ListBean> list) {
        mList.addAll(list);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        HotelOrderInfo.ListBean listBean = mList.get(position);

        // A new row is inflated only when no recycled view is given; its child views are looked up
        // once and kept in the holder set as the tag, which the else branch reads back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_hotel_order, parent, false);
            holder.item = (ConstraintLayout) convertView.findViewById(R.id.item);
            holder.type = (TextView) convertView.findViewById(R.id.tv_type);
            holder.hotelName = (TextView) convertView.findViewById(R.id.tv_hotel_name);
            holder.roomMessage = (TextView) convertView.findViewById(R.id.tv_room_message);
            holder.orderStatus = (TextView) convertView.findViewById(R.id.tv_order_status);
            holder.liveDate = (TextView) convertView.findViewById(R.id.tv_live_date);
            holder.price = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tvTips = (TextView) convertView.findViewById(R.id.tv_tips);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.type.setText("酒店");
        holder.hotelName.setText(listBean.getHotelName());
        holder.roomMessage.setText("房间类型：" + listBean.getRoomName() + " " + listBean.getRoomNum() + "间");
        holder.orderStatus.setText(listBean.getOrderStatusText());
        // The night count comes from the check-in and check-out strings parsed to dates and is
        // shown as "from … to …, N nights".
        long days = DateFormatUtils.getDaysBetween(DateFormatUtils.str2Date(listBean.getCheckin()), DateFormatUtils.str2Date(listBean.getCheckout()));
        holder.liveDate.setText(listBean.getCheckin() + "至" + listBean.getCheckout() + "共" + days + "晚");
        // For status 110, 120 or 240 the total order amount is shown; every other status shows the
        // actual order amount.
        if (listBean.getOrderStatus() == 110 || listBean.getOrderStatus() == 120 || listBean.getOrderStatus() == 240) {
            holder.price.setText(listBean.getTotalOrderAmount());
        } else {
            holder.price.setText(listBean.getActualOrderAmount());
        }
        // The over-standard tip appears only for a nonzero work-trip request id, with the price
        // difference in yuan; it is hidden explicitly because a recycled row may still show it.
        if (listBean.getWorktripRequestId() == 0) {
            holder.tvTips.setVisibility(View.GONE);
        } else {
            holder.tvTips.setVisibility(View.VISIBLE);
            holder.tvTips.setText("超出差旅标准" + listBean.getDiffPrice() + "元");
        }
        // Rebound on every bind so a recycled row reports its current position; it is called
        // without a null check, so setOnItemClickListener must run before rows can be tapped.
        holder.item.setOnClickListener(v -> {
            onItemClickListener.onItemClickListener(position);
        });

        return convertView;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

    private static class ViewHolder {
        private ConstraintLayout item;
        private TextView type;
        private TextView hotelName;
        private TextView roomMessage;
        private TextView orderStatus;
        private TextView liveDate;
        private TextView price;
        private TextView tvTips;
    }
}
