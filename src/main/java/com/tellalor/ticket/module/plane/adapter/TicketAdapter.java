/*
 * RecyclerView adapter that fills one item_ticket row per flight ticket. Each row shows departure
 * and arrival times and terminals, the price, airline, flight number and plane type, an optional
 * day-offset marker and an optional remaining-ticket count. onCreateViewHolder inflates the row,
 * and ViewHolder.bindData writes one ticket into it. Taps go to an OnItemClickListener registered
 * with setOnItemClickListener. The constructor's list is read directly, and a null list reports
 * zero items.
 */
package com.tellalor.ticket.module.plane.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.TicketListInfo;

import java.util.List;

/**
 * 机票列表适配器
 */
public class TicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<TicketListInfo> mList;
    private OnItemClickListener onItemClickListener;

    public TicketAdapter(Context context, List<TicketListInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemViewType(int position) {
        // Every row uses the default view type, and onCreateViewHolder ignores viewType.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false gives the row layout params from the RecyclerView
        // without attaching it; the RecyclerView attaches it later.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ticket, parent, false);
        ViewHolder mViewHolder = new ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindData(getItemInfo(position));
    }

    private TicketListInfo getItemInfo(int position) {
        // A position past the end of the list yields null, which bindData treats as nothing to
        // show.
        if (position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvLeaveDate, tvArriveDate, tvPrice, tvLeaveCity, tvArriveCity, tvTicketDetail, tvDestDays, tvTicketNumber;
        ConstraintLayout item;

        public ViewHolder(View itemView) {
            super(itemView);
            tvLeaveDate = itemView.findViewById(R.id.tv_leave_date);
            tvArriveDate = itemView.findViewById(R.id.tv_arrive_date);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvLeaveCity = itemView.findViewById(R.id.tv_leave_city);
            tvArriveCity = itemView.findViewById(R.id.tv_arrive_city);
            tvTicketDetail = itemView.findViewById(R.id.tv_ticket_detail);
            tvDestDays = itemView.findViewById(R.id.tv_destDays);
            tvTicketNumber = itemView.findViewById(R.id.tv_ticket_number);
            item = itemView.findViewById(R.id.item);
        }

        void bindData(TicketListInfo info) {
            // The click handler is set before the null check, so even an empty row is tappable.
            // The listener and getAdapterPosition are read at tap time, so a listener set after
            // binding still receives the row's current position.
            item.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(getAdapterPosition());
                }
            });
            if (info == null) {
                return;
            }
            tvLeaveDate.setText(info.getDeptTimeStr());
            tvArriveDate.setText(info.getDestTimeStr());
            // The price is divided by 100 before it is turned into text.
            tvPrice.setText(info.getPrice() / 100 + "");
            tvLeaveCity.setText(info.getDeptTerminal());
            tvArriveCity.setText(info.getDestTerminal());
            Log.e("milk", info.getAirline()+" "+info.getFlightNo()+" | "+info.getPlaneType());
            tvTicketDetail.setText(info.getAirline()+" "+info.getFlightNo()+" | "+info.getPlaneType());

            // A day offset of 0 hides the marker; an offset of 1 shows "+1天".
            if (info.getDestDays() == 0) {
                tvDestDays.setVisibility(View.GONE);
            } else {
                tvDestDays.setVisibility(View.VISIBLE);
                tvDestDays.setText("+" + info.getDestDays() + "天");
            }

            // A ticket count of -1 hides the count; 5 shows "剩余5张".
            if (info.getTicketNum() == -1) {
                tvTicketNumber.setVisibility(View.GONE);
            } else {
                tvTicketNumber.setVisibility(View.VISIBLE);
                tvTicketNumber.setText("剩余" + info.getTicketNum() + "张");
            }

        }
    }


    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }
}
