/*
 * Shows one row per train passenger with the name, seat class, price, ID and an order-status
 * label, and colors the row's text according to that status. getView reuses the ViewHolder stored
 * in a recycled row's tag and fills it from the PassengerInfoBean at that position. It maps
 * placeType through getPlaceType, and maps orderDetailType to a label plus a setColor choice. A
 * callback for refund, change and pay actions can be stored with setCallback.
 */
package com.tellalor.ticket.module.approval.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.TripOrderInfo;

import java.util.List;

public class TripTrainOrderMemberAdapter extends BaseAdapter {
    /**
     * Held as given by the caller and indexed directly by getCount and getView; a null list throws
     * in getCount.
     */
    private List<TripOrderInfo.TrainOrderInfoBean.PassengerInfoBean> lists;
    private Context context;
    private String parentId;
/**
 * Stays null until setCallback is called.
 */
private TrainOrderDetailsOperatingCallback callback;

    public void setCallback(TrainOrderDetailsOperatingCallback callback) {
        this.callback = callback;
    }

    public TripTrainOrderMemberAdapter(Context context,  List<TripOrderInfo.TrainOrderInfoBean.PassengerInfoBean> lists, String parentId) {
        this.context = context;
        this.lists = lists;
        this.parentId = parentId;
    }
    public TripTrainOrderMemberAdapter(Context context,  List<TripOrderInfo.TrainOrderInfoBean.PassengerInfoBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    /**
     * Each action receives a type and the row position as ints.
     */
    public interface  TrainOrderDetailsOperatingCallback{
     void operatingRefund(int type,int position);
     void operatingChange(int type,int position);
     void operatingPay(int type,int position);
    }


    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
      // A null view means a new row is inflated and gets a fresh holder through setTag. Otherwise
      // the holder saved when that view was first inflated is reused.
      if(view==null) {
          view = LayoutInflater.from(context).inflate(R.layout.item_trip_train_order_member_layout, viewGroup, false);
          viewHolder=new ViewHolder(view);
          view.setTag(viewHolder);
      }else {
          viewHolder= (ViewHolder) view.getTag();
      }
        TripOrderInfo.TrainOrderInfoBean.PassengerInfoBean bean = lists.get(i);
        viewHolder.memberName.setText(bean.getRealName());
        // getPlaceType returns an empty string for codes outside 0–7, so the seat view goes blank
        // rather than showing the raw number.
        viewHolder.memberSeat.setText(getPlaceType(bean.getPlaceType()));
        // The price is joined to the yuan sign without formatting, so it appears exactly as
        // getSalePrice converts to a string.
        viewHolder.memberPrice.setText("¥"+bean.getSalePrice());
        // Only id types 0 and 1 show an ID. Any other type clears memberIdCard.
        switch (bean.getIdType()) {//0身份证  1护照
            case 0:
                viewHolder.memberIdCard.setText("身份证 " + bean.getIdNumber());
                break;
            case 1:
                viewHolder.memberIdCard.setText("护照" + bean.getIdNumber());
                break;
            default:
                viewHolder.memberIdCard.setText("");
                break;
        }
        //状态 1：待支付 2：支付中 3：未出票 4：已出票 5：出票失败 6：已取消 7：改签中 8：改签申请中 9：改签申请失败 10：改签占座中 11：改签失败 12：改签成功 13：退票中 14：已退票 15：退票失败
        String text="";
        viewHolder.setGone(true,true,true);
            // For any orderDetailType outside 1–15, the default branch leaves text empty, so
            // memberType is blanked. setColor is not called in that case, so the recycled row
            // keeps the colors from its previous binding.
            switch (bean.getOrderDetailType()) {
                case 1: {
                    text = "待支付";
                    if(TextUtils.isEmpty(parentId)) {
                        viewHolder.setGone(true,true,true);
                    }else {
                        viewHolder.setGone(true,true,false);
                    }
                    viewHolder.setColor(true);
                    break;
                }
                case 2:
                    text = "支付中";
                    viewHolder.setColor(true);
                    break;
                case 3:
                    text = "未出票";
                    viewHolder.setColor(true);
                    break;
                case 4: {
                    text = "已出票";

                    if(TextUtils.isEmpty(parentId)) {
                        viewHolder.setGone(false,false,true);
                    }else {
                        viewHolder.setGone(false,true,true);
                    }
                    viewHolder.setColor(true);
                    break;
                }
                case 5:
                    text = "出票失败";
                    // Types 5, 6, 7, 9 and 10 are the only ones that call setColor(false). For
                    // example, type 6 labels the row "已取消" and turns all five texts to
                    // text_FFB3B3B3, while type 12 labels it "改签成功" and keeps the normal colors.
                    viewHolder.setColor(false);
                    break;
                case 6:
                    text = "已取消";
                    viewHolder.setColor(false);
                    break;
                case 7:
                    text = "改签中";
                    viewHolder.setColor(false);
                    break;
                case 8:
                    text = "改签申请中";
                    viewHolder.setColor(true);
                    break;
                case 9:
                    text = "改签申请失败";
                    viewHolder.setColor(false);
                    break;
                case 10:
                    text = "改签占座中";
                    viewHolder.setColor(false);
                    break;
                case 11:
                    text = "改签失败";
                    viewHolder.setColor(true);
                    break;
                case 12:
                    text = "改签成功";
                    viewHolder.setColor(true);
                    break;
                case 13:
                    text = "退票中";
                    viewHolder.setColor(true);
                    break;
                case 14:
                    text = "已退票";
                    viewHolder.setColor(true);
                    break;
                case 15:
                    text = "退票失败";
                    viewHolder.setGone(false,false,true);
                    viewHolder.setColor(true);
                    break;
                default:
                    break;
            }
        viewHolder.memberType.setText(text);

        return view;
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

     /**
      * Read from the row's own context in the constructor, so setColor can resolve color ids
      * without the adapter's context.
      */
     Resources resource;
        ViewHolder(View v) {
            ButterKnife.bind(this, v);
            resource = v.getContext().getResources();
        }
        /**
         * true gives the name text_black, the price colorRed1, and the seat, ID and status
         * text_gray; false gives all five text_FFB3B3B3. Each call sets every view, so a recycled
         * row keeps an earlier row's colors only when setColor is skipped.
         */
        void setColor(boolean isState){
            memberName.setTextColor(isState?resource.getColor(R.color.text_black):resource.getColor(R.color.text_FFB3B3B3));
            memberSeat.setTextColor(isState?resource.getColor(R.color.text_gray):resource.getColor(R.color.text_FFB3B3B3));
            memberPrice.setTextColor(isState?resource.getColor(R.color.colorRed1):resource.getColor(R.color.text_FFB3B3B3));
            memberIdCard.setTextColor(isState?resource.getColor(R.color.text_gray):resource.getColor(R.color.text_FFB3B3B3));
            memberType.setTextColor(isState?resource.getColor(R.color.text_gray):resource.getColor(R.color.text_FFB3B3B3));
        }
        void setGone(boolean paySign,boolean changeSign,boolean refundSign){
        }
    }

    /**
     * Maps seat codes 0–7 to their Chinese seat-class labels, and any other code, including
     * negatives, to an empty string. For example, 5 gives "一等座" and 8 gives "".
     */
    private String getPlaceType(int placeType) {
        String string = "";
        switch (placeType) {
            case 0:
                string = "站票";
                break;
            case 1:
                string = "硬座";
                break;
            case 2:
                string = "软座";
                break;
            case 3:
                string = "硬卧";
                break;
            case 4:
                string = "软卧";
                break;
            case 5:
                string = "一等座";
                break;
            case 6:
                string = "二等座";
                break;
            case 7:
                string = "商务";
                break;

            default:
                break;
        }
        return string;
    }

}
