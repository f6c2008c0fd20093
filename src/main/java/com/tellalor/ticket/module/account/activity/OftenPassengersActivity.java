/*
 * Shows the stored frequent contacts and lets them be edited, deleted, checked and given a
 * credential type, in one of two modes chosen by the "from" extra. initData reads the launch
 * extras, and initView picks the visible buttons and asks the presenter for either the contact
 * list or an order's riders. The presenter answers through getOpportunityPersonList,
 * showRiderApplyDetail or refreshView, which fill or trim opportunityPersonList in place and
 * notify the adapter. Adapter callbacks change flags on those shared row objects, and the done
 * button returns the checked rows as the result.
 */
package com.tellalor.ticket.module.account.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.ApplyDetailInfo;
import com.tellalor.ticket.bean.BookingPersonInfo;
import com.tellalor.ticket.bean.OpportunityPersonInfo;
import com.tellalor.ticket.common.utils.PopupUtils;
import com.tellalor.ticket.module.account.adapter.OftenPassengersAdapter;
import com.tellalor.ticket.module.account.iview.IOftenPassengersView;
import com.tellalor.ticket.module.account.presenter.OftenPassengersPresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.view.IBaseView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加/修改常购联系人
 */

public class OftenPassengersActivity extends BaseActivity implements IOftenPassengersView,
        OftenPassengersAdapter.OftenPassengersOnClickListener {
    /**
     * Values of the "from" extra; initData falls back to FROM_ACCOUNT when it is absent, and any
     * other value makes initView request no data at all.
     */
    public static final int FROM_ACCOUNT = 1;//1:账号页面进入
    public static final int FROM_BOOKING = 2;//2:预订页面进入
    @BindView(R.id.often_lv)
    ListView oftenLv;
    @BindView(R.id.often_add_view)
    TextView textViewAdd;
    @BindView(R.id.tv_done)
    TextView textViewDone;
    @BindView(R.id.tv_top_add)
    TextView textViewTopAdd;
    @BindView(R.id.layout_no_data)
    LinearLayout layoutNoData;

    private OftenPassengersAdapter adapter;
    private OftenPassengersPresenter mPresenter;
    private int from;//起源
    private int bookType;//类型
    /**
     * Set by the long-click handler before the delete request and read by refreshView to drop that
     * row; a second long press before the reply overwrites it.
     */
    private int deletePosition;//删除联系人的位置
    /**
     * Request code shared by both add buttons and the account-mode row edit, so onActivityResult
     * reloads the list after any of them.
     */
    private final int INTENT_ADD = 1000;
    /**
     * Handed to the adapter in initAdapter, so it is cleared and refilled in place rather than
     * replaced; the adapter keeps reading this same object.
     */
    private List<OpportunityPersonInfo> opportunityPersonList = new ArrayList<>();
    /**
     * Rows to check again, matched by id, when getOpportunityPersonList refills the list; set from
     * the "person_infos" extra in booking mode or from a copy of selectPersonList after an add.
     */
    private List<OpportunityPersonInfo> oldSelectPersonList;//已经选中的联系人
    /**
     * Passengers already on the booking, replaced by the launch extra in initData; it may then be
     * null, which skips the duplicate checks in onClickListener and onCheckListener.
     */
    private List<BookingPersonInfo> list = new ArrayList<>();
    /**
     * Rebuilt from the hasCheck flags by getSelectPersons and only current right after that call.
     */
    private List<OpportunityPersonInfo> selectPersonList = new ArrayList<>();//联系人选中情况统计
    private PopupWindow credPopWindow;//选择证件类型的popup
    /**
     * Which credential types the row opened in the picker holds, set by initCredState and used to
     * hide the options it lacks.
     */
    private boolean hasIdCard, hasPassprod, hasHkm;
    private int credType = 0;//证件类型：0：身份证；1：护照；2：港澳通行证

    /**
     * Returns whatever getPresenter has created so far, or null before its first call.
     */
    @Override
    public BasePresenter setPresenter() {
        return mPresenter;
    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initData must set from and bookType before initView reads them, and the
        // presenter replies call adapter.notifyDataSetChanged, so they rely on initAdapter having
        // run first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.often_passengers_layout);
        ButterKnife.bind(this);
        initData();
        initView();
        initAdapter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case INTENT_ADD:
                    // A successful add or edit invalidates the shown rows, so the full list is
                    // fetched again, with the rows checked so far checked again. Other request
                    // codes are ignored.
                    getSelectPersons();
                    // A copy is taken because selectPersonList itself is cleared and refilled by
                    // every later getSelectPersons call.
                    oldSelectPersonList = new ArrayList<>(selectPersonList);
                    mPresenter.getOpportunityPersonList("CYLXR");
                    break;
                default:
                    break;
            }
        }
    }

    private void initData() {
        //获取起源
        from = getIntent().getIntExtra("from", FROM_ACCOUNT);
        // bookType 1 and 2 cap the checked rows at 5 and 9 in onCheckListener, 3 makes a row tap
        // return that name and mobile, and 0 is used when absent.
        bookType = getIntent().getIntExtra("book_type", 0);
        //设置选中的联系人列表
        list = (List<BookingPersonInfo>) getIntent().getSerializableExtra("opportunityPersonInfoList");
    }

    /**
     * Booking mode with an orderId lists that order's riders instead of the contacts and hides the
     * top add button; the bookType check at the end overrides the done-button visibility set by
     * either branch.
     */
    private void initView() {
        if (from == FROM_ACCOUNT) {
            textViewDone.setVisibility(View.GONE);
            textViewAdd.setVisibility(View.VISIBLE);
            textViewTopAdd.setVisibility(View.GONE);
            mPresenter.getOpportunityPersonList("CYLXR");
        } else if (from == FROM_BOOKING) {
            // Only booking mode preselects rows at launch; account mode leaves oldSelectPersonList
            // null until an add returns.
            oldSelectPersonList = (List<OpportunityPersonInfo>) getIntent().getSerializableExtra("person_infos");
            textViewDone.setVisibility(View.VISIBLE);
            textViewAdd.setVisibility(View.GONE);
            textViewTopAdd.setVisibility(View.VISIBLE);
            String orderId = getIntent().getStringExtra("orderId");
            if (orderId == null) {
                mPresenter.getOpportunityPersonList("CYLXR");
            } else {
                textViewTopAdd.setVisibility(View.GONE);
                mPresenter.getRiderApplyDetail(orderId);
            }
        }

        if (bookType == 3) {
            textViewDone.setVisibility(View.GONE);
        } else {
            textViewDone.setVisibility(View.VISIBLE);
        }
    }

    private void initAdapter() {
        adapter = new OftenPassengersAdapter(this, opportunityPersonList, from, bookType);
        oftenLv.setAdapter(adapter);
        adapter.setListener(this);
        //条目长按点击
        oftenLv.setOnItemLongClickListener((adapterView, view, i, l) -> {
            // Rows built from an order's riders cannot be deleted; returning false leaves the long
            // press unconsumed.
            if (from == FROM_BOOKING && getIntent().getStringExtra("orderId") != null) {
                return false;
            }
            // The index is kept for refreshView, which removes the row only once the delete reply
            // arrives.
            deletePosition = i;
            mPresenter.deleteOpportunityPerson(opportunityPersonList.get(i).getId());
            return true;
        });
    }

    @Override
    public BasePresenter getPresenter() {
        // Created lazily and reused afterwards; this is the only place mPresenter is assigned, so
        // initView relies on it having been called earlier.
        if (mPresenter == null) {
            mPresenter = new OftenPassengersPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public void showLoadingDlg() {
        showWaitingDialog();
    }

    @Override
    public void hideLoadingDlg() {
        hideWaitingDialog();
    }

    /**
     * 显示错误信息
     */
    @Override
    public void showErrInfo(String errInfo, String requestCode) {
        showLongToast(errInfo);
    }

    @Override
    public void refreshView(ResultObject result, String requestCode) {
        opportunityPersonList.remove(deletePosition);
        if (opportunityPersonList.size() > 0) {
            layoutNoData.setVisibility(View.GONE);
            oftenLv.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            layoutNoData.setVisibility(View.VISIBLE);
            oftenLv.setVisibility(View.GONE);
        }

    }

    @Override
    public void refreshView(Object result, String requestCode) {

    }

    @Override
    public void hideErrInfo(String requestCode) {

    }


    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain));
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    public void onClickListener(int position) {
        if (from == FROM_ACCOUNT) {
            //账号页面
            Intent intent = new Intent(this, OftenPassengersUpdateActivity.class);
            intent.putExtra("name", opportunityPersonList.get(position).getRealName());
            intent.putExtra("enfirstname", opportunityPersonList.get(position).getSurname());
            intent.putExtra("enname", opportunityPersonList.get(position).getGivenNames());
            intent.putExtra("phoneNum", opportunityPersonList.get(position).getMobile());
            intent.putExtra("birthDate", opportunityPersonList.get(position).getBirthDate());
            intent.putExtra("id", opportunityPersonList.get(position).getId());
            intent.putExtra("encryFlag", opportunityPersonList.get(position).getEncryFlag());
            intent.putExtra("isMe", opportunityPersonList.get(position).getIsMe());
            intent.putExtra("creds", (Serializable) opportunityPersonList.get(position).getDetailList());
            startActivityForResult(intent, INTENT_ADD);
        } else if (from == FROM_BOOKING) {
            if (bookType == 3) {
                String name = opportunityPersonList.get(position).getRealName();
                String mobile = opportunityPersonList.get(position).getMobile();
                Intent intent = new Intent();
                intent.putExtra("name", name);
                intent.putExtra("mobile", mobile);
                setResult(RESULT_OK, intent);
                finish();
            }
            //预订页面
            if (list != null) {
                for (BookingPersonInfo bookingPersonInfo : list) {
                    if (opportunityPersonList.get(position).getDetailList().get(0).getIdNumber().equals(bookingPersonInfo.getIdentityNo())) {
                        showToast("\u4e58\u673a\u4eba\u624b\u673a\u53f7\u6216\u8bc1\u4ef6\u53f7\u7801\u76f8\u540c");
                        return;
                    }
                }
                for (BookingPersonInfo bookingPersonInfo : list) {
                    if (opportunityPersonList.get(position).getMobile().equals(bookingPersonInfo.getMobile())) {
                        showToast("\u4e58\u673a\u4eba\u624b\u673a\u53f7\u6216\u8bc1\u4ef6\u53f7\u7801\u76f8\u540c");
                        return;
                    }
                }
            }
        }


    }

    @Override
    public void onCheckListener(int position) {
        if (from == FROM_BOOKING) {//预定
            if (bookType == 1) {//最多选择5个
                if (getPersonIds().length >= 5 && !opportunityPersonList.get(position).isHasCheck()) {
                    PopupUtils.showAlter(this, "\u4e00\u4e2a\u8ba2\u5355\u6700\u591a\u53ef\u6dfb\u52a05\u4f4d\u4e58\u5ba2\uff0c\u9700\u8981\u6dfb\u52a0\u66f4\u591a\u4e58\u5ba2\u65f6\uff0c\u8bf7\u53e6\u5916\u4e0b\u5355\uff01");
                    return;
                }
            } else if (bookType == 2) {//最多选择9个
                if (getPersonIds().length >= 9 && !opportunityPersonList.get(position).isHasCheck()) {
                    PopupUtils.showAlter(this, "\u4e00\u4e2a\u8ba2\u5355\u6700\u591a\u53ef\u6dfb\u52a09\u4f4d\u4e58\u673a\u4eba\uff0c\u9700\u8981\u6dfb\u52a0\u66f4\u591a\u4e58\u673a\u4eba\u65f6\uff0c\u8bf7\u53e6\u5916\u4e0b\u5355\uff01");
                    return;
                }
            }
            //预订页面
            if (list != null) {
                for (BookingPersonInfo bookingPersonInfo : list) {
                    if (opportunityPersonList.get(position).getDetailList().get(0).getIdNumber().equals(bookingPersonInfo.getIdentityNo())) {
                        showToast("\u4e58\u673a\u4eba\u624b\u673a\u53f7\u6216\u8bc1\u4ef6\u53f7\u7801\u76f8\u540c");
                        return;
                    }
                }
                for (BookingPersonInfo bookingPersonInfo : list) {
                    if (opportunityPersonList.get(position).getMobile().equals(bookingPersonInfo.getMobile())) {
                        showToast("\u4e58\u673a\u4eba\u624b\u673a\u53f7\u6216\u8bc1\u4ef6\u53f7\u7801\u76f8\u540c");
                        return;
                    }
                }
            }
        }

        // Reached with no limit in account mode, and in booking mode once every check above has
        // passed.
        setItemCheck(position);
    }

    @Override
    public void selectCredListener(int position) {
        showCredPopWindow(position);
    }

    /**
     * 选择条目
     */
    private void setItemCheck(int position) {
        OpportunityPersonInfo info = opportunityPersonList.get(position);
        info.setHasCheck(!info.isHasCheck());
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores the chosen type only if the row holds a credential of that type; otherwise only a
     * redraw happens.
     */
    private void setCheckCred(int position, int type) {
        OpportunityPersonInfo info = opportunityPersonList.get(position);
        for (OpportunityPersonInfo.DetailListBean bean : info.getDetailList()) {
            if (bean.getType() == type) {
                info.setCheckCredType(type);
                info.setHasSelCred(true);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Preselects the row's stored credential type when it is zero or more, else 0, and records
     * which of types 0, 1 and 2 the row holds so the picker shows only those.
     */
    private void initCredState(int position) {
        OpportunityPersonInfo info = opportunityPersonList.get(position);
        hasIdCard = false;
        hasPassprod = false;
        hasHkm = false;
        if (info.getCheckCredType() >= 0) {
            credType = info.getCheckCredType();
        } else {
            credType = 0;
        }

        for (OpportunityPersonInfo.DetailListBean bean : info.getDetailList()
                ) {
            if (bean.getType() == 0) {
                hasIdCard = true;
            } else if (bean.getType() == 1) {
                hasPassprod = true;
            } else if (bean.getType() == 2) {
                hasHkm = true;
            }
        }
    }

    @OnClick({R.id.often_add_view, R.id.tv_done, R.id.tv_top_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.often_add_view:
                //添加常购联系人
            case R.id.tv_top_add:
                Intent intent = new Intent(this, OftenPassengersUpdateActivity.class);
                startActivityForResult(intent, INTENT_ADD);
                break;
            case R.id.tv_done:
                // selectPersonList must be rebuilt first, since toggling rows does not update it.
                getSelectPersons();
                //完成
                Intent intent2 = new Intent();
                intent2.putExtra("check_info_list", (Serializable) selectPersonList);
                setResult(RESULT_OK, intent2);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取联系人
     */
    @Override
    public void getOpportunityPersonList(List<OpportunityPersonInfo> opportunityPersonInfos) {
        opportunityPersonList.clear();
        // An empty reply hides the list and shows the empty layout instead.
        if (opportunityPersonInfos.size() > 0) {
            layoutNoData.setVisibility(View.GONE);
            oftenLv.setVisibility(View.VISIBLE);
            opportunityPersonList.addAll(opportunityPersonInfos);

            if (oldSelectPersonList != null && oldSelectPersonList.size() > 0) {
                for (OpportunityPersonInfo opportunityPersonInfo : opportunityPersonList) {
                    for (OpportunityPersonInfo old : oldSelectPersonList) {
                        if (opportunityPersonInfo.getId() == old.getId()) {
                            opportunityPersonInfo.setHasCheck(true);
                        }
                    }
                }
            }
            adapter.notifyDataSetChanged();


        } else {
            layoutNoData.setVisibility(View.VISIBLE);
            oftenLv.setVisibility(View.GONE);
        }

    }

    @Override
    public void showRiderApplyDetail(List<ApplyDetailInfo.ApplyUserListBean> applyUserList) {
        for (ApplyDetailInfo.ApplyUserListBean applyUserListBean : applyUserList) {
            OpportunityPersonInfo info = new OpportunityPersonInfo();
            info.setRealName(applyUserListBean.getRealName());
            info.setMobile(applyUserListBean.getMobile());
            List<OpportunityPersonInfo.DetailListBean> detailList = new ArrayList<>();
            OpportunityPersonInfo.DetailListBean bean = new OpportunityPersonInfo.DetailListBean();
            bean.setIdNumber(applyUserListBean.getIdNumber());
            // The row and the local variable refer to the same list object, so adding the bean
            // after attaching it still reaches the row.
            info.setDetailList(detailList);
            info.setId(applyUserListBean.getOrderTrainDetailId());
            info.setOrderTrainDetailId(applyUserListBean.getOrderTrainDetailId());
            detailList.add(bean);
            opportunityPersonList.add(info);

        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取所有选中的联系人
     */
    private void getSelectPersons() {
        selectPersonList.clear();
        for (OpportunityPersonInfo personInfo : opportunityPersonList
                ) {
            if (personInfo.isHasCheck()) {
                selectPersonList.add(personInfo);
            } else {//置为未选中
                personInfo.setSelect(0);
            }
        }
    }

    /**
     * 选择证件类型的PopWindow
     *
     * @param position
     */
    private void showCredPopWindow(int position) {
        // Builds a new picker on each call unless one is already showing, in which case nothing
        // happens.
        if (credPopWindow == null || !credPopWindow.isShowing()) {
            initCredState(position);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_cred, null);
            RelativeLayout ship1 = (RelativeLayout) view.findViewById(R.id.rl_ship1);
            ship1.setVisibility(hasIdCard ? View.VISIBLE : View.GONE);
            RelativeLayout ship2 = (RelativeLayout) view.findViewById(R.id.rl_ship2);
            ship2.setVisibility(hasPassprod ? View.VISIBLE : View.GONE);
            RelativeLayout ship3 = (RelativeLayout) view.findViewById(R.id.rl_ship3);
            ship3.setVisibility(hasHkm ? View.VISIBLE : View.GONE);
            FrameLayout layout = (FrameLayout) view.findViewById(R.id.layout);
            PopupUtils.setBottomPadding(layout, this);
            TextView textView1 = (TextView) view.findViewById(R.id.tv_ship1);
            TextView textView2 = (TextView) view.findViewById(R.id.tv_ship2);
            TextView textView3 = (TextView) view.findViewById(R.id.tv_ship3);
            ImageView imageView1 = (ImageView) view.findViewById(R.id.iv_ship1);
            ImageView imageView2 = (ImageView) view.findViewById(R.id.iv_ship2);
            ImageView imageView3 = (ImageView) view.findViewById(R.id.iv_ship3);

            // The option matching credType gets a distinct text color and a visible marker image;
            // a credType outside 0 to 2 matches no case and keeps the inflated defaults.
            switch (credType) {
                case 0:
                    textView1.setTextColor(Color.parseColor("#DBAD63"));
                    textView2.setTextColor(Color.parseColor("#333333"));
                    textView3.setTextColor(Color.parseColor("#333333"));
                    imageView1.setVisibility(View.VISIBLE);
                    imageView2.setVisibility(View.GONE);
                    imageView3.setVisibility(View.GONE);
                    break;
                case 1:
                    textView1.setTextColor(Color.parseColor("#333333"));
                    textView2.setTextColor(Color.parseColor("#DBAD63"));
                    textView3.setTextColor(Color.parseColor("#333333"));
                    imageView1.setVisibility(View.GONE);
                    imageView2.setVisibility(View.VISIBLE);
                    imageView3.setVisibility(View.GONE);
                    break;
                case 2:
                    textView1.setTextColor(Color.parseColor("#333333"));
                    textView2.setTextColor(Color.parseColor("#333333"));
                    textView3.setTextColor(Color.parseColor("#DBAD63"));
                    imageView1.setVisibility(View.GONE);
                    imageView2.setVisibility(View.GONE);
                    imageView3.setVisibility(View.VISIBLE);

                    break;
            }


            // Sized to the decor view, so the popup covers the whole window; a tap on the outer
            // layout closes it.
            int width = getWindow().getDecorView().getWidth();
            int height = getWindow().getDecorView().getHeight();
            credPopWindow = new PopupWindow(view, width, height);
            credPopWindow.setContentView(view);
            credPopWindow.setOutsideTouchable(false);
            credPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, 0);
            // Each option writes its type into the row through setCheckCred and closes the popup;
            // position is captured for the row that opened it.
            ship1.setOnClickListener(v -> {
                setCheckCred(position, 0);
                credPopWindow.dismiss();
            });

            ship2.setOnClickListener(v -> {
                setCheckCred(position, 1);
                credPopWindow.dismiss();
            });

            ship3.setOnClickListener(v -> {
                setCheckCred(position, 2);
                credPopWindow.dismiss();
            });

            layout.setOnClickListener(v -> credPopWindow.dismiss());
        }
    }

    /**
     * Callers use only the length, the number of checked rows. Checked ids are joined with commas,
     * the last comma trimmed and the text split, so ids 4 and 7 give "4,7," and then two entries;
     * no checked rows give an empty array.
     */
    private String[] getPersonIds() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < opportunityPersonList.size(); i++) {
            if (opportunityPersonList.get(i).isHasCheck()) {
                stringBuilder.append(opportunityPersonList.get(i).getId() + ",");
            }
        }
        if (stringBuilder.length() > 0) {
            return stringBuilder.substring(0, stringBuilder.length() - 1).split(",");
        } else {
            return new String[]{};
        }
    }
}
