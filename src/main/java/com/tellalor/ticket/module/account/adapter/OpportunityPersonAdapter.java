/*
 * Shows a list of person records in a RecyclerView, one row per entry with the real name and the
 * ID number from the first detail entry. Taps and long presses on a row go to a single listener,
 * identified by adapter position. The constructor keeps the caller's list by reference, so later
 * changes to it appear only after the caller notifies the adapter. onCreateViewHolder inflates one
 * row layout, and onBindViewHolder looks up the entry by position and hands it to the holder,
 * which sets both listeners before filling the text.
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
import com.tellalor.ticket.bean.OpportunityPersonInfo;

import java.util.List;

public class OpportunityPersonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<OpportunityPersonInfo> mList;
    /**
     * Optional; while it is null, taps and long presses on a row do nothing.
     */
    private OpportunityPersonAdapter.OnItemClickListener onItemClickListener;

    public OpportunityPersonAdapter(Context context, List<OpportunityPersonInfo> mList) {
        this.mContext = context;
        this.mList = mList;

    }

    public void setOnItemClickListener(OpportunityPersonAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public int getItemViewType(int position) {
        // Defers to the base class, which gives every row the same type, so one layout and one
        // holder class serve all rows.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_opportunity_person, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((ViewHolder) holder).bindData(getItemInfo(position));


    }

    /**
     * Returns null for a position at or past the end of the list instead of throwing; bindData
     * then sets the listeners but leaves the text as it was.
     */
    private OpportunityPersonInfo getItemInfo(int position) {
        if (position < mList.size()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so an adapter built with null shows no rows.
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPerson;
        TextView tvPersonId;
        ConstraintLayout item;

        public ViewHolder(View view) {
            super(view);
            tvPerson = view.findViewById(R.id.tv_person_name);
            tvPersonId = view.findViewById(R.id.tv_person_id);
            item=view.findViewById(R.id.item);
        }

        void bindData(OpportunityPersonInfo info) {
            // The listeners are set before the null check, so a row with no data still reports
            // clicks. getAdapterPosition is read when the tap happens, so a row that has moved
            // reports its current position.
            item.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(getAdapterPosition());

                }
            });

            item.setOnLongClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onLongClickListener(getAdapterPosition());

                }
                // Returning true consumes the long press, so the ordinary click listener does not
                // also fire for it.
                return true;
            });

            if (info == null) {
                return;
            }

            tvPerson.setText(info.getRealName());
            // Uses the ID number of the first detail entry, so each person needs a non-empty
            // detail list.
            tvPersonId.setText(info.getDetailList().get(0).getIdNumber());


        }


    }


    public interface OnItemClickListener {



        void onItemClickListener(int position);

        void onLongClickListener(int position);
    }



}
