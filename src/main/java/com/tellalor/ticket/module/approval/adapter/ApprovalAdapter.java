/*
 * Adapts application summaries for an AdapterView, reusing row views through a ViewHolder stored
 * as the view's tag. Each row shows travellers, departure and return places, and departure date.
 * mType, fixed at construction, decides whether the row shows a status label with the creation
 * date or only the creation date in a separate view. The numeric audit status picks the status
 * label's text color. More pages can be appended to the same list.
 */
package com.tellalor.ticket.module.approval.adapter;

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

public class ApprovalAdapter extends BaseAdapter {
    private Context mContext;
    private List<ApplyListInfo.ListBean> mList;
    /**
     * Layout mode: 1 hides the status and shows the creation date in tvApplyDate1. 0 and 2 show
     * the status and put the date in tvApplyDate. Any other value leaves visibilities as a
     * recycled row had them.
     */
    private int mType;
    private OnApplyClickListener onItemClickListener;
    public interface  OnApplyClickListener{
        void onApplyListener(int position);
    }

    public  void setOnApplyClickListener(OnApplyClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    public ApprovalAdapter(Context context, List<ApplyListInfo.ListBean> datas,int type){
        this.mContext = context;
        this.mList = datas;
        this.mType = type;
    }

    /**
     * Appends into the caller's list in place, so that list must be non-null and mutable. No
     * change notification is sent here.
     */
    public void appendData(List<ApplyListInfo.ListBean> datas){
        mList.addAll(datas);
    }

    @Override
    public int getCount() {
        if (mList == null){
            return 0;
        }
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        if (mList == null){
            return null;
        }
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Read before inflation; mList is non-null here, since a null list reports a count of 0
        // and no row is requested.
        final ApplyListInfo.ListBean bean = mList.get(position);
        // The first use of a row inflates it and caches its views in a holder on the tag. Later
        // reuses skip findViewById and read the holder back.
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_approval,parent,false);
            viewHolder.tvTraveller = (TextView) convertView.findViewById(R.id.tv_traveller);
            viewHolder.tvDeparturePlace = (TextView) convertView.findViewById(R.id.tv_departure_place);
            viewHolder.tvDestination = (TextView) convertView.findViewById(R.id.tv_destination);
            viewHolder.tvDepartureDate = (TextView) convertView.findViewById(R.id.tv_departure_date);
            viewHolder.tvApplyStatus = (TextView) convertView.findViewById(R.id.tv_apply_status);
            viewHolder.tvApplyDate = (TextView) convertView.findViewById(R.id.tv_apply_date);
            viewHolder.tvApplyDate1 = (TextView) convertView.findViewById(R.id.tv_apply_date1);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        //赋值
        viewHolder.tvTraveller.setText(bean.getRealNames());
        viewHolder.tvDeparturePlace.setText(bean.getDeptAddress());
        viewHolder.tvDestination.setText(bean.getReturnAddress());
        viewHolder.tvDepartureDate.setText(DateFormatUtils.millisecond2FormatDate(bean.getDeptTime(), "yyyy-MM-dd"));

        if (mType == 1){
            // INVISIBLE keeps the status label's space in the row, while the unused date view is
            // GONE or INVISIBLE depending on the mode.
            viewHolder.tvApplyStatus.setVisibility(View.INVISIBLE);
            viewHolder.tvApplyDate1.setVisibility(View.VISIBLE);
            viewHolder.tvApplyDate.setVisibility(View.GONE);
            viewHolder.tvApplyDate1.setText(DateFormatUtils.millisecond2FormatDate(bean.getCreateTime(), "yyyy-MM-dd"));
        }else if (mType == 0 || mType == 2){
            viewHolder.tvApplyStatus.setVisibility(View.VISIBLE);
            viewHolder.tvApplyDate1.setVisibility(View.INVISIBLE);
            viewHolder.tvApplyDate.setVisibility(View.VISIBLE);
            viewHolder.tvApplyStatus.setText(bean.getUseStatusText());
            viewHolder.tvApplyDate.setText(DateFormatUtils.millisecond2FormatDate(bean.getCreateTime(), "yyyy-MM-dd"));
        }

        // Status 0, 10, 30 and 40 each set their own label color, applied even in mode 1 where the
        // label is invisible. Any other code keeps the color a recycled row had before.
        if(bean.getAuditStatus() == 0){
            viewHolder.tvApplyStatus.setTextColor(Color.parseColor("#4BA9FF"));
        }else if(bean.getAuditStatus() == 10){
            viewHolder.tvApplyStatus.setTextColor(Color.parseColor("#F5964E"));
        }else if(bean.getAuditStatus() == 30){
            viewHolder.tvApplyStatus.setTextColor(Color.parseColor("#44BD44"));
        }else if(bean.getAuditStatus() == 40){
            viewHolder.tvApplyStatus.setTextColor(Color.parseColor("#FF8A68"));
        }
        return convertView;
    }
    private static class ViewHolder {
        private TextView tvTraveller;
        private TextView tvDeparturePlace;
        private TextView tvDestination;
        private TextView tvDepartureDate;
        private TextView tvApplyStatus;
        private TextView tvApplyDate;
        private TextView tvApplyDate1;
    }
}
