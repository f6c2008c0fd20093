/*
 * Lists BookingPersonInfo people with a name, phone, optional department, delete icon and divider
 * line. onBindViewHolder passes each entry to ViewHolder.bindData, which sets the visibility of
 * the department, the delete icon and the divider from the entry and its place in the list. A tap
 * on the delete icon goes to a TravellerAdapter.OnItemClickListener from the approval module,
 * which is the type setOnItemClickListener accepts.
 */
package com.tellalor.ticket.module.plane.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.BookingPersonInfo;
import com.tellalor.ticket.module.approval.adapter.TravellerAdapter;

import java.util.List;

public class PersonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<BookingPersonInfo> mList;
    private TravellerAdapter.OnItemClickListener onItemClickListener;

    public PersonAdapter (Context context, List<BookingPersonInfo> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    public interface OnItemClickListener {
        void onDeleteClickListener(int position);
    }

    public void setOnItemClickListener(TravellerAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_traveller, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        BookingPersonInfo item = getItemInfo(position);
        vh.bindData(item);
    }

    private BookingPersonInfo getItemInfo(int pos){
        if(pos < mList.size()){
            return mList.get(pos);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if(mList == null){
            return 0;
        }
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTravellerName;
        TextView tvDepartment;
        TextView tvTelephone;
        ImageView ivDelete;
        View line;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTravellerName = itemView.findViewById(R.id.tv_traveller_name);
            tvDepartment = itemView.findViewById(R.id.tv_department);
            tvTelephone = itemView.findViewById(R.id.tv_telephone);
            ivDelete = itemView.findViewById(R.id.iv_delete);
            line = itemView.findViewById(R.id.line);
        }

        void bindData(BookingPersonInfo item) {
            // The delete handler is attached before the null check and reports the holder's
            // position at the time of the tap.
            ivDelete.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onDeleteClickListener(getPosition());
                }
            });
            if(item == null){
                return;
            }
            tvTravellerName.setText(item.getName());
            tvTelephone.setText(item.getMobile());

            // An empty or null department hides the view entirely instead of showing blank text.
            // The non-empty branch sets it visible again for recycled rows.
            if (TextUtils.isEmpty(item.getDepartment())) {
                tvDepartment.setVisibility(View.GONE);
            } else {
                tvDepartment.setText(item.getDepartment());
                tvDepartment.setVisibility(View.VISIBLE);
            }
            // An isDelete value of 1 hides the delete icon, so no delete tap can come from that
            // row. Every other value shows it.
            if (item.getIsDelete() == 1) {
                ivDelete.setVisibility(View.GONE);
            } else {
                ivDelete.setVisibility(View.VISIBLE);
            }
            // The divider is hidden on the last row only. With three people, the row at position 2
            // hides it and rows 0 and 1 show it. This is decided at bind time, so after a removal
            // the new last row keeps its divider until it is rebound.
            if (getAdapterPosition() == mList.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
        }
    }
}
