/*
 * Ticket list screen: it reads "titleText" and "type" from the launching Intent and shows
 * TicketListInfo items in a RecyclerView. Time and price headers toggle a sort direction and its
 * indicator. Tapping an item opens either PlaneTicketDetailActivity or ChangeTicketDetailActivity,
 * depending on type, and forwards values that also came from the launching Intent.
 */
package com.tellalor.ticket.module.plane.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.TicketListInfo;
import com.tellalor.ticket.common.widget.TitleView;
import com.tellalor.ticket.module.plane.adapter.TicketAdapter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BackPlaneTicketListActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout btnTimeSort;
    private RelativeLayout btnPriceSort;

    private ImageView ivTimeSort;
    private ImageView ivPriceSort;
    private TextView tvTimeSort;
    private TextView tvPriceSort;


    private RecyclerView rvTicket;

    private TicketAdapter ticketAdapter;


    /**
     * Created empty in initData before initView hands it to TicketAdapter.
     */
    private List<TicketListInfo> ticketList;
    // 时间排序
    private boolean ascTime;
    // 价格排序
    private boolean ascPrice;

    private TitleView titleView;

    private String titleText;

    /**
     * Compared with "add" on item click; null or any other value takes the ticket-change path.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plane_ticket_list);
        // initData must run first, because initView reads titleText and ticketList.
        initData();
        initView();
        setListener();
    }

    private void initData() {
        ticketList = new ArrayList<>();
        titleText = getIntent().getStringExtra("titleText");
        type = getIntent().getStringExtra("type");
    }

    private void initView() {
        titleView = findViewById(R.id.titleView);
        rvTicket = findViewById(R.id.rv_ticket);
        titleView.setTitle(titleText);

        btnTimeSort = findViewById(R.id.rl_time_sort);
        btnPriceSort = findViewById(R.id.rl_price_sort);
        ivTimeSort = findViewById(R.id.iv_time_sort);
        ivPriceSort = findViewById(R.id.iv_price_sort);
        tvTimeSort = findViewById(R.id.tv_time_sort);
        tvPriceSort = findViewById(R.id.tv_price_sort);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        rvTicket.setLayoutManager(layoutManager);
        ticketAdapter = new TicketAdapter(this, ticketList);
        rvTicket.setAdapter(ticketAdapter);
    }

    private void setListener() {
        btnTimeSort.setOnClickListener(this);
        btnPriceSort.setOnClickListener(this);

        ticketAdapter.setOnItemClickListener((position) -> {
            // "add".equals(type) is null-safe, so a missing "type" extra goes to the else branch
            // instead of throwing.
            if("add".equals(type)){
                Intent intent = new Intent(this, PlaneTicketDetailActivity.class);
                // Each forwarded extra falls back to 0 when the launching Intent does not carry
                // it.
                intent.putExtra("id",getIntent().getIntExtra("id",0));
                startActivity(intent);
            }else{
                Intent intent3 = new Intent(this, ChangeTicketDetailActivity.class);
                intent3.putExtra("serviceFee",getIntent().getIntExtra("serviceFee",0));
                intent3.putExtra("ticketPrice",getIntent().getIntExtra("ticketPrice",0));

                intent3.putExtra("invoiceFee",getIntent().getIntExtra("invoiceFee",0));
                startActivity(intent3);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_time_sort:
                // Each tap flips the direction: from the initial false, the first tap gives
                // ascending and the second descending. The tapped header turns blue with its sort
                // icon and the other turns grey with its unsorted icon, so only one criterion
                // looks active.
                if (ascTime) {
                    ascTime = false;
                    showToast("时间降序排列");
                } else {
                    ascTime = true;
                    showToast("时间升序排列");
                }
                ivTimeSort.setImageResource(R.mipmap.icon_time_sort);
                tvTimeSort.setTextColor(Color.parseColor("#248FF2"));

                ivPriceSort.setImageResource(R.mipmap.icon_price_unsort);
                tvPriceSort.setTextColor(Color.parseColor("#333333"));
                break;
            case R.id.rl_price_sort:
                // Price keeps its own direction flag, so moving between the two headers keeps each
                // one's last direction.
                if (ascPrice) {
                    ascPrice = false;
                    showToast("价格降序排列");
                } else {
                    ascPrice = true;
                    showToast("价格升序排列");
                }
                ivTimeSort.setImageResource(R.mipmap.icon_time_unsort);
                tvTimeSort.setTextColor(Color.parseColor("#333333"));

                ivPriceSort.setImageResource(R.mipmap.icon_price_sort);
                tvPriceSort.setTextColor(Color.parseColor("#248FF2"));
                break;
            default:
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        // Tints the status bar with the app's main colour through StatusBarUtil.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain), 0);
    }

    /**
     * This screen uses no presenter or base view: these hooks and addExtParams all return null.
     */
    @Override
    public IBaseView getBaseView() {
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public IBaseView setBaseView() {
        return null;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }
}
