/*
 * Displays a list of CalendarInfo days, each row showing the weekday, short date and price, with
 * setSelect leaving exactly one day flagged as selected. setSelect sets the single selection and
 * getSelectPosition reads it back. Neither method redraws rows, so the caller must notify the
 * adapter. bindData paints the selected day with a drawable background and every other day with a
 * fixed color, and passes row taps with the tapped view and position to OnItemClickListener.
 */
package com.tellalor.ticket.module.plane.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.CalendarInfo;

import java.util.List;

public class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<CalendarInfo> mList;
    private OnItemClickListener onItemClickListener;

    public CalendarAdapter(Context context, List<CalendarInfo> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    /**
     * Only the two-argument method is called from this adapter. Implementers must still provide
     * the position-only one.
     */
    public interface OnItemClickListener {
        void onItemClickListener(View view, int position);

        void onItemClickListener(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Clears the flag on every entry, then sets it on position, so after this call exactly one
     * entry has select 1. Example: flags [1,0,0] with position 2 become [0,0,1]. The position must
     * be inside the list.
     */
    public void setSelect(int position) {
        for (int i = 0; i < mList.size(); i++) {
            CalendarInfo item = mList.get(i);
            item.setSelect(0);
        }
        CalendarInfo info = mList.get(position);
        info.setSelect(1);
    }

    /**
     * Returns the index of the first entry flagged 1, or -1 when the list is null or nothing is
     * flagged. For flags [0,1,0] it returns 1.
     */
    public int getSelectPosition() {
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                CalendarInfo item = mList.get(i);
                if (item.getSelect() == 1) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calendar, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        CalendarInfo item = getItemInfo(position);
        vh.bindData(item);
    }

    private CalendarInfo getItemInfo(int pos) {
        if (pos < mList.size()) {
            return mList.get(pos);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvWeek;
        TextView tvDate;
        TextView tvPrice;
        ConstraintLayout item;


        public ViewHolder(View itemView) {
            super(itemView);
            tvWeek = itemView.findViewById(R.id.tv_week);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvPrice = itemView.findViewById(R.id.tv_price);
            item = itemView.findViewById(R.id.item);
        }

        void bindData(CalendarInfo info) {
            // The handler is attached before the null check and reads the position at tap time, so
            // it stays correct after rows move.
            item.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(v, getAdapterPosition());
                }
            });
            if (info == null) {
                return;
            }
            tvWeek.setText(info.getWeek());
            tvDate.setText(info.getShortDate());
            tvPrice.setText(info.getPrice());
            // Only 0 counts as unselected; any other value gets the selected background.
            if (info.getSelect() == 0) {
                item.setBackgroundColor(Color.parseColor("#292A33"));
            } else {
                item.setBackgroundResource(R.drawable.shape_select_cal);
            }
        }
    }
}
