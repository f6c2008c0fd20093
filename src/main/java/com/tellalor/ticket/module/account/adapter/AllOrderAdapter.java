/*
 * Builds rows for a ListView of mixed orders, where getOrderType 0, 1 or 2 marks a flight, train
 * or hotel order and all three share one item_all_order layout. getView inflates or reuses a row
 * through the ViewHolder kept in the view's tag, resets the views that differ between types, then
 * fills only those that fit the order type and sets a tap handler that reports the displayed
 * values to the OnItemClickListener. mType switches the detail link and divider off for the
 * feedback entry. appendData grows the same list object that getCount and getView read.
 */
package com.tellalor.ticket.module.account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.AllOrderListBean;
import com.tellalor.ticket.common.utils.MoneyUtils;
import com.lorletec.ddbase.utils.DateFormatUtils;

import java.util.List;

public class AllOrderAdapter extends BaseAdapter {
    private Context mContext;
    private List<AllOrderListBean.ListBean> mList;
    /**
     * Rows with order details call this listener directly on tap, so it has to be set through
     * setOnItemClickListener before the list is shown.
     */
    private AllOrderAdapter.OnItemClickListener onItemClickListener;
    /**
     * Only the exact value "feedback" changes behaviour; null or any other value keeps the detail
     * link and divider visible.
     */
    private String mType;

    public AllOrderAdapter(Context context, List<AllOrderListBean.ListBean> dataList) {
        mContext = context;
        mList = dataList;
    }

    /**
     * @param type     所有订单入口值为空 意见反馈处传值"feedback"
     */
    public AllOrderAdapter(Context context, List<AllOrderListBean.ListBean> dataList, String type) {
        mContext = context;
        mList = dataList;
        mType = type;
    }

    public void setOnItemClickListener(AllOrderAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (mList == null) {
            return null;
        } else {
            return mList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AllOrderAdapter.ViewHolder viewHolder = null;
        final AllOrderListBean.ListBean bean = mList.get(position);
        // A new row is inflated and its child views are looked up once, then the holder is stored
        // as the tag; a recycled convertView skips the lookups and takes the holder from its tag.
        if (convertView == null) {
            viewHolder = new AllOrderAdapter.ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_all_order, parent, false);//加载布局文件
            viewHolder.item = (ConstraintLayout) convertView.findViewById(R.id.item);
            viewHolder.ivOrderType = (ImageView) convertView.findViewById(R.id.iv_type);
            viewHolder.tvOrderType = (TextView) convertView.findViewById(R.id.tv_type);
            viewHolder.tvLeaveCity = (TextView) convertView.findViewById(R.id.tv_leave_city);
            viewHolder.tvArriveCity = (TextView) convertView.findViewById(R.id.tv_arrive_city);
            viewHolder.tvLeaveDate = (TextView) convertView.findViewById(R.id.tv_leave_date);
            viewHolder.ivTranGap = (ImageView) convertView.findViewById(R.id.iv_tran_gap);
            viewHolder.tvHotelName = (TextView) convertView.findViewById(R.id.tv_hotel_name);
            viewHolder.llPlaneInfo = (LinearLayout) convertView.findViewById(R.id.ll_plane_info);
            viewHolder.tvTripType = (TextView) convertView.findViewById(R.id.tv_trip_type);
            viewHolder.tvFlightNo = (TextView) convertView.findViewById(R.id.tv_flight_no);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            viewHolder.tvTips = (TextView) convertView.findViewById(R.id.tv_tips);
            viewHolder.tvTrainNo = (TextView) convertView.findViewById(R.id.tv_train_no);
            viewHolder.tvOrderStatus = (TextView) convertView.findViewById(R.id.tv_order_status);
            viewHolder.tvDetail = (TextView) convertView.findViewById(R.id.tv_detail);
            viewHolder.tvLeaveDay = (TextView) convertView.findViewById(R.id.tv_leave_day);
            viewHolder.line = convertView.findViewById(R.id.line);
            viewHolder.btnPositive = (Button) convertView.findViewById(R.id.btn_positive);
            viewHolder.btnCancel = (Button) convertView.findViewById(R.id.btn_cancel);
            viewHolder.btnChange = (Button) convertView.findViewById(R.id.btn_refund);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AllOrderAdapter.ViewHolder) convertView.getTag();
        }
        // A recycled row may still show a previous order's flight block or train number, so both
        // are hidden first and shown again only by the branches that need them.
        viewHolder.llPlaneInfo.setVisibility(View.GONE);
        viewHolder.tvTrainNo.setVisibility(View.INVISIBLE);

