/*
 * Lists the segments of a train order, one row each, showing date, times, stations, duration,
 * train code, an optional ticket-code line and a nested list of passengers. getView recycles
 * holders through the view tag. On every bind it builds a fresh TrainOrderDetailsMemberAdapter
 * from the row's passengers and parent id. Taps inside that nested list are relayed to the
 * callback given to setCallback, with the outer row position put in front of the index the nested
 * adapter reports.
 */
package com.tellalor.ticket.module.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.TrainOrderDetailsInfo;
import com.tellalor.ticket.common.utils.DatePlusUtils;
import com.tellalor.ticket.common.widget.NoScrollListView;
import com.lorletec.ddbase.utils.DateFormatUtils;

import java.util.List;

public class TrainOrderDetailsAdapter extends BaseAdapter {

    private List<TrainOrderDetailsInfo> lists;
    private Context context;
    /**
     * Receives tap events from every row's nested passenger list, keyed by outer row position and
     * the nested index.
     */
    private TrainOrderDetailsMemberAdapter.TrainOrderDetailsOperatingCallback callback;

    public void setCallback(TrainOrderDetailsMemberAdapter.TrainOrderDetailsOperatingCallback callback) {
        this.callback = callback;
    }

    public TrainOrderDetailsAdapter(Context context, List<TrainOrderDetailsInfo> lists) {
        this.context = context;
        this.lists = lists;
    }
    public TrainOrderDetailsAdapter(Context context, List<TrainOrderDetailsInfo> lists, String parentId) {
        this.context = context;
        this.lists = lists;
        this.parentId = parentId;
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
    private String parentId;
    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_train_order_details_layout, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        TrainOrderDetailsInfo trainOrderDetailsInfo = lists.get(position);
        // The ticket-code text shows only when order status is 4 and a ticket code is present. In
        // every other case both the text and the line view are hidden, so a recycled row does not
        // keep an earlier order's code.
        if (4==trainOrderDetailsInfo.getOrderStatus()&&trainOrderDetailsInfo.getTicketCode()!=null){
            holder.detailsNumber.setVisibility(View.VISIBLE);
            holder.detailsLine.setVisibility(View.VISIBLE);
            holder.detailsNumber.setText("取票号："+trainOrderDetailsInfo.getTicketCode());
        }else {
            holder.detailsNumber.setVisibility(View.GONE);
            holder.detailsLine.setVisibility(View.GONE);
        }
        holder.detailsDuration.setText(DatePlusUtils.getHourWthiMin(trainOrderDetailsInfo.getRunTimeMinute()));
        holder.detailsEndLocation.setText(trainOrderDetailsInfo.getToStation());
        // Times are formatted from millisecond timestamps as hours and minutes only, so the date
        // appears solely in the title.
        holder.detailsEndTime.setText(DateFormatUtils.millisecond2FormatDate(trainOrderDetailsInfo.getDestTime(),"HH:mm"));
        holder.detailsStartTime.setText(DateFormatUtils.millisecond2FormatDate(trainOrderDetailsInfo.getDeptTime(),"HH:mm"));
        // The weekday is computed from the departure date re-formatted as yyyy-MM-dd, then
        // appended after the long date pattern, whose trailing spaces separate the two.
        String week = DateFormatUtils.dateToWeek(DateFormatUtils.millisecond2FormatDate(trainOrderDetailsInfo.getDeptTime(),"yyyy-MM-dd"));
        holder.detailsTitle.setText(DateFormatUtils.millisecond2FormatDate(trainOrderDetailsInfo.getDeptTime(),"yyyy年MM月dd日   ")+week);
        holder.detailsStartLocation.setText(trainOrderDetailsInfo.getFromStation());
        holder.detailsTrainNumber.setText(trainOrderDetailsInfo.getTrainCode());
        List<TrainOrderDetailsInfo.PassengerInfoBean> passengerInfo = trainOrderDetailsInfo.getPassengerInfo();

        // A new nested adapter is created on every bind, so the passenger list always matches this
        // position even when the row is recycled.
        TrainOrderDetailsMemberAdapter memberAdapter = new TrainOrderDetailsMemberAdapter(context,passengerInfo,trainOrderDetailsInfo.getParentId());
        holder.detailsLv.setAdapter(memberAdapter);
        // Each relay drops the nested adapter's own first argument, substitutes this row's
        // position, and passes the index through unchanged. For example, a nested
        // operatingRefund(0, 1) in row 2 reaches the outer callback as operatingRefund(2, 1).
        memberAdapter.setCallback(new TrainOrderDetailsMemberAdapter.TrainOrderDetailsOperatingCallback() {

            @Override
            public void operatingRefund(int innerPosition, int index) {
                callback.operatingRefund(position,index);
            }

            @Override
            public void operatingChange(int innerPosition, int index) {
                callback.operatingChange(position,index);
            }

            @Override
            public void operatingPay(int innerPosition, int index) {
                callback.operatingPay(position,index);
            }
        });


        return view;
    }


    static class ViewHolder {
        @BindView(R.id.train_order_details_title)
        TextView detailsTitle;
        @BindView(R.id.train_order_details_start_time)
        TextView detailsStartTime;
        @BindView(R.id.train_order_details_start_location)
        TextView detailsStartLocation;
        @BindView(R.id.train_order_details_duration)
        TextView detailsDuration;
        @BindView(R.id.train_order_details_train_number)
        TextView detailsTrainNumber;
        @BindView(R.id.train_order_details_end_time)
        TextView detailsEndTime;
        @BindView(R.id.train_order_details_number)
        TextView detailsNumber;
        @BindView(R.id.train_order_details_line)
        View detailsLine;
        @BindView(R.id.train_order_details_end_location)
        TextView detailsEndLocation;
        @BindView(R.id.train_order_details_lv)
        NoScrollListView detailsLv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
