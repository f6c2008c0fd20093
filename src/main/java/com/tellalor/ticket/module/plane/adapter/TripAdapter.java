/*
 * ListView adapter for flight trip orders. Each row shows departure and arrival cities, dates with
 * weekday, a one-way or round-trip label, the actual amount as money text, the status text, and up
 * to two action buttons chosen by order status. All taps go to one OnItemClickListener. Button
 * callbacks receive the order id, total amount, the button's label, the row position and the
 * order's flag, so the caller tells actions apart by the label string. appendData grows the same
 * list the constructor received. The listener must be set before rows are tapped, because the
 * click lambdas call it without a null check.
 */
package com.tellalor.ticket.module.plane.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.TripOrderInfo;
import com.tellalor.ticket.common.utils.MoneyUtils;
import com.lorletec.ddbase.utils.DateFormatUtils;

import java.util.List;

/**
 * 出差
 */
public class TripAdapter extends BaseAdapter {


    private Context mContext;
    /**
     * Shared with the caller; appendData adds to this same list.
     */
    private List<TripOrderInfo.OrderFlightRespBean> mList;
    private OnItemClickListener onItemClickListener;

    public TripAdapter(Context mContext, List<TripOrderInfo.OrderFlightRespBean> list) {
        this.mContext = mContext;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Appends in place without notifying; the list view shows the new rows only after
     * notifyDataSetChanged is called on this adapter.
     */
    public void appendData(List<TripOrderInfo.OrderFlightRespBean> list) {
        mList.addAll(list);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when the list itself is null.
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Final so that the click lambdas below capture this row's order.
        final TripOrderInfo.OrderFlightRespBean bean = mList.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Passing the parent with false takes layout params from the ListView without
            // attaching the row, which ListView does itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_trip, parent, false);
            viewHolder.item = convertView.findViewById(R.id.item);
            viewHolder.tvLeaveCity = convertView.findViewById(R.id.tv_leave_city);
            viewHolder.tvArriveCity = convertView.findViewById(R.id.tv_arrive_city);
            viewHolder.tvLeaveDate = convertView.findViewById(R.id.tv_leave_date);
            viewHolder.tvArriveDate = convertView.findViewById(R.id.tv_arrive_date);
            viewHolder.tvTripType = convertView.findViewById(R.id.tv_trip_type);
            viewHolder.tvPrice = convertView.findViewById(R.id.tv_price);
            viewHolder.btnPositive = convertView.findViewById(R.id.btn_positive);
            viewHolder.btnNegative = convertView.findViewById(R.id.btn_negative);
            viewHolder.tvStatus = convertView.findViewById(R.id.tv_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvLeaveCity.setText(bean.getDeptCityText());
        viewHolder.tvArriveCity.setText(bean.getDestCityText());
         //获取月份跟天数
        String leaveDate = DateFormatUtils.millisecond2FormatDate(bean.getDeptTime(), "MM月dd日");
        // Each timestamp is formatted twice: as month and day for display, and as year-month-day
        // as the input to DateFormatUtils.dateToWeek, whose result is appended to the displayed
        // date.
        String leaveDateWeek = DateFormatUtils.dateToWeek(DateFormatUtils.millisecond2FormatDate(bean.getDeptTime(), "yyyy-MM-dd"));
        String arriveDate = DateFormatUtils.millisecond2FormatDate(bean.getDestTime(), "MM月dd日");
        String arriveDateWeek = DateFormatUtils.dateToWeek(DateFormatUtils.millisecond2FormatDate(bean.getDestTime(), "yyyy-MM-dd"));
        // The departure date is always shown; the arrival date is shown only for round trips
        // below.
        viewHolder.tvLeaveDate.setText(leaveDate+leaveDateWeek);

        // INVISIBLE keeps the arrival field's space in one-way rows. An isReturn value other than
        // 0 or 1 leaves the label and arrival visibility as the recycled row last set them.
        if (bean.getIsReturn() == 0) {
            viewHolder.tvTripType.setText("单程");
            viewHolder.tvArriveDate.setVisibility(View.INVISIBLE);
        } else if (bean.getIsReturn() == 1) {
            viewHolder.tvTripType.setText("往返");
            viewHolder.tvArriveDate.setVisibility(View.VISIBLE);
            viewHolder.tvArriveDate.setText(arriveDate+arriveDateWeek);
        }
        // The displayed figure is the actual amount, while both button callbacks pass the total
        // amount.
        viewHolder.tvPrice.setText(MoneyUtils.fenToYuan(String.valueOf(bean.getActualAmount())));
        viewHolder.tvStatus.setText(bean.getStatusText());
        // Status 1 offers pay and cancel; status 2 with chg 0 offers refund and change; anything
        // else hides both buttons. Listeners are reassigned on every bind because a recycled row
        // would otherwise fire with the earlier order's id and position.
        if (bean.getStatus() == 1) {
            viewHolder.btnPositive.setVisibility(View.VISIBLE);
            viewHolder.btnNegative.setVisibility(View.VISIBLE);
            viewHolder.btnPositive.setText("立即支付");
            viewHolder.btnNegative.setText("取消");
            viewHolder.btnPositive.setOnClickListener(v -> onItemClickListener.onPositiveClickListener(bean.getId(),bean.getTotalAmount(), "立即支付",position,bean.isFlag()));
            viewHolder.btnNegative.setOnClickListener(v -> onItemClickListener.onNegativeClickListener(bean.getId(),bean.getTotalAmount(),"取消",position,bean.isFlag()));
        } else if (bean.getStatus() == 2 && bean.getChg() == 0) {
            viewHolder.btnPositive.setVisibility(View.VISIBLE);
            viewHolder.btnNegative.setVisibility(View.VISIBLE);
            viewHolder.btnPositive.setText("退票");
            viewHolder.btnNegative.setText("改签");
            viewHolder.btnPositive.setOnClickListener(v -> onItemClickListener.onPositiveClickListener(bean.getId(),bean.getTotalAmount(),"退票",position,bean.isFlag()));
            viewHolder.btnNegative.setOnClickListener(v -> onItemClickListener.onNegativeClickListener(bean.getId(),bean.getTotalAmount(),"改签",position,bean.isFlag()));
        } else {
            viewHolder.btnPositive.setVisibility(View.INVISIBLE);
            viewHolder.btnNegative.setVisibility(View.INVISIBLE);
        }
        // Row taps report only the position captured when this row was bound.
        viewHolder.item.setOnClickListener(v -> onItemClickListener.onItemClickListener(position));

        return convertView;
    }


    public interface OnItemClickListener {
        /**
         * status carries the tapped button's label, such as "立即支付" or "退票", rather than the
         * numeric order status.
         */
        void onPositiveClickListener(long id, int totalAmount, String status,int position,boolean flag);

        void onNegativeClickListener(long id, int totalAmount, String status,int position,boolean flag);

        void onItemClickListener(int position);
    }

    private static class ViewHolder {
        private ConstraintLayout item;
        private TextView tvLeaveCity, tvArriveCity, tvLeaveDate, tvArriveDate, tvTripType, tvPrice, tvStatus;
        private Button btnPositive, btnNegative;
    }
}
