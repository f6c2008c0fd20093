/*
 * Fills a ListView with feedback entries, each tied to either an air-ticket or a train-ticket
 * order. Each row shows the order type, order number, route, price, time span, flight or train
 * number, feedback status and creation time. getView reuses rows through a ViewHolder stored as
 * the row's tag, resets the type-specific views, then fills them from the flight or train part of
 * the entry according to its order type. For each filled row it attaches a detail-link handler
 * that passes the row's shown values to the callback set through setCallback. appendData adds
 * entries, and the caller then has to call notifyDataSetChanged for the new rows to appear.
 */
package com.tellalor.ticket.module.account.adapter;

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
import com.tellalor.ticket.bean.OrderFeedbackInfo;
import com.lorletec.ddbase.utils.DateFormatUtils;

import java.util.List;

public class OrderFeedbackAdapter extends BaseAdapter {
    private List<OrderFeedbackInfo> lists;
    private Context context;

    /**
     * Receives a tapped detail link with the row position and display strings. For flights, the
     * arguments after the id are the status text, departure city, destination city, price, time
     * span and flight number; for trains they are the status label, from station, to station,
     * price, time span and train code.
     */
    public static interface TripOrderAdapterCallback {
        void operatingDetail(int position, String id, String status, String startStation, String endStation, String price, String time, String date);

    }

    private String parentId;

    /**
     * Must be set before any detail link is tapped, because the click handlers call it without a
     * null check.
     */
    private TripOrderAdapterCallback callback;


    public void setCallback(TripOrderAdapterCallback callback) {
        this.callback = callback;
    }

    public OrderFeedbackAdapter(Context context, List<OrderFeedbackInfo> lists) {
        this.context = context;
        this.lists = lists;
    }

    public OrderFeedbackAdapter(Context context, List<OrderFeedbackInfo> lists, String parentId) {
        this.context = context;
        this.lists = lists;
        this.parentId = parentId;
    }

    public void appendData(List<OrderFeedbackInfo> list) {
        // Adds to the list given at construction, so that list must be mutable, and the caller's
        // list grows too; the adapter is not notified here.
        this.lists.addAll(list);
    }

    @Override
    public int getCount() {
        // The list must not be null.
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not looked up through getItem; getView reads the list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so one is inflated and its holder
        // kept in the tag; otherwise the tag gives back the holder made when that row was first
        // inflated.
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.item_order_feedback, parent, false);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        final OrderFeedbackInfo info = lists.get(position);

