/*
 * Shows the details of a train ticket change order and takes payment for any price difference.
 * onCreate chooses a payment mode from the intent and asks the presenter for the order details.
 * The presenter answers through showOrderChangeDetails, which fills the views and stores
 * detailsInfo; the pay button later reads that object. In one mode payment runs inside this screen
 * through a popup: pick a bank card, request an SMS code, then pay. In the other mode the
 * presenter is asked to pay directly. Results come back through showOrderPayStatus or refreshView,
 * which open the follow-up screens and close this one.
 */
package com.tellalor.ticket.module.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.BankcardInfo;
import com.tellalor.ticket.bean.StatusInfo;
import com.tellalor.ticket.bean.TrainOrderChangeDetailsInfo;
import com.tellalor.ticket.common.utils.MoneyUtils;
import com.tellalor.ticket.common.utils.ObjectUtils;
import com.tellalor.ticket.common.utils.PopupUtils;
import com.tellalor.ticket.common.utils.SoftKeyBoardListener;
import com.tellalor.ticket.common.widget.TimeCount;
import com.tellalor.ticket.module.account.activity.MyBankcardActivity;
import com.tellalor.ticket.module.train.adapter.TrainOrderChangeDetailsAdapter;
import com.tellalor.ticket.module.train.iview.ITrainOrderChangeDetailsView;
import com.tellalor.ticket.module.train.presenter.TrainOrderChangeDetailsPresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class TrainOrderChangeDetailsActivity extends BaseActivity implements ITrainOrderChangeDetailsView {


    @BindView(R.id.train_order_change_lv)
    ListView changeLv;
    @BindView(R.id.train_order_change_details_title)
    TextView detailsTitle;
    @BindView(R.id.train_order_change_details_start_time)
    TextView detailsStartTime;
    @BindView(R.id.train_order_change_details_start_location)
    TextView detailsStartLocation;
    @BindView(R.id.train_order_change_details_duration)
    TextView detailsDuration;
    @BindView(R.id.train_order_change_details_train_number)
    TextView detailsTrainNumber;
    @BindView(R.id.train_order_change_details_end_time)
    TextView detailsEndTime;
    @BindView(R.id.train_order_change_details_end_location)
    TextView detailsEndLocation;
    @BindView(R.id.change_details_layout)
    LinearLayout changeDetailsLayout;

    /**
     * mPresenter is assigned only inside getPresenter, so that method must have run before
     * onCreate calls into the presenter.
     */
    private TrainOrderChangeDetailsPresenter mPresenter;

    /**
     * Holds 10002 when the intent's "fromType" extra is 1, and 10003 otherwise. It decides whether
     * the pay button opens the in-page card popup (10002) or calls operatingOrderGoPay. It also
     * decides where refreshView goes after a successful payment.
     */
    private int fromType;

    /**
     * Stays null until showOrderChangeDetails accepts a non-empty result. The pay button depends
     * on this.
     */
    private TrainOrderChangeDetailsInfo detailsInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_order_change_details_layout);
        ButterKnife.bind(this);
        // Registers the keyboard listener before any popup exists; the listener does nothing while
        // layout is null.
        setInputListener();
        // A missing extra defaults to 0 and so selects 10003.
        if (getIntent().getIntExtra("fromType", 0) == 1) {
            fromType = 10002;
        } else {
            fromType = 10003;
        }
        Log.e("train change ", " change pay change type  from type" + fromType);
        mPresenter.getOrderChangeDetails(getIntent().getStringExtra("orderId"));
        initAdapter();
    }

    @Override
    public BasePresenter setPresenter() {
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        if (null == mPresenter) {
            mPresenter = new TrainOrderChangeDetailsPresenter(this);
        }
        return mPresenter;
    }

    /**
     * Ignores null or empty results, so the views and detailsInfo keep their earlier state. Both
     * time fields are millisecond strings parsed with Long.parseLong, so a non-numeric value
     * throws NumberFormatException. The title pairs the formatted departure date with the weekday
     * that dateToWeek returns for the same day.
     */
    @Override
    public void showOrderChangeDetails(TrainOrderChangeDetailsInfo info) {
        if (null == info) {
            return;
        }
        if (ObjectUtils.isEmpty(info)) {
            return;
        }
        detailsInfo = info;
        detailsSeatBefore.setText(getPlaceType(info.getBeforePlaceType()));
        detailsPriceBefore.setText(info.getBeforeTicketPrice());
        detailsSeatAfter.setText(getPlaceType(info.getAfterPlaceType()));
        detailsPriceAfter.setText(info.getAfterTicketPrice());
        detailsOrderAmount.setText(info.getActualAmount());
        String week = DateFormatUtils.dateToWeek(DateFormatUtils.millisecond2FormatDate(Long.parseLong(info.getDeptTime()), "yyyy-MM-dd"));
        detailsTitle.setText(DateFormatUtils.millisecond2FormatDate(Long.parseLong(info.getDeptTime()), "yyyy年MM月dd日   ") + week);
        detailsStartTime.setText(DateFormatUtils.millisecond2FormatDate(Long.parseLong(info.getDeptTime()), "HH:mm"));
        detailsStartLocation.setText(info.getFromStation());
        detailsDuration.setText(info.getRunTime());
        detailsTrainNumber.setText(info.getTrainCode());
        detailsEndTime.setText(DateFormatUtils.millisecond2FormatDate(Long.parseLong(info.getDestTime()), "HH:mm"));
        detailsEndLocation.setText(info.getToStation());

        // A new adapter is built on every call, so a repeated result replaces the passenger list
        // instead of adding to it.
        TrainOrderChangeDetailsAdapter adapter = new TrainOrderChangeDetailsAdapter(
                TrainOrderChangeDetailsActivity.this,
                info.getPassengerInfo());

        changeLv.setAdapter(adapter);

    }

    /**
     * Maps a numeric seat-class code sent as a string to its display label. For example, "5" gives
     * the first-class label. Codes with no case, such as "10", "11" or anything unknown, give an
     * empty string. placeType must not be null, because a switch on a String throws
     * NullPointerException for null.
     */
    private String getPlaceType(String placeType) {
        String PlaceTypeName = "";
        switch (placeType) {
            case "0":
                PlaceTypeName = "无座票";
                break;
            case "1":
                PlaceTypeName = "硬座";
                break;
            case "2":
                PlaceTypeName = "软座";
                break;
            case "3":
                PlaceTypeName = "硬卧";
                break;
            case "4":
                PlaceTypeName = "软卧";
                break;
            case "5":
                PlaceTypeName = "一等座";
                break;
            case "6":
                PlaceTypeName = "二等座";
                break;
            case "7":
                PlaceTypeName = "商务";
                break;
            case "8":
                PlaceTypeName = "软卧下";
                break;
            case "9":
                PlaceTypeName = "高级软卧";
                break;
            case "12":
                PlaceTypeName = "特等座";
                break;
            case "13":
                PlaceTypeName = "硬卧下";
                break;
            case "14":
                PlaceTypeName = "动卧下";
                break;
            case "15":
                PlaceTypeName = "动卧";
                break;
            case "16":
                PlaceTypeName = "未明确";
                break;
            default:
                break;
        }
        return PlaceTypeName;
    }

    /**
     * A code of 0 means success; any other code only shows the server's message and leaves the
     * screen open.
     */
    @Override
    public void showOrderPayStatus(StatusInfo info) {
        if (info.getCode() == 0) {
            showToast("支付成功");
            // MainActivity is started first and the order list second, so after finish() the order
            // list sits on top of the main screen. queryType 0 is passed to the list.
            Intent intent = new Intent(TrainOrderChangeDetailsActivity.this, MainActivity.class);
            startActivity(intent);
            intent = new Intent(TrainOrderChangeDetailsActivity.this, TrainOrderActivity.class);
            intent.putExtra("queryType", 0);
            startActivity(intent);
            finish();
        } else {
            showToast(info.getMessage());
        }
    }

    @Override
    public void showLoadingDlg() {
        showWaitingDialog();
    }

    @Override
    public void hideLoadingDlg() {
        hideWaitingDialog();
    }

    @Override
    public void showErrInfo(String err, String type) {
        showToast(err);
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    public void hideErrInfo(String err) {
    }

    @Override
    public void refreshView(Object result, String type) {
    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @BindView(R.id.train_order_change_details_seat_before)
    TextView detailsSeatBefore;
    @BindView(R.id.train_order_change_details_price_before)
    TextView detailsPriceBefore;
    @BindView(R.id.train_order_change_details_seat_after)
    TextView detailsSeatAfter;
    @BindView(R.id.train_order_change_details_price_after)
    TextView detailsPriceAfter;
    @BindView(R.id.train_order_change_details_order_amount)
    TextView detailsOrderAmount;

    private void initAdapter() {
    }

    /**
     * Dismisses a popup that is still showing so its window does not outlive the activity. Cancels
     * the SMS countdown so it stops ticking on a view that is gone.
     */
    @Override
    protected void onDestroy() {
        if (payPopupWindow != null && payPopupWindow.isShowing()) {
            payPopupWindow.dismiss();
        }
        if (timeCount != null) {
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain));
    }

    /**
     * Handles presenter results by tag. Both the normal and zero-amount payment tags end in the
     * same navigation.
     */
    @Override
    public void refreshView(ResultObject result, String type) {
        if (type.equals("tag_train_person_payment") || type.equals("tag_train_person_zero_payment")) {
            Intent intent = new Intent(TrainOrderChangeDetailsActivity.this, MainActivity.class);
            startActivity(intent);
            // In popup mode the popup is dismissed and the success screen receives strTotalPrice,
            // the amount last shown in the popup. The other mode opens the order list instead.
            if (fromType == 10002) {
                if (payPopupWindow != null) {
                    payPopupWindow.dismiss();
                }
                Intent payintent = new Intent(TrainOrderChangeDetailsActivity.this, PaymentSuccessActivity.class);
                payintent.putExtra("strTotalPrice", strTotalPrice);
                payintent.putExtra("fromPay", 1);
                startActivity(payintent);
            } else {
                intent = new Intent(TrainOrderChangeDetailsActivity.this, TrainOrderActivity.class);
                intent.putExtra("queryType", 0);
                startActivity(intent);
            }
            finish();
        } else if (type.equals("tag_train_person_apply")) {
            showToast("发送验证码成功");
            timeCount.start();
        }
    }

    /**
     * bankNo's tag carries the BankcardInfo chosen in MyBankcardActivity. The next, get-code and
     * pay handlers all read that tag.
     */
    private TextView bankNo;
    private TimeCount timeCount;
    private PopupWindow payPopupWindow;
    private FrameLayout layout;
    /**
     * Starts at "0.00" and is overwritten with the order's amount each time the popup is built.
     */
    private String strTotalPrice = "0.00";
    @OnClick({R.id.train_order_change_details_show, R.id.train_order_change_details_order_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.train_order_change_details_show:
                // Toggles the fare breakdown between shown and gone.
                changeDetailsLayout.setVisibility(changeDetailsLayout.getVisibility() == View.GONE ? View.VISIBLE:View.GONE);
                break;
            case R.id.train_order_change_details_order_pay:
                // detailsInfo is null until the details have loaded, so a click before then
                // does nothing.
                if (detailsInfo == null) {
                    break;
                }
                // The order id must be numeric, because Long.valueOf throws NumberFormatException
                // otherwise.
                if (fromType == 10002) {
                    //支付;
                    showPersonPayWindow(Long.valueOf(detailsInfo.getId()), 1, detailsInfo.getActualAmount());
                } else {
                    mPresenter.operatingOrderGoPay(detailsInfo.getId());
                }
                break;
        }
    }

    /**
     * Builds a fresh popup only when none is showing, so repeated taps do not stack windows. The
     * popup has two panels. ll_pay holds the amount, the card row and the next button; ll_sms_pay
     * holds the phone number, the code field and the pay button. Handlers switch between the
     * panels. Each build replaces timeCount and bankNo, so a previously chosen card is not carried
     * into a new popup.
     */
    private void showPersonPayWindow(final Long taskId, int PayType, final String totalPrice) {
        if (payPopupWindow == null || !payPopupWindow.isShowing()) {

            View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_pay_tonglian, null);
            layout = contentView.findViewById(R.id.layout);
            PopupUtils.setBottomPadding(layout, this);
            TextView tvToPay = contentView.findViewById(R.id.tv_to_pay);
            TextView tvTotalPrice = contentView.findViewById(R.id.tv_total_price);
            LinearLayout llPay = contentView.findViewById(R.id.ll_pay);
            LinearLayout llSmsPay = contentView.findViewById(R.id.ll_sms_pay);
            TextView tvToNext = contentView.findViewById(R.id.tv_to_next);
            TextView tvGetSmsCode = contentView.findViewById(R.id.tv_get_sms_code);
            final TextView tvPhoneNo = contentView.findViewById(R.id.tv_phone_no);
            final EditText etCode = contentView.findViewById(R.id.et_code);
            bankNo = contentView.findViewById(R.id.tv_bank_no);

            // Counts down for 60 seconds in 1-second steps, driving tvGetSmsCode.
            timeCount = new TimeCount(60000, 1000, tvGetSmsCode);
            strTotalPrice = totalPrice;
            tvTotalPrice.setText("¥" + totalPrice);

            RelativeLayout rlBank = contentView.findViewById(R.id.rl_bank);
            // An amount of zero or less needs no card. The bank row is hidden and the next button
            // pays at once.
            if (MoneyUtils.strToNum(totalPrice) <= 0) {
                rlBank.setVisibility(View.GONE);
                tvToNext.setText("立即支付");
            } else {
                rlBank.setVisibility(View.VISIBLE);
                tvToNext.setText("下一步");
            }

            // Request code 10004 is matched in onActivityResult, which stores the chosen card on
            // bankNo.
            rlBank.setOnClickListener(v -> {
                Intent intent = new Intent(TrainOrderChangeDetailsActivity.this, MyBankcardActivity.class);
                intent.putExtra("fromType", 2);
                startActivityForResult(intent, 10004);
            });

            // For a positive amount the SMS panel appears only once a card is stored, and it shows
            // that card's mobile number. A zero amount skips the SMS step and calls personZeroPay
            // with "0".
            tvToNext.setOnClickListener(v -> {
                if (MoneyUtils.strToNum(totalPrice) <= 0) {
                    mPresenter.personZeroPay(taskId, "0");
                    Utils.closeSoftInput(TrainOrderChangeDetailsActivity.this);
                } else {
                    if (bankNo != null && bankNo.getTag() != null) {
                        tvPhoneNo.setText(((BankcardInfo) bankNo.getTag()).getMobileHid());
                        llPay.setVisibility(View.GONE);
                        llSmsPay.setVisibility(View.VISIBLE);
                    } else {
                        showToast("请先选择银行卡，再支付！");
                    }
                }
            });

            //获取验证码
            tvGetSmsCode.setOnClickListener(v -> {
                // The amount is passed to the presenter after conversion by MoneyUtils.yuanToFen,
                // and the same conversion is used for the final pay call.
                if (bankNo != null && bankNo.getTag() != null) {
                    BankcardInfo cardInfo = (BankcardInfo) bankNo.getTag();
                    mPresenter.apply(taskId, cardInfo.getId(), MoneyUtils.yuanToFen(totalPrice));
                } else {
                    showToast("请先选择银行卡，再支付！");
                }
            });

            //支付；
            tvToPay.setOnClickListener(v -> {
                // Only checks that a code was typed. The card is taken from bankNo's tag, just as
                // in the other handlers.
                if (etCode != null && !TextUtils.isEmpty(etCode.getText())) {
                    BankcardInfo cardInfo = (BankcardInfo) bankNo.getTag();
                    mPresenter.personPay(taskId, cardInfo.getId(), MoneyUtils.yuanToFen(totalPrice), etCode.getText().toString().trim());
                    Utils.closeSoftInput(this);
                } else {
                    showToast("请输入验证码");
                }
            });

            // The popup covers the whole decor view and is anchored at its top. The decor view
            // must already be laid out, or both sizes are 0.
            int windowWidth = getWindow().getDecorView().getWidth();
            int windowHeight = getWindow().getDecorView().getHeight();
            payPopupWindow = new PopupWindow(contentView, windowWidth, windowHeight);
            // Focusable with INPUT_METHOD_NEEDED lets the code field receive the soft keyboard.
            // Outside touches are not allowed to dismiss the popup.
            payPopupWindow.setFocusable(true);
            payPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            payPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            payPopupWindow.setContentView(contentView);
            payPopupWindow.setOutsideTouchable(false);
            payPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);

            // Both close icons dismiss the popup. Any countdown left running is cancelled only in
            // onDestroy.
            contentView.findViewById(R.id.iv_close).setOnClickListener(v -> payPopupWindow.dismiss());

            contentView.findViewById(R.id.iv_sms_close).setOnClickListener(v -> payPopupWindow.dismiss());
            LinearLayout mainLayout = contentView.findViewById(R.id.ll_pay);
            // The empty listener makes the main panel consume its own taps.
            mainLayout.setOnClickListener(v -> {
            });
        }
    }

    /**
     * While the keyboard is up, the popup's bottom padding grows by the keyboard height so the
     * panel stays visible. When the keyboard hides, the padding returns to its default.
     */
    private void setInputListener() {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (layout != null) {
                    PopupUtils.setBottomPadding(layout, TrainOrderChangeDetailsActivity.this, height);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                if (layout != null) {
                    PopupUtils.setBottomPadding(layout, TrainOrderChangeDetailsActivity.this);
                }
            }
        });
    }

    /**
     * Accepts only a successful result for request 10004 that has data. The "cardInfo" extra
     * becomes bankNo's label, made of bank name, card type and the last four digits, and its tag.
     * If no popup has been built, bankNo is null and the result is dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && requestCode == 10004) {
            if (intent == null) {
                return;
            }
            if (bankNo != null) {
                BankcardInfo cardInfo = (BankcardInfo) intent.getSerializableExtra("cardInfo");
                bankNo.setText(cardInfo.getBankName() + " " + cardInfo.getBankcardTypeText() + " " + "(" + cardInfo.getCardAfterFour() + ")");
                bankNo.setTag(cardInfo);
            }
        }
    }
}
