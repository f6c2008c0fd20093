/*
 * Lists one row per passenger of a changed train order, showing name, seat class, price, document
 * number and a status label, plus refund, change and pay buttons. getView reuses a row's holder
 * through the view tag and fills it from the passenger at that index. It also wires the three
 * buttons to an optional callback set by setCallback. getPlaceType turns the numeric seat code
 * into its label, and ButterKnife fills the ViewHolder fields from the row layout.
 */
package com.tellalor.ticket.module.train.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.TrainOrderChangeDetailsInfo;

import java.util.List;

public class TrainOrderChangeDetailsAdapter extends BaseAdapter {

    /**
     * Passenger list behind the rows, kept by reference, so getCount and getView read its current
     * size and entries. It must not be null, since getCount calls size on it.
     */
    private List<TrainOrderChangeDetailsInfo.PassengerInfoBean> lists;
    private Context context;
    /**
     * May stay null, in which case each button handler checks it and then does nothing.
     */
    private TrainOrderDetailsOperatingCallback callback;

    public TrainOrderChangeDetailsAdapter(Context context, List<TrainOrderChangeDetailsInfo.PassengerInfoBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    public void setCallback(TrainOrderDetailsOperatingCallback callback) {
        this.callback = callback;
    }
    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder;
        // A null view means there is no row to recycle, so a new row is inflated and its holder is
        // stored in the tag. Otherwise the tag's holder is reused, which is why every field below
        // is set on each call, blanks included.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_train_order_details_member_layout, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        TrainOrderChangeDetailsInfo.PassengerInfoBean info = lists.get(position);
        holder.memberName.setText(info.getRealName());
        holder.memberSeat.setText(getPlaceType(info.getPlaceType()));
        // Price is shown as the raw getSalePrice value after a yuan sign, with no rounding or
        // formatting here.
        holder.memberPrice.setText("¥" + info.getSalePrice());
        // Only id types 0 (ID card) and 1 (passport) show a number. Any other type blanks this field.
        switch (info.getIdType()) {
            case 0:
                holder.memberIdCard.setText("身份证 "+info.getIdNumber());
                break;
            case 1:
                holder.memberIdCard.setText("护照"+info.getIdNumber());
                break;
            default:
                holder.memberIdCard.setText("");
                break;
        }
       // Each status code maps to a fixed label, and codes 1 and 4 share one label. Any code
       // outside 1 to 15 clears the text, so a recycled row keeps no old status.
       switch (info.getOrderDetailType()){
           case 4:
               holder.memberType.setText("下单成功");
               break;
           case 1:
               holder.memberType.setText("下单成功");
               break;
           case 3:
               holder.memberType.setText("购票成功");
               break;
           case 2:
               holder.memberType.setText("待出票");
               break;
           case 5:
               holder.memberType.setText("已取消");
               break;
           case 9:
               holder.memberType.setText("退票中");
               break;
           case 10:
               holder.memberType.setText("已退票");
               break;
           case 11:
               holder.memberType.setText("退票失败");
               break;
           case 12:
               holder.memberType.setText("改签待支付");
               break;
           case 13:
               holder.memberType.setText("改签取消");
               break;
           case 14:
               holder.memberType.setText("改签二次付款成功");
               break;
           case 15:
               holder.memberType.setText("改签二次付款失败");
               break;
           case 8:
               holder.memberType.setText("改签失败");
               break;
           case 7:
               holder.memberType.setText("已改签");
               break;
           case 6:
               holder.memberType.setText("改签中");
               break;
           default:
               holder.memberType.setText("");
               break;

       }
       // The handlers capture this call's position and are replaced whenever the row is rebound,
       // so a recycled row reports the index it now shows. The first argument is always 0, and the
       // row index is passed as the second.
       holder.memberRefund.setOnClickListener(v -> {//退票
           if (callback == null) {
               return;
           }
           callback.operatingRefund(0, position);
       });

        holder.memberChange.setOnClickListener(v -> {//改签
            if (callback == null) {
                return;
            }
            callback.operatingChange(0, position);
        });

        holder.memberPay.setOnClickListener(v -> {//付款
            if (callback == null) {
                return;
            }
            callback.operatingPay(0, position);
        });

        return view;
    }

    /**
     * Seat codes 0 to 7 map to labels. Any other code matches no case and leaves name at its
     * initial empty value; for example, getPlaceType(9) returns it unchanged.
     */
    private String getPlaceType(int type){
        String name = "";
        switch (type){
            case 0:
                name = "站票";
                break;
            case 1:
                name = "硬座";
                break;
            case 2:
                name = "软座";
                break;
            case 3:
                name = "硬卧";
                break;
            case 4:
                name = "软卧";
                break;
            case 5:
                name = "一等座";
                break;
            case 6:
                name = "二等座";
                break;
            case 7:
                name = "商务";
                break;
        }
        return name;
    }
    static class ViewHolder {
        @BindView(R.id.item_train_order_details_member_name)
        TextView memberName;
        @BindView(R.id.item_train_order_details_member_seat)
        TextView memberSeat;
        @BindView(R.id.item_train_order_details_member_price)
        TextView memberPrice;
        @BindView(R.id.item_train_order_details_member_id_card)
        TextView memberIdCard;
        @BindView(R.id.item_train_order_details_member_type)
        TextView memberType;
        @BindView(R.id.item_train_order_details_member_refund)
        TextView memberRefund;
        @BindView(R.id.item_train_order_details_member_change)
        TextView memberChange;
        @BindView(R.id.item_train_order_details_member_pay)
        TextView memberPay;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives button taps from rows. In this adapter the position argument is always 0 and the
     * index is the passenger row.
     */
    public interface TrainOrderDetailsOperatingCallback {

        public void operatingRefund(int position, int index);

        public void operatingChange(int position, int index);

        public void operatingPay(int position, int index);
    }

}
