/*
 * Runs the flight booking screen. It loads a seat by id through BookingPresenter, which calls back
 * into getFlightSeat and, for a travel application, into getApplyDetail to fill the trip, price
 * and passenger views. Passengers come from the frequent-passenger picker when bookType is 1, or
 * from travellers listed in the application otherwise. Each change recomputes the total as (price
 * + tax) per passenger, plus the voucher fee, minus the coupon, and shows 0 in most places when
 * the coupon covers it. Submitting builds the order parameters in createOrder(int). The presenter
 * answers through createOrder(OrderIdInfo) or errorBooking. The first opens either a bank-card and
 * SMS payment popup or a confirmation dialog, and payment results come back in refreshView by tag.
 */
package com.tellalor.ticket.module.plane.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.ApplyDetailInfo;
import com.tellalor.ticket.bean.BankcardInfo;
import com.tellalor.ticket.bean.BookingInvoiceInfo;
import com.tellalor.ticket.bean.BookingPersonInfo;
import com.tellalor.ticket.bean.FlightSeatInfo;
import com.tellalor.ticket.bean.InsuranceInfo;
import com.tellalor.ticket.bean.OpportunityPersonInfo;
import com.tellalor.ticket.bean.OrderIdInfo;
import com.tellalor.ticket.module.train.bean.TrainBookPresonInfo;
import com.tellalor.ticket.common.activity.AnnexWebViewActivity;
import com.tellalor.ticket.common.utils.MoneyUtils;
import com.tellalor.ticket.common.utils.PopupUtils;
import com.tellalor.ticket.common.utils.SoftKeyBoardListener;
import com.tellalor.ticket.common.widget.TimeCount;
import com.tellalor.ticket.common.widget.TitleView;
import com.tellalor.ticket.module.account.activity.AddressManagerActivity;
import com.tellalor.ticket.module.account.activity.AllOrderListActivity;
import com.tellalor.ticket.module.account.activity.InvoiceManageActivity;
import com.tellalor.ticket.module.account.activity.MyBankcardActivity;
import com.tellalor.ticket.module.account.activity.OftenPassengersActivity;
import com.tellalor.ticket.module.account.adapter.InsuranceAdapter;
import com.tellalor.ticket.module.account.adapter.OpportunityPersonMessageAdapter;
import com.tellalor.ticket.module.plane.iview.IBookingView;
import com.tellalor.ticket.module.plane.presenter.BookingPresenter;
import com.tellalor.ticket.module.train.activity.PaymentSuccessActivity;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;
import com.lorletec.ddbase.widget.dialog.CustomDialog;
import com.lorletec.ddbase.widget.dialog.PaymentDialog;
import com.lorletec.ddbase.widget.dialog.TipsDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is both the click handler for its own views and the IBookingView the presenter
 * reports to, so every server result lands in the overridden callbacks further down.
 */
public class BookingActivity extends BaseActivity implements View.OnClickListener, IBookingView {
    private TitleView titleView;
    private RecyclerView rvOpportunityPerson;
    private RecyclerView rvInsurance;
    private ConstraintLayout reimbursementLayout;
    private LinearLayout btnAddPerson;
    private TextView tvDetail;
    private ConstraintLayout insuranceLayout;
    private ConstraintLayout arriveLayout;
    private Button btnShowView;
    //单程时间
    private TextView tvLeaveDetail;
    private TextView tvLeaveDate1, tvLeaveDate2;
    private TextView tvLeaveCity1, tvLeaveCity2;
    private TextView tvLeaveTrip;
    private TextView tvLeaveNextDay;
    //来程时间
    private TextView tvArriveDetail;
    private TextView tvArriveDate1, tvArriveDate2;
    private TextView tvArriveCity1, tvArriveCity2;
    private TextView tvArriveTrip;
    private TextView tvArriveNextDay;
    private TextView tvTicketPrice, tvTax;
    private ConstraintLayout reimbursementTitleLayout;
    private ConstraintLayout deliveryAddressLayout;
    private ConstraintLayout invoiceTitleLayout;
    private ConstraintLayout policyNoteLayout;
    private TextView etInvoiceTitle;
    private TextView tvOpportunityPerson;
    private TextView tvName, tvPhone, tvAddress;
    private TextView tvAddressTip;
    private TextView tvPriceTip, tvPrice;
    private Button btnNext;
    /**
     * Passengers shown in the list. For bookType 1 every entry is booked. Application travellers
     * (isDelete 1) are booked only once they are selected into selectList.
     */
    private List<BookingPersonInfo> opportunityPersonInfoList;
    /**
     * Backs insuranceAdapter. Tapping a row toggles its select flag between 0 and 1.
     */
    private List<InsuranceInfo> insuranceInfoList;
    private OpportunityPersonMessageAdapter opportunityPersonMessageAdapter;
    private InsuranceAdapter insuranceAdapter;
    /**
     * 差旅申请ID
     */
    private int id;
    /**
     * Seat id from the launching intent. It is fetched on start and sent again as flightSeatId
     * when the order is created.
     */
    private String flightSeatId;
    /**
     * Origin marker from the intent. refreshView compares it with tripMessage and allOrder to
     * choose where to go after ordering, and it is passed on to the payment success page.
     */
    private String from;
    /**
     * 默认值:0
     */
    private int bookType;
    /**
     * Per-passenger ticket price in whole units: the seat price divided by 100 with integer
     * division, so 80050 becomes 800.
     */
    private int price;
    /**
     * Airport tax plus the cost-package price, each divided by 100 before adding. It is charged
     * per passenger together with the ticket price.
     */
    private int tax;
    /**
     * Flat charge per order, not per passenger. It is 20 while the reimbursement voucher switch is
     * on and 0 otherwise.
     */
    private int fee;
    /**
     * Cost-package price already folded into tax, kept with its display text.
     */
    private int costPackage;
    private String costPackageText;
    private BookingPresenter mPresenter;
    /**
     * Stays 0 until the presenter returns an order. Once set, later createOrder calls send it as
     * id, and both payment paths pay it.
     */
    private long orderId;
    /**
     * State of the reimbursement voucher switch. When true, submitting requires an invoice title
     * and an address, and the invoice request is attached to the order.
     */
    private boolean isShow;
    private int userAddressId; //收货地址
    private int userInvoiceTitleId; //发票抬头

