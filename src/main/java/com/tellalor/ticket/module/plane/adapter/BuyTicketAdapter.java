/*
 * Lists the seat options of a flight, one row per FlightDetailInfo.SeatListBean, showing the
 * price, an optional service package, the seat description and either a reserve button or a
 * remaining-ticket count. Each row is built from one layout in onCreateViewHolder and filled by
 * ViewHolder.bindData through onBindViewHolder. Both the button and the count area send the tap to
 * OnItemClickListener.onReserveClickListener with the row's current position, so the caller
 * handles both the same way.
 */
package com.tellalor.ticket.module.plane.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.FlightDetailInfo;

import java.util.List;

public class BuyTicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<FlightDetailInfo.SeatListBean> mList;
    private OnItemClickListener onItemClickListener;

    public BuyTicketAdapter(Context context, List<FlightDetailInfo.SeatListBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    public interface OnItemClickListener {
        //预定点击事件
        void onReserveClickListener(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buy_ticket, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        FlightDetailInfo.SeatListBean item = getItemInfo(position);
        vh.bindData(item);
    }

    /**
     * Gives null when pos is at or beyond the list size. bindData then keeps the row's click
     * wiring but skips all text and visibility updates.
     */
    private FlightDetailInfo.SeatListBean getItemInfo(int pos) {
        if (pos < mList.size()) {
            return mList.get(pos);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so RecyclerView never binds a row and getItemInfo never
        // touches the null list.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTicketPrice;
        Button btnReserve;
        ConstraintLayout reserveLayout;
        TextView tvAdd;
        TextView tvServicePriceUnit;
        TextView tvServicePrice;
        TextView tvServiceName;
        TextView tvTicketExplain;
        TextView tvTicketNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTicketPrice = itemView.findViewById(R.id.tv_ticket_price);
            btnReserve = itemView.findViewById(R.id.btn_reserve);
            reserveLayout = itemView.findViewById(R.id.reserveLayout);
            tvAdd = itemView.findViewById(R.id.tv_add);
            tvServicePriceUnit = itemView.findViewById(R.id.tv_service_price_unit);
            tvServicePrice = itemView.findViewById(R.id.tv_service_price);
            tvServiceName = itemView.findViewById(R.id.tv_service_name);
            tvTicketExplain = itemView.findViewById(R.id.tv_ticket_explain);
            tvTicketNumber = itemView.findViewById(R.id.tv_ticket_number);
        }

        void bindData(FlightDetailInfo.SeatListBean item) {
            // Both reserve targets are wired before the null check. Only one of them is visible at
            // a time, depending on the ticket count below.
            btnReserve.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onReserveClickListener(getAdapterPosition());
                }
            });
            reserveLayout.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onReserveClickListener(getAdapterPosition());
                }
            });
            if (item == null) {
                return;
            }
            //票价
            tvTicketPrice.setText(item.getPrice() / 100 + "");
            // A package price of zero hides all four package views. Any other price makes them all
            // visible again, which matters because a recycled row may have had them hidden.
            if (item.getCostPackagePrice() == 0) {
                tvAdd.setVisibility(View.GONE);
                tvServicePriceUnit.setVisibility(View.GONE);
                tvServicePrice.setVisibility(View.GONE);
                tvServiceName.setVisibility(View.GONE);
            } else {
                tvAdd.setVisibility(View.VISIBLE);
                tvServicePriceUnit.setVisibility(View.VISIBLE);
                tvServicePrice.setVisibility(View.VISIBLE);
                tvServiceName.setVisibility(View.VISIBLE);
                tvServicePrice.setText(item.getCostPackagePrice() / 100 + "");
                tvServiceName.setText(item.getCostPackageText());
            }
            // The seat class text and the discount are joined directly, with no separator.
            tvTicketExplain.setText(item.getSeatClassText() + item.getDiscount());
            // A ticket count of -1 shows the plain reserve button and hides the count area. Any
            // other count, including 0, shows the area with the count placed between fixed Chinese
            // label text.
            if (item.getTicketNum() == -1) {
                btnReserve.setVisibility(View.VISIBLE);
                reserveLayout.setVisibility(View.GONE);
            } else {
                btnReserve.setVisibility(View.GONE);
                reserveLayout.setVisibility(View.VISIBLE);
                tvTicketNumber.setText("剩" + item.getTicketNum() + "张");
            }
        }
    }
}
