/*
 * Builds and sends the booking module's server requests: seat lookup, order creation, the payment
 * variants, apply detail and order cancellation. Each request method clears the shared mKeyMap,
 * records a tag, fills the map and sends it with the mListener field. BookingPresenterListener,
 * created lazily by getListener, later uses the tag to pick the view callback. One map and one tag
 * field serve all requests, so a new request replaces the parameters and tag of the previous one.
 * Every request method except getApplyDetail opens the loading dialog first, and the listener
 * closes it.
 */
package com.tellalor.ticket.module.plane.presenter;

import android.content.Context;

import com.tellalor.ticket.bean.ApplyDetailInfo;
import com.tellalor.ticket.bean.FlightSeatInfo;
import com.tellalor.ticket.bean.OrderIdInfo;
import com.tellalor.ticket.common.constant.ConstantUrls;
import com.tellalor.ticket.module.plane.iview.IBookingView;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.presenter.BasePresenter;

import java.util.HashMap;

public class BookingPresenter extends BasePresenter {

    /**
     * BookingPresenterListener compares these tag strings to route each response; all the values
     * differ, so at most one of its branches matches.
     */
    public static final String TRAIN_PERSON_PAYMENT_TAG = "tag_train_person_payment";
    public static final String TAG_TRAIN_PERSON_APPLY = "tag_train_person_apply";
    public static final String TRAIN_PERSON_PAYMENT_ZERO_TAG = "tag_train_person_zero_payment";

    static String TAG_FLIGHT_SEAT_INFO = "flight_seat_info";
    public static final String TAG_CREATE_ORDER = "create_order";
    public static final String TAG_ORDER_CANCEL = "order_cancel";
    static String TAG_GET_APPLY_DETAIL = "get_apply_detail";
    static String TAG_PAYMENT = "payment";

    /**
     * View that receives the results; it is package-private so the listener in this package can
     * call it directly.
     */
    IBookingView mCallback;
    /**
     * Stays null until getListener is first called; every request method passes this field as it
     * stands at that moment.
     */
    private OnNetworkListener mListener;
    private Context mContext;
    private String mTag;

    public BookingPresenter(IBookingView iBookingView) {
        this.mCallback = iBookingView;
    }

    /**
     * The loading dialog opens before the request and the listener hides it on success or failure;
     * the parsed FlightSeatInfo reaches the view through getFlightSeat.
     */
    public void getFlightSeat(String flightSeatId) {
        mCallback.showLoadingDlg();
        // Clearing first keeps keys left by an earlier request out of this request's parameters.
        mKeyMap.clear();
        setTag(TAG_FLIGHT_SEAT_INFO);
        mKeyMap.put("flightSeatId", flightSeatId);
        asyncWithServerExt(ConstantUrls.getFlightSeatUrl(), FlightSeatInfo.class, mListener);
    }

