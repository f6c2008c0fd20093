/*
 * Lists travellers as rows showing a name, one ID number and a trailing icon, and reports row taps
 * by adapter position to an optional listener. fromType and isChange are fixed by the constructor
 * used and decide the icon. When fromType is 10002 the icon is a delete icon, hidden when isChange
 * is true. Otherwise the icon is a selected or unselected mark taken from each person's select
 * value. setSelect changes that value in the shared list, and the caller must refresh the row for
 * the change to show.
 */
package com.tellalor.ticket.module.train.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.OpportunityPersonInfo;

import java.util.List;

public class TrainCheckPersonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private OnItemClickListener onItemClickListener;
    private List<OpportunityPersonInfo> mList;
    /**
     * Stays 0 with the two-argument constructor, which sends bindData down the select-mark branch.
     */
    private int fromType;
    /**
     * Read only when fromType is 10002; it is false unless the four-argument constructor sets it.
     */
    private boolean isChange;

    public TrainCheckPersonAdapter(Context mContext, List<OpportunityPersonInfo> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public TrainCheckPersonAdapter(Context mContext, List<OpportunityPersonInfo> mList, int fromType) {
        this.mContext = mContext;
        this.mList = mList;
        this.fromType = fromType;
    }

    public TrainCheckPersonAdapter(Context mContext, List<OpportunityPersonInfo> mList, int fromType, boolean isChange) {
        this.mContext = mContext;
        this.mList = mList;
        this.fromType = fromType;
        this.isChange = isChange;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Writes into the list element itself, so the caller's list sees the change, but no change
     * notification is sent.
     */
    public void setSelect(int position, int select) {
        mList.get(position).setSelect(select);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_train_booking_person, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((ViewHolder) viewHolder).bindData(getItemInfo(i));
    }

    /**
     * A position past the end gives null, and bindData then only wires the click.
     */
    private OpportunityPersonInfo getItemInfo(int position) {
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
        TextView tvAircrewName;
        TextView tvAircrewIdCard;
        ImageView ivSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item);
            tvAircrewName= itemView.findViewById(R.id.tv_aircrew_name);
            tvAircrewIdCard= itemView.findViewById(R.id.tv_aircrew_idcard);
            ivSelect = itemView.findViewById(R.id.iv_select);
        }

        void bindData(OpportunityPersonInfo personInfo) {

            // The listener is set before the null check, so even a row without data forwards taps.
            // getAdapterPosition is read at tap time, so it reflects any moves made since binding.
            item.setOnClickListener(v -> {
                if (getOuter().onItemClickListener != null) {
                    getOuter().onItemClickListener.onItemClickListener(getAdapterPosition());
                }
            });

            if(personInfo== null) return;

            tvAircrewName.setText(personInfo.getRealName());
            if(personInfo.isHasSelCred()){//判断是否常旅乘机人携带了乘车的证件信息
                //当前购票解析出默认需要的证件号是几,就显示几的证件信息
                for (OpportunityPersonInfo.DetailListBean bean : personInfo.getDetailList()) {
                    // Each detail whose type matches checkCredType overwrites the text, so with
                    // duplicates the last match is shown. With no match, the view keeps whatever
                    // ID text it held from an earlier binding.
                    if(personInfo.getCheckCredType() == bean.getType()){
                        tvAircrewIdCard.setText(bean.getIdNumber());
                    }
                }
            }else{//未携带乘车的证件信息，显示常旅携带证件中的第一个
                tvAircrewIdCard.setText(personInfo.getDetailList().get(0).getIdNumber());
            }
            if(fromType == 10002){

                ivSelect.setImageResource(R.mipmap.ic_person_delete);
                if(isChange){//改签不能删除常旅
                    ivSelect.setVisibility(View.GONE);
                }else{
                    ivSelect.setVisibility(View.VISIBLE);
                }

            }else {
                // A select value other than 0 or 1 leaves the icon from an earlier binding.
                if (personInfo.getSelect() == 0) {
                    ivSelect.setImageResource(R.mipmap.icon_unselect);
                } else if (personInfo.getSelect() == 1) {
                    ivSelect.setImageResource(R.mipmap.icon_selected);
                }
            }

        }

        private TrainCheckPersonAdapter getOuter() {
            return TrainCheckPersonAdapter.this;
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(int pos);
    }
}
