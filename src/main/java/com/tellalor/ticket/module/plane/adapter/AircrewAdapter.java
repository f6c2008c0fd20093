/*
 * Shows a list of RefundTicketInfo.ListBean entries as rows with a name, an ID number and a select
 * icon. onCreateViewHolder inflates one layout for every row, and onBindViewHolder looks up the
 * bean and hands it to ViewHolder.bindData, which fills the views and wires the row tap. Taps go
 * back by position through OnItemClickListener. The caller then flips the flag with setSelect and
 * must notify the adapter for the icon to change.
 */
package com.tellalor.ticket.module.plane.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.RefundTicketInfo;

import java.util.List;

public class AircrewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<RefundTicketInfo.ListBean> mList;
    private OnItemClickListener onItemClickListener;

    public AircrewAdapter(Context context, List<RefundTicketInfo.ListBean> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Writes the select flag into the bean at position but redraws nothing, so the caller must
     * notify the adapter afterwards. The position must be inside the list.
     */
    public void setSelect(int position,int is) {
        mList.get(position).setSelect(is);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_aircrew, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        RefundTicketInfo.ListBean item = getItemInfo(position);
        vh.bindData(item);
    }

    /**
     * Returns null for a position at or past the end, and bindData then treats that row as empty.
     */
    private RefundTicketInfo.ListBean getItemInfo(int pos) {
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
        ConstraintLayout item;
        TextView tvAircrewName;
        TextView tvAircrewIdCard;
        ImageView ivSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            tvAircrewName = itemView.findViewById(R.id.tv_aircrew_name);
            tvAircrewIdCard = itemView.findViewById(R.id.tv_aircrew_idcard);
            ivSelect = itemView.findViewById(R.id.iv_select);
        }

        void bindData(RefundTicketInfo.ListBean bean) {
            // The listener is set before the null check so even an empty row reports taps, and the
            // position is read when the tap happens, not at bind time.
            item.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(getAdapterPosition());
                }
            });
            if (bean == null) {
                return;
            }
            tvAircrewName.setText(bean.getRealName());
            tvAircrewIdCard.setText(bean.getIdNumber());
            // A select value other than 0 or 1 leaves whatever icon the recycled view last showed.
            if (bean.getSelect() == 0) {//0否，1是
                ivSelect.setImageResource(R.mipmap.icon_unselect);
            } else if (bean.getSelect() == 1) {
                ivSelect.setImageResource(R.mipmap.icon_selected);
            }
        }
    }
}
