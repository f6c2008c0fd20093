/*
 * Displays a list of AddressInfo records in a RecyclerView, one item_address row each, with
 * contact name, phone and combined address. onCreateViewHolder inflates a row into a ViewHolder,
 * onBindViewHolder looks the record up by position and hands it to ViewHolder.bindData, and row
 * taps go to the OnItemClickListener given through setOnItemClickListener. The constructor's list
 * is kept by reference and read on every count and bind.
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
import com.tellalor.ticket.bean.AddressInfo;

import java.util.List;

public class AddressAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<AddressInfo> mList;
    /**
     * Optional; when it is null, row taps are ignored.
     */
    private OnItemClickListener onItemClickListener;
    public AddressAdapter(Context context, List<AddressInfo> dataList) {
        mContext = context;
        mList = dataList;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    @Override
    public int getItemViewType(int position) {
        // Only the default type is returned, so every row uses the same item_address layout.
        return super.getItemViewType(position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address,parent,false);//加载布局文件
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).bindData(getItemInfo(position));
    }

    /**
     * Returns null for a position at or past the list size instead of throwing; bindData then
     * leaves the texts untouched.
     */
    private AddressInfo getItemInfo(int position){
        if (position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        if(mList==null){
            return 0;
        }else {
            return mList.size();
        }
    }

    public interface OnItemClickListener{
        void onItemClickListener(int index);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvMobile;
        TextView tvAddress;
        ConstraintLayout item;
        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvMobile = (TextView) itemView.findViewById(R.id.tv_mobile);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            item = (ConstraintLayout)itemView.findViewById(R.id.item);
        }
        void bindData(AddressInfo bean) {
            // Registered before the null check, so even a row without data reports taps;
            // getAdapterPosition is read at tap time, so the index follows the row's current place
            // after inserts or removals.
            item.setOnClickListener(v->{
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(getAdapterPosition());
                }
            });
            if (bean == null) return;
            tvTitle.setText(bean.getLinkName());
            tvMobile.setText(bean.getLinkPhone());
            // Address and detail are joined with no separator.
            tvAddress.setText(bean.getAddress() + bean.getAddressDetail());
        }
    }
}
