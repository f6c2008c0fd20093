/*
 * Builds and submits a business-travel application form. The user picks a departure city, one or
 * more destination cities, departure and return dates, a reason, company travellers, accompanying
 * persons and approvers. Most picks happen in other screens launched with startActivityForResult,
 * and onActivityResult merges the returned extras into fields or into lists that back RecyclerView
 * adapters. Approvers come from a popup fed by the list the presenter delivers through
 * getApproverList. On submit, the lists are flattened to id lists, the inputs are checked in a
 * fixed order, and a parameter map goes to the presenter's createOrder, whose reply through
 * refreshView closes the screen.
 */
package com.tellalor.ticket.module.approval.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.ApplyProcessInfo;
import com.tellalor.ticket.bean.ApprovalAddressInfo;
import com.tellalor.ticket.bean.ApproverInfo;
import com.tellalor.ticket.bean.BookingPersonInfo;
import com.tellalor.ticket.bean.CityInfo;
import com.tellalor.ticket.bean.TravellerInfo;
import com.tellalor.ticket.bean.TravellerSortModel;
import com.tellalor.ticket.common.activity.CalendarViewActivity;
import com.tellalor.ticket.common.utils.PopupUtils;
import com.tellalor.ticket.common.widget.TitleView;
import com.tellalor.ticket.module.account.activity.OpportunityPersonActivity;
import com.tellalor.ticket.module.approval.adapter.ApplyProcessAdapter;
import com.tellalor.ticket.module.approval.adapter.ApproverAdapter;
import com.tellalor.ticket.module.approval.adapter.TravellerAdapter;
import com.tellalor.ticket.module.approval.iview.IApplyTravelView;
import com.tellalor.ticket.module.approval.presenter.ApplyTravelPresenter;
import com.tellalor.ticket.module.plane.activity.SelectCityActivity;
import com.tellalor.ticket.module.plane.activity.TravellerListActivity;
import com.tellalor.ticket.module.plane.adapter.CityAdapter;
import com.tellalor.ticket.module.plane.adapter.PersonAdapter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.view.IBaseView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is the click listener for every tappable view and is also the IApplyTravelView, so
 * presenter callbacks land directly on the methods below.
 */
public class ApplyTravelActivity extends BaseActivity implements View.OnClickListener, IApplyTravelView {
    private TitleView titleView;
    private RelativeLayout tabDepartureCity;
    private RelativeLayout tabGoDate;
    private RelativeLayout tabBackDate;
    private TextView tvDepartureCity;
    private TextView tvDestinationCity;
    private TextView tvGoDate;
    private TextView tvBackDate;
    private EditText etTravelReason;
    private TextView tvReasonNum;
    private RecyclerView rvTraveller;
    private TravellerAdapter travellerAdapter;
    /**
     * Rows shown in rvTraveller. initData puts the signed-in user here first, and on submit every
     * entry's id goes into applyUserList.
     */
    private List<TravellerInfo> travellerList;

    private RecyclerView rvApply;
    private ApplyProcessAdapter applyProcessAdapter;
    /**
     * Approvers in the order they were picked. Each id becomes an element of auditUserList on
     * submit, and the popup rejects an approver whose id is already here.
     */
    private List<ApplyProcessInfo> applyProcessList;

    private RecyclerView rvOpportunityPerson;
    private PersonAdapter opportunityPersonMessageAdapter;
    /**
     * Accompanying persons returned by OpportunityPersonActivity; their ids become contactUserList
     * on submit.
     */
    private List<BookingPersonInfo> opportunityPersonInfoList;