    /**
     * Copies every entry of the caller's map into the request, so the caller decides all the order
     * keys. A success yields OrderIdInfo, and the listener routes failure codes 1001 to 1007 to
     * errorBooking.
     */
    public void createOrder(HashMap<String, Object> orderMap) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_CREATE_ORDER);
        mKeyMap.putAll(orderMap);
        asyncWithServerExt(ConstantUrls.getCreateOrderUrl(), OrderIdInfo.class, mListener);
    }

    /**
     * Pays for an order with a bound bank card. The order type and the pay platform are fixed
     * literals, and the amount is sent as the caller's string unchanged. No response class is
     * given, so the listener only checks for success and then calls refreshView.
     */
    public void personPay(long orderId, int bankCardId, String passengerTravelPrice, String paySmsCode) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TRAIN_PERSON_PAYMENT_TAG);
        mKeyMap.put("bindCardId", bankCardId);    // 绑定银行卡ID
        mKeyMap.put("orderId", orderId);    //  订单Id
        mKeyMap.put("orderType", "FJ");    //  订单类型
        mKeyMap.put("payCode", "TLZF");     //  支付平台
        mKeyMap.put("payMoney", passengerTravelPrice);    //  钱
        mKeyMap.put("smsCode", paySmsCode);    //  验证码
        asyncWithServerExt(ConstantUrls.getPersonPayUrl(), null, mListener);
    }

    /**
     * Same request as personPay, but sent to the zero-pay URL and without a card id or an SMS
     * code.
     */
    public void personZeroPay(Long orderId, String passengerTravellerMoney) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TRAIN_PERSON_PAYMENT_ZERO_TAG);
        mKeyMap.put("orderId", orderId);
        mKeyMap.put("orderType", "FJ");
        mKeyMap.put("payCode", "TLZF");
        mKeyMap.put("payMoney", passengerTravellerMoney);
        asyncWithServerExt(ConstantUrls.getPersonZeroPayUrl(), null, mListener);
    }

    /**
     * Sends the personPay fields except the SMS code to the apply URL; the int id goes out under
     * the key bindCardId.
     */
    public void apply(Long orderId, int id, String passengerTravellerMoney) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_TRAIN_PERSON_APPLY);
        mKeyMap.put("bindCardId", id);    // 绑定银行卡ID
        mKeyMap.put("orderId", orderId);    //  订单Id
        mKeyMap.put("orderType", "FJ");    //  订单类型
        mKeyMap.put("payCode", "TLZF");     //  支付平台
        mKeyMap.put("payMoney", passengerTravellerMoney);    //  钱
        asyncWithServerExt(ConstantUrls.getApplyUrl(), null, mListener);
    }

    /**
     * Does not open the loading dialog, although the listener still calls hideLoadingDlg for this
     * tag; orderNum is sent under the key id.
     */
    public void getApplyDetail(int orderNum) {
        mKeyMap.clear();
        setTag(TAG_GET_APPLY_DETAIL);
        mKeyMap.put("id", orderNum);
        asyncWithServerExt(ConstantUrls.getApplyDetailUrl(), ApplyDetailInfo.class, mListener);
    }

    /**
     * completeOrderType is sent as paymentType and fragmentPayType as totalAmount; a success leads
     * to refreshView with a null payload.
     */
    public void payment(long orderId, int completeOrderType, int fragmentPayType) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_PAYMENT);
        mKeyMap.put("orderId", orderId);    //  订单Id
        mKeyMap.put("paymentType", completeOrderType);
        mKeyMap.put("totalAmount", fragmentPayType);
        asyncWithServerExt(ConstantUrls.getPaymentOrderUrl(), null, mListener);
    }

    /**
     * Uses the same keys as payment but goes through asyncWithServer with no response class. The
     * listener handles this tag in onSuccess, where it parses the raw string and treats code 0 as
     * success.
     */
    public void orderCancel(long orderId, int completeOrderType, int fragmentPayType) {
        mCallback.showLoadingDlg();
        mKeyMap.clear();
        setTag(TAG_ORDER_CANCEL);
        mKeyMap.put("orderId", orderId);    //  订单Id
        mKeyMap.put("paymentType", completeOrderType);
        mKeyMap.put("totalAmount", fragmentPayType);
        asyncWithServer(ConstantUrls.getCancelOrderUrl(), mListener);
    }

    /**
     * Returns the live map rather than a copy, so its contents change with the next request.
     */
    @Override
    public HashMap<String, Object> getParams() {
        return mKeyMap;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * Holds only the tag of the most recent request.
     */
    @Override
    public void setTag(String tag) {
        this.mTag = tag;
    }

    @Override
    public String getTag() {
        return mTag;
    }

    /**
     * Creates the listener once and then reuses it, so all requests of this presenter share one
     * listener.
     */
    @Override
    public OnNetworkListener getListener() {
        if (mListener == null) {
            mListener = new BookingPresenterListener(this);
        }
        return mListener;
    }
}
