/*
 * Shows the trains available for a route and date taken from a TrainChangeValueInfo extra, and
 * lets the user pick one to book; the title gets a "（改签）" suffix only when isChange() is true.
 * onCreate parses the value info's date into mCalendar, sets up the list and sends the first
 * query. Each query goes through getTrainList, which writes mCalendar's date back into valueInfo
 * and hands valueInfo to the presenter, whose results arrive in getTrainChangeInfo and refill the
 * shared lists behind the adapter. The previous/next-day buttons, the calendar result and the
 * retry dialog all re-query through getTrainList, while the two sort buttons reorder lists in
 * place.
 */
package com.tellalor.ticket.module.train.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.TrainChangeInfo;
import com.tellalor.ticket.bean.TrainChangeValueInfo;
import com.tellalor.ticket.common.activity.CalendarViewActivity;
import com.tellalor.ticket.common.utils.DatePlusUtils;
import com.tellalor.ticket.common.utils.LoginUtil;
import com.tellalor.ticket.common.widget.TitleView;
import com.tellalor.ticket.module.account.activity.LoginActivity;
import com.tellalor.ticket.module.train.adapter.TrainChooseAdapter;
import com.tellalor.ticket.module.train.iview.ITrainChangeView;
import com.tellalor.ticket.module.train.presenter.TrainChangePresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * description: 列车改签
 */
public class TrainChangeActivity extends BaseActivity implements ITrainChangeView {
    /**
     * Request code for the calendar screen; onActivityResult acts only when this code comes back
     * with RESULT_OK.
     */
    public static final int TRAIN_CHANG_CALLBACK = 0x0101;
    public static final int BOOK_FROM_NORMAL = 0x0102;
    @BindView(R.id.train_choose_title_text)
    TitleView trainChooseTitleText;
    @BindView(R.id.train_choose_calendar)
    LinearLayout trainChooseCalendar;
    @BindView(R.id.train_choose_rv)
    RecyclerView trainChooseRv;
    @BindView(R.id.iv_time_sort)
    ImageView ivTimeSort;
    @BindView(R.id.tv_time_sort)
    TextView tvTimeSort;
    @BindView(R.id.rl_time_sort)
    RelativeLayout rlTimeSort;
    @BindView(R.id.iv_price_sort)
    ImageView ivPriceSort;
    @BindView(R.id.tv_price_sort)
    TextView tvPriceSort;
    @BindView(R.id.tv_date_detail)
    TextView tvDateDetail;
    @BindView(R.id.rl_price_sort)
    RelativeLayout rlPriceSort;
    @BindView(R.id.sortLayout)
    LinearLayout sortLayout;
    @BindView(R.id.layout_no_data)
    LinearLayout layoutNoData;
    @BindView(R.id.tv_pre_day)
    TextView tvPreDay;
    @BindView(R.id.tv_next_day)
    TextView tvNextDay;
    //适配器内数据
    private List<TrainChangeInfo.DataBean> lists = new ArrayList<>();
    /**
     * Built in initAdapter over the same lists object, so rows refresh only because lists is
     * changed in place and notifyDataSetChanged is called; assigning a new list to the field would
     * leave the adapter showing the old one.
     */
    private TrainChooseAdapter adapter;
    //升序
    private boolean ascTime;
    /**
     * Together with ascTime above, records the direction last applied by that sort button. Both
     * start false, so the first click on either button sorts ascending, and each later click flips
     * the direction.
     */
    private boolean ascPrice;
    private TrainChangeValueInfo valueInfo;
    /**
     * The search date: onCreate sets it from valueInfo, the day buttons pass it to DatePlusUtils,
     * the calendar result may overwrite it, and getTrainList reads it for every query.
     */
    private Calendar mCalendar = Calendar.getInstance();
    /**
     * Created lazily by setPresenter; getTrainList sends nothing while it is still null.
     */
    private TrainChangePresenter mPresenter;

