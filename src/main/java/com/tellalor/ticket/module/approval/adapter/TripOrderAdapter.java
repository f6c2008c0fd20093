/*
 * Builds the rows of a ListView of trip orders, where each order is either a flight or a train.
 * Each row has a date title, departure and arrival times and places, the duration, the flight or
 * train number, and a nested passenger list. getView reuses a row's ViewHolder through the view
 * tag and resets every field. It then fills the fields from the flight or train bean chosen by
 * orderType and gives detailsLv a TripPlaneOrderMemberAdapter or a TripTrainOrderMemberAdapter.
 * The detail button reports the row position through TripOrderAdapterCallback, so setCallback must
 * be called before rows are tapped.
 */
package com.tellalor.ticket.module.approval.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.TripOrderInfo;
import com.tellalor.ticket.common.utils.DatePlusUtils;
import com.tellalor.ticket.common.widget.NoScrollListView;
import com.lorletec.ddbase.utils.DateFormatUtils;

import java.util.List;

public class TripOrderAdapter extends BaseAdapter {

    private Context context;
    /**
     * getCount and appendData use this list directly, so the list passed to a constructor must be
     * non-null and must accept addAll.
     */
    private List<TripOrderInfo> lists;
    private String parentId;

    public interface TripOrderAdapterCallback {
        /**
         * Called with the tapped row's position in lists.
         */
        void operatingDetail(int id);
    }

    private TripOrderAdapterCallback callback;

    public void setCallback(TripOrderAdapterCallback callback) {
        this.callback = callback;
    }

    public TripOrderAdapter(Context context, List<TripOrderInfo> list) {
        this.context = context;
        lists = list;
    }

    public TripOrderAdapter(Context context, List<TripOrderInfo> list, String parentId) {
        this.context = context;
        lists = list;
        this.parentId = parentId;
    }
    /**
     * Adds to the caller's own list in place and does not notify the ListView, so the caller must
     * call notifyDataSetChanged to show the new rows.
     */
    public void appendData(List<TripOrderInfo> infos) {
        lists.addAll(infos);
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means no row is available for reuse, so the row is inflated and its holder
        // is stored in the tag. Otherwise the stored holder is read back, which skips the view
        // lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_trip_order_layout, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        TripOrderInfo tripOrderInfo = lists.get(position);
        // Only types 0 and 1 fill the row. Any other type, or a missing flight or train bean,
        // leaves the row blank.
        holder.ivType.setBackgroundResource(0);
        holder.detailsTitle.setText("");
        holder.detailsDuration.setText("");
        holder.detailsEndTime.setText("");
        holder.detailsStartTime.setText("");
        holder.detailsEndLocation.setText("");
        holder.detailsStartLocation.setText("");
        holder.detailsTrainNumber.setText("");
        // Clearing the nested adapter keeps a recycled row from showing the previous order's
        // passengers when the new order has no bean.
        holder.detailsLv.setAdapter(null);
        if (tripOrderInfo.getOrderType() == 0) {
            holder.ivType.setBackgroundResource(R.mipmap.icon_order_type_plane);
            TripOrderInfo.OrderFlightRespBean infoBean = tripOrderInfo.getOrderFlightResp();
            if (infoBean != null) {
                // The departure date is formatted twice: once as yyyy-MM-dd so dateToWeek can find
                // the weekday, and once in the display pattern, with that weekday appended.
                String dateWithWeek = DateFormatUtils.dateToWeek(DateFormatUtils.millisecond2FormatDate(infoBean.getDeptTime(), "yyyy-MM-dd"));
                holder.detailsTitle.setText(DateFormatUtils.millisecond2FormatDate(infoBean.getDeptTime(), "yyyy年MM月dd日   ") + dateWithWeek);
                // The times are epoch milliseconds, so dividing their difference by 60000 gives
                // whole minutes. Example: a 09:00 departure and an 11:35 arrival differ by
                // 9,300,000 ms, which is 155 minutes, and that is passed to minuteToHour. Integer
                // division drops any leftover seconds.
                long duration = (infoBean.getDestTime() - infoBean.getDeptTime()) / (60 * 1000);
                holder.detailsDuration.setText(DateFormatUtils.minuteToHour((int) duration));
                holder.detailsEndTime.setText(DateFormatUtils.millisecond2FormatDate(infoBean.getDestTime(), "HH:mm"));
                holder.detailsStartTime.setText(DateFormatUtils.millisecond2FormatDate(infoBean.getDeptTime(), "HH:mm"));
                holder.detailsEndLocation.setText(infoBean.getDestCityText());
                holder.detailsStartLocation.setText(infoBean.getDeptCityText());
                holder.detailsTrainNumber.setText(infoBean.getFlightNo());

                List<TripOrderInfo.OrderFlightRespBean.ListBean> orderInfoList = infoBean.getList();
                // A new member adapter is built on every bind, from the flight bean's passenger
                // list.
                TripPlaneOrderMemberAdapter planeOrderMemberAdapter = new TripPlaneOrderMemberAdapter(context, orderInfoList);
                holder.detailsLv.setAdapter(planeOrderMemberAdapter);
            }
        } else if (tripOrderInfo.getOrderType() == 1) {
            holder.ivType.setBackgroundResource(R.mipmap.icon_order_type_trian);
            TripOrderInfo.TrainOrderInfoBean trainOrderInfo = tripOrderInfo.getTrainOrderInfo();
            if (trainOrderInfo != null) {
                String dateWithWeek = DateFormatUtils.dateToWeek(DateFormatUtils.millisecond2FormatDate(trainOrderInfo.getDeptTime(), "yyyy-MM-dd"));
                holder.detailsTitle.setText(DateFormatUtils.millisecond2FormatDate(trainOrderInfo.getDeptTime(), "yyyy年MM月dd日   ") + dateWithWeek);
                // For trains the duration comes from runTimeMinute, not from the two timestamps.
                holder.detailsDuration.setText(DatePlusUtils.getHourWthiMin(trainOrderInfo.getRunTimeMinute()));
                holder.detailsEndTime.setText(DateFormatUtils.millisecond2FormatDate(trainOrderInfo.getDestTime(), "HH:mm"));
                holder.detailsStartTime.setText(DateFormatUtils.millisecond2FormatDate(trainOrderInfo.getDeptTime(), "HH:mm"));
                holder.detailsEndLocation.setText(trainOrderInfo.getToStation());
                holder.detailsStartLocation.setText(trainOrderInfo.getFromStation());
                holder.detailsTrainNumber.setText(trainOrderInfo.getTrainCode());

                List<TripOrderInfo.TrainOrderInfoBean.PassengerInfoBean> orderInfoList = trainOrderInfo.getPassengerInfo();
                TripTrainOrderMemberAdapter trainOrderMemberAdapter = new TripTrainOrderMemberAdapter(context, orderInfoList);
                holder.detailsLv.setAdapter(trainOrderMemberAdapter);
            }
        }

        // The lambda captures this call's position, and the listener is replaced on every bind, so
        // a recycled row reports its current position. callback is read only when the button is
        // tapped.
        holder.tvDetail.setOnClickListener(view1 -> callback.operatingDetail(position));

        return view;
    }

    static
    class ViewHolder {
        @BindView(R.id.iv_type)
        ImageView ivType;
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
        @BindView(R.id.train_order_details_end_location)
        TextView detailsEndLocation;
        @BindView(R.id.train_order_details_lv)
        NoScrollListView detailsLv;
        @BindView(R.id.tv_detail)
        TextView tvDetail;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