        // Other order types bind only the status and creation time. Their type-specific views are
        // cleared first so a recycled row shows nothing from its previous order.
        holder.ivType.setBackgroundResource(0);
        holder.tvType.setText("");
        holder.tvOrderNum.setText("");
        holder.detailsStartLocation.setText("");
        holder.detailsEndLocation.setText("");
        holder.tvTicketPrice.setText("");
        holder.tvOrderTime.setText("");
        holder.detailsNumber.setText("");
        holder.tvDetail.setOnClickListener(null);
        // Order type 0 is a flight and 1 is a train; other types keep the cleared views. If the
        // flight or train part is null, only the type icon and label are set and no detail link is
        // attached.
        if (info.getOrderType() == 0) {

            holder.ivType.setBackgroundResource(R.mipmap.icon_order_type_plane);
            holder.tvType.setText("机票");

            OrderFeedbackInfo.OrderFlightBean flightInfo = info.getOrderFlight();
            if (flightInfo != null) {
                holder.tvOrderNum.setText("订单号 " + flightInfo.getId());

                holder.detailsStartLocation.setText(flightInfo.getDeptCityText());
                holder.detailsEndLocation.setText(flightInfo.getDestCityText());
                // The flight amount is divided by 100 before display and in the callback price,
                // while the train amount below is shown as returned.
                holder.tvTicketPrice.setText("¥" + flightInfo.getActualAmount() / 100);

                // The span is the departure time in TIME_FORMAT joined to the arrival time in
                // HOUR_MIN, shown as start 至 end.
                String tv1 = DateFormatUtils.millisecond2FormatDate(flightInfo.getDeptTime(), DateFormatUtils.TIME_FORMAT);
                String tv2 = DateFormatUtils.millisecond2FormatDate(flightInfo.getDestTime(), DateFormatUtils.HOUR_MIN);
                holder.tvOrderTime.setText(tv1 + "至" + tv2);
                holder.detailsNumber.setText(flightInfo.getFlightNo());

                // Values are fixed into finals at bind time, so a tap sends what this row showed;
                // the time span and flight number are read back from the views just filled.
                final String id = "" + info.getOrderFlight().getId();
                final String status = flightInfo.getStatusText();
                final String trainCode = flightInfo.getDeptCityText();
                final String startStation = flightInfo.getDestCityText();
                final String price = "" + flightInfo.getActualAmount() / 100;
                final String orderTime = holder.tvOrderTime.getText().toString();
                final String date = holder.detailsNumber.getText().toString();
                // The handler passes the position captured at bind time, not one looked up when
                // the tap happens.
                holder.tvDetail.setOnClickListener(v2 -> OrderFeedbackAdapter.this.callback.operatingDetail(
                        position,
                        id,
                        status,
                        trainCode,
                        startStation,
                        price,
                        orderTime,
                        date
                ));
            }

        } else if (info.getOrderType() == 1) {

            holder.ivType.setBackgroundResource(R.mipmap.icon_order_type_trian);
            holder.tvType.setText("火车票");

            OrderFeedbackInfo.OrderTrainBean trainInfo = info.getOrderTrain();
            if (trainInfo != null) {
                holder.tvOrderNum.setText("订单号 " + trainInfo.getId());

                holder.detailsEndLocation.setText(trainInfo.getToStation());
                holder.detailsStartLocation.setText(trainInfo.getFromStation());


                holder.tvTicketPrice.setText("¥" + trainInfo.getActualAmount());

                String tv1 = DateFormatUtils.millisecond2FormatDate(trainInfo.getDeptTime(), DateFormatUtils.TIME_FORMAT);
                String tv2 = DateFormatUtils.millisecond2FormatDate(trainInfo.getDestTime(), DateFormatUtils.HOUR_MIN);
                holder.tvOrderTime.setText(tv1 + "至" + tv2);
                holder.detailsNumber.setText(trainInfo.getTrainCode());


                final String id = "" + info.getOrderTrain().getId();
                String status = "";
                // Maps order statuses 1 to 8 to their display labels, for example 4 gives 已出票; any
                // other value sends an empty label.
                if (trainInfo.getOrderStatus() == 1) {
                    status = "待支付";
                } else if (trainInfo.getOrderStatus() == 2) {
                    status = "支付中";
                } else if (trainInfo.getOrderStatus() == 3) {
                    status = "未出票";
                } else if (trainInfo.getOrderStatus() == 4) {
                    status = "已出票";
                } else if (trainInfo.getOrderStatus() == 5) {
                    status = "出票失败";
                } else if (trainInfo.getOrderStatus() == 6) {
                    status = "已关闭";
                } else if (trainInfo.getOrderStatus() == 7) {
                    status = "退款中";
                } else if (trainInfo.getOrderStatus() == 8) {
                    status = "已完成";
                }
                // trainCode here holds the status label, which fills the callback's status
                // argument; the train code itself goes last, as date, read back from
                // detailsNumber.
                final String trainCode = status;
                final String startStation = trainInfo.getFromStation();
                final String endStation = trainInfo.getToStation();
                final String price = trainInfo.getActualAmount();
                final String orderTime = holder.tvOrderTime.getText().toString();
                final String date = holder.detailsNumber.getText().toString();
                holder.tvDetail.setOnClickListener(v1 -> OrderFeedbackAdapter.this.callback.operatingDetail(
                        position,
                        id,
                        trainCode,
                        startStation,
                        endStation,
                        price,
                        orderTime,
                        date
                ));
            }
        }

        // Feedback statuses 0 to 3 each have a label, set for every order type, and the creation
        // time is also set on every row.
        if (info.getStatus() == 0) {
            holder.tvOrderStatus.setText("处理中");
        } else if (info.getStatus() == 1) {

            holder.tvOrderStatus.setText("未解决");
        } else if (info.getStatus() == 2) {

            holder.tvOrderStatus.setText("已解决");
        } else if (info.getStatus() == 3) {
            holder.tvOrderStatus.setText("撤销");
        }

        holder.tvCreateTime.setText(DateFormatUtils.millisecond2FormatDate(info.getCreateTime(), DateFormatUtils.TIME_FORMAT1));


        return v;

    }

    /**
     * Static forwarder that makes the same callback call as the detail-link handlers, taking the
     * adapter and every argument explicitly; the listener class in this package calls it on a tap.
     */
    public static void _lambda$getView$1(OrderFeedbackAdapter adapter, int position, String id, String status,
            String startStation, String endStation, String price, String time, String date, View view) {
        adapter.callback.operatingDetail(position, id, status, startStation, endStation, price, time, date);
    }

    /**
     * ButterKnife.bind fills these fields through OrderFeedbackAdapter$ViewHolder_ViewBinding;
     * each annotated ID must exist in item_order_feedback, or binding throws.
     */
    static class ViewHolder {
        @BindView(R.id.tv_orderNum)
        TextView tvOrderNum;
        @BindView(R.id.tv_orderStatus)
        TextView tvOrderStatus;
        @BindView(R.id.iv_type)
        ImageView ivType;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.train_order_details_start_location)
        TextView detailsStartLocation;
        @BindView(R.id.train_order_details_end_location)
        TextView detailsEndLocation;
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;
        @BindView(R.id.tv_ticket_price)
        TextView tvTicketPrice;
        @BindView(R.id.tv_order_details_duration)
        TextView detailsDuration;
        @BindView(R.id.order_details_number)
        TextView detailsNumber;
        @BindView(R.id.tv_create_time)
        TextView tvCreateTime;
        @BindView(R.id.tv_detail)
        TextView tvDetail;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

}