        // Type 0 is a flight: route views and trip type are shown and the hotel name and tips
        // hidden; the rest is filled only when getOrderFlight is present.
        if (bean.getOrderType() == 0) {
            viewHolder.ivOrderType.setImageResource(R.mipmap.icon_order_type_plane);
            viewHolder.tvOrderType.setText("机票");
            viewHolder.tvHotelName.setVisibility(View.INVISIBLE);
            viewHolder.tvLeaveCity.setVisibility(View.VISIBLE);
            viewHolder.tvArriveCity.setVisibility(View.VISIBLE);
            viewHolder.ivTranGap.setVisibility(View.VISIBLE);
            viewHolder.tvTripType.setVisibility(View.VISIBLE);
            viewHolder.tvTips.setVisibility(View.GONE);
            if (bean.getOrderFlight() != null) {
                viewHolder.tvLeaveCity.setText(bean.getOrderFlight().getDeptCityText());
                viewHolder.tvArriveCity.setText(bean.getOrderFlight().getDestCityText());
                // Departure is formatted with date and time and arrival with time only, then
                // joined with 至, giving "yyyy-MM-dd HH:mm至HH:mm".
                String leaveDate = DateFormatUtils.millisecond2FormatDate(bean.getOrderFlight().getDeptTime(), "yyyy-MM-dd HH:mm");
                String arriveDate = DateFormatUtils.millisecond2FormatDate(bean.getOrderFlight().getDestTime(), "HH:mm");
                viewHolder.tvLeaveDate.setText(leaveDate + "至" + arriveDate);
                // The flight amount is passed as a string through MoneyUtils.fenToYuan before
                // display, whereas the train and hotel branches show their amounts as given.
                viewHolder.tvPrice.setText(MoneyUtils.fenToYuan(
                        String.valueOf(bean.getOrderFlight().getActualAmount())));
                viewHolder.llPlaneInfo.setVisibility(View.VISIBLE);
                // Builds "从<terminal>出发 | <flight no>" and colours it in three spans. For terminal
                // "T2" and flight "X100" the text is "从T2出发 | X100": span 0..1 covers "从", span
                // 1..3 covers "T2" in the second colour, and span 3..end covers "出发 | X100".
                String deptTerminalInfo = "从" + bean.getOrderFlight().getDeptTerminal() + "出发" + " | " + bean.getOrderFlight().getFlightNo();
                SpannableStringBuilder info = new SpannableStringBuilder(deptTerminalInfo);
                ForegroundColorSpan firstSpan = new ForegroundColorSpan(Color.parseColor("#ff8c8c8c"));
                ForegroundColorSpan tsSpan = new ForegroundColorSpan(Color.parseColor("#D5A04C"));
                info.setSpan(firstSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The end offset is the terminal length plus one for the leading 从, so the second
                // colour covers exactly the terminal text.
                info.setSpan(tsSpan, 1, bean.getOrderFlight().getDeptTerminal().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                info.setSpan(new ForegroundColorSpan(Color.parseColor("#ff8c8c8c")), bean.getOrderFlight().getDeptTerminal().length() + 1, deptTerminalInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tvFlightNo.setText(info);
                // getIsReturn 0 shows 单程 and 1 shows 往返; any other value leaves the text the view
                // already had.
                if (bean.getOrderFlight().getIsReturn() == 0) {
                    viewHolder.tvTripType.setText("单程");
                } else if (bean.getOrderFlight().getIsReturn() == 1) {
                    viewHolder.tvTripType.setText("往返");
                }
                viewHolder.tvOrderStatus.setText(bean.getOrderFlight().getStatusText());
                viewHolder.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
                // These values are read back from the views just filled and captured by the tap
                // handler, so the listener gets the displayed text as of bind time; the last one
                // is the whole terminal-and-flight string, not only the flight number.
                final String id = "" + bean.getOrderFlight().getId();
                final String status = viewHolder.tvOrderStatus.getText().toString();
                final String leaveCity = viewHolder.tvLeaveCity.getText().toString();
                final String arriveCity = viewHolder.tvArriveCity.getText().toString();
                final String price = viewHolder.tvPrice.getText().toString();
                final String leaveDate1 = viewHolder.tvLeaveDate.getText().toString();
                final String planeNumber = viewHolder.tvFlightNo.getText().toString();
                // A non-zero getTimeDifference is shown as "+N天", so 1 gives "+1天"; zero hides the
                // view.
                if (bean.getOrderFlight().getTimeDifference() == 0) {
                    viewHolder.tvLeaveDay.setVisibility(View.GONE);
                } else {
                    viewHolder.tvLeaveDay.setVisibility(View.VISIBLE);
                    viewHolder.tvLeaveDay.setText("+" + bean.getOrderFlight().getTimeDifference() + "天");
                }
                // position is a final parameter of getView, so each handler reports the row it was
                // bound for.
                viewHolder.item.setOnClickListener(v -> {
                    onItemClickListener.onItemClickListener(position, id, status, leaveCity, arriveCity, price, leaveDate1, planeNumber);
                });
            }
        } else if (bean.getOrderType() == 1) {
            // For trains the status text and colour come from the numeric status through
            // setOrderStatusText, not from a status string on the bean.
            if (bean.getOrderTrain() != null) {
                setOrderStatusText(bean.getOrderTrain().getOrderStatus(), viewHolder);
            }
            viewHolder.ivOrderType.setImageResource(R.mipmap.icon_order_type_trian);
            viewHolder.tvOrderType.setText("火车票");
            viewHolder.tvHotelName.setVisibility(View.INVISIBLE);
            viewHolder.tvLeaveCity.setVisibility(View.VISIBLE);
            viewHolder.tvArriveCity.setVisibility(View.VISIBLE);
            viewHolder.ivTranGap.setVisibility(View.VISIBLE);
            viewHolder.tvTips.setVisibility(View.GONE);
            if (bean.getOrderTrain() != null) {
                viewHolder.tvLeaveCity.setText(bean.getOrderTrain().getFromStation());
                viewHolder.tvArriveCity.setText(bean.getOrderTrain().getToStation());
                String leaveDate = DateFormatUtils.millisecond2FormatDate(bean.getOrderTrain().getDeptTime(), "yyyy-MM-dd HH:mm");
                String arriveDate = DateFormatUtils.millisecond2FormatDate(bean.getOrderTrain().getDestTime(), "HH:mm");
                viewHolder.tvLeaveDate.setText(leaveDate + "至" + arriveDate);
                viewHolder.tvPrice.setText(bean.getOrderTrain().getActualAmount());
                viewHolder.tvTrainNo.setVisibility(View.VISIBLE);
                // The train number view hidden at the start of getView is shown again here with
                // the train code.
                viewHolder.tvTrainNo.setText(bean.getOrderTrain().getTrainCode());
                // getArriveDays is shown like the flight day offset: 2 gives "+2天", and zero hides
                // it.
                if (bean.getOrderTrain().getArriveDays() == 0) {
                    viewHolder.tvLeaveDay.setVisibility(View.GONE);
                } else {
                    viewHolder.tvLeaveDay.setVisibility(View.VISIBLE);
                    viewHolder.tvLeaveDay.setText("+" + bean.getOrderTrain().getArriveDays() + "天");
                }

                final String id = "" + bean.getOrderTrain().getId();
                // The status is read after setOrderStatusText ran above, so the listener gets the
                // label chosen there; the last argument is the train code.
                final String status = viewHolder.tvOrderStatus.getText().toString();
                final String leaveCity = viewHolder.tvLeaveCity.getText().toString();
                final String arriveCity = viewHolder.tvArriveCity.getText().toString();
                final String price = viewHolder.tvPrice.getText().toString();
                final String leaveDate1 = viewHolder.tvLeaveDate.getText().toString();
                final String trainNumber = viewHolder.tvTrainNo.getText().toString();
                viewHolder.item.setOnClickListener(v -> {
                    onItemClickListener.onItemClickListener(position, id, status, leaveCity, arriveCity, price, leaveDate1, trainNumber);
                });
            }
        } else if (bean.getOrderType() == 2) {
            // Type 2 is a hotel: the flight info block is reused for the stay period, route views
            // are hidden and the hotel name shown, and trip type and day offset do not apply.
            viewHolder.llPlaneInfo.setVisibility(View.VISIBLE);
            viewHolder.ivOrderType.setImageResource(R.mipmap.icon_order_type_hotel);
            viewHolder.tvOrderType.setText("酒店");
            viewHolder.tvLeaveCity.setVisibility(View.INVISIBLE);
            viewHolder.tvArriveCity.setVisibility(View.INVISIBLE);
            viewHolder.ivTranGap.setVisibility(View.INVISIBLE);
            viewHolder.tvHotelName.setVisibility(View.VISIBLE);
            viewHolder.tvTripType.setVisibility(View.GONE);
            viewHolder.tvLeaveDay.setVisibility(View.GONE);
            if (bean.getOrderhotel() != null) {
                viewHolder.tvHotelName.setText(bean.getOrderhotel().getHotelName());
                viewHolder.tvLeaveDate.setText("房间类型：" + bean.getOrderhotel().getRoomName() + " " + bean.getOrderhotel().getRoomNum() + "间");
                viewHolder.tvOrderStatus.setText(bean.getOrderhotel().getOrderStatusText());
                viewHolder.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
                // Check-in and check-out strings are parsed with DateFormatUtils.str2Date and the
                // result of getDaysBetween is shown as the night count, joined as
                // "<checkin>至<checkout>共N晚".
                long time = DateFormatUtils.getDaysBetween(DateFormatUtils.str2Date(bean.getOrderhotel().getCheckin()), DateFormatUtils.str2Date(bean.getOrderhotel().getCheckout()));
                viewHolder.tvFlightNo.setText(bean.getOrderhotel().getCheckin() + "至" + bean.getOrderhotel().getCheckout() + "共" + time + "晚");
                //酒店的金额  需要判断订单状态
                if (bean.getOrderhotel().getOrderStatus() == 110 || bean.getOrderhotel().getOrderStatus() == 120 || bean.getOrderhotel().getOrderStatus() == 240) {
                    // For statuses 110, 120 and 240 the total order amount is shown; every other
                    // status shows the actual order amount.
                    viewHolder.tvPrice.setText(bean.getOrderhotel().getTotalOrderAmount() + "");
                } else {
                    viewHolder.tvPrice.setText(bean.getOrderhotel().getActualOrderAmount() + "");
                }

                // A worktrip request id of 0 hides the tip; any other id shows the amount from
                // getDiffPrice, so 50 gives "超出差旅标准50元".
                if (bean.getOrderhotel().getWorktripRequestId() == 0) {
                    viewHolder.tvTips.setVisibility(View.GONE);
                } else {
                    viewHolder.tvTips.setVisibility(View.VISIBLE);
                    viewHolder.tvTips.setText("超出差旅标准" + bean.getOrderhotel().getDiffPrice() + "元");
                }
                viewHolder.item.setOnClickListener(v -> {
                    // Hotel taps pass the order id from getOrderId and empty strings for the
                    // status, route, price, date and number arguments.
                    onItemClickListener.onItemClickListener(position, bean.getOrderhotel().getOrderId(), "", "", "", "", "", "");
                });
            }
        }
        // Set on every bind, not only on inflation, because recycled rows keep their previous
        // visibility.
        if ("feedback".equals(mType)) {
            viewHolder.tvDetail.setVisibility(View.GONE);
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.tvDetail.setVisibility(View.VISIBLE);
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Maps train status codes 1 to 8 to a label and colour; case 5 is the only one using
     * colorRed3, the rest use colorBlue. The text is cleared first, so an unknown code leaves an
     * empty label with the colour from the row's previous binding.
     */
    private void setOrderStatusText(int status, ViewHolder holder) {
        holder.tvOrderStatus.setText("");
        switch (status) {
            case 1:
                holder.tvOrderStatus.setText("待支付");
                holder.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
                break;
            case 2:
                holder.tvOrderStatus.setText("支付中");
                holder.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
                break;
            case 3:
                holder.tvOrderStatus.setText("未出票");
                holder.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
                break;
            case 4:
                holder.tvOrderStatus.setText("已出票");
                holder.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
                break;
            case 5:
                holder.tvOrderStatus.setText("出票失败");
                holder.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.colorRed3));
                break;
            case 6:
                holder.tvOrderStatus.setText("已关闭");
                holder.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
                break;
            case 7:
                holder.tvOrderStatus.setText("退款中");
                holder.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
                break;
            case 8:
                holder.tvOrderStatus.setText("已完成");
                holder.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
                break;
            default:
                break;
        }
    }

    /**
     * Caches the child views of one row so a recycled convertView needs no findViewById calls; it
     * lives in the row's tag.
     */
    private static class ViewHolder {
        private ConstraintLayout item;
        private ImageView ivOrderType;
        private TextView tvOrderType;
        private TextView tvLeaveCity;
        private TextView tvArriveCity;
        private TextView tvTrainTime;
        private TextView tvLeaveDate;
        private ImageView ivTranGap;
        private TextView tvHotelName;
        private TextView tvTripType;
        private TextView tvFlightNo;
        private LinearLayout llPlaneInfo;
        private TextView tvPrice;
        private TextView tvTips;
        private TextView tvOrderStatus;
        private TextView tvTrainNo;
        private View line;
        private TextView tvDetail;
        private TextView tvLeaveDay;
        private Button btnPositive;
        private Button btnCancel;
        private Button btnChange;

        private ViewHolder() {
        }


    }

    /**
     * The first method receives the row position and the displayed strings captured in getView;
     * for hotel rows id is the order id and the other strings are empty.
     */
    public interface OnItemClickListener {
        void onItemClickListener(int position, String id, String status, String leaveCity, String arriveCity, String price, String leaveDate, String order);

        void onPositiveClickListener(String status, String type, String id, int position, boolean isChange);

        void onNegativeClickListener(long orderId, int type, String time, int position, boolean isChange);

    }

    /**
     * Adds to the list object the adapter already holds, so mList must not be null; the ListView
     * shows the new rows after notifyDataSetChanged.
     */
    public void appendData(List<AllOrderListBean.ListBean> list) {
        mList.addAll(list);
    }

}
