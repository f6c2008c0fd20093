/*
 * Shows bank cards in a RecyclerView, one item_bankcard row each with bank name, card type, masked
 * number and an icon loaded from a URL into a Fresco SimpleDraweeView. onBindViewHolder looks the
 * card up by position and passes it to ViewHolder.bindData, which fills the row and wires two tap
 * targets to the OnItemClickListener: the whole row and the unbind text. The constructor's list is
 * kept by reference and read on every count and bind.
 */
package com.tellalor.ticket.module.account.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.BankcardInfo;

import java.util.List;

public class BankcardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<BankcardInfo> mList;
    private BankcardAdapter.OnItemClickListener onItemClickListener;
    public BankcardAdapter(Context context, List<BankcardInfo> dataList) {
        mContext = context;
        mList = dataList;
    }
    public void setOnItemClickListener(BankcardAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    @Override
    public int getItemViewType(int position) {
        // Only the default type is returned, so every row uses item_bankcard.
        return super.getItemViewType(position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bankcard,parent,false);//加载布局文件
        BankcardAdapter.ViewHolder holder = new BankcardAdapter.ViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BankcardAdapter.ViewHolder)holder).bindData(getItemInfo(position));
    }

    /**
     * Returns null for a position at or past the list size instead of throwing; bindData then
     * returns before touching the row.
     */
    private BankcardInfo getItemInfo(int position){
        if (position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown.
        if(mList==null){
            return 0;
        }else {
            return mList.size();
        }
    }

    /**
     * Both callbacks receive getAdapterPosition read at tap time, so the index follows the row's
     * current place in the list.
     */
    public interface OnItemClickListener{
        void onItemClickListener(int index);
        void onUnBindCard(int index);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout item;
        SimpleDraweeView ivIcon;
        TextView tvBankcardName;
        TextView tvBankcardType;
        TextView tvBankcard;
        TextView tvUnBindBankCard;
        public ViewHolder(View itemView) {
            super(itemView);
            item = (ConstraintLayout)itemView.findViewById(R.id.item);
            ivIcon = (SimpleDraweeView) itemView.findViewById(R.id.iv_icon);
            tvBankcardName = (TextView) itemView.findViewById(R.id.tv_bankcard_name);
            tvBankcardType = (TextView) itemView.findViewById(R.id.tv_bankcard_type);
            tvBankcard = (TextView) itemView.findViewById(R.id.tv_bankcard);
            tvUnBindBankCard = (TextView)itemView.findViewById(R.id.tv_unBindBankCard);

        }
        void bindData(BankcardInfo bean) {
            // The null check comes first, so a null card sets neither texts nor tap handlers.
            if (bean == null) return;
            item.setOnClickListener(v->{
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(getAdapterPosition());
                }
            });
            tvBankcardName.setText(bean.getBankName());
            // Only the tail from getCardAfterFour is shown after a fixed mask, so "1234" gives
            // "**** 1234".
            tvBankcard.setText("**** "+bean.getCardAfterFour());
            tvBankcardType.setText(bean.getBankcardTypeText());
            // The icon URL is parsed into a Uri and loaded by the SimpleDraweeView itself.
            ivIcon.setImageURI(Uri.parse(bean.getIconUrl()));
            // The unbind text has its own handler, separate from the row tap, and reports
            // onUnBindCard with the same position.
            tvUnBindBankCard.setOnClickListener(v->{
                if (onItemClickListener != null) {
                    onItemClickListener.onUnBindCard(getAdapterPosition());
                }
            });
        }
    }
}
