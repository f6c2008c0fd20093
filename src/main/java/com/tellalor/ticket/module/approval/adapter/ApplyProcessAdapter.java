/*
 * Shows a list of chosen process members, each with a name, the name's first character as an
 * avatar and a delete icon. A tap on the delete icon reports the row's current adapter position to
 * the registered listener. The top connector line is hidden on the first row, so the chain starts
 * there.
 */
package com.tellalor.ticket.module.approval.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.ApplyProcessInfo;

import java.util.List;

public class ApplyProcessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<ApplyProcessInfo> mList;
    private OnItemClickListener onItemClickListener;
    public ApplyProcessAdapter(Context context, List<ApplyProcessInfo> datas){
    	this.mContext = context;
    	this.mList = datas;
    }

	/**
	 * The host implements this to remove the entry at the given position. The adapter itself never
	 * edits the list.
	 */
	public interface  OnItemClickListener{
    	void onDeleteClickListener(int position);
    }

    public  void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apply_process, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bindData(getItemInfo(position));
    }

    /**
     * Positions at or past the list end yield null, and bindData then skips the row.
     */
    private ApplyProcessInfo getItemInfo(int position){
        if(position < mList.size()){
            return mList.get(position);
        }else{
            return null;
        }
    }

    @Override
    public int getItemCount() {
        if (mList == null){
            return 0;
        }
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvApplyName;
        TextView tvSurName;
        ImageView ivDelete;
        ImageView ivTopLine;
        public ViewHolder(View itemView) {
            super(itemView);
            tvApplyName = (TextView) itemView.findViewById(R.id.tv_apply_name);
            tvSurName = (TextView) itemView.findViewById(R.id.tv_surname);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);
            ivTopLine = (ImageView) itemView.findViewById(R.id.top_line);
        }

        void bindData(final ApplyProcessInfo info){
            if (info == null){
                return;
            }
            tvApplyName.setText(info.getName());
            // Requires a non-null, non-empty name. substring(0, 1) throws on an empty string, and
            // a null name throws before it.
            tvSurName.setText(info.getName().substring(0,1));
            // A click with no listener set does nothing. The position is read at click time, so it
            // reflects inserts or removals made since binding; a holder no longer in the adapter
            // reports RecyclerView.NO_POSITION (-1).
            ivDelete.setOnClickListener(v->{
                if (onItemClickListener != null){
                    onItemClickListener.onDeleteClickListener(getAdapterPosition());
                }
            });
            // The first row hides its top connector; every other row shows it, linking it to the
            // row above.
            if (getAdapterPosition() == 0){
                ivTopLine.setVisibility(View.GONE);
            }else {
                ivTopLine.setVisibility(View.VISIBLE);
            }
        }
    }
}