    /**
     * Request codes matched in onActivityResult. Each one decides which extras are read from the
     * returned intent.
     */
    private final int INTENT_OPPORTUNITY_PERSON = 1000; //常用乘机人
    private final int INTENT_INVOICE = 1001; //发票抬头选择
    private final int INTENT_ADDRESS = 1002; //选择收货地址
    public final int REQUEST_BANK_LIST = 1003;
    private final int INTENT_COUPON = 1004; //选择优惠券
    /**
     * Seat data kept from getFlightSeat so showPaymentDialog can draw the trip again later.
     */
    private FlightSeatInfo flightSeatBean;
    /**
     * Policy-note lookup keys. They are filled from the outbound flight and the seat in
     * getFlightSeat and passed unchanged to PolicyNoteActivity.
     */
    private String airlineCode;
    private String classCode;
    private String deptCode;
    private String destCode;
    private String deptDate;
    /**
     * Full-window personal payment popup. It is dismissed on payment success and in onDestroy, and
     * showPersonPayWindow refuses to open a second one while it is showing.
     */
    private PopupWindow payPopupWindow;
    /**
     * Amount payable as text, set when the popup opens. It is converted with MoneyUtils.yuanToFen
     * for the SMS request and the payment, and passed to the success page.
     */
    private String strTotalPrice;
    /**
     * 短信验证倒计时
     */
    private TimeCount timeCount;
    /**
     * Card label in the current payment popup. Its tag holds the chosen BankcardInfo and stays
     * null until a card comes back from MyBankcardActivity.
     */
    TextView bankNo;
    List<BookingPersonInfo> selectList;//销账-选择出差员工DB主键List
    private ImageView ivCoupon;
    private TextView tvCouponAmount;
    /**
     * Subtracted once per order, not once per passenger. It is reset to 0 when the coupon is
     * cleared with ivCoupon.
     */
    private int couponAmount; //优惠金额
    private ConstraintLayout couponLayout;
    /**
     * Sent as couponId with the order; it is 0 when no coupon is chosen.
     */
    private int couponId;
    /**
     * Set in showPersonPayWindow when the coupon covers the total. That hides the card choice and
     * sends payment through personZeroPay.
     */
    boolean isZeroPrice = false;//是否是0元抵用券支付
    /**
     * Root of the payment popup's content. The soft-keyboard listener pads its bottom by the
     * keyboard height, and does nothing while it is null.
     */
    private FrameLayout layout;//弹框父布局

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_booking);
        // initData runs first so the lists exist before initView builds adapters over them.
        // initView must come before setListener, because the listeners attach to the views and
        // adapters it creates.
        initData();
        initView();
        setListener();
        setInputListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //获取常用人列表的值
        if (resultCode == RESULT_OK && requestCode == INTENT_OPPORTUNITY_PERSON) {
            if (data == null) return;
            // The picker returns its whole checked list. Each entry is converted to a
            // BookingPersonInfo and appended after the passengers already present.
            List<OpportunityPersonInfo> tempList = (List<OpportunityPersonInfo>) data.getSerializableExtra("check_info_list");
            for (OpportunityPersonInfo opportunityPersonInfo : tempList) {
                BookingPersonInfo tempPerson = new BookingPersonInfo();
                tempPerson.setName(opportunityPersonInfo.getRealName());
                //判断证件是否已选择
                if (opportunityPersonInfo.isHasSelCred()) {
                    // Takes the id number of the document whose type matches the one checked in
                    // the picker. If several entries share that type, the last one wins.
                    for (OpportunityPersonInfo.DetailListBean detailListBean : opportunityPersonInfo.getDetailList()) {
                        if (opportunityPersonInfo.getCheckCredType() == detailListBean.getType()) {
                            tempPerson.setIdentityNo(detailListBean.getIdNumber());
                            tempPerson.setIdentityType(detailListBean.getType());
                        }
                    }
                } else {
                    // When no document was chosen, the first entry of the detail list supplies the
                    // id number and type.
                    tempPerson.setIdentityNo(opportunityPersonInfo.getDetailList().get(0).getIdNumber());
                    tempPerson.setIdentityType(opportunityPersonInfo.getDetailList().get(0).getType());
                }

                tempPerson.setMobile(opportunityPersonInfo.getMobile());
                // Type 0 is set and isDelete is left unset here, unlike application travellers,
                // which getApplyDetail marks with isDelete 1.
                tempPerson.setType(0);
                tempPerson.setId(opportunityPersonInfo.getId());
                opportunityPersonInfoList.add(tempPerson);
            }
            opportunityPersonMessageAdapter.notifyDataSetChanged();
            if(opportunityPersonInfoList.size() == 0){
                tvPrice.setText("---");
                tvPriceTip.setVisibility(View.GONE);
            } else {
                // Total is (price + tax) × passengers + fee − coupon. For example, price 800, tax
                // 50, 2 passengers, fee 20 and coupon 100 give 1620, while a coupon of 1720 or
                // more shows 0.
                if(couponAmount >= (price + tax) * opportunityPersonInfoList.size() + fee ){
                    tvPrice.setText("0");
                }else {
                    tvPrice.setText("" + ((price + tax) * opportunityPersonInfoList.size() + fee -couponAmount));
                }
                tvPriceTip.setVisibility(View.VISIBLE);
            }

        }
        if (resultCode == RESULT_OK && requestCode == INTENT_ADDRESS) {
            if (data == null) return;
            tvAddressTip.setVisibility(View.GONE);
            tvName.setVisibility(View.VISIBLE);
            tvPhone.setVisibility(View.VISIBLE);
            tvAddress.setVisibility(View.VISIBLE);
            tvName.setText(data.getStringExtra("name"));
            tvPhone.setText(data.getStringExtra("phone"));
            tvAddress.setText(data.getStringExtra("address"));
            // Kept for createOrder. A missing id extra gives 0, which submission treats as no
            // address chosen.
            userAddressId = data.getIntExtra("id", 0);
        }
        if (resultCode == RESULT_OK && requestCode == INTENT_INVOICE) {
            if (data == null) return;
            etInvoiceTitle.setText(data.getStringExtra("title"));
            // Kept for createOrder. A missing id extra gives 0, which submission treats as no
            // invoice title chosen.
            userInvoiceTitleId = data.getIntExtra("id", 0);
            etInvoiceTitle.setTextColor(Color.parseColor("#1A1A1A"));
        }
        if (resultCode == RESULT_OK && requestCode == REQUEST_BANK_LIST) {
            if (data == null) return;
            // bankNo exists only after a payment popup has been built, so a card result that
            // arrives without one is ignored.
            if (bankNo != null) {
                BankcardInfo bankcard = (BankcardInfo) data.getSerializableExtra("cardInfo");
                bankNo.setText(bankcard.getBankName() + " " + bankcard.getBankcardTypeText() + " (" + bankcard.getCardAfterFour() + ")");
                // The card object is stored as the view's tag, and the SMS and pay buttons read it
                // back from there.
                bankNo.setTag(bankcard);
            }
        }
        if (resultCode == RESULT_OK && requestCode == INTENT_COUPON) {
            if (data == null) return;
            // The coupon amount is in the same units as price. The total is recomputed using the
            // frequent-passenger count.
            couponAmount = data.getIntExtra("amount", 0);
            couponId = data.getIntExtra("couponId", 0);
            tvCouponAmount.setVisibility(View.VISIBLE);
            tvCouponAmount.setText("-¥ " + couponAmount);
            ivCoupon.setBackgroundResource(R.mipmap.icon_delete_coupon);

            if (couponAmount >= (price + tax) * opportunityPersonInfoList.size() + fee ){
                tvPrice.setText("0");
            } else {
                tvPrice.setText("" + ((price + tax) * opportunityPersonInfoList.size() + fee -couponAmount));
            }
        }
    }

    private void initData() {
        // id defaults to 0 when absent, which means a plain ticket booking with no travel
        // application.
        this.id = getIntent().getIntExtra("id", 0);
        this.bookType = getIntent().getIntExtra("bookType", 0);
        this.from = getIntent().getStringExtra("from");
        opportunityPersonInfoList = new ArrayList<>();
        insuranceInfoList = new ArrayList<>();
        selectList = new ArrayList<>();
        flightSeatId = getIntent().getStringExtra("flightSeatId");
        // Starts the seat fetch. The answer arrives in getFlightSeat, which fills the header and
        // the prices.
        mPresenter.getFlightSeat(flightSeatId);
    }

    private void initView() {
        titleView = findViewById(R.id.titleView);
        btnShowView = findViewById(R.id.btn_showView);
        rvOpportunityPerson = findViewById(R.id.rv_opportunity_person);
        rvInsurance = findViewById(R.id.rv_insurance);
        reimbursementLayout = findViewById(R.id.reimbursementLayout);
        btnAddPerson = findViewById(R.id.ll_add_person);
        tvDetail = findViewById(R.id.tv_detail);
        arriveLayout = findViewById(R.id.arriveLayout);
        insuranceLayout = findViewById(R.id.InsuranceLayout);
        tvLeaveDetail = findViewById(R.id.tv_leave_detail);
        tvLeaveDate1 = findViewById(R.id.tv_leave_date1);
        tvLeaveDate2 = findViewById(R.id.tv_leave_date2);
        tvLeaveCity1 = findViewById(R.id.tv_leave_city1);
        tvLeaveCity2 = findViewById(R.id.tv_leave_city2);
        tvLeaveTrip = findViewById(R.id.tv_leave_trip);
        tvLeaveNextDay = findViewById(R.id.tv_leave_next_day);
        tvArriveDetail = findViewById(R.id.tv_arrive_detail);
        tvArriveDate1 = findViewById(R.id.tv_arrive_date1);
        tvArriveDate2 = findViewById(R.id.tv_arrive_date2);
        tvArriveCity1 = findViewById(R.id.tv_arrive_city1);
        tvArriveCity2 = findViewById(R.id.tv_arrive_city2);
        tvArriveTrip = findViewById(R.id.tv_arrive_trip);
        tvArriveNextDay = findViewById(R.id.tv_arrive_next_day);
        tvTicketPrice = findViewById(R.id.tv_ticketPrice);
        tvTax = findViewById(R.id.tv_tax);
        tvPrice = findViewById(R.id.tv_price);
        tvPriceTip = findViewById(R.id.tv_price_tip);
        btnNext = findViewById(R.id.btn_next);
        tvOpportunityPerson = findViewById(R.id.tv_opportunity_person);
        deliveryAddressLayout = findViewById(R.id.deliveryAddressLayout);
        reimbursementTitleLayout = findViewById(R.id.ReimbursementTitleLayout);
        invoiceTitleLayout = findViewById(R.id.invoiceTitleLayout);
        policyNoteLayout = findViewById(R.id.policyNoteLayout);
        etInvoiceTitle = findViewById(R.id.et_invoice_title);
        tvName = findViewById(R.id.tv_name);
        tvPhone = findViewById(R.id.tv_phone);
        tvAddress = findViewById(R.id.tv_address);
        tvAddressTip = findViewById(R.id.tv_address_tip);
        couponLayout = findViewById(R.id.couponLayout);
        tvCouponAmount = findViewById(R.id.tv_coupon_amount);
        ivCoupon = findViewById(R.id.iv_coupon);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rvOpportunityPerson.setLayoutManager(layoutManager);
        // The adapters wrap the same list objects held in the fields, so later additions and
        // removals only need notify calls.
        opportunityPersonMessageAdapter = new OpportunityPersonMessageAdapter(this, opportunityPersonInfoList);
        rvOpportunityPerson.setAdapter(opportunityPersonMessageAdapter);
        LinearLayoutManager layoutManagerInsurance = new LinearLayoutManager(getApplicationContext());
        rvInsurance.setLayoutManager(layoutManagerInsurance);
        insuranceAdapter = new InsuranceAdapter(this, insuranceInfoList);
        rvInsurance.setAdapter(insuranceAdapter);

        // Coupons are offered only on the frequent-passenger path.
        if (bookType == 1) {
            couponLayout.setVisibility(View.VISIBLE);
        } else {
            couponLayout.setVisibility(View.GONE);
        }

    }


    private void setListener() {
        btnShowView.setOnClickListener(this);
        btnAddPerson.setOnClickListener(this);
        tvDetail.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        invoiceTitleLayout.setOnClickListener(this);
        deliveryAddressLayout.setOnClickListener(this);
        policyNoteLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        ivCoupon.setOnClickListener(this);

        // The title's back button asks for confirmation; only the leave button finishes the
        // activity.
        titleView.setLeftBtnClickListener((View v) -> {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("您的订单未完成，确定离开该页面吗？");
            builder.setNegativeButton("离开", (dialog, which) -> {
                finish();
                dialog.dismiss();
            });
            builder.setPositiveButton("继续购票", (dialog, which) -> {
                dialog.dismiss();
            });
            builder.create().show();
        });
        // Flips the tapped row's select flag between 0 and 1 through the adapter and redraws only
        // that row.
        insuranceAdapter.setOnItemClickListener(position -> {
            //设置选中状态
            if (insuranceInfoList.get(position).getSelect() == 1) {
                insuranceAdapter.setSelect(position, 0);
            } else {
                insuranceAdapter.setSelect(position, 1);
            }
            insuranceAdapter.notifyItemChanged(position);

        });

        opportunityPersonMessageAdapter.setOnItemClickListener(new OpportunityPersonMessageAdapter.OnItemClickListener() {
            @Override
            public void onDeleteClickListener(final int position) {
                // Selecting a tenth traveller is blocked, while a row that is already selected
                // passes this check so it can still be deselected.
                if (selectList.size() >= 9 && opportunityPersonInfoList.get(position).getSelect() == 0) {
                    showAlter();
                    return;
                }
                // Application travellers (isDelete 1) are toggled in and out of selectList; every
                // other row is removed from the list instead.
                if (opportunityPersonInfoList.get(position).getIsDelete() == 1) {
                    //设置选中状态
                    if (opportunityPersonInfoList.get(position).getSelect() == 1) {
                        opportunityPersonMessageAdapter.setSelect(position, 0);
                    } else {
                        opportunityPersonMessageAdapter.setSelect(position, 1);
                    }
                    opportunityPersonMessageAdapter.notifyItemChanged(position);
                    // selectList is rebuilt from the flags on each tap, which keeps list order and
                    // never holds a person twice.
                    selectList.clear();
                    for (BookingPersonInfo person : opportunityPersonInfoList) {
                        if (person.getSelect() == 1)
                            selectList.add(person);
                    }
                    if (selectList.size() == 0) {
                        tvPrice.setText("---");
                        tvPriceTip.setVisibility(View.GONE);
                    } else {
                        if(couponAmount >= (price + tax) * selectList.size() + fee){
                            tvPrice.setText("0");
                        }else {
                            tvPrice.setText("" + ((price + tax) * selectList.size() + fee - couponAmount ));
                        }
                        tvPriceTip.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Removal notifies only the removed position. The total then uses the full
                    // list size, because every remaining row is booked.
                    opportunityPersonInfoList.remove(position);
                    opportunityPersonMessageAdapter.notifyItemRemoved(position);
                    if (opportunityPersonInfoList.size() == 0) {
                        tvPrice.setText("---");
                        tvPriceTip.setVisibility(View.GONE);
                    } else {
                        //显示总价
                        if (couponAmount >= (price + tax) * opportunityPersonInfoList.size() + fee) {
                            tvPrice.setText("0");
                        } else {
                            tvPrice.setText("" + ((price + tax) * opportunityPersonInfoList.size() + fee - couponAmount));
                        }
                        tvPriceTip.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

    }
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //报销凭证开关
            case R.id.btn_showView:
                if (isShow) {
                    //OffImage
                    btnShowView.setBackgroundResource(R.mipmap.icon_close_button);
                    reimbursementLayout.setVisibility(View.GONE);
                    isShow = false;
                    // Turning the voucher off drops the fixed fee of 20 from the total.
                    fee = 0;

                } else {
                    btnShowView.setBackgroundResource(R.mipmap.icon_open_button);
                    //ShowImage
                    reimbursementLayout.setVisibility(View.VISIBLE);
                    isShow = true;
                    fee = 20;
                }
                // Recomputes using the list that counts for this booking type. A base total of
                // exactly 0 shows dashes and hides the price tip.
                if (bookType == 1) {
                    if ((price + tax) * opportunityPersonInfoList.size() + fee == 0) {
                        tvPriceTip.setVisibility(View.GONE);
                        tvPrice.setText("---");
                    }else {
                        tvPriceTip.setVisibility(View.VISIBLE);
                        if(couponAmount >= (price + tax) * opportunityPersonInfoList.size() + fee ){
                            tvPrice.setText("0");
                        }else {
                            tvPrice.setText("" + ((price + tax) * opportunityPersonInfoList.size() + fee -couponAmount));
                        }
                    }

                } else {
                    // For application bookings only the selected travellers are counted.
                    if ((price + tax) * selectList.size() + fee == 0) {
                        tvPriceTip.setVisibility(View.GONE);
                        tvPrice.setText("---");
                    }else {
                        tvPriceTip.setVisibility(View.VISIBLE);
                        tvPrice.setText("" + ((price + tax) * selectList.size() + fee -couponAmount) );
                    }
                }
                break;
            //添加 乘客
            case R.id.ll_add_person:
                Intent intentAddPerson = new Intent(this, OftenPassengersActivity.class);
                intentAddPerson.putExtra("from", 2);
                intentAddPerson.putExtra("book_type", 2);
                // The current passengers are sent along, and the picker's result is appended in
                // onActivityResult.
                intentAddPerson.putExtra("opportunityPersonInfoList", (Serializable) opportunityPersonInfoList);
                startActivityForResult(intentAddPerson, INTENT_OPPORTUNITY_PERSON);
                break;
            //价格明细
            case R.id.tv_detail:
                // Passes the separate parts rather than the total. The passenger number is the
                // count that is booked for the current booking type.
                Intent intent = new Intent(this, PriceDetailActivity.class);
                intent.putExtra("ticketPrice", price);
                intent.putExtra("tax", tax);
                intent.putExtra("fee", fee);
                intent.putExtra("couponAmount", couponAmount);
                if (bookType == 1) {
                    intent.putExtra("number", opportunityPersonInfoList.size());
                } else {
                    intent.putExtra("number", selectList.size());
                }
                startActivity(intent);
                break;
            case R.id.policyNoteLayout:
                Intent intentPolicyNote = new Intent(this, PolicyNoteActivity.class);
                intentPolicyNote.putExtra("airlineCode", airlineCode);
                intentPolicyNote.putExtra("classCode", classCode);
                intentPolicyNote.putExtra("deptDate", deptDate);
                intentPolicyNote.putExtra("deptCode", deptCode);
                intentPolicyNote.putExtra("destCode", destCode);
                startActivity(intentPolicyNote);
                break;
            //发票抬头
            case R.id.invoiceTitleLayout:
                Intent intentInvoice = new Intent(this, InvoiceManageActivity.class);
                intentInvoice.putExtra("from", 2);
                startActivityForResult(intentInvoice, INTENT_INVOICE);
                break;
            case R.id.deliveryAddressLayout:
                Intent intentAddress = new Intent(this, AddressManagerActivity.class);
                intentAddress.putExtra("from", 2);
                startActivityForResult(intentAddress, INTENT_ADDRESS);
                break;
            //提交订单
            case R.id.btn_next:
                if(Utils.isNotDoubleClick()){
                    // Checks run in order: passengers for the booking type, then, only with the
                    // voucher switch on, the invoice title and then the address. The first missing
                    // item shows a toast and stops submission.
                    if (bookType == 1) {
                        if (opportunityPersonInfoList.size() == 0) {
                            showToast("请添加常用乘机人");
                            return;
                        }
                    } else {
                        if (selectList.size() == 0) {
                            showToast("请添加常用乘机人");
                            return;
                        }
                    }
                    if (isShow) {
                        if (userInvoiceTitleId == 0) {
                            showToast("请添加发票抬头");
                            return;
                        }

                        if (userAddressId == 0) {
                            showToast("请添加配送地址");
                            return;
                        }
                    }
                    // continueOpt 0 marks a first attempt; the error dialogs resubmit with 1.
                    createOrder(0);
                }
                break;
            case R.id.iv_coupon:
                tvCouponAmount.setVisibility(View.GONE);
                ivCoupon.setBackgroundResource(R.mipmap.icon_arrow_right);
                // Clearing resets both the amount and the id, so neither reaches the next order.
                couponAmount = 0;
                couponId= 0;
                // With the coupon now 0, this branch shows 0 only when the whole total is 0.
                if (couponAmount >= (price + tax) * opportunityPersonInfoList.size() + fee ){
                    tvPrice.setText("0");
                } else {
                    tvPrice.setText("" + ((price + tax) * opportunityPersonInfoList.size() + fee -couponAmount));
                }
                break;
            case R.id.couponLayout:
                // Coupon choice opens in a web view with the stored session values in its query.
                // The page returns amount and couponId to onActivityResult.
                Intent intentCoupon = new Intent(this, AnnexWebViewActivity.class);
                intentCoupon.putExtra("url", "https://h5.travel-app.example/#/couponChoose" + "?token=" + SharedPreferenceManager.getInstance(this).getToken() + "&userId=" + SharedPreferenceManager.getInstance(this).getUserId());
                startActivityForResult(intentCoupon, INTENT_COUPON);
                break;
            default:
                break;
        }
    }


    @Override
    public BasePresenter setPresenter() {
        // Creates the presenter once and returns the same instance on every later call.
        if (mPresenter == null)
            mPresenter = new BookingPresenter(this);
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return this.mPresenter;
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed and the countdown cancelled before super.onDestroy, so neither is
        // left running after the activity is destroyed.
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
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.colorMain), 0);
    }

    @Override
    public void showLoadingDlg() {
        // Dialog failures are printed and swallowed, so a problem with the loading dialog does not
        // interrupt the request flow.
        try {
            showWaitingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoadingDlg() {
        try {
            hideWaitingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrInfo(String errorMsg, String tag) {
        showToast(errorMsg);
    }

    @Override
    public void refreshView(ResultObject result, String tag) {
        // Tags come from the presenter. SMS apply success starts the countdown, the two payment
        // tags mean the order is paid, order_cancel confirms a cancellation, and any other tag
        // leaves this screen according to from.
        if (tag.equals("tag_train_person_apply")) {
            showToast("发送验证码成功");
            // timeCount is set whenever this tag arrives, because the apply request is sent only
            // from the payment popup, which creates it.
            timeCount.start();//开始验证码倒计时
        } else if (tag.equals("tag_train_person_payment") || tag.equals("tag_train_person_zero_payment")) {
            if (payPopupWindow != null) payPopupWindow.dismiss();
            //支付成功
            Intent intent = new Intent(this, PaymentSuccessActivity.class);
            intent.putExtra("strTotalPrice", strTotalPrice);
            intent.putExtra("from", from);
            startActivity(intent);
            finish();
        } else if (tag.equals("order_cancel")) {
            showToast("取消订单成功");
        } else {
            if ("tripMessage".equals(from)) {
                //依次关闭五个页面
                ActivityManager.getInstance().finishActivity();
                ActivityManager.getInstance().finishActivity();
                ActivityManager.getInstance().finishActivity();
                ActivityManager.getInstance().finishActivity();
                ActivityManager.getInstance().finishActivity();
            } else if ("allOrder".equals(from)) {
                //关闭自身，跳转至全部订单
                Intent intent = new Intent(this, MainActivity.class);
                // MainActivity is opened with from set to order, and the order list is started
                // after it, so the list sits on top of the main screen.
                intent.putExtra("from", "order");
                startActivity(intent);
                startActivity(new Intent(this, AllOrderListActivity.class));
                finish();
            } else {
                //关闭自身，跳转至订单列表
                startActivity(new Intent(this, MainActivity.class));
                // The plane order list receives bookType so it opens on the matching order type.
                Intent intent = new Intent(this, PlaneOrderListActivity.class);
                intent.putExtra("bookType", bookType);
                startActivity(intent);
                finish();
            }
        }

    }

    @Override
    public void refreshView(Object result, String tag) {

    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    public void hideErrInfo(String errorMsg) {

    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public void getFlightSeat(FlightSeatInfo bean) {
        if (bean == null)
            return;
        flightSeatBean = bean;
        // The return-leg section is shown only when the seat includes a back flight.
        if (bean.getBackFlight() == null) {
            arriveLayout.setVisibility(View.GONE);
        } else {
            arriveLayout.setVisibility(View.VISIBLE);
        }
        if (bean.getInsList() == null || bean.getInsList().size() == 0) {
            insuranceLayout.setVisibility(View.GONE);
        } else {
            insuranceLayout.setVisibility(View.VISIBLE);
        }

        // Without an outbound flight the method stops here, leaving the policy keys, price and tax
        // at their previous values.
        if (bean.getGoFlight() == null)
            return;
        airlineCode = bean.getGoFlight().getAirlineCode();
        classCode = bean.getSeat().getSeatCode();
        deptCode = bean.getGoFlight().getDeptCityCode();
        destCode = bean.getGoFlight().getDestCityCode();
        // deptDate in yyyy-MM-dd form is kept for the policy-note page.
        deptDate = DateFormatUtils.millisecond2FormatDate(bean.getGoFlight().getDeptTime(), "yyyy-MM-dd");
        //单程时间
        String date = DateFormatUtils.millisecond2FormatDate(bean.getGoFlight().getDeptTime(), "MM月dd日");
        String week = DateFormatUtils.dateToWeek(DateFormatUtils.millisecond2FormatDate(bean.getGoFlight().getDeptTime(), "yyyy-MM-dd"));
        String takeTime = DateFormatUtils.minuteToHour(bean.getGoFlight().getDestMinutes());
        tvLeaveDetail.setText(date + " " + week + " " + takeTime);
        tvLeaveDate1.setText(bean.getGoFlight().getDeptTimeStr());
        tvLeaveDate2.setText(bean.getGoFlight().getDestTimeStr());
        tvLeaveCity1.setText(bean.getGoFlight().getDeptTerminal());
        tvLeaveCity2.setText(bean.getGoFlight().getDestTerminal());
        tvLeaveTrip.setText(bean.getGoFlight().getAirline() + " " + bean.getGoFlight().getFlightNo() + " | " + bean.getGoFlight().getPlaneType());
        // destDays counts the days between departure and arrival. For example, 1 shows +1天 and 0
        // hides the marker.
        if (bean.getGoFlight().getDestDays() == 0) {
            tvLeaveNextDay.setVisibility(View.GONE);
        } else {
            tvLeaveNextDay.setText("+" + bean.getGoFlight().getDestDays() + "天");
        }

        tvTicketPrice.setText("¥" + bean.getSeat().getPrice() / 100);
        tvTax.setText("¥" + bean.getSeat().getAirportTax() / 100);
        // Tax combines two rounded parts. Airport tax 5000 and package 1000 give 50 + 10 = 60 per
        // passenger.
        tax = bean.getSeat().getAirportTax() / 100 + bean.getSeat().getCostPackagePrice() / 100;
        price = bean.getSeat().getPrice() / 100;
        costPackage = bean.getSeat().getCostPackagePrice() / 100;
        costPackageText = bean.getSeat().getCostPackageText();

        // An id of 0 is a plain ticket order where passengers are added by hand. Otherwise the
        // application's travellers are fetched and the add button is hidden.
        if (id == 0) {//机票单
            btnAddPerson.setVisibility(View.VISIBLE);
            tvOpportunityPerson.setText("选择乘机人信息");
        } else {
            btnAddPerson.setVisibility(View.GONE);
            tvOpportunityPerson.setText("乘机人信息");
            mPresenter.getApplyDetail(id);
        }
    }

    @Override
    public void getApplyDetail(ApplyDetailInfo info) {
        // Each application traveller becomes a row with isDelete 1, so tapping it toggles
        // selection rather than removing it.
        List<ApplyDetailInfo.ApplyUserListBean> applyUserList = info.getApplyUserList();
        for (int i = 0; i < applyUserList.size(); i++) {
            BookingPersonInfo tempPerson = new BookingPersonInfo();
            tempPerson.setName(applyUserList.get(i).getRealName());
            tempPerson.setMobile(applyUserList.get(i).getMobile());
            tempPerson.setIdentityNo(applyUserList.get(i).getIdNumber());
            tempPerson.setIsDelete(1);
            tempPerson.setUserId(applyUserList.get(i).getUserId());
            tempPerson.setId(applyUserList.get(i).getId());
            tempPerson.setPtype((applyUserList.get(i).getPtype()));
            opportunityPersonInfoList.add(tempPerson);
        }
        // The adapter and its listener are replaced after the list is filled. The new listener
        // repeats the nine-person limit and the total rules from setListener.
        opportunityPersonMessageAdapter = new OpportunityPersonMessageAdapter(BookingActivity.this, opportunityPersonInfoList);
        rvOpportunityPerson.setAdapter(opportunityPersonMessageAdapter);

        opportunityPersonMessageAdapter.setOnItemClickListener(new OpportunityPersonMessageAdapter.OnItemClickListener() {
            @Override
            public void onDeleteClickListener(int position) {
                if (selectList.size() >= 9 && opportunityPersonInfoList.get(position).getSelect() == 0) {
                    showAlter();
                    return;
                }
                if (opportunityPersonInfoList.get(position).getIsDelete() == 1) {
                    //设置选中状态
                    if (opportunityPersonInfoList.get(position).getSelect() == 1) {
                        opportunityPersonMessageAdapter.setSelect(position, 0);
                    } else {
                        opportunityPersonMessageAdapter.setSelect(position, 1);
                    }
                    opportunityPersonMessageAdapter.notifyItemChanged(position);
                    selectList.clear();
                    for (BookingPersonInfo person : opportunityPersonInfoList) {
                        if (person.getSelect() == 1)
                            selectList.add(person);
                    }
                    // No traveller selected yet shows dashes instead of a price.
                    if (selectList.size() == 0) {
                        tvPrice.setText("---");
                        tvPriceTip.setVisibility(View.GONE);
                    } else {
                        //显示总价
                        if (couponAmount >= (price + tax) * selectList.size() + fee ){
                            tvPrice.setText("0");
                        } else {
                            tvPrice.setText("" + ((price + tax) * selectList.size() + fee -couponAmount) );
                        }
                        tvPriceTip.setVisibility(View.VISIBLE);
                    }
                } else {
                    opportunityPersonInfoList.remove(position);
                    opportunityPersonMessageAdapter.notifyItemRemoved(position);
                    if (opportunityPersonInfoList.size() == 0) {
                        tvPrice.setText("---");
                        tvPriceTip.setVisibility(View.GONE);
                    } else {
                        //显示总价
                        if (couponAmount >= (price + tax) * opportunityPersonInfoList.size() + fee ){
                            tvPrice.setText("0");
                        } else {
                            tvPrice.setText("" + ((price + tax) * opportunityPersonInfoList.size() + fee -couponAmount));
                        }
                        tvPriceTip.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    @Override
    public void createOrder(OrderIdInfo bean) {
        // A null result leaves the form as it is. The order id is stored before payment opens, so
        // both payment paths and any resubmission use it.
        if (bean == null)
            return;
        orderId = bean.getOrderId();
        if (bookType == 1) {
            showPersonPayWindow();
        } else {
            //弹框样式
            showPaymentDialog();
        }
    }

    @Override
    public void errorBooking(int errorCode, String message, long orderId, int status) {
        // The server error is passed straight to showDialogTip, which chooses the buttons from the
        // code.
        showDialogTip(errorCode,message,orderId,status );
    }

    private void showPaymentDialog() {
        PaymentDialog.Builder builder = new PaymentDialog.Builder(this);
        // Inflates a separate trip summary. The local views shadow the activity's fields of the
        // same names.
        View view = this.getLayoutInflater().inflate(R.layout.view_payment_info, null);
        ConstraintLayout leaveLayout = view.findViewById(R.id.leaveLayout);
        TextView tvLeaveDetail = view.findViewById(R.id.tv_leave_detail);
        TextView tvLeaveDate1 = view.findViewById(R.id.tv_leave_date1);
        TextView tvLeaveDate2 = view.findViewById(R.id.tv_leave_date2);
        TextView tvLeaveCity1 = view.findViewById(R.id.tv_leave_city1);
        TextView tvLeaveCity2 = view.findViewById(R.id.tv_leave_city2);
        TextView tvLeaveTrip = view.findViewById(R.id.tv_leave_trip);
        TextView tvLeaveNextDay = view.findViewById(R.id.tv_leave_next_day);

        ConstraintLayout arriveLayout = view.findViewById(R.id.arriveLayout);
        TextView tvArriveDetail = view.findViewById(R.id.tv_arrive_detail);
        TextView tvArriveDate1 = view.findViewById(R.id.tv_arrive_date1);
        TextView tvArriveDate2 = view.findViewById(R.id.tv_arrive_date2);
        TextView tvArriveCity1 = view.findViewById(R.id.tv_arrive_city1);
        TextView tvArriveCity2 = view.findViewById(R.id.tv_arrive_city2);
        TextView tvArriveTrip = view.findViewById(R.id.tv_arrive_trip);
        TextView tvArriveNextDay = view.findViewById(R.id.tv_arrive_next_day);

        TextView tvPrice = view.findViewById(R.id.tv_price);
        if (flightSeatBean.getBackFlight() == null) {
            arriveLayout.setVisibility(View.GONE);
        } else {
            arriveLayout.setVisibility(View.VISIBLE);
        }
        // Returns before the dialog is built when there is no outbound flight.
        if (flightSeatBean.getGoFlight() == null)
            return;
        tvLeaveDetail.setText(DateFormatUtils.millisecond2FormatDate(flightSeatBean.getGoFlight().getDeptTime(), "MM月dd日") + " " + DateFormatUtils.dateToWeek(DateFormatUtils.millisecond2FormatDate(flightSeatBean.getGoFlight().getDeptTime(), "yyyy-MM-dd")) + " " + DateFormatUtils.minuteToHour(flightSeatBean.getGoFlight().getDestMinutes()));
        tvLeaveDate1.setText(flightSeatBean.getGoFlight().getDeptTimeStr());
        tvLeaveDate2.setText(flightSeatBean.getGoFlight().getDestTimeStr());
        tvLeaveCity1.setText(flightSeatBean.getGoFlight().getDeptTerminal());
        tvLeaveCity2.setText(flightSeatBean.getGoFlight().getDestTerminal());
        tvLeaveTrip.setText(flightSeatBean.getGoFlight().getAirline() + " " + flightSeatBean.getGoFlight().getFlightNo() + " | " + flightSeatBean.getGoFlight().getPlaneType());
        final int day = flightSeatBean.getGoFlight().getDestDays();
        if (day == 0) {
            tvLeaveNextDay.setVisibility(View.GONE);
        } else {
            tvLeaveNextDay.setText("+" + flightSeatBean.getGoFlight().getDestDays() + "天");
        }
        // Uses the same total rule as the main screen, choosing the passenger list by booking
        // type.
        if (bookType == 1) {
            if (couponAmount >= (price + tax) * opportunityPersonInfoList.size() + fee ){
                tvPrice.setText("0");
            } else {
                tvPrice.setText("" + ((price + tax) * opportunityPersonInfoList.size() + fee -couponAmount));
            }
        } else {
            if (couponAmount >= (price + tax) * selectList.size() + fee  ){
                tvPrice.setText("0");
            } else {
                tvPrice.setText("" + ((price + tax) * selectList.size() + fee -couponAmount) );
            }
        }

        builder.setContentView(view);
        // Declining leaves the order unpaid and opens the plane order list over the main screen.
        builder.setNegativeButton((DialogInterface dialog, int which) -> {
            startActivity(new Intent(this, MainActivity.class));
            Intent intent = new Intent(this, PlaneOrderListActivity.class);
            intent.putExtra("bookType", bookType);
            startActivity(intent);
            finish();
            dialog.dismiss();
        });
        builder.setPositiveButton("确认支付", (DialogInterface dialog, int which) -> {
            // Confirming pays the stored order; the result comes back through refreshView.
            mPresenter.payment(orderId, 1, 0);
            dialog.dismiss();
        });

        builder.create().show();
    }

    private void showPersonPayWindow() {
        // Returns early so repeated order callbacks do not stack popups on top of each other.
        if (payPopupWindow != null && payPopupWindow.isShowing()) {
            return;
        }
        // A coupon at or above the total gives a zero payment. For example, a total of 1720 with a
        // coupon of 2000 gives "0" and sets isZeroPrice.
        if (couponAmount >= (price + tax) * opportunityPersonInfoList.size() + fee ){
            strTotalPrice = "0";
            isZeroPrice = true;
        } else {
            strTotalPrice = "" + ((price + tax) * opportunityPersonInfoList.size() + fee -couponAmount);
            isZeroPrice = false;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pay_tonglian, null);
        layout = (FrameLayout) view.findViewById(R.id.layout);
        PopupUtils.setBottomPadding(layout, this);
        TextView toPay = (TextView) view.findViewById(R.id.tv_to_pay);
        TextView total_price = (TextView) view.findViewById(R.id.tv_total_price);
        LinearLayout llPay = (LinearLayout) view.findViewById(R.id.ll_pay);
        LinearLayout llSmsPay = (LinearLayout) view.findViewById(R.id.ll_sms_pay);
        TextView tvToNext = (TextView) view.findViewById(R.id.tv_to_next);
        TextView tv_get_sms_code = (TextView) view.findViewById(R.id.tv_get_sms_code);
        TextView tv_phone_no = (TextView) view.findViewById(R.id.tv_phone_no);
        EditText et_code = (EditText) view.findViewById(R.id.et_code);
        // bankNo is pointed at this popup's view, so a card picked afterwards labels the popup
        // that is visible.
        bankNo = (TextView) view.findViewById(R.id.tv_bank_no);
        RelativeLayout rlBank = (RelativeLayout) view.findViewById(R.id.rl_bank);
        if (isZeroPrice) {
            //全是抵用券，则不显示选择银行卡
            rlBank.setVisibility(View.GONE);
            tvToNext.setText("立即支付");
        } else {
            rlBank.setVisibility(View.VISIBLE);
            tvToNext.setText("下一步");
        }


        // A fresh countdown bound to the SMS button, 60000 ms in steps of 1000 ms. refreshView
        // starts it when the apply request succeeds.
        timeCount = new TimeCount(60000L, 1000L, tv_get_sms_code);
        total_price.setText("¥" + strTotalPrice);

        rlBank.setOnClickListener(v -> {
            Intent intent = new Intent(this, MyBankcardActivity.class);
            intent.putExtra("fromType", 2);
            startActivityForResult(intent, REQUEST_BANK_LIST);
        });
        // Next either pays a zero total directly, or, once a card is chosen, switches from the
        // card step to the SMS step and shows the card's getMobileHid value.
        tvToNext.setOnClickListener(v -> {
            if (isZeroPrice) {
                //全是抵用券
                mPresenter.personZeroPay(orderId, "0");
                Utils.closeSoftInput(this);//隐藏软键盘
            } else {
                if (bankNo == null || bankNo.getTag() == null) {
                    showToast("请先选择银行卡，再支付！");
                } else {
                    tv_phone_no.setText(((BankcardInfo) bankNo.getTag()).getMobileHid());
                    llPay.setVisibility(View.GONE);
                    llSmsPay.setVisibility(View.VISIBLE);
                }
            }
        });
        tv_get_sms_code.setOnClickListener(v -> {//获取验证码
            if (bankNo == null || bankNo.getTag() == null) {
                showToast("请先选择银行卡，再支付！");
            } else {
                BankcardInfo bankcard = (BankcardInfo) bankNo.getTag();
                // Requests an SMS for this order and card, with the amount converted by
                // MoneyUtils.yuanToFen.
                mPresenter.apply(orderId, bankcard.getId(), MoneyUtils.yuanToFen(strTotalPrice));
            }
        });

        toPay.setOnClickListener(v -> {//立即支付
            // Only a non-empty code proceeds. The card tag is read without a check here, because
            // this button sits in the SMS step, which tvToNext shows only after a card tag exists.
            if (et_code == null || TextUtils.isEmpty(et_code.getText())) {
                showToast("请输入验证码");
            } else {
                BankcardInfo bankcard = (BankcardInfo) bankNo.getTag();
                mPresenter.personPay(orderId, bankcard.getId(), MoneyUtils.yuanToFen(strTotalPrice), et_code.getText().toString().trim());
                Utils.closeSoftInput(this);//隐藏软键盘
            }

        });

        view.findViewById(R.id.iv_close).setOnClickListener(v -> {//关闭银行卡列表页面
            payPopupWindow.dismiss();
        });

        view.findViewById(R.id.iv_sms_close).setOnClickListener(v -> {//关闭短信验证页面
            payPopupWindow.dismiss();
        });

        // The popup covers the whole decor view and takes focus so the code field can raise the
        // keyboard, and the window resizes for it.
        int width = getWindow().getDecorView().getWidth();
        int height = getWindow().getDecorView().getHeight();
        payPopupWindow = new PopupWindow(view, width, height);
        payPopupWindow.setFocusable(true);
        payPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        payPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        payPopupWindow.setContentView(view);
        payPopupWindow.setOutsideTouchable(false);
        payPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);

        //银行卡列表页面关闭按钮
        view.findViewById(R.id.iv_close).setOnClickListener(v -> {
            payPopupWindow.dismiss();
        });
        //银行卡列表页面主体部分
        LinearLayout ll_pay = (LinearLayout) view.findViewById(R.id.ll_pay);
        // An empty listener makes the card area clickable, so taps on it are consumed and do
        // nothing.
        ll_pay.setOnClickListener(v -> {
        });
    }


    /**
     * 监听软键盘打开高度
     */
    private void setInputListener() {
        // Keeps the popup content above the keyboard by padding layout with the keyboard height
        // while it shows, and restores the default padding when it hides.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                if (layout != null) {
                    PopupUtils.setBottomPadding(layout, BookingActivity.this, height);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                if (layout != null) {
                    PopupUtils.setBottomPadding(layout, BookingActivity.this);
                }
            }
        });
    }

    private void showAlter() {
        // Single-button notice shown when a tenth traveller would be selected.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("一个订单最多可添加9位乘机人，需要添加更多乘机人时，请另外下单！");
        builder.setSingle("确定", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.create().show();
    }

    /**
     * 根据错误码弹框提示
     */
    public void showDialogTip(int errCode,String message,long id,int status ) {
        // Codes map to button sets. 1001 offers to cancel the pending order, 1002 and 1004 offer
        // editing passengers, 1003 and 1005 only view the order, 1006 continues booking, and 1007
        // offers all three; any other code shows nothing.
        switch (errCode) {
            case 1001:
                new TipsDialog.Builder(this)
                        .setTitle("温馨提示")
                        .setMessage(message)
                        .setPositiveButton("取消待支付订单", (DialogInterface dialog, int which) -> {
                            // The cancel result comes back through refreshView with the
                            // order_cancel tag.
                            mPresenter.orderCancel(id, 1, 0);
                            dialog.dismiss();

                        })
                        .setNegativeButton("查看订单", (DialogInterface dialog, int which) -> {
                            Intent intent = new Intent(this, OrderDetailActivity.class);
                            intent.putExtra("orderId", id);
                            intent.putExtra("status", status);
                            startActivity(intent);
                            dialog.dismiss();
                        })
                        .create()
                        .show();
                break;
            case 1002:
            case 1004:
                new TipsDialog.Builder(this)
                        .setTitle("温馨提示")
                        .setMessage(message)
                        .setPositiveButton("修改乘客", (DialogInterface dialog, int which) -> {
                            // Editing passengers only closes the dialog, leaving the form as it
                            // was for changes.
                            dialog.dismiss();
                        })
                        .setNegativeButton("查看订单", (DialogInterface dialog, int which) -> {
                            Intent intent = new Intent(this, OrderDetailActivity.class);
                            intent.putExtra("orderId", id);
                            intent.putExtra("status", status);
                            startActivity(intent);
                            dialog.dismiss();
                        })
                        .create()
                        .show();
                break;
            case 1003:
            case 1005:
                new TipsDialog.Builder(this)
                        .setTitle("温馨提示")
                        .setMessage(message)
                        .setPositiveButton("查看订单", (DialogInterface dialog, int which) -> {
                            Intent intent = new Intent(this, OrderDetailActivity.class);
                            intent.putExtra("orderId", id);
                            intent.putExtra("status", status);
                            startActivity(intent);
                            dialog.dismiss();
                        })
                        .create()
                        .show();
                break;
            case 1006:
                new TipsDialog.Builder(this)
                        .setTitle("温馨提示")
                        .setMessage(message)
                        .setPositiveButton("继续购票", (DialogInterface dialog, int which) -> {
                            // Resubmits the same form with continueOpt 1.
                            createOrder(1);
                            dialog.dismiss();
                        })
                        .setNegativeButton("查看订单", (DialogInterface dialog, int which) -> {
                            // Unlike the earlier codes, status is not passed to the order detail
                            // here.
                            Intent intent = new Intent(this, OrderDetailActivity.class);
                            intent.putExtra("orderId", id);
                            startActivity(intent);
                            dialog.dismiss();
                        })
                        .create()
                        .show();
                break;
            case 1007:
                new TipsDialog.Builder(this)
                        .setTitle("温馨提示")
                        .setMessage(message)
                        .setPositiveButton("继续购票", (DialogInterface dialog, int which) -> {
                            createOrder(1);
                            dialog.dismiss();
                        })
                        .setNegativeButton("查看订单", (DialogInterface dialog, int which) -> {
                            Intent intent = new Intent(this, OrderDetailActivity.class);
                            intent.putExtra("orderId", id);
                            startActivity(intent);
                            dialog.dismiss();
                        })
                        .setNeutralButton("修改乘客", (DialogInterface dialog, int which) -> {
                            dialog.dismiss();
                        })
                        .create()
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * 提交订单往后台传的参数
     *
     * @param continueOpt //点击继续购票 = 1
     */
    private void createOrder(int continueOpt) {
        // Frequent-passenger bookings send passengerVoList with each id type and passenger id.
        // Application bookings send only the selected travellers' ids as worktripDetailId, and the
        // other list goes empty.
        List<TrainBookPresonInfo> passengerInfoList = new ArrayList<>();
        List<Integer> releationIds = new ArrayList<>();
        if (bookType == 1) {
            for (BookingPersonInfo person : opportunityPersonInfoList) {
                TrainBookPresonInfo info = new TrainBookPresonInfo();
                info.setIdNoType(person.getIdentityType());
                info.setPassengerId(person.getId());
                passengerInfoList.add(info);
            }
        } else {
            //传selectList
            for (BookingPersonInfo person : selectList) {
                releationIds.add(person.getId());
            }
        }
        HashMap<String, Object> params = new HashMap<>();
        // The invoice request is attached only when the switch is on and both ids are set, which
        // the btn_next checks already require.
        if (userAddressId != 0 && userInvoiceTitleId != 0 && isShow) {
            BookingInvoiceInfo flightInvoiceInfo = new BookingInvoiceInfo();
            flightInvoiceInfo.setInvoiceType(0);
            flightInvoiceInfo.setUserAddressId(userAddressId);
            flightInvoiceInfo.setUserInvoiceTitleId(userInvoiceTitleId);
            params.put("orderflightinvoicereq", flightInvoiceInfo);
        }
        params.put("flightSeatId", flightSeatId);
        // worktripRequestId is the application id, or 0 for a plain ticket.
        params.put("worktripRequestId", id);
        params.put("passengerVoList", passengerInfoList);
        params.put("worktripDetailId", releationIds);
        params.put("couponId", couponId);

        // Once a first order has returned an id, every later submission carries it as id so it
        // refers to that order.
        if (orderId != 0) {
            params.put("id", orderId);
        }
        params.put("continueOpt", continueOpt);

        mPresenter.createOrder(params);
    }
}