    /**
     * Request codes that tell onActivityResult which picker answered: 1000 for accompanying
     * persons, and 3000 to 3004 for travellers, departure date, return date, departure city and
     * destination city, each one above the previous.
     */
    private static int INTENT_OPPORTUNITY_PERSON = 1000;
    private static int INTENT_TRAVEL = 3000;
    private static int INTENT_LEAVE_DATE = INTENT_TRAVEL + 1;
    private static int INTENT_BACK_DATE = INTENT_LEAVE_DATE + 1;
    private static int INTENT_LEAVE_CITY = INTENT_BACK_DATE + 1;
    private static int INTENT_BACK_CITY = INTENT_LEAVE_CITY + 1;

    private RecyclerView rvDestinationCity;
    private CityAdapter cityAdapter;
    /**
     * Destination cities, several allowed. rvDestinationCity is visible only while this list holds
     * at least one entry.
     */
    private List<CityInfo> cityList;
    /**
     * Created by showApproverWindow. The isShowing check there keeps a second tap from opening
     * another popup while one is up.
     */
    private PopupWindow approverWindow;
    private TextView tvStaff;
    private TextView tvAircrew;
    private ApproverAdapter approverAdapter;
    /**
     * Filled only by the presenter through getApproverList and read by the popup adapter, so it is
     * null until that callback has arrived.
     */
    private List<ApproverInfo> approverList;
    private String destCity;
    private String destCityCode = "SHA";
    private ImageView ivAddApply;
    private Button btnSubmit;
    /**
     * Set together from the departure-city result; submit checks the code, not the name.
     */
    private String deptCity;
    private String deptCityCode;
    /**
     * Raw "date" extras from the calendar screen, parsed at submit with the pattern yyyy-MM-dd.
     */
    private String deptTime;
    private String returnTime;
    /**
     * Request payload lists. They are cleared and rebuilt on every submit tap, so tapping again
     * after a failed check does not pile up ids from earlier taps.
     */
    private List<Integer> applyUserList = new ArrayList<>();
    private List<Integer> auditUserList = new ArrayList<>();
    private List<Long> contactUserList = new ArrayList<>();
    private List<ApprovalAddressInfo> approvalCityList = new ArrayList<>();
    private ApplyTravelPresenter mPresenter;
    private TextView tvAddTraveller;
    private TextView tvAddOpportunityPerson;
    private View topLine;
    private int type; //0普通申请 1差旅预定

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_travel);
        // The order matters: initData creates the lists that initView hands to the adapters, and
        // setListener needs the adapters that initView creates.
        initData();
        initView();
        setListener();
    }

    private void initData() {
        travellerList = new ArrayList<>();
        applyProcessList = new ArrayList<>();
        opportunityPersonInfoList = new ArrayList<>();
        cityList = new ArrayList<>();
        // Defaults to 0 when the launching intent has no "type" extra. The value decides where the
        // back button and a successful submit navigate.
        type = getIntent().getIntExtra("type", 0);

        // Pre-fills the traveller list with the current user from saved preferences, so every form
        // starts with the applicant as a traveller. The user id is narrowed to int to match
        // TravellerInfo ids and the Integer applyUserList.
        TravellerInfo personInfoMessage = new TravellerInfo();
        personInfoMessage.setName(SharedPreferenceManager.getInstance(this).getUserName());
        personInfoMessage.setTelephone(SharedPreferenceManager.getInstance(this).getUserPhone());
        personInfoMessage.setDepartment(SharedPreferenceManager.getInstance(this).getDepartmentName());
        personInfoMessage.setId((int) SharedPreferenceManager.getInstance(this).getUserId());
        personInfoMessage.setShowDelete(1);
        travellerList.add(personInfoMessage);

        // The approver list is not returned here; it arrives later through getApproverList.
        mPresenter.getApproverList();
    }

    private void initView() {
        titleView = (TitleView) findViewById(R.id.titleView);
        tvAddTraveller = (TextView) findViewById(R.id.tv_add_traveller);
        tvAddOpportunityPerson = (TextView) findViewById(R.id.tv_add_opportunity_person);
        tabDepartureCity = (RelativeLayout) findViewById(R.id.rl_departure_city);
        tabGoDate = (RelativeLayout) findViewById(R.id.rl_go_date);
        tabBackDate = (RelativeLayout) findViewById(R.id.rl_back_date);
        tvDepartureCity = (TextView) findViewById(R.id.tv_select_departure_city);
        tvDestinationCity = (TextView) findViewById(R.id.tv_select_destination_city);
        tvGoDate = (TextView) findViewById(R.id.tv_go_date);
        tvBackDate = (TextView) findViewById(R.id.tv_back_date);
        etTravelReason = (EditText) findViewById(R.id.et_travel_reason);
        tvReasonNum = (TextView) findViewById(R.id.tv_reason_number);
        rvTraveller = (RecyclerView) findViewById(R.id.rv_traveller);
        rvApply = (RecyclerView) findViewById(R.id.rv_apply);
        rvOpportunityPerson = (RecyclerView) findViewById(R.id.rv_opportunity_person);
        ivAddApply = (ImageView) findViewById(R.id.iv_add_apply);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        tvStaff = (TextView) findViewById(R.id.tv_staff);
        tvAircrew = (TextView) findViewById(R.id.tv_aircrew);
        rvDestinationCity = (RecyclerView) findViewById(R.id.rv_destination_city);
        topLine = findViewById(R.id.top_line);

        // Each RecyclerView gets its own layout manager because one manager cannot be attached to
        // two RecyclerViews.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rvTraveller.setLayoutManager(layoutManager);
        travellerAdapter = new TravellerAdapter(getApplicationContext(), travellerList);
        rvTraveller.setAdapter(travellerAdapter);

        LinearLayoutManager applyLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvApply.setLayoutManager(applyLayoutManager);
        applyProcessAdapter = new ApplyProcessAdapter(getApplicationContext(), applyProcessList);
        rvApply.setAdapter(applyProcessAdapter);

        LinearLayoutManager opportunityLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvOpportunityPerson.setLayoutManager(opportunityLayoutManager);
        opportunityPersonMessageAdapter = new PersonAdapter(this, opportunityPersonInfoList);
        rvOpportunityPerson.setAdapter(opportunityPersonMessageAdapter);

        // Destination cities are laid out in a four-column grid. For example, five cities fill one
        // row of four and a second row of one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 4);
        rvDestinationCity.setLayoutManager(gridLayoutManager);
        cityAdapter = new CityAdapter(this, cityList);
        rvDestinationCity.setAdapter(cityAdapter);

        // cityList is still empty at this point, so the grid starts hidden. The same check runs
        // again after every add and every remove.
        if (cityList.size() > 0) {
            rvDestinationCity.setVisibility(View.VISIBLE);
        } else {
            rvDestinationCity.setVisibility(View.GONE);
        }

    }

    private void setListener() {
        tvAddTraveller.setOnClickListener(this);
        tvAddOpportunityPerson.setOnClickListener(this);
        tabDepartureCity.setOnClickListener(this);
        tvDestinationCity.setOnClickListener(this);
        tabGoDate.setOnClickListener(this);
        tabBackDate.setOnClickListener(this);
        ivAddApply.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // Row callbacks delete by adapter position and call notifyItemRemoved so only that row
        // animates. The header count is then recomputed: removing one of three persons shows
        // "同行人员(2)", and removing the last one drops the count.
        opportunityPersonMessageAdapter.setOnItemClickListener(position -> {
            opportunityPersonInfoList.remove(position);
            opportunityPersonMessageAdapter.notifyItemRemoved(position);

            if (opportunityPersonInfoList.size() == 0) {
                tvAircrew.setText("同行人员");
            } else {
                tvAircrew.setText("同行人员(" + opportunityPersonInfoList.size() + ")");
            }
        });

        // topLine stays visible only while at least one approver is listed.
        applyProcessAdapter.setOnItemClickListener(position -> {
            applyProcessList.remove(position);
            applyProcessAdapter.notifyItemRemoved(position);

            if (applyProcessList.size() < 1) {
                topLine.setVisibility(View.GONE);
            } else {
                topLine.setVisibility(View.VISIBLE);
            }
        });

        cityAdapter.setOnItemClickListener(position -> {
            cityList.remove(position);
            cityAdapter.notifyItemRemoved(position);

            if (cityList.size() > 0) {
                rvDestinationCity.setVisibility(View.VISIBLE);
            } else {
                rvDestinationCity.setVisibility(View.GONE);
            }

        });

        // Any traveller can be removed, including the pre-filled current user, and the header
        // count is updated the same way.
        travellerAdapter.setOnItemClickListener(position -> {
            travellerList.remove(position);
            travellerAdapter.notifyItemRemoved(position);

            if (travellerList.size() == 0) {
                tvStaff.setText("公司同事");
            } else {
                tvStaff.setText("公司同事(" + travellerList.size() + ")");
            }
        });

        etTravelReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Live character counter; typing 12 characters shows "12/100". The 100 only
                // appears in this text.
                tvReasonNum.setText(s.toString().length() + "/100");
            }
        });

        // Back button. With type 1 the booking screen is opened first, then this screen is
        // finished through ActivityManager.
        titleView.setLeftBtnClickListener(v -> {
            if (type == 1) {
                startActivity(new Intent(ApplyTravelActivity.this, TravelBookingActivity.class));
            }
            ActivityManager.getInstance().finishActivity();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The traveller picker sends back its whole candidate list. Only entries flagged as
        // selected are appended here, and each one is notified on its own.
        if (requestCode == INTENT_TRAVEL) {
            if (resultCode == RESULT_OK) {
                if (data == null) return;
                List<TravellerSortModel> mSourceDateList = (List<TravellerSortModel>) data.getSerializableExtra("mSourceDateList");
                for (int i = 0; i < mSourceDateList.size(); i++) {
                    if (mSourceDateList.get(i).isSelect()) {
                        TravellerInfo info = new TravellerInfo();
                        info.setName(mSourceDateList.get(i).getName());
                        info.setDepartment(mSourceDateList.get(i).getDepartmentName());
                        info.setTelephone(mSourceDateList.get(i).getMobile());
                        info.setId(mSourceDateList.get(i).getUserId());
                        info.setIdCard(mSourceDateList.get(i).getIdCard());
                        travellerList.add(info);
                        travellerAdapter.notifyItemInserted(travellerList.size() - 1);

                        // The header is refreshed after each appended traveller. If two are added
                        // to the pre-filled user, it ends as "公司同事(3)".
                        if (travellerList.size() == 0) {
                            tvStaff.setText("公司同事");
                        } else {
                            tvStaff.setText("公司同事(" + travellerList.size() + ")");
                        }
                    }
                }
            }
        }

        // Each return from OpportunityPersonActivity adds exactly one person. The id falls back to
        // 0 when the "id" extra is missing.
        if (resultCode == RESULT_OK && requestCode == INTENT_OPPORTUNITY_PERSON) {
            if (data == null) return;
            BookingPersonInfo opportunityPerson = new BookingPersonInfo();
            opportunityPerson.setName(data.getStringExtra("name"));
            opportunityPerson.setIdentityNo(data.getStringExtra("idCard")); //对应下单乘机人的证件号
            opportunityPerson.setMobile(data.getStringExtra("phoneNum"));
            opportunityPerson.setId(data.getIntExtra("id", 0));
            opportunityPerson.setIdentityType(0); //身份证
            opportunityPerson.setType(0); //成人

            opportunityPersonInfoList.add(opportunityPerson);
            opportunityPersonMessageAdapter.notifyDataSetChanged();

            if (opportunityPersonInfoList.size() == 0) {
                tvAircrew.setText("同行人员");
            } else {
                tvAircrew.setText("同行人员(" + opportunityPersonInfoList.size() + ")");
            }
        }

        // The shown text is built from separate year, month and day extras, while the value parsed
        // at submit is the "date" extra. The darker text color marks the field as filled.
        if (resultCode == RESULT_OK && requestCode == INTENT_LEAVE_DATE) {
            if (data == null) return;
            tvGoDate.setText(data.getStringExtra("year") + "-" + data.getStringExtra("month") + "-" + data.getStringExtra("day"));
            tvGoDate.setTextColor(Color.parseColor("#333333"));
            deptTime = data.getStringExtra("date");
        }

        if (resultCode == RESULT_OK && requestCode == INTENT_BACK_DATE) {
            if (data == null) return;
            tvBackDate.setText(data.getStringExtra("year") + "-" + data.getStringExtra("month") + "-" + data.getStringExtra("day"));
            tvBackDate.setTextColor(Color.parseColor("#333333"));
            returnTime = data.getStringExtra("date");
        }

        // There is only one departure city, so a new pick overwrites the previous name and code.
        if (resultCode == RESULT_OK && requestCode == INTENT_LEAVE_CITY) {
            if (data == null) return;
            deptCity = data.getStringExtra("city");
            tvDepartureCity.setText(deptCity);
            tvDepartureCity.setTextColor(Color.parseColor("#333333"));
            deptCityCode = data.getStringExtra("cityCode");
        }

        // Destination picks are appended rather than replacing earlier ones, which allows a
        // multi-city trip.
        if (resultCode == RESULT_OK && requestCode == INTENT_BACK_CITY) {
            if (data == null) return;
            CityInfo cityInfo = new CityInfo();
            cityInfo.setCity(data.getStringExtra("city"));
            cityInfo.setCityCode(data.getStringExtra("cityCode"));

            cityList.add(cityInfo);
            cityAdapter.notifyDataSetChanged();

            if (cityList.size() > 0) {
                rvDestinationCity.setVisibility(View.VISIBLE);
            } else {
                rvDestinationCity.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the approver popup when the activity stops, so it is not left showing over a
        // window the user has left.
        if (approverWindow != null && approverWindow.isShowing()) {
            approverWindow.dismiss();
        }
    }

    @Override
    public BasePresenter setPresenter() {
        // Creates the presenter on first call and returns the same instance after that;
        // getPresenter returns the field as it is.
        if (mPresenter == null) {
            mPresenter = new ApplyTravelPresenter(this);
        }
        return mPresenter;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain), 0);
    }

    @Override
    public HashMap<String, String> addExtParams() {
        // Adds no extra parameters and returns null.
        return null;
    }

    @Override
    public void refreshView(ResultObject t, String method) {
        // Any result delivered through this overload ends the form. With type 1 the approval list
        // is opened first, then this screen finishes.
        if (type == 1) {
            startActivity(new Intent(ApplyTravelActivity.this, ApprovalActivity.class));
        }

        finish();
    }

    @Override
    public void refreshView(Object t, String method) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both person pickers get the current traveller and accompanying-person lists as
            // Serializable extras. For that to work, the ArrayLists and their elements must be
            // serializable when the intent is marshalled.
            case R.id.tv_add_traveller://添加公司员工信息
                Intent intent = new Intent(ApplyTravelActivity.this, TravellerListActivity.class);
                intent.putExtra("travellerList", (Serializable) travellerList);
                intent.putExtra("opportunityPersonInfoList", (Serializable) opportunityPersonInfoList);
                startActivityForResult(intent, INTENT_TRAVEL);
                break;

            case R.id.tv_add_opportunity_person://添加同行人员信息
                Intent i = new Intent(ApplyTravelActivity.this, OpportunityPersonActivity.class);
                i.putExtra("from", 2);
                i.putExtra("travellerList", (Serializable) travellerList);
                i.putExtra("opportunityPersonInfoList", (Serializable) opportunityPersonInfoList);
                startActivityForResult(i, INTENT_OPPORTUNITY_PERSON);
                break;

            case R.id.rl_departure_city:
                // The slide animation is applied right after the launch so it replaces the default
                // transition for this picker.
                startActivityForResult(new Intent(ApplyTravelActivity.this, SelectCityActivity.class), INTENT_LEAVE_CITY);
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                break;

            case R.id.tv_select_destination_city:
                Intent intent1 = new Intent(ApplyTravelActivity.this, SelectCityActivity.class);
                // Unlike the departure picker, the destination picker also gets the cities already
                // chosen.
                intent1.putExtra("cityList", (Serializable) cityList);
                startActivityForResult(intent1, INTENT_BACK_CITY);
                overridePendingTransition(R.anim.activity_right_in, R.anim.activity_right_out);
                break;

            case R.id.rl_go_date:
                // The same calendar screen serves both dates. Only the request code decides which
                // field its answer fills.
                startActivityForResult(new Intent(ApplyTravelActivity.this, CalendarViewActivity.class), INTENT_LEAVE_DATE);
                break;

            case R.id.rl_back_date:
                startActivityForResult(new Intent(ApplyTravelActivity.this, CalendarViewActivity.class), INTENT_BACK_DATE);
                break;

            case R.id.iv_add_apply:
                showApproverWindow();
                break;

            case R.id.btn_submit:
                applyUserList.clear();
                auditUserList.clear();
                contactUserList.clear();
                approvalCityList.clear();

                // Ids are collected before the checks run. If a check fails they sit unused until
                // the clears above run on the next tap.
                for (TravellerInfo travellerInfo : travellerList) {
                    applyUserList.add(travellerInfo.getId());
                }

                for (ApplyProcessInfo approverInfo : applyProcessList) {
                    auditUserList.add(approverInfo.getId());
                }

                for (BookingPersonInfo opportunityPersonInfo : opportunityPersonInfoList) {
                    contactUserList.add(Long.valueOf(opportunityPersonInfo.getId()));
                }

                // Checks run in this order: departure city, at least one destination, departure
                // date, return date, date order, non-blank reason. The first failure shows a toast
                // and returns without calling the presenter.
                if (TextUtils.isEmpty(deptCityCode)) {
                    showToast("请选择出发地");
                    return;
                }

                if (cityList.size() < 1) {
                    showToast("请选择目的地");
                    return;
                }

                if (TextUtils.isEmpty(deptTime)) {
                    showToast("请选择出发时间");
                    return;
                }

                if (TextUtils.isEmpty(returnTime)) {
                    showToast("请选择预计返回时间");
                    return;
                }

                // Both dates are turned into epoch milliseconds with the same pattern so they can
                // be compared. Only a strictly later departure is rejected: leaving on the 5th and
                // returning on the 3rd fails, while a same-day return passes.
                long deptDays = DateFormatUtils.date2Millisecond(deptTime, "yyyy-MM-dd");
                long returnDays = DateFormatUtils.date2Millisecond(returnTime, "yyyy-MM-dd");

                if (deptDays > returnDays) {
                    showToast("预计返回时间大于出发时间");
                    return;
                }

                // The reason is trimmed, so whitespace-only input counts as empty, and the same
                // trimmed text is what gets sent.
                if (TextUtils.isEmpty(etTravelReason.getText().toString().trim())) {
                    showToast("请填写出差事由");
                    return;
                }

                // addressList always starts with the departure entry tagged "CFD", followed by one
                // "DDD" entry per destination in the order picked. Two destinations give three
                // entries.
                ApprovalAddressInfo deptCityInfo = new ApprovalAddressInfo();
                deptCityInfo.setAddressCode(deptCityCode);
                deptCityInfo.setAddressType("CFD");
                deptCityInfo.setBusinessTravelAddress(deptCity);
                approvalCityList.add(deptCityInfo);

                for (CityInfo cityInfo : cityList) {
                    ApprovalAddressInfo destCityInfo = new ApprovalAddressInfo();
                    destCityInfo.setAddressCode(cityInfo.getCityCode());
                    destCityInfo.setAddressType("DDD");
                    destCityInfo.setBusinessTravelAddress(cityInfo.getCity());
                    approvalCityList.add(destCityInfo);
                }

                // deptTime and returnTime are sent as the millisecond longs computed above, not as
                // the picked strings. The lists put in the map are the same instances the fields
                // hold.
                HashMap<String, Object> params = new HashMap<>();
                params.put("applyRemark", etTravelReason.getText().toString().trim());
                params.put("applyUserList", applyUserList);
                params.put("auditUserList", auditUserList);
                params.put("contactUserList", contactUserList);
                params.put("deptTime", deptDays);
                params.put("returnTime", returnDays);
                params.put("addressList", approvalCityList);

                mPresenter.createOrder(params);

                break;

            default:
                break;
        }
    }

    private void showApproverWindow() {
        // Returns early while a popup is already showing, so repeated taps do not stack windows.
        if (approverWindow != null && approverWindow.isShowing()) return;
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_approver, null);

        RecyclerView rvApprovers = (RecyclerView) view.findViewById(R.id.rv_approver);
        FrameLayout layout = (FrameLayout) view.findViewById(R.id.layout);
        PopupUtils.setBottomPadding(layout, this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvApprovers.setLayoutManager(mLayoutManager);
        approverAdapter = new ApproverAdapter(getApplicationContext(), approverList);
        rvApprovers.setAdapter(approverAdapter);

        // The popup is sized to the decor view's current width and height and placed at the top,
        // so it covers the whole window.
        View decorView = getWindow().getDecorView();
        int width = decorView.getWidth();
        int height = decorView.getHeight();

        approverWindow = new PopupWindow(view, width, height);
        approverWindow.setContentView(view);
        // Outside touches do not dismiss it. Dismissal comes from tapping the root layout (handled
        // below) or from a pick.
        approverWindow.setOutsideTouchable(false);
        approverWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);

        approverAdapter.setOnItemClickListener(position -> {
            // A duplicate is detected by comparing userId with the ids already chosen. A repeat
            // only shows a toast and leaves the popup open.
            for (int i = 0; i < applyProcessList.size(); i++) {
                if (approverList.get(position).getUserId() == applyProcessList.get(i).getId()) {
                    showToast("该审批人已添加");
                    return;
                }
            }

            // A new approver is appended at the end. The popup closes after each accepted pick, so
            // one opening adds at most one approver.
            ApplyProcessInfo applyProcess = new ApplyProcessInfo();
            applyProcess.setName(approverList.get(position).getRealName());
            applyProcess.setId(approverList.get(position).getUserId());
            applyProcessList.add(applyProcess);
            applyProcessAdapter.notifyItemInserted(applyProcessList.size() - 1);

            if (applyProcessList.size() < 1) {
                topLine.setVisibility(View.GONE);
            } else {
                topLine.setVisibility(View.VISIBLE);
            }

            approverWindow.dismiss();
        });

        // Tapping the background layout closes the popup without changing the approver list.
        layout.setOnClickListener(v -> {
            approverWindow.dismiss();
        });
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    public void getApproverList(List<ApproverInfo> list) {
        // Stores the list reference as given; any popup built after this reads from it.
        this.approverList = list;
    }

    @Override
    public void showLoadingDlg() {
        // Dialog show and hide failures are printed and swallowed, so a failed dialog call does
        // not crash the form.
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
    public void showErrInfo(String message, String tag) {
        // Errors are shown as a toast, and the tag is not used.
        showToast(message);
    }

    @Override
    public void hideErrInfo(String tag) {

    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }

}
