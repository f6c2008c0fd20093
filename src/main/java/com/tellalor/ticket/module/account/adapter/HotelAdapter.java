/*
 * Shows HotelInfo.HotelListBean entries in a RecyclerView using the item_hotel layout.
 * onCreateViewHolder inflates a row and caches its seven views in a ViewHolder. onBindViewHolder
 * looks up the entry for the position and calls bindData, which loads the hotel picture through
 * FrescoUtils, fills the name and price, and makes the cover clickable. The cover click sends the
 * row's current adapter position to the listener set with setOnItemClickListener, if one has been
 * set.
 */
package com.tellalor.ticket.module.account.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.HotelInfo;
import com.lorletec.ddbase.utils.FrescoUtils;

import java.util.List;

public class HotelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, so changes the caller makes appear after the caller notifies the adapter.
     * A null list gives zero rows.
     */
    private List<HotelInfo.HotelListBean> mList;

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HotelAdapter(Context context, List<HotelInfo.HotelListBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same single view type.
        return super.getItemViewType(position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hotel, parent, false);
        return new ViewHolder(rootView);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).bindData(getItemInfo(position));
    }

    /**
     * Positions beyond the end of the list yield null, and bindData skips those rows.
     */
    private HotelInfo.HotelListBean getItemInfo(int position) {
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
        SimpleDraweeView ivCover;
        TextView tvTitle;
        TextView tvRegion;
        TextView tvLabel1;
        TextView tvLabel2;
        TextView tvPrice;
        TextView tvEvaluate;

        public ViewHolder(View view) {
            super(view);
            ivCover = view.findViewById(R.id.iv_cover);
            tvTitle = view.findViewById(R.id.tv_title);
            tvRegion = view.findViewById(R.id.tv_region);
            tvLabel1 = view.findViewById(R.id.tv_label1);
            tvLabel2 = view.findViewById(R.id.tv_label2);
            tvPrice = view.findViewById(R.id.tv_price);
            tvEvaluate = view.findViewById(R.id.tv_evaluate);
        }

        /**
         * Only the cover, title and price are filled. The region, label and evaluate views keep
         * whatever the layout or an earlier bind put in them.
         */
        void bindData(HotelInfo.HotelListBean item) {
            if (item == null) return;
            // Loads the value of getHotelPic() into the cover through FrescoUtils, using the
            // context passed to the constructor.
            FrescoUtils.disPlayImage(mContext, ivCover, item.getHotelPic());
            tvTitle.setText(item.getChineseName());
            // Appending to an empty string passes setText a String. If getPrice returned an int
            // and were passed directly, setText(int) would treat it as a string resource id.
            tvPrice.setText("" + item.getPrice());
            ivCover.setOnClickListener(view -> {
                if (getAdapter().onItemClickListener != null) {
                    // The position is looked up when the click happens, so rows that moved since
                    // binding still report their current index.
                    getAdapter().onItemClickListener.onItemClickListener(getAdapterPosition());
                }
            });


        }

        private HotelAdapter getAdapter() {
            return HotelAdapter.this;
        }
    }

}
