/*
 * ListView adapter for travel applications awaiting booking. Each row shows the departure date
 * with weekday, the departure and return addresses, and the usage status text coloured by status.
 * The type passed to the constructor decides, for the whole adapter, whether rows show a reserve
 * button. Its taps reach an OnApplyClickListener as row positions. appendData grows the list the
 * constructor received.
 */
package com.tellalor.ticket.module.plane.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.ApplyListInfo;
import com.lorletec.ddbase.utils.DateFormatUtils;

import java.util.List;

/**
 * 待预订
 */
public class WaitBookingAdapter extends BaseAdapter {

    private Context mContext;
    private List<ApplyListInfo.ListBean> mList;
    private OnApplyClickListener onItemClickListener;
    /**
     * Set once in the constructor; 1 shows the reserve button on every row, and any other value
     * hides it.
     */
    private int mType;

    public WaitBookingAdapter(Context mContext, List<ApplyListInfo.ListBean> list, int type) {
        this.mContext = mContext;
        this.mList = list;
        mType = type;
    }

    /**
     * Adds in place without notifying; rows appear only after notifyDataSetChanged is called on
     * this adapter.
     */
    public void appendData(List<ApplyListInfo.ListBean> list) {
        mList.addAll(list);
    }


    public void setOnApplyClickListener(OnApplyClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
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


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final ApplyListInfo.ListBean bean = mList.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_booking, parent, false);
            viewHolder.tvDeparturePlace = convertView.findViewById(R.id.tv_departure_place);
            viewHolder.tvDestination = convertView.findViewById(R.id.tv_destination);
            viewHolder.tvDepartureDate = convertView.findViewById(R.id.tv_departure_date);
            viewHolder.tvApplyStatus = convertView.findViewById(R.id.tv_apply_status);
            viewHolder.btnReserve = convertView.findViewById(R.id.btn_reserve);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The date text is the month and day followed by DateFormatUtils.dateToWeek applied to the
        // same timestamp formatted as year-month-day.
        viewHolder.tvDepartureDate.setText(DateFormatUtils.millisecond2FormatDate(bean.getDeptTime(), "MM月dd日") + DateFormatUtils.dateToWeek(DateFormatUtils.millisecond2FormatDate(bean.getDeptTime(), "yyyy-MM-dd")));
        viewHolder.tvDeparturePlace.setText(bean.getDeptAddress());
        viewHolder.tvDestination.setText(bean.getReturnAddress());
        viewHolder.tvApplyStatus.setText(bean.getUseStatusText());

        // Calling equals on the literal keeps a null status text from throwing. Only an exact
        // "待出行" gets the blue colour; any other text, including null, gets the orange one.
        if("待出行".equals(bean.getUseStatusText())){
            viewHolder.tvApplyStatus.setTextColor(Color.parseColor("#3392FF"));
        }else{
            viewHolder.tvApplyStatus.setTextColor(Color.parseColor("#F7B045"));
        }

        if (mType == 1) {
            viewHolder.btnReserve.setVisibility(View.VISIBLE);
        } else {
            viewHolder.btnReserve.setVisibility(View.GONE);
        }

        // Reassigned on every bind so a recycled row reports its current position. The null check
        // makes taps do nothing until setOnApplyClickListener is called.
        viewHolder.btnReserve.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onReserveListener(position);
            }
        });

        return convertView;
    }


    public interface OnApplyClickListener {
        void onReserveListener(int position);
    }

    private static class ViewHolder {
        private TextView tvDeparturePlace, tvDestination, tvDepartureDate, tvApplyStatus;
        private TextView btnReserve;
    }
}
