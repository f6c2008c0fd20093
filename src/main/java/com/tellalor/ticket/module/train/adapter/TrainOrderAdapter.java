/*
 * Fills a ListView with train ticket orders, one row per TrainOrderListInfo.ListBean, and turns
 * each order's status code into a coloured status label and a set of action buttons. getView
 * reuses rows through a ViewHolder kept in the row's tag and writes the route, times, day offset,
 * price and train code. It then hides every button and shows only the ones that fit the status.
 * Button taps and row taps go to one OnItemClickListener, which must be set before a row is
 * tapped. The button actions all arrive through onPositiveClickListener, told apart by the button
 * label.
 */
package com.tellalor.ticket.module.train.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.TrainOrderListInfo;
import com.lorletec.ddbase.utils.DateFormatUtils;

import java.util.List;

public class TrainOrderAdapter extends BaseAdapter {

    private Context mContext;
    private List<TrainOrderListInfo.ListBean> mList;

    public TrainOrderAdapter(Context context, List<TrainOrderListInfo.ListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Every button tap in getView reaches onPositiveClickListener with the order id, the amount,
     * the button label and the row position. onNegativeClickListener is not called anywhere in
     * this adapter.
     */
    public interface OnItemClickListener {

        void onPositiveClickListener(String orderId, String payAmount, String btnName, int position);
        void onNegativeClickListener(String orderId, String payAmount, String btnName,int position);
        void onItemClickListener(int position);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Adds to the list passed to the constructor, so that list must be non-null and modifiable.
     * The adapter is not notified here, so the caller has to call notifyDataSetChanged before the
     * new rows appear.
     */
    public void appendData(List<TrainOrderListInfo.ListBean> list) {
        mList.addAll(list);
    }

    @Override
    public int getCount() {
        if (mList == null) return 0;
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        if (mList == null) return null;
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // The list must hold an entry at this position, since the bean is read before any view
        // work.
        TrainOrderListInfo.ListBean item = mList.get(position);

        // A new row looks up its views once and stores them in the tag, and a recycled row takes
        // them back from the tag. Every view below must therefore be set on each call, or values
        // from the previous order remain.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_train, parent, false);
            viewHolder.item = convertView.findViewById(R.id.item);
            viewHolder.tvLeaveCity = convertView.findViewById(R.id.tv_leave_city);
            viewHolder.tvArriveCity = convertView.findViewById(R.id.tv_arrive_city);
            viewHolder.tvLeaveDate = convertView.findViewById(R.id.tv_leave_date);
            viewHolder.tvLeaveDay = convertView.findViewById(R.id.tv_leave_day);
            viewHolder.tvPrice = convertView.findViewById(R.id.tv_price);
            viewHolder.btnPositive = convertView.findViewById(R.id.btn_positive);
            viewHolder.btnCancel = convertView.findViewById(R.id.btn_cancel);
            viewHolder.btnChange = convertView.findViewById(R.id.btn_refund);
            viewHolder.tvTrainNo = convertView.findViewById(R.id.tv_train_no);
            viewHolder.tvOrderStatus = convertView.findViewById(R.id.tv_order_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tvLeaveCity.setText(item.getFromStation());
        viewHolder.tvArriveCity.setText(item.getToStation());
        String beginTime = DateFormatUtils.millisecond2FormatDate(item.getDeptTime(), "yyyy-MM-dd HH:mm");
        String endTime = DateFormatUtils.millisecond2FormatDate(item.getDestTime(), "HH:mm");
        DateFormatUtils.dateToWeek(DateFormatUtils.millisecond2FormatDate(item.getDestTime(), "yyyy-MM-dd"));
        // The departure shows the full date and time, while the arrival shows only hour and
        // minute; the two are joined by "至".
        viewHolder.tvLeaveDate.setText(beginTime + "至" + endTime);
        // A day offset of 0 hides the label; any other value is shown, so 1 becomes "+1天".
        if (item.getArriveDays() == 0) {
            viewHolder.tvLeaveDay.setVisibility(View.GONE);
        } else {
            viewHolder.tvLeaveDay.setVisibility(View.VISIBLE);
            viewHolder.tvLeaveDay.setText("+"+item.getArriveDays() + "天");
        }
        viewHolder.tvPrice.setText(item.getActualAmount());
        viewHolder.tvTrainNo.setText(item.getTrainCode());

        //默认隐藏按钮
        viewHolder.btnPositive.setVisibility(View.INVISIBLE);
        // The pay and cancel buttons go INVISIBLE so they keep their space in the row, while the
        // change button goes GONE. Resetting all three on every call stops buttons from a recycled
        // row's earlier order from staying visible.
        viewHolder.btnCancel.setVisibility(View.INVISIBLE);
        viewHolder.btnChange.setVisibility(View.GONE);
        setOrderStatusText(item,viewHolder);

        // Status 1 shows the "立即支付" button and, further down, the cancel button. Status 4 shows
        // "退票" and the "改签" button. Every other status leaves all three buttons hidden.
        if(item.getOrderStatus() == 1){
            viewHolder.btnPositive.setVisibility(View.VISIBLE);
            viewHolder.btnPositive.setText("立即支付");
            viewHolder.btnPositive.setOnClickListener(v -> {
                onItemClickListener.onPositiveClickListener(item.getId(),item.getActualAmount(),"立即支付",position);
            });
        }else if(item.getOrderStatus() == 4){
            viewHolder.btnPositive.setVisibility(View.VISIBLE);
            viewHolder.btnPositive.setText("退票");
            viewHolder.btnPositive.setOnClickListener(v -> {
                onItemClickListener.onPositiveClickListener(item.getId(),item.getActualAmount(),"退票",position);
            });

            // The change button also reports through onPositiveClickListener, with "改签" as the
            // label, so the listener has to branch on the label rather than on which callback
            // fired.
            viewHolder.btnChange.setVisibility(View.VISIBLE);
            viewHolder.btnChange.setText("改签");
            viewHolder.btnChange.setOnClickListener(v -> {
                onItemClickListener.onPositiveClickListener(item.getId(),item.getActualAmount(),"改签",position);
            });
        }

        if(item.getOrderStatus() == 1){
            viewHolder.btnCancel.setVisibility(View.VISIBLE);
            viewHolder.btnCancel.setOnClickListener(v -> {
                // Cancelling also goes through onPositiveClickListener, with "取消" as the label.
                onItemClickListener.onPositiveClickListener(item.getId(),item.getActualAmount(),"取消",position);
            });
        }

        viewHolder.item.setOnClickListener(v -> {
            onItemClickListener.onItemClickListener(position);
        });

        return convertView;
    }

    /**
     * Maps status codes 1 to 8 to labels: awaiting payment, paying, not issued, issued, issue
     * failed, closed, refunding and completed. Only code 5 uses colorRed3; the others use
     * colorBlue. The text is cleared first, so a code outside 1 to 8 leaves the label empty.
     */
    private void setOrderStatusText(TrainOrderListInfo.ListBean item,ViewHolder viewHolder){
        viewHolder.tvOrderStatus.setText("");
        switch (item.getOrderStatus()){
            case 1:
                viewHolder.tvOrderStatus.setText("待支付");
                viewHolder.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
                break;
            case 2:
                viewHolder.tvOrderStatus.setText("支付中");
                viewHolder.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
                break;
            case 3:
                viewHolder.tvOrderStatus.setText("未出票");
                viewHolder.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
                break;
            case 4:
                viewHolder.tvOrderStatus.setText("已出票");
                viewHolder.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
                break;
            case 5:
                viewHolder.tvOrderStatus.setText("出票失败");
                viewHolder.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.colorRed3));
                break;
            case 6:
                viewHolder.tvOrderStatus.setText("已关闭");
                viewHolder.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
                break;
            case 7:
                viewHolder.tvOrderStatus.setText("退款中");
                viewHolder.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
                break;
            case 8:
                viewHolder.tvOrderStatus.setText("已完成");
                viewHolder.tvOrderStatus.setTextColor(mContext.getResources().getColor(R.color.colorBlue));
                break;
        }
    }

    /**
     * Views of one order row, looked up once in getView and kept as the row's tag.
     */
    private static class ViewHolder {
        private ConstraintLayout item;
        private TextView tvLeaveCity;
        private TextView tvArriveCity;
        private TextView tvTrainTime;
        private TextView tvLeaveDate;
        private TextView tvLeaveDay;
        private TextView tvPrice;
        private Button btnPositive;
        private Button btnCancel;
        private Button btnChange;
        private TextView tvTrainNo;
        private TextView tvOrderStatus;
    }

}
