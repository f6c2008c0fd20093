/*
 * Shows InvoiceInfo entries in a RecyclerView, with a title and one second line per row.
 * onBindViewHolder gets the entry for the position and calls bindData. bindData attaches the row
 * click handler first and then fills the views. Whether the second line shows the identify code or
 * the phone depends on isInvoiceType. Taps reach the caller through the single
 * OnItemClickListener.
 */
package com.tellalor.ticket.module.account.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.InvoiceInfo;

import java.util.List;

public class InvoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Shared with the caller by reference. getItemCount treats null as an empty list.
     */
    private List<InvoiceInfo> mList;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public InvoiceAdapter(Context context, List<InvoiceInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the base class's single view type.
        return super.getItemViewType(position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invoice, parent, false);
        return new ViewHolder(rootView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindData(getItemInfo(position));
    }

    /**
     * Positions past the end of the list map to null rather than throwing.
     */
    private InvoiceInfo getItemInfo(int position) {
        if (position < mList.size())
            return mList.get(position);
        return null;
    }

    @Override
    public int getItemCount() {
        if (mList == null)
            return 0;
        return mList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvCodeOrPhone;
        ConstraintLayout item;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvCodeOrPhone = view.findViewById(R.id.tv_code_or_phone);
            item = view.findViewById(R.id.item);
        }

        void bindData(InvoiceInfo info) {
            // Attached before the null check, so the row still reports clicks when there is no
            // entry for it.
            item.setOnClickListener(view -> {
                if (getAdapter().onItemClickListener != null) {
                    getAdapter().onItemClickListener.onItemClickListener(getAdapterPosition());
                }
            });
            if (info == null) return;
            tvTitle.setText(info.getTitle());
            // When isInvoiceType() is true the row shows getIdentifyCode(), and otherwise
            // getPhone(). The same TextView holds either one.
            if (info.isInvoiceType()){
                tvCodeOrPhone.setText(info.getIdentifyCode());
            }else {
                tvCodeOrPhone.setText(info.getPhone());
            }
        }

        private InvoiceAdapter getAdapter() {
            return InvoiceAdapter.this;
        }
    }

}
