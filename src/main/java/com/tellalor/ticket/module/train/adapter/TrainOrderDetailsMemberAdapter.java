/*
 * Binds each passenger to a recycled row: name, seat label, price, ID line and a status label,
 * then decides which of the three action buttons appear. That decision uses only two inputs, the
 * passenger's orderDetailType and whether parentId is empty. Button clicks are forwarded to the
 * callback given to setCallback, with the row position as the index; with no callback set, clicks
 * do nothing. getItem and getItemId return placeholders, so a passenger is identified only by
 * position.
 */
package com.tellalor.ticket.module.train.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.TrainOrderDetailsInfo;

import java.util.List;

/**
 * One row per passenger of a train order segment, with 退票 / 改签 / 付款 buttons shown by the
 * passenger's status (same codes as TripTrainOrderMemberAdapter). A non-empty parentId marks a
 * change order: its unpaid passengers can pay the change, and its tickets cannot be changed again.
 */
public class TrainOrderDetailsMemberAdapter extends BaseAdapter {

    /**
     * Held by reference and read directly by getCount and getView, so it must be non-null, and
     * changes appear only after notifyDataSetChanged.
     */
    private List<TrainOrderDetailsInfo.PassengerInfoBean> lists;
    private Context context;
    /**
     * Only its emptiness is used, checked anew on every bind.
     */
    private String parentId;
    private TrainOrderDetailsOperatingCallback callback;

    public TrainOrderDetailsMemberAdapter(Context context, List<TrainOrderDetailsInfo.PassengerInfoBean> lists, String parentId) {
        this.context = context;
        this.lists = lists;
        this.parentId = parentId;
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
        // Returns null for every position; callers reach the passenger through the index passed to
        // the callback.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated only when none is recycled, and the ViewHolder rides in the row's tag
        // so later binds skip the view lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_train_order_details_member_layout, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        TrainOrderDetailsInfo.PassengerInfoBean info = lists.get(position);
        holder.memberName.setText(info.getRealName());
        holder.memberSeat.setText(getPlaceType(info.getPlaceType()));
        // The price is appended to the yuan sign in whatever string form getSalePrice gives, with
        // no formatting.
        holder.memberPrice.setText("¥" + info.getSalePrice());
        switch (info.getIdType()) {//0身份证  1护照
            case 0:
                holder.memberIdCard.setText("身份证 " + info.getIdNumber());
                break;
            case 1:
                holder.memberIdCard.setText("护照" + info.getIdNumber());
                break;
            default:
                // Clearing the text matters because a recycled row may still show the previous
                // passenger's ID.
                holder.memberIdCard.setText("");
                break;
        }
        // A null or empty parentId means an original order; anything else is treated as a change
        // order.
        boolean changeOrder = !TextUtils.isEmpty(parentId);
        // All three flags start false on every bind, so a recycled row never keeps buttons from
        // its previous passenger.
        boolean pay = false, change = false, refund = false;
        String text = "";
        //状态 1：待支付 2：支付中 3：未出票 4：已出票 5：出票失败 6：已取消 7：改签中 8：改签申请中 9：改签申请失败 10：改签占座中 11：改签失败 12：改签成功 13：退票中 14：已退票 15：退票失败
        switch (info.getOrderDetailType()) {
            case 1:
                text = "待支付";
                // An unpaid passenger gets a pay button only on a change order; on an original
                // order the row shows just the label.
                pay = changeOrder;
                break;
            case 2:
                text = "支付中";
                break;
            case 3:
                text = "未出票";
                break;
            case 4:
                text = "已出票";
                // Issued tickets (4) and failed refunds (15) can always be refunded, but changed
                // only on an original order: for example status 4 with an empty parentId shows 退票
                // and 改签, while the same status on a change order shows 退票 alone.
                change = !changeOrder;
                refund = true;
                break;
            case 5:
                text = "出票失败";
                break;
            case 6:
                text = "已取消";
                break;
            case 7:
                text = "改签中";
                break;
            case 8:
                text = "改签申请中";
                break;
            case 9:
                text = "改签申请失败";
                break;
            case 10:
                text = "改签占座中";
                break;
            case 11:
                text = "改签失败";
                break;
            case 12:
                text = "改签成功";
                break;
            case 13:
                text = "退票中";
                break;
            case 14:
                text = "已退票";
                break;
            case 15:
                text = "退票失败";
                change = !changeOrder;
                refund = true;
                break;
            // Unknown codes leave the label empty and hide every button.
            default:
                break;
        }
        holder.memberType.setText(text);
        holder.memberPay.setVisibility(pay ? View.VISIBLE : View.GONE);
        holder.memberChange.setVisibility(change ? View.VISIBLE : View.GONE);
        holder.memberRefund.setVisibility(refund ? View.VISIBLE : View.GONE);

        // The first argument is unused by TrainOrderDetailsAdapter, which passes its own row.
        holder.memberRefund.setOnClickListener(v -> {//退票
            // The callback is read at click time, so setCallback may come after binding. Each bind
            // installs fresh listeners that capture that bind's position, so a recycled row
            // reports the passenger it currently shows.
            if (callback != null)
                callback.operatingRefund(0, position);
        });
        holder.memberChange.setOnClickListener(v -> {//改签
            if (callback != null)
                callback.operatingChange(0, position);
        });
        holder.memberPay.setOnClickListener(v -> {//付款
            if (callback != null)
                callback.operatingPay(0, position);
        });
        return view;
    }

    /**
     * Seat codes 0 to 7 map to labels; any other code yields an empty string, which also clears a
     * recycled row.
     */
    private String getPlaceType(int type) {
        switch (type) {
            case 0:
                return "站票";
            case 1:
                return "硬座";
            case 2:
                return "软座";
            case 3:
                return "硬卧";
            case 4:
                return "软卧";
            case 5:
                return "一等座";
            case 6:
                return "二等座";
            case 7:
                return "商务";
            default:
                return "";
        }
    }

    /**
     * Caches the row's eight views, looked up once when the row is inflated.
     */
    static class ViewHolder {
        TextView memberName, memberSeat, memberPrice, memberIdCard, memberType, memberRefund, memberChange, memberPay;

        ViewHolder(View view) {
            memberName = view.findViewById(R.id.item_train_order_details_member_name);
            memberSeat = view.findViewById(R.id.item_train_order_details_member_seat);
            memberPrice = view.findViewById(R.id.item_train_order_details_member_price);
            memberIdCard = view.findViewById(R.id.item_train_order_details_member_id_card);
            memberType = view.findViewById(R.id.item_train_order_details_member_type);
            memberRefund = view.findViewById(R.id.item_train_order_details_member_refund);
            memberChange = view.findViewById(R.id.item_train_order_details_member_change);
            memberPay = view.findViewById(R.id.item_train_order_details_member_pay);
        }
    }

    /**
     * position: the caller's outer row (this adapter passes 0); index: the passenger's row here.
     */
    public interface TrainOrderDetailsOperatingCallback {
        void operatingRefund(int position, int index);

        void operatingChange(int position, int index);

        void operatingPay(int position, int index);
    }
}