    /**
     * Opens the screen without a from_type extra, so a later row tap forwards the default 0 to the
     * booking screen.
     */
    public static void startAction(Context context, TrainChangeValueInfo valueInfo) {
        Intent intent = new Intent(context, TrainChangeActivity.class);
        intent.putExtra("TrainChangeValueInfo", valueInfo);
        context.startActivity(intent);
    }

    /**
     * from_type is stored as an extra and forwarded unchanged to TrainBookingActivity when a train
     * is tapped.
     */
    public static void startAction(Context context, TrainChangeValueInfo valueInfo, int from_type) {
        Intent intent = new Intent(context, TrainChangeActivity.class);
        intent.putExtra("TrainChangeValueInfo", valueInfo);
        intent.putExtra("from_type", from_type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.train_choose_train_layout);
            ButterKnife.bind(this);

            // The time must be three '-'-separated numbers (year, month, day). The month is
            // reduced by one because Calendar months start at zero: a month part of 5 sets MONTH
            // to 4. A missing extra or a malformed string throws, and the catch below skips every
            // remaining setup step.
            valueInfo = getIntent().getParcelableExtra("TrainChangeValueInfo");
            String[] timeArray = valueInfo.getTime().split("-");
            mCalendar.set(Calendar.YEAR, Integer.parseInt(timeArray[0]));
            mCalendar.set(Calendar.MONTH, Integer.parseInt(timeArray[1]) - 1);
            mCalendar.set(Calendar.DATE, Integer.parseInt(timeArray[2]));
            tvDateDetail.setText(DatePlusUtils.getStrDayAndWeek(mCalendar));
            setPerDayEnable();
            initView();
            initAdapter();
            // Sends the first query, using the date just parsed into mCalendar.
            getTrainList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initAdapter() {
        trainChooseRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TrainChooseAdapter(this, lists);
        trainChooseRv.setAdapter(adapter);

        // A tap does nothing while lists is empty. An unlogged user is sent to login. A train with
        // no seat data, or with a non-empty note, only has its note shown. Only a train with seats
        // and no note opens the booking screen, together with from_type (default 0) and the
        // current valueInfo.
        adapter.setOnItemClickListener(position -> {
            //点击事件
            if (lists.size() > 0) {
                if (!LoginUtil.hasLogin(this)) {
                    showToast("请登录");
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    TrainChangeInfo.DataBean dataBean = lists.get(position);

                    if (dataBean.getSeatInfoData() == null || dataBean.getSeatInfoData().size() == 0) {
                        showToast(dataBean.getNote());
                        return;
                    }
                    if (!TextUtils.isEmpty(dataBean.getNote())) {
                        showToast(dataBean.getNote());
                        return;
                    }
                    TrainBookingActivity.startAction(TrainChangeActivity.this, dataBean, getIntent().getIntExtra("from_type", 0), valueInfo);
                }
            }
        });
    }


    private void initView() {
        if (valueInfo.isChange()) {
            trainChooseTitleText.setTitle(valueInfo.getStartLocation() + "到" + valueInfo.getEndLocation() + "（改签）");
        } else {
            trainChooseTitleText.setTitle(valueInfo.getStartLocation() + "到" + valueInfo.getEndLocation());
        }

    }


    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain), 0);
    }
    /**
     * Returns the same presenter on every call after the first, so getPresenter and getTrainList
     * all see one instance.
     */
    @Override
    public BasePresenter setPresenter() {
        if (mPresenter == null) {
            mPresenter = new TrainChangePresenter(this);
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void refreshView(ResultObject data, String tag) {

    }

    @Override
    public HashMap<String, String> addExtParams() {
        // No extra request parameters are supplied to the base view.
        return null;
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
    public void showLoadingDlg() {
        showWaitingDialog();
    }

    @Override
    public void hideLoadingDlg() {
        hideWaitingDialog();
    }

    @Override
    public void refreshView(Object data, String tag) {

    }

    /**
     * Every error shows a toast. Only the "tag_train_change" tag also offers a retry dialog, whose
     * button closes it and re-runs getTrainList for the date currently in mCalendar.
     */
    @Override
    public void showErrInfo(String msg, String tag) {
        showToast(msg);
        if (tag.equals("tag_train_change")) {
            showRetryDialog();
            setOnRetryDialogClickListener(() -> {
                hideRetryDialog();
                getTrainList();
            });
        }
    }

    @Override
    public void hideErrInfo(String msg) {

    }

    /**
     * A null or empty result shows the no-data layout and hides the list. Any non-null result,
     * including an empty one, then replaces the contents of lists, so old rows are dropped. New
     * rows keep the order they are delivered in even if a sort was active; the sort labels and
     * flags are left unchanged.
     */
    @Override
    public void getTrainChangeInfo(List<TrainChangeInfo.DataBean> trainChangeInfo) {
        if (trainChangeInfo == null || trainChangeInfo.size() == 0) {
            layoutNoData.setVisibility(View.VISIBLE);
            trainChooseRv.setVisibility(View.GONE);
        } else {
            layoutNoData.setVisibility(View.GONE);
            trainChooseRv.setVisibility(View.VISIBLE);
            lists.clear();
            lists.addAll(trainChangeInfo);
            adapter.notifyDataSetChanged();
        }
        if (trainChangeInfo != null) {
            lists.clear();
            lists.addAll(trainChangeInfo);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * The picked date comes back through onActivityResult under TRAIN_CHANG_CALLBACK.
     */
    @OnClick(R.id.train_choose_calendar)
    public void onViewClicked() {
        startActivityForResult(new Intent(this, CalendarViewActivity.class), TRAIN_CHANG_CALLBACK);
    }

    @OnClick({R.id.rl_time_sort, R.id.rl_price_sort, R.id.tv_pre_day, R.id.tv_next_day})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pre_day:
                try {

                    // The label comes from the DatePlusUtils helper given mCalendar. getTrainList
                    // then re-queries and re-checks whether the previous-day button stays enabled.
                    // Any exception is only printed.
                    tvDateDetail.setText(DatePlusUtils.getStrDayAndWeekPre(mCalendar));
                    getTrainList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_next_day:
                try {
                    // Same flow as the previous-day case, using the next-day helper.
                    tvDateDetail.setText(DatePlusUtils.getStrDayAndWeekNext(mCalendar));
                    getTrainList();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_time_sort:
                //时间排序
                if (ascTime) {
                    ascTime = false;
                    tvTimeSort.setText("时间晚-早");
                    // Descending order (latest departure first). The sort keys are epoch
                    // milliseconds from getLongTime, built from each train's start date and start
                    // time.
                    Collections.sort(lists, (o1, o2) -> {
                        long t1 = getLongTime(o1.getTrainStartDate(), o1.getStartTime());
                        long t2 = getLongTime(o2.getTrainStartDate(), o2.getStartTime());
                        return (int) (t2 - t1);
                    });
                    adapter.notifyDataSetChanged();
                } else {
                    ascTime = true;
                    tvTimeSort.setText("时间早-晚");
                    Collections.sort(lists, (o1, o2) -> {
                        long t1 = getLongTime(o1.getTrainStartDate(), o1.getStartTime());
                        long t2 = getLongTime(o2.getTrainStartDate(), o2.getStartTime());
                        return (int) (t1 - t2);
                    });
                    adapter.notifyDataSetChanged();
                }
                // Highlights the time control and greys out the price control. ascPrice is not
                // reset, so the price direction continues from where it was.
                ivTimeSort.setImageResource(R.mipmap.icon_time_sort);
                tvTimeSort.setTextColor(getResources().getColor(R.color.text_D5A04C));
                ivPriceSort.setImageResource(R.mipmap.icon_price_unsort);
                tvPriceSort.setTextColor(getResources().getColor(R.color.text_333333));
                break;
            case R.id.rl_price_sort:
                //价格排序
                if (ascPrice) {
                    ascPrice = false;
                    tvPriceSort.setText("价格高-低");
                    Collections.sort(lists, (o1, o2) -> {
                        // A null zdPrice counts as 0, so those trains come last in descending
                        // order and first in ascending order.
                        Double a1 = o1.getZdPrice() == null ? 0 : o1.getZdPrice().doubleValue();
                        Double a2 = o2.getZdPrice() == null ? 0 : o2.getZdPrice().doubleValue();
                        return a2.compareTo(a1);
                    });
                    adapter.notifyDataSetChanged();
                } else {
                    ascPrice = true;
                    tvPriceSort.setText("价格低-高");
                    Collections.sort(lists, (o1, o2) -> {
                        Double a1 = o1.getZdPrice() == null ? 0 : o1.getZdPrice().doubleValue();
                        Double a2 = o2.getZdPrice() == null ? 0 : o2.getZdPrice().doubleValue();
                        return a1.compareTo(a2);
                    });
                    adapter.notifyDataSetChanged();
                }
                // Mirrors the time case: highlights price, greys out time and leaves ascTime as it
                // was.
                ivTimeSort.setImageResource(R.mipmap.icon_time_unsort);
                tvTimeSort.setTextColor(getResources().getColor(R.color.text_333333));
                ivPriceSort.setImageResource(R.mipmap.icon_price_sort);
                tvPriceSort.setTextColor(getResources().getColor(R.color.text_D5A04C));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == TRAIN_CHANG_CALLBACK) {

            if (data == null) {
                return;
            }
            // The "date" extra is converted with longStr2MiddleStr so strToData can parse it. The
            // label text is built separately from the month, day and week extras.
            String longStr = data.getStringExtra("date");
            String time = DateFormatUtils.longStr2MiddleStr(longStr);

            String month = data.getStringExtra("month");
            String day = data.getStringExtra("day");
            String week = data.getStringExtra("week");
            tvDateDetail.setText(month + "月" + day + "日 " + week);

            // mCalendar is overwritten only when strToData returns a date; the query below runs
            // either way.
            if (mCalendar != null && DatePlusUtils.strToData(time) != null) {
                mCalendar.setTime(DatePlusUtils.strToData(time));
            }
            getTrainList();
        }
    }

    /**
     * Joins the date and time with a space and parses the result with the pattern "yyyy-MM-dd
     * HH:mm", so the start time must look like 08:30 for the parse to match.
     */
    private long getLongTime(String startTime, String getTimeAll) {
        String data = startTime + " " + getTimeAll;
        return DateFormatUtils.date2Millisecond(data, "yyyy-MM-dd HH:mm");
    }

    /**
     * Disables the previous-day button only when mCalendar falls on today.
     */
    private void setPerDayEnable() {
        if (DatePlusUtils.isToday(mCalendar)) {
            tvPreDay.setEnabled(false);
        } else {
            tvPreDay.setEnabled(true);
        }
    }

    /**
     * Reads year, month and day from mCalendar, joins them with '-' and normalizes the string with
     * longStr2MiddleStr. The result is written into valueInfo before the query, so the valueInfo
     * later passed to booking carries the date last searched. setPerDayEnable runs first so the
     * previous-day button matches each new date.
     */
    private void getTrainList() {
        setPerDayEnable();
        int[] date = DatePlusUtils.getCurrentDate(mCalendar);
        StringBuilder dateSb = new StringBuilder();
        dateSb.append(date[0]).append("-").append(date[1]).append("-").append(date[2]);
        String time = DateFormatUtils.longStr2MiddleStr(dateSb.toString());
        if (mPresenter != null) {
            valueInfo.setTime(time);
            mPresenter.getChangeInfo(valueInfo);
        }
    }

}
