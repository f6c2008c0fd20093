/*
 * Lists the seat options of a train change, each row showing a seat type, remaining count, price
 * and a book button styled by the entry's select flag. Row taps are reported by adapter position
 * to an optional listener. The adapter holds the caller's list by reference and only reads it, so
 * selection and counts shown follow whatever the caller has set on the entries before refreshing.
 * selectPrice is only stored and handed back for the caller and plays no part in drawing rows.
 */
package com.tellalor.ticket.module.train.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.TrainChangeInfo;

import java.util.List;

public class TrainCheckSeatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private List<TrainChangeInfo.DataBean.SeatInfoBean> mList;
    /**
     * Read only through getSelectPrice and written only through setSelectPrice; it is null until
     * set.
     */
    private Double selectPrice;//当前选中座位对应价格


    public TrainCheckSeatAdapter(Context mContext, List<TrainChangeInfo.DataBean.SeatInfoBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelect(int position, int select) {

    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_train_booking_seat, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((ViewHolder) viewHolder).bindData(getItemInfo(i));
    }

    /**
     * A position past the end gives null, and bindData then only wires the click.
     */
    private TrainChangeInfo.DataBean.SeatInfoBean getItemInfo(int position) {
        if (position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (mList == null) return 0;
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout item;
        TextView tvSeatName;
        TextView tvSeatPrice;
        TextView tvSeatNum;
        TextView tvSeatBook;

        public ViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            tvSeatName = itemView.findViewById(R.id.tv_seat_name);
            tvSeatPrice = itemView.findViewById(R.id.tv_seat_price);
            tvSeatNum = itemView.findViewById(R.id.tv_seat_no);
            tvSeatBook = itemView.findViewById(R.id.tv_seat_book);
        }

        void bindData(TrainChangeInfo.DataBean.SeatInfoBean seatInfoBean) {
            // Wired before the null check; the position is read when tapped, not when bound.
            item.setOnClickListener(v -> {
                if (getOuter().onItemClickListener != null) {
                    getOuter().onItemClickListener.onItemClickListener(getAdapterPosition());
                }
            });

            if (seatInfoBean == null) return;
            tvSeatName.setText(seatInfoBean.getSeatType());

            try {//余票数不大于0或无法解析时显示无票
                // zwNum is parsed as an integer. "3" shows "3票", while "0" or a negative number
                // shows 无票. Null or non-numeric text throws inside the try and also shows 无票.
                if (Integer.valueOf(seatInfoBean.getZwNum()) > 0) {
                    tvSeatNum.setText(seatInfoBean.getZwNum() + "票");
                } else {
                    tvSeatNum.setText("无票");
                }
            }catch (Exception e){
                tvSeatNum.setText("无票");
            }

            // Both branches set the background and the text color, so a reused row never keeps the
            // previous seat's selection style.
            if (seatInfoBean.isSelect()) {
                tvSeatBook.setBackgroundResource(R.drawable.shape_yellow_stroke_bg);
                tvSeatBook.setTextColor(Color.parseColor("#D5A04C"));
            } else {
                tvSeatBook.setBackgroundResource(R.drawable.shape_stroke_book_btn_bg);
                tvSeatBook.setTextColor(Color.parseColor("#595959"));
            }

            // The price is shown through its toString, with no formatting or currency sign.
            tvSeatPrice.setText(seatInfoBean.getZwPrice().toString());

        }

        private TrainCheckSeatAdapter getOuter() {
            return TrainCheckSeatAdapter.this;
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(int pos);
    }


    public Double getSelectPrice() {
        return selectPrice;
    }

    public void setSelectPrice(Double selectPrice) {
        this.selectPrice = selectPrice;
    }
}
