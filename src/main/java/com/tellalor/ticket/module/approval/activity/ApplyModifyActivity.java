/*
 * Edits an existing travel approval request. It loads the request named by the "id" intent extra
 * through ApplyDetailPresenter, fills the form from the returned ApplyDetailInfo, and sends the
 * whole form back through modifyApply. Travellers, companions, cities and dates are chosen in
 * other activities started with startActivityForResult, and onActivityResult routes each reply by
 * request code into the shared lists and fields behind the four RecyclerView adapters. Approvers
 * are picked from a full-screen PopupWindow built over the list delivered by getApproverList. On
 * submit, id and address lists are rebuilt from that shared state and checked before the request
 * goes out, and a ResultObject reply closes both this screen and the detail screen.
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
import com.tellalor.ticket.bean.ApplyDetailInfo;
import com.tellalor.ticket.bean.ApplyProcessInfo;
import com.tellalor.ticket.bean.ApprovalAddressInfo;
import com.tellalor.ticket.bean.ApproverInfo;
import com.tellalor.ticket.bean.BookingPersonInfo;
import com.tellalor.ticket.bean.CityInfo;
import com.tellalor.ticket.bean.TravellerInfo;
import com.tellalor.ticket.bean.TravellerSortModel;
import com.tellalor.ticket.common.activity.CalendarViewActivity;
import com.tellalor.ticket.common.utils.PopupUtils;
import com.tellalor.ticket.module.account.activity.OpportunityPersonActivity;
import com.tellalor.ticket.module.approval.adapter.ApplyProcessAdapter;
import com.tellalor.ticket.module.approval.adapter.ApproverAdapter;
import com.tellalor.ticket.module.approval.adapter.TravellerAdapter;
import com.tellalor.ticket.module.approval.iview.IApplyDetailView;
import com.tellalor.ticket.module.approval.presenter.ApplyDetailPresenter;
import com.tellalor.ticket.module.plane.activity.SelectCityActivity;
import com.tellalor.ticket.module.plane.activity.TravellerListActivity;
import com.tellalor.ticket.module.plane.adapter.CityAdapter;
import com.tellalor.ticket.module.plane.adapter.PersonAdapter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.view.IBaseView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApplyModifyActivity extends BaseActivity implements IApplyDetailView, View.OnClickListener {
    private TextView tvAddTraveller;
    private TextView tvAddOpportunityPerson;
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
    private RecyclerView rvApply;
    private RecyclerView rvOpportunityPerson;
    private ImageView ivAddApply;
    private Button btnSubmit;

    /**
     * Request codes used to match picker replies in onActivityResult. They work out to 1000, 3000,
     * 3001, 3002, 3003 and 3004, so each is distinct and at most one reply branch can match a
     * given result.
     */
    private static int INTENT_OPPORTUNITY_PERSON = 1000;//同行人员
    private static int INTENT_TRAVEL = INTENT_OPPORTUNITY_PERSON + 2000;//公司同事
    private static int INTENT_LEAVE_DATE = INTENT_TRAVEL + 1;//选择出发时间
    private static int INTENT_BACK_DATE = INTENT_LEAVE_DATE + 1;//选择预计返回时间
    private static int INTENT_LEAVE_CITY = INTENT_BACK_DATE + 1;//选择出发城市
    private static int INTENT_BACK_CITY = INTENT_LEAVE_CITY + 1;//选择目的城市

    /**
     * Each backing list below is handed to its adapter by reference, so every add or remove on a
     * list must be followed by a notify call on the matching adapter, or the rows shown drift from
     * the data.
     */
    private TravellerAdapter travellerAdapter;
    private List<TravellerInfo> travellerList;
    private ApplyProcessAdapter applyProcessAdapter;
    private List<ApplyProcessInfo> applyProcessList;
    private List<BookingPersonInfo> opportunityPersonInfoList;
    private PersonAdapter opportunityPersonMessageAdapter;
    private CityAdapter cityAdapter;
    private List<CityInfo> cityList;
    private TextView tvStaff;
    private TextView tvAircrew;
    private RecyclerView rvDestinationCity;
    private View topLine;
    /**
     * Scratch lists that the submit handler clears and rebuilds from the displayed lists each
     * time, then places in the request params; they carry only ids or address entries, not display
     * data.
     */
    private List<Integer> applyUserList = new ArrayList<>();
    private List<Integer> auditUserList = new ArrayList<>();
    private List<Long> contactUserList = new ArrayList<>();//同行人列表
    private List<ApprovalAddressInfo> approvalCityList = new ArrayList<>();
    /**
     * The departure city and both dates start null and are filled either from the loaded request
     * or from picker replies; submit refuses to go on while any of them is empty.
     */
    private String deptCityCode;//出发城市code
    private String deptCity;//出发城市
    /**
     * deptTime and returnTime are kept as strings and only turned into timestamps on submit, where
     * they are parsed with the yyyy-MM-dd pattern.
     */
    private String deptTime;//出发时间
    private String returnTime;//预计返回时间
    private ApplyDetailPresenter mPresenter;
    /**
     * Id of the request being edited, read from the "id" extra (0 when the extra is absent) and
     * sent back under "id" in the modify params.
     */
    private int id;
    private List<ApproverInfo> approverList;
    /**
     * Kept so that showApproverWindow and onStop can check whether a popup is still showing; a new
     * window replaces it on each open.
     */
    private PopupWindow approverWindow;
    private ApproverAdapter approverAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initDate runs before initView so that the lists exist when the adapters are created over
        // them; the detail and picker results later fill these same list objects.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_modify);
        initDate();
        initView();
        setListener();
    }

    /**
     * Creates the empty backing lists, then asks the presenter for the request detail and for the
     * approver candidates. mPresenter must already be non-null here, since both calls go straight
     * through it; the answers arrive through getApplyDetail and getApproverList.
     */
    private void initDate() {
        approverList = new ArrayList<>();
        travellerList = new ArrayList<>();
        applyProcessList = new ArrayList<>();
        opportunityPersonInfoList = new ArrayList<>();
        cityList = new ArrayList<>();
        id = getIntent().getIntExtra("id",0);
        mPresenter.getApplyDetail(id);
        mPresenter.getApproverList();
    }

    private void initView() {
        tvAddTraveller = (TextView) findViewById(R.id.tv_add_traveller);
        tvAddOpportunityPerson = (TextView) findViewById(R.id.tv_add_opportunity_person);
        tabDepartureCity = (RelativeLayout) findViewById(R.id.rl_departure_city);
        tabGoDate = (RelativeLayout) findViewById(R.id.rl_go_date);
        tabBackDate = (RelativeLayout) findViewById(R.id.rl_back_date);
        tvDepartureCity = (TextView) findViewById(R.id.tv_select_departure_city);
        tvDestinationCity = (TextView) findViewById(R.id.tv_select_destination_city);
        tvGoDate = (TextView) findViewById(R.id.tv_go_date);
        tvBackDate = (TextView) findViewById(R.id.tv_back_date);
        etTravelReason = (EditText) findViewById(R.id.et_travel_reason);//出差原因
        tvReasonNum = (TextView) findViewById(R.id.tv_reason_number); //字数长度
        rvTraveller = (RecyclerView) findViewById(R.id.rv_traveller);
        rvApply = (RecyclerView) findViewById(R.id.rv_apply);
        rvOpportunityPerson = (RecyclerView) findViewById(R.id.rv_opportunity_person);
        ivAddApply = (ImageView) findViewById(R.id.iv_add_apply); //添加审批人
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        tvStaff = (TextView) findViewById(R.id.tv_staff);
        tvAircrew = (TextView) findViewById(R.id.tv_aircrew);
        rvDestinationCity = (RecyclerView) findViewById(R.id.rv_destination_city);
        topLine = (View) findViewById(R.id.top_line);

        //公司同事
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rvTraveller.setLayoutManager(layoutManager);
        travellerAdapter = new TravellerAdapter(getApplicationContext(), travellerList);
        rvTraveller.setAdapter(travellerAdapter);

        //审批人
        LinearLayoutManager applyLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvApply.setLayoutManager(applyLayoutManager);
        applyProcessAdapter = new ApplyProcessAdapter(getApplicationContext(), applyProcessList);
        rvApply.setAdapter(applyProcessAdapter);

        //同行人员
        LinearLayoutManager opportunityLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvOpportunityPerson.setLayoutManager(opportunityLayoutManager);
        opportunityPersonMessageAdapter = new PersonAdapter(this, opportunityPersonInfoList);
        rvOpportunityPerson.setAdapter(opportunityPersonMessageAdapter);

        //目的城市列表
        GridLayoutManager cityGridLayoutManager = new GridLayoutManager(getApplicationContext(), 4);
        // Destination cities are laid out four to a row.
        rvDestinationCity.setLayoutManager(cityGridLayoutManager);
        cityAdapter = new CityAdapter(this, cityList);
        rvDestinationCity.setAdapter(cityAdapter);

        // The grid is shown only when there is at least one destination; getApplyDetail, the
        // destination picker reply and the destination delete handler repeat this same size check.
        if (cityList.size() > 0){
            rvDestinationCity.setVisibility(View.VISIBLE);
        } else {
            rvDestinationCity.setVisibility(View.GONE);
        }
    }

    /**
     * Routes the picker and submit clicks to onClick and wires each adapter's item click to
     * removing that row.
     */
    private void setListener() {
        tvAddTraveller.setOnClickListener(this);
        tvAddOpportunityPerson.setOnClickListener(this);
        tabDepartureCity.setOnClickListener(this);
        tvDestinationCity.setOnClickListener(this);
        tabGoDate.setOnClickListener(this);
        tabBackDate.setOnClickListener(this);
        ivAddApply.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        //同行人员删除
        opportunityPersonMessageAdapter.setOnItemClickListener((position) -> {
            // Removes the row at the clicked position and notifies just that row. The header then
            // shows the remaining count, e.g. removing one of three companions leaves the text
            // with (2), and an empty list shows the plain header without a count.
            opportunityPersonInfoList.remove(position);
            opportunityPersonMessageAdapter.notifyItemRemoved(position);
            if (opportunityPersonInfoList.size() == 0) {
                tvAircrew.setText("同行人员");
            } else {
                tvAircrew.setText("同行人员(" + opportunityPersonInfoList.size() + ")");
            }
        });

        //删除审批人
        applyProcessAdapter.setOnItemClickListener((position) -> {
            // topLine is visible only while at least one approver remains; removing the last one
            // hides it.
            applyProcessList.remove(position);
            applyProcessAdapter.notifyItemRemoved(position);
            if (applyProcessList.size() < 1) {
                topLine.setVisibility(View.GONE);
            } else {
                topLine.setVisibility(View.VISIBLE);
            }
        });

        //删除目的城市
        cityAdapter.setOnItemClickListener((position) -> {
            // Removing the last destination hides the whole destination grid.
            cityList.remove(position);
            cityAdapter.notifyItemRemoved(position);
            if (cityList.size() > 0){
                rvDestinationCity.setVisibility(View.VISIBLE);
            } else {
                rvDestinationCity.setVisibility(View.GONE);
            }
        });

        //删除旅客
        travellerAdapter.setOnItemClickListener((postion) -> {
            // Same pattern as the companion list: remove, notify that one row, then refresh the
            // count in the colleague header.
            travellerList.remove(postion);
            travellerAdapter.notifyItemRemoved(postion);
            if (travellerList.size() == 0) {
                tvStaff.setText("公司同事");
            } else {
                tvStaff.setText("公司同事(" + travellerList.size() + ")");
            }
        });

        //出差原因
        etTravelReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only shows the current length against 100, e.g. a 37-character reason shows
                // 37/100; this listener does not cap the input.
                tvReasonNum.setText(s.toString().length() + "/100");
            }
        });
    }


    /**
     * 接收选择人员、日期和城市页面返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Traveller picker reply: the whole sortable list comes back under mSourceDateList, and
        // each entry with isSelect() true becomes a TravellerInfo row appended to travellerList.
        // Appending here does not check for people already in the list.
        if (requestCode == INTENT_TRAVEL && resultCode == RESULT_OK) {

            // Each branch returns early on a null Intent; since the request codes are distinct,
            // this return cannot skip another branch that would have matched.
            if (data == null) {
                return;
            }

            List<TravellerSortModel> mSourceDateList = (List<TravellerSortModel>) data.getSerializableExtra("mSourceDateList");
            for (TravellerSortModel info : mSourceDateList) {
                if (info.isSelect()) {
                    TravellerInfo model = new TravellerInfo();
                    model.setName(info.getName());
                    model.setDepartment(info.getDepartmentName());
                    model.setTelephone(info.getMobile());
                    model.setId(info.getUserId());
                    model.setIdCard(info.getIdCard());
                    travellerList.add(model);
                    // Each appended row is notified at its own index, and the header count is
                    // rewritten after every addition, so it ends at the final list size.
                    travellerAdapter.notifyItemInserted(travellerList.size() - 1);
                    if (travellerList.size() == 0) {
                        tvStaff.setText("公司同事");
                    } else {
                        tvStaff.setText("公司同事(" + travellerList.size() + ")");
                    }
                }
            }
        }

        if (resultCode == RESULT_OK && requestCode == INTENT_OPPORTUNITY_PERSON){

            if (data == null) {
                return;
            }

            // The companion picker returns one person as separate extras; a missing "id" extra
            // becomes 0. Identity type and type are fixed at 0, the same values getApplyDetail
            // uses for companions.
            BookingPersonInfo personInfo = new BookingPersonInfo();
            personInfo.setName(data.getStringExtra("name"));
            personInfo.setIdentityNo(data.getStringExtra("idCard"));
            personInfo.setMobile(data.getStringExtra("phoneNum"));
            personInfo.setId(data.getIntExtra("id", 0));
            personInfo.setIdentityType(0);
            personInfo.setType(0);
            opportunityPersonInfoList.add(personInfo);
            // The whole list is refreshed rather than the single inserted row.
            opportunityPersonMessageAdapter.notifyDataSetChanged();
            if (opportunityPersonInfoList.size() == 0) {
                tvAircrew.setText("同行人员");
            } else {
                tvAircrew.setText("同行人员(" + opportunityPersonInfoList.size() + ")");
            }
        }

        if (resultCode == RESULT_OK && requestCode == INTENT_LEAVE_DATE){//出发时间

            if (data == null) {
                return;
            }
            // The label is assembled from the year, month and day extras, while deptTime takes the
            // separate "date" extra that submit later parses as yyyy-MM-dd, so the label and the
            // stored value come from different extras.
            tvGoDate.setText(data.getStringExtra("year") + "-" + data.getStringExtra("month") + "-" +data.getStringExtra("day"));
            // Switches the label to the same value colour that getApplyDetail uses for loaded
            // fields.
            tvGoDate.setTextColor(Color.parseColor("#333333"));
            deptTime = data.getStringExtra("date");
        }

        if (resultCode == RESULT_OK && requestCode == INTENT_BACK_DATE){//预计返回时间

            if (data == null) {
                return;
            }
            // Same handling as the departure date, storing the "date" extra into returnTime for
            // the order check on submit.
            tvBackDate.setText(data.getStringExtra("year") + "-" + data.getStringExtra("month") + "-" +data.getStringExtra("day"));
            tvBackDate.setTextColor(Color.parseColor("#333333"));
            returnTime = data.getStringExtra("date");
        }

        if (resultCode == RESULT_OK && requestCode == INTENT_LEAVE_CITY){//选择出发城市

            if (data == null) {
                return;
            }

            // A new departure city replaces the previous one; both name and code are kept because
            // submit sends them together in the departure address entry.
            deptCity = data.getStringExtra("city");
            tvDepartureCity.setText(deptCity);
            tvDepartureCity.setTextColor(Color.parseColor("#333333"));
            deptCityCode = data.getStringExtra("cityCode");
        }

        if (resultCode == RESULT_OK && requestCode == INTENT_BACK_CITY){//选择目的城市

            if (data == null) {
                return;
            }
            // Destinations are appended rather than replaced, so several can be chosen; the picker
            // was handed the current cityList when it was launched.
            CityInfo cityInfo = new CityInfo();
            cityInfo.setCity(data.getStringExtra("city"));
            cityInfo.setCityCode(data.getStringExtra("cityCode"));
            cityList.add(cityInfo);
            cityAdapter.notifyDataSetChanged();

            if (cityList.size() > 0){
                rvDestinationCity.setVisibility(View.VISIBLE);
            } else {
                rvDestinationCity.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 关闭审批人选择弹窗
     */
    @Override
    public void onStop() {
        super.onStop();
        // Dismisses any approver popup that is still showing once the activity stops.
        if (approverWindow != null) {
            if (approverWindow.isShowing()) {
                approverWindow.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_add_opportunity_person:
                // Both people pickers receive travellerList and opportunityPersonInfoList, so
                // either picker can see who is already chosen in both groups; only the companion
                // picker also gets "from" set to 2.
                intent = new Intent(ApplyModifyActivity.this, OpportunityPersonActivity.class);
                intent.putExtra("from", 2);
                intent.putExtra("travellerList", (Serializable) travellerList);
                intent.putExtra("opportunityPersonInfoList", (Serializable) opportunityPersonInfoList);
                startActivityForResult(intent, INTENT_OPPORTUNITY_PERSON);
                break;
            case R.id.tv_add_traveller:
                intent = new Intent(ApplyModifyActivity.this, TravellerListActivity.class);
                intent.putExtra("travellerList", (Serializable) travellerList);
                intent.putExtra("opportunityPersonInfoList", (Serializable) opportunityPersonInfoList);
                startActivityForResult(intent, INTENT_TRAVEL);
                break;
            case R.id.rl_departure_city:
                //选择出发城市
                intent = new Intent(this, SelectCityActivity.class);
                startActivityForResult(intent, INTENT_LEAVE_CITY);
                overridePendingTransition(R.anim.activity_right_in,R.anim.activity_right_out);
                break;
            case R.id.tv_select_destination_city:
                //选择目的城市
                intent = new Intent(this, SelectCityActivity.class);
                // The destination picker is given the cities chosen so far.
                intent.putExtra("cityList", (Serializable) cityList);
                startActivityForResult(intent, INTENT_BACK_CITY);
                overridePendingTransition(R.anim.activity_right_in,R.anim.activity_right_out);
                break;
            case R.id.rl_go_date:
                //选择出发时间
                intent = new Intent(this, CalendarViewActivity.class);
                startActivityForResult(intent, INTENT_LEAVE_DATE);
                break;
            case R.id.rl_back_date:
                //选择预计返回时间
                intent = new Intent(this, CalendarViewActivity.class);
                startActivityForResult(intent, INTENT_BACK_DATE);
                break;
            case R.id.iv_add_apply:
                //点击添加审批人
                showApproverWindow();
                break;
            case R.id.btn_submit:
                //提交申请

                applyUserList.clear();
                auditUserList.clear();
                contactUserList.clear();
                approvalCityList.clear();
                for (TravellerInfo info : travellerList) {
                    applyUserList.add(info.getId());
                }

                for (ApplyProcessInfo info : applyProcessList) {
                    auditUserList.add(info.getId());
                }

                for (BookingPersonInfo info : opportunityPersonInfoList) {
                    // Companion ids are boxed as Long because contactUserList holds Long values,
                    // unlike the two Integer lists.
                    contactUserList.add(Long.valueOf(info.getId()));
                }

                // Checks run in this order and stop at the first failure with a toast: departure
                // code, at least one destination, departure date, return date, date order, then a
                // non-blank reason.
                if (TextUtils.isEmpty(deptCityCode)) {
                    showToast("请选择出发地");
                    return;
                }

                if (cityList.size() < 1){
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

                // Both date strings become millisecond timestamps using the yyyy-MM-dd pattern,
                // and these numbers, not the strings, go into the params.
                long deptStamp = DateFormatUtils.date2Millisecond(deptTime, "yyyy-MM-dd");
                long returnStamp = DateFormatUtils.date2Millisecond(returnTime, "yyyy-MM-dd");

                // Equal timestamps pass, so a return on the departure day is accepted; only a
                // return day earlier than departure is rejected.
                if (deptStamp > returnStamp){
                    showToast("预计返回时间要大于出发时间");
                    return;
                }

                if (TextUtils.isEmpty(etTravelReason.getText().toString().trim())) {
                    showToast("请填写出差事由");
                    return;
                }

                // addressList always starts with the departure entry tagged CFD, followed by one
                // DDD entry per destination in display order; e.g. one departure and two
                // destinations give three entries. getApplyDetail reads the same tags back.
                ApprovalAddressInfo approvalCityInfo = new ApprovalAddressInfo();
                approvalCityInfo.setAddressCode(deptCityCode);
                approvalCityInfo.setAddressType("CFD");
                approvalCityInfo.setBusinessTravelAddress(deptCity);
                approvalCityList.add(approvalCityInfo);

                for (CityInfo cityInfo : cityList){
                    ApprovalAddressInfo addressInfo = new ApprovalAddressInfo();
                    addressInfo.setAddressCode(cityInfo.getCityCode());
                    addressInfo.setAddressType("DDD");
                    addressInfo.setBusinessTravelAddress(cityInfo.getCity());
                    approvalCityList.add(addressInfo);
                }

                HashMap<String, Object> params = new HashMap<>();
                // The reason is trimmed before sending, matching the blank check above.
                params.put("applyRemark", etTravelReason.getText().toString().trim());
                params.put("applyUserList", applyUserList);
                params.put("auditUserList", auditUserList);
                params.put("contactUserList", contactUserList);
                params.put("deptTime", deptStamp);
                params.put("returnTime", returnStamp);
                params.put("addressList",approvalCityList);
                params.put("id", id);
                // The presenter's reply comes back through refreshView or showErrInfo.
                mPresenter.modifyApply(params);
                break;
        }
    }

    /**
     * Creates the presenter only on the first call and returns that same instance afterwards,
     * which is the one initDate and submit call through.
     */
    @Override
    public BasePresenter setPresenter() {
        if (mPresenter == null) {
            mPresenter = new ApplyDetailPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain), 0);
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
    public IBaseView setBaseView() {
        return this;
    }

    /**
     * Fills the form from the loaded request. Both dates are formatted with DATE_FORMAT into the
     * labels and into deptTime and returnTime, which submit later parses as yyyy-MM-dd. People are
     * split by ptype: 0 becomes a traveller row and any other value a companion row. Address
     * entries tagged CFD set the departure city, so a later one replaces an earlier one; DDD
     * entries become destinations, and any other tag is skipped.
     */
    @Override
    public void getApplyDetail(ApplyDetailInfo mPagePersonList) {
        if (mPagePersonList == null) {
            return;
        }

        deptTime = DateFormatUtils.millisecond2FormatDate(mPagePersonList.getDeptTime(), DateFormatUtils.DATE_FORMAT);
        returnTime = DateFormatUtils.millisecond2FormatDate(mPagePersonList.getReturnTime(), DateFormatUtils.DATE_FORMAT);

        etTravelReason.setText(mPagePersonList.getApplyRemark());
        tvReasonNum.setText(mPagePersonList.getApplyRemark().length() + "/100");

        tvGoDate.setText(DateFormatUtils.millisecond2FormatDate(mPagePersonList.getDeptTime(), DateFormatUtils.DATE_FORMAT));
        tvGoDate.setTextColor(Color.parseColor("#333333"));

        tvBackDate.setText(DateFormatUtils.millisecond2FormatDate(mPagePersonList.getReturnTime(), DateFormatUtils.DATE_FORMAT));
        tvBackDate.setTextColor(Color.parseColor("#333333"));

        for (ApplyDetailInfo.ApplyUserListBean info : mPagePersonList.getApplyUserList()) {
            if (info.getPtype() == 0) {
                TravellerInfo model = new TravellerInfo();
                model.setName(info.getRealName());
                model.setDepartment(info.getDepartmentName());
                model.setTelephone(info.getMobile());
                model.setId(info.getUserId());
                model.setIdCard(info.getIdNumber());

                // The traveller whose id equals the logged-in user id stored in
                // SharedPreferenceManager gets setShowDelete(1); what that flag shows is left to
                // TravellerAdapter.
                if (info.getUserId() == SharedPreferenceManager.getInstance(this).getUserId()) {
                    model.setShowDelete(1);
                }

                travellerList.add(model);
            } else {

                BookingPersonInfo personInfo = new BookingPersonInfo();
                personInfo.setName(info.getRealName());
                personInfo.setIdentityNo(info.getIdNumber());
                personInfo.setMobile(info.getMobile());
                personInfo.setId(info.getUserId());
                // Companions get identity type and type 0, the same values set for picker replies.
                personInfo.setIdentityType(0);
                personInfo.setType(0);
                opportunityPersonInfoList.add(personInfo);
            }
        }

        for (ApprovalAddressInfo info : mPagePersonList.getAddressList()) {
            if (info.getAddressType().equals("CFD")){
                tvDepartureCity.setText(info.getBusinessTravelAddress());
                tvDepartureCity.setTextColor(Color.parseColor("#333333"));
                deptCityCode = info.getAddressCode();
                deptCity = info.getBusinessTravelAddress();
            } else if (info.getAddressType().equals("DDD")) {
                CityInfo cityInfo = new CityInfo();
                cityInfo.setCity(info.getBusinessTravelAddress());
                cityInfo.setCityCode(info.getAddressCode());
                cityList.add(cityInfo);
            }
        }

        // Rows were added without per-item notifications, so each of the three adapters is
        // refreshed once after all lists are filled.
        travellerAdapter.notifyDataSetChanged();
        opportunityPersonMessageAdapter.notifyDataSetChanged();
        cityAdapter.notifyDataSetChanged();

        if (cityList.size() > 0){
            rvDestinationCity.setVisibility(View.VISIBLE);
        } else {
            rvDestinationCity.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps in the candidate list. The adapter is built anew each time the popup opens, so popups
     * opened after this call list these candidates, while one opened earlier shows the list it was
     * built over.
     */
    @Override
    public void getApproverList(List<ApproverInfo> mOtherPageList) {
        approverList = mOtherPageList;
    }

    @Override
    public void showLoadingDlg() {

        // Exceptions from showing the dialog are caught and printed so they do not reach the
        // presenter that asked for it.
        try {
            showWaitingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoadingDlg() {

        // Same catch-and-print handling for hiding the dialog.
        try {
            hideWaitingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrInfo(String errorMsg, String tag) {
        // Presenter errors are only shown as a toast; the form keeps its current values.
        showToast(errorMsg);
    }

    @Override
    public void hideErrInfo(String tag) {

    }

    /**
     * Any ResultObject reply, whatever its methodTag, finishes the detail activity held in
     * MyApplyDetailActivity.mActivity and then this one.
     */
    @Override
    public void refreshView(ResultObject result, String methodTag) {
        MyApplyDetailActivity.mActivity.finish();
        finish();
    }

    /**
     * Replies of any other type are ignored.
     */
    @Override
    public void refreshView(Object result, String methodTag) {

    }

    /**
     * Builds a popup covering the whole decor view that lists approverList through a fresh
     * ApproverAdapter. It returns at once while an earlier popup is still showing, so repeated
     * taps do not stack windows.
     */
    private void showApproverWindow() {

        if (approverWindow != null) {
            if (approverWindow.isShowing()) {
                return;
            }
        }

        View v = LayoutInflater.from(this).inflate(R.layout.dialog_select_approver, null);
        RecyclerView rvApprover = (RecyclerView) v.findViewById(R.id.rv_approver);
        FrameLayout layout = (FrameLayout) v.findViewById(R.id.layout);

        PopupUtils.setBottomPadding(layout, this);
        rvApprover.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        approverAdapter = new ApproverAdapter(getApplicationContext(), approverList);
        rvApprover.setAdapter(approverAdapter);

        // Width and height are read from the decor view at the moment of the tap, so the popup
        // matches the window as it is laid out then.
        int w = getWindow().getDecorView().getWidth();
        int h = getWindow().getDecorView().getHeight();

        approverWindow = new PopupWindow(v, w, h);
        approverWindow.setContentView(v);
        approverWindow.setOutsideTouchable(false);
        // Anchored at the top with zero offsets, so together with the full size it covers the
        // whole window.
        approverWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);

        approverAdapter.setOnItemClickListener((position) -> {
            // Choosing an approver whose user id is already in applyProcessList only shows a toast
            // and leaves the popup open. Otherwise the approver is appended, topLine is shown and
            // the popup closes.
            for (ApplyProcessInfo info : applyProcessList){
                if (approverList.get(position).getUserId() == info.getId()){
                    showToast("该审批人已添加");
                    return;
                }
            }
            ApplyProcessInfo approverInfo = new ApplyProcessInfo();
            approverInfo.setName(approverList.get(position).getRealName());
            approverInfo.setId(approverList.get(position).getUserId());
            applyProcessList.add(approverInfo);
            applyProcessAdapter.notifyItemInserted(applyProcessList.size() - 1);
            if (applyProcessList.size() < 1) {
                topLine.setVisibility(View.GONE);
            } else {
                topLine.setVisibility(View.VISIBLE);
            }
            approverWindow.dismiss();
        });

        // Tapping the popup's root layout closes it without adding anyone.
        layout.setOnClickListener(view -> approverWindow.dismiss());
    }
}
