/*
 * Lists booking persons in a RecyclerView with the name, a labelled identity number and a labelled
 * mobile number, and sends taps on each row's icon to one listener by adapter position. Each entry
 * chooses how the icon is used: when its delete flag is 1 the icon shows a selected or unselected
 * mark from its select value, otherwise a delete mark. A caller toggles an entry with setSelect
 * and then has to notify the adapter, so the row rebinds and the icon changes.
 */
package com.tellalor.ticket.module.account.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.BookingPersonInfo;

import java.util.List;

public class OpportunityPersonMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<BookingPersonInfo> mList;
    private OpportunityPersonMessageAdapter.OnItemClickListener onItemClickListener;

    public OpportunityPersonMessageAdapter(Context context, List<BookingPersonInfo> mList) {
        this.mContext = context;
        this.mList = mList;

    }

    public void setOnItemClickListener(OpportunityPersonMessageAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Writes the select value straight into the list entry without refreshing any row; the new
     * icon appears only after the caller notifies the adapter for that position. The position must
     * lie inside the list, or get throws.
     */
    public void setSelect(int position, int select) {
        mList.get(position).setSelect(select);
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the base class, so all rows share one type and one layout.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_opportunity_person_message, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((ViewHolder) holder).bindData(getItemInfo(position));


    }

    private BookingPersonInfo getItemInfo(int position) {
        // A position past the end yields null, and bindData then sets only the click listener.
        if (position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty one.
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPerson;
        TextView tvPhone;
        TextView tvId;
        ImageView ivDelete;


        public ViewHolder(View view) {
            super(view);
            tvPerson = view.findViewById(R.id.tv_person_name);
            tvPhone = view.findViewById(R.id.tv_phone);
            tvId = view.findViewById(R.id.tv_person_id);
            ivDelete = view.findViewById(R.id.iv_delete);


        }


        void bindData(BookingPersonInfo info) {
            // Set before the null check, so the icon reports taps whether or not the row has data;
            // the position is read at tap time, not at bind time.
            ivDelete.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onDeleteClickListener(getAdapterPosition());

                }
            });


            if (info == null) {
                return;
            }

            tvPerson.setText(info.getName());

            // Identity types 0, 1 and 2 each get their own label in front of the number; any other
            // type sets no text here.
            if (info.getIdentityType() == 0) {
                tvId.setText("身份证 " + info.getIdentityNo());
            } else if (info.getIdentityType() == 1) {
                tvId.setText("护照 " + info.getIdentityNo());
            } else if (info.getIdentityType() == 2) {
                tvId.setText("港澳通行证 " + info.getIdentityNo());

            }

            tvPhone.setText("手机号 " + info.getMobile());

            // A delete flag of 1 turns the icon into a selection mark driven by select, with 0 for
            // unselected and 1 for selected; other select values leave the icon as it was. Any
            // other flag shows the delete mark.
            if (info.getIsDelete() == 1) {
                if (info.getSelect() == 0) {
                    ivDelete.setImageResource(R.mipmap.icon_unselect);
                } else if (info.getSelect() == 1) {
                    ivDelete.setImageResource(R.mipmap.icon_selected);
                }
            } else {
                ivDelete.setImageResource(R.mipmap.ic_person_delete);
            }


        }


    }




    public interface OnItemClickListener {


        void onDeleteClickListener(int position);

    }



}
