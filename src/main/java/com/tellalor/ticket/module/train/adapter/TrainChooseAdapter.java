/*
 * Shows a list of trains as RecyclerView rows and reports a tap on a row by its position. Each row
 * is inflated from item_train_choose, and its views are bound into the ViewHolder through
 * ButterKnife. onBindViewHolder fills in the times, stations, duration, train code, price and a
 * strip of seat counts or a note from one TrainChangeInfo.DataBean. The list passed to the
 * constructor is used directly as the data source.
 */
package com.tellalor.ticket.module.train.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.TrainChangeInfo;
import com.tellalor.ticket.common.utils.DatePlusUtils;

import java.util.List;

public class TrainChooseAdapter extends RecyclerView.Adapter<TrainChooseAdapter.ViewHolder> {

    private Context context;
    /**
     * Data source read by position in onBindViewHolder; it may be null, in which case the adapter
     * reports no rows.
     */
    private List<TrainChangeInfo.DataBean> lists;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {

        void onItemClickListener(int position);

    }


    public TrainChooseAdapter(Context context, List<TrainChangeInfo.DataBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    /**
     * Must be called before any row is tapped, because the row click calls this listener directly.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_train_choose, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The lambda captures the position passed to this bind, so the listener receives the index
        // the row had when it was last bound.
        holder.item.setOnClickListener(v -> {
            onItemClickListener.onItemClickListener(position);
        });

        TrainChangeInfo.DataBean bean = lists.get(position);

        holder.trainChooseStartTime.setText(bean.getStartTime());
        holder.trainChooseEndTime.setText(bean.getArriveTime());

        holder.trainChooseStartLocation.setText(bean.getFromStationName());
        holder.trainChooseEndLocation.setText(bean.getToStationName());

        // The duration is built from the run time in minutes, formatted by DatePlusUtils.
        holder.trainChooseDuration.setText(DatePlusUtils.getHourWthiMin(bean.getRunTimeMinute()));
        holder.trainChooseTrainNumber.setText(bean.getTrainCode());

        // Only a positive day count shows the badge: 1 gives "+1", while 0 or a negative value
        // hides the view with GONE so it takes no space.
        if (bean.getArriveDays() > 0) {
            holder.trainChooseEndTimeAdd.setText("+" + bean.getArriveDays());
            holder.trainChooseEndTimeAdd.setVisibility(View.VISIBLE);
        } else {
            holder.trainChooseEndTimeAdd.setVisibility(View.GONE);
        }

        // A null price shows "¥--". When seat data is present and the note is empty, the loop
        // below replaces this text with the last seat's price.
        if (bean.getZdPrice() == null) {
            holder.trainChoosePrice.setText("¥--");
        } else {
            holder.trainChoosePrice.setText("¥" + bean.getZdPrice());
        }

        // Rows are reused, so the children added for an earlier bean are removed first. Without
        // this, seat entries from earlier binds would pile up in the strip.
        holder.itemTrainChooseRemaining.removeAllViews();
        // There are three cases. With no seat data, the note is shown. With seat data and an empty
        // note, one entry is shown per seat. With seat data and a non-empty note, only the note is
        // shown.
        if (bean.getSeatInfoData() == null || bean.getSeatInfoData().size() == 0) {

            TextView textView = new TextView(context);
            textView.setTextSize(11);
            textView.setTextColor(context.getResources().getColor(R.color.text_FF595959));
            textView.setText(bean.getNote());
            holder.itemTrainChooseRemaining.addView(textView);

            Space space = new Space(context);
            // A zero width with weight 1 makes each Space take an equal share of the strip's
            // leftover width. With two seat entries, the space after each one gets half of it.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            space.setLayoutParams(layoutParams);
            holder.itemTrainChooseRemaining.addView(space);

        } else if (TextUtils.isEmpty(bean.getNote())) {
            for (int i = 0; i < bean.getSeatInfoData().size(); i++) {
                TrainChangeInfo.DataBean.SeatInfoBean seatInfoBean = bean.getSeatInfoData().get(i);
                // The price label ends up showing the last seat's price. With three seats it shows
                // the price of the seat at index 2, overriding the value set from getZdPrice.
                if (i == bean.getSeatInfoData().size() - 1) {
                    holder.trainChoosePrice.setText("¥" + seatInfoBean.getZwPrice());
                }

                TextView textView = new TextView(context);
                textView.setTextSize(11);
                textView.setTextColor(context.getResources().getColor(R.color.text_FF595959));
                // A seat type of "A" with 5 seats left gives the text "A: 5张".
                textView.setText(seatInfoBean.getSeatType() + ": ");
                textView.append(seatInfoBean.getZwNum()+"");
                textView.append("张");

                holder.itemTrainChooseRemaining.addView(textView);

                Space space = new Space(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.weight = 1;
                space.setLayoutParams(layoutParams);
                holder.itemTrainChooseRemaining.addView(space);
            }
        } else {
            TextView textView = new TextView(context);
            textView.setTextSize(11);
            textView.setTextColor(context.getResources().getColor(R.color.text_FF595959));
            textView.setText(bean.getNote());
            holder.itemTrainChooseRemaining.addView(textView);

            Space space = new Space(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.weight = 1;
            space.setLayoutParams(layoutParams);
            holder.itemTrainChooseRemaining.addView(space);
        }
    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.train_choose_start_time)
        TextView trainChooseStartTime;
        @BindView(R.id.train_choose_start_location)
        TextView trainChooseStartLocation;
        @BindView(R.id.train_choose_duration)
        TextView trainChooseDuration;
        @BindView(R.id.train_choose_train_number)
        TextView trainChooseTrainNumber;
        @BindView(R.id.train_choose_end_time)
        TextView trainChooseEndTime;
        @BindView(R.id.train_choose_end_time_add)
        TextView trainChooseEndTimeAdd;
        @BindView(R.id.train_choose_end_location)
        TextView trainChooseEndLocation;
        @BindView(R.id.train_choose_price)
        TextView trainChoosePrice;
        @BindView(R.id.item_train_choose_remaining)
        LinearLayout itemTrainChooseRemaining;
        @BindView(R.id.item)
        LinearLayout item;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView through
            // TrainChooseAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
