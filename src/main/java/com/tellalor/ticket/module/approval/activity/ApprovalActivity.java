/*
 * Hosts three approval lists as switchable tabs in one container, with a back button and an add
 * button that opens the travel application screen. onCreate binds the views, wires the clicks and
 * calls select(0), so the first list is showing on entry. Each tab tap stores its index in
 * position and calls select. select recolors the labels, shows one underline, and in a single
 * transaction adds the chosen fragment the first time or shows it later, hiding the others.
 * onAttachFragment fills the same three fragment fields that select reads, so fragments restored
 * by the FragmentManager are reused rather than added again.
 */
package com.tellalor.ticket.module.approval.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.module.approval.fragment.MyApplyFragment;
import com.tellalor.ticket.module.approval.fragment.MyApprovalFragment;
import com.tellalor.ticket.module.approval.fragment.WaitApprovalFragment;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class ApprovalActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab labels. select draws the selected one white and the other two gray (#999999).
     */
    private TextView tvMyApply, tvWaitApproval, tvMyApproval;
    /**
     * Underline views under each tab. For indexes 0 to 2, select makes exactly one of them VISIBLE
     * and sets the other two GONE.
     */
    private View tabMyApply, tabWaitApproval, tabMyApproval;
    private ImageView ivBack;
    /**
     * The add control is a TextView found by the id iv_add. Tapping it opens ApplyTravelActivity.
     */
    private TextView ivAdd;

    /**
     * Each fragment field stays null until its tab is first selected or the FragmentManager
     * reattaches a restored instance. select uses null to decide between add and show.
     */
    private MyApplyFragment myApplyFragment; // 我申请的
    private WaitApprovalFragment waitApprovalFragment; // 待我审批
    private MyApprovalFragment myApprovalFragment; // 我审批的

    /**
     * Index of the last tapped tab, 0 to 2. It is written only in onClick, and onCreate selects 0
     * whatever this holds.
     */
    private int position;


    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(ApprovalActivity.this, getResources().getColor(R.color.colorMain), 0);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        // Called as each fragment attaches, including those the FragmentManager recreates after
        // the activity is rebuilt. Capturing them here lets select show the restored instances
        // instead of stacking new copies in R.id.content.
        super.onAttachFragment(fragment);
        // The null checks keep the first instance of each type. A later attach of the same type
        // leaves the field unchanged.
        if (myApplyFragment == null && fragment instanceof MyApplyFragment) {
            myApplyFragment = (MyApplyFragment) fragment;
        } else if (waitApprovalFragment == null && fragment instanceof WaitApprovalFragment) {
            waitApprovalFragment = (WaitApprovalFragment) fragment;
        } else if (myApprovalFragment == null && fragment instanceof MyApprovalFragment) {
            myApprovalFragment = (MyApprovalFragment) fragment;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval);

        // initView must run before setListener and select, since both dereference the view fields
        // it fills.
        initView();
        setListener();

        // 默认选择我申请的
        select(0);
    }

    private void initView() {
        tvMyApply = findViewById(R.id.tv_myApply);
        tvWaitApproval = findViewById(R.id.tv_waitApproval);
        tvMyApproval = findViewById(R.id.tv_myApproval);

        tabMyApply = findViewById(R.id.view_myApply);
        tabWaitApproval = findViewById(R.id.view_waitApproval);
        tabMyApproval = findViewById(R.id.view_myApproval);

        ivBack = findViewById(R.id.iv_back);
        ivAdd = findViewById(R.id.iv_add);
    }

    private void setListener() {

        tvMyApply.setOnClickListener(this);
        tvWaitApproval.setOnClickListener(this);
        tvMyApproval.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivAdd.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Each tab case records its index and calls select. Tapping the tab already shown repeats
        // the same recoloring and show/hide, with no visible change.
        switch (v.getId()) {
            case R.id.tv_myApply: // 我申请的
                position = 0;
                select(position);

                break;

            case R.id.tv_waitApproval: // 待我审批
                position = 1;
                select(position);
                break;
            case R.id.tv_myApproval: // 我审批的
                position = 2;
                select(position);
                break;
            case R.id.iv_back: // 返回
                // Back is delegated to the shared ActivityManager rather than calling finish()
                // directly.
                ActivityManager.getInstance().finishActivity();
                break;
            case R.id.iv_add: // 添加

                // Opens the travel application form on top of this screen. This activity stays
                // underneath.
                startActivity(new Intent(ApprovalActivity.this, ApplyTravelActivity.class));

                break;
        }
    }

    private void select(int i) {
        // Uses one transaction per call. The chosen fragment is added on first use and shown
        // afterwards, and every other non-null fragment is hidden, so fragments keep their state
        // between switches. Example: the first tap on index 1 creates and adds
        // WaitApprovalFragment, hides MyApplyFragment, and skips MyApprovalFragment because it is
        // still null.
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // An index outside 0 to 2 matches no case, so an empty transaction is committed and
        // nothing changes.
        switch (i) {
            case 0: // 我申请的
                tvMyApply.setTextColor(Color.parseColor("#FFFFFF"));
                tvWaitApproval.setTextColor(Color.parseColor("#999999"));
                tvMyApproval.setTextColor(Color.parseColor("#999999"));
                tabMyApply.setVisibility(View.VISIBLE);
                tabWaitApproval.setVisibility(View.GONE);
                tabMyApproval.setVisibility(View.GONE);
                if (myApplyFragment == null) {
                    myApplyFragment = new MyApplyFragment();
                    transaction.add(R.id.content, myApplyFragment);
                } else {
                    transaction.show(myApplyFragment);
                }
                if (waitApprovalFragment != null) {
                    transaction.hide(waitApprovalFragment);
                }
                if (myApprovalFragment != null) {
                    transaction.hide(myApprovalFragment);
                }
                break;
            case 1: // 待我审批的
                tvMyApply.setTextColor(Color.parseColor("#999999"));
                tvWaitApproval.setTextColor(Color.parseColor("#FFFFFF"));
                tvMyApproval.setTextColor(Color.parseColor("#999999"));
                tabMyApply.setVisibility(View.GONE);
                tabWaitApproval.setVisibility(View.VISIBLE);
                tabMyApproval.setVisibility(View.GONE);
                if (waitApprovalFragment == null) {
                    waitApprovalFragment = new WaitApprovalFragment();
                    transaction.add(R.id.content, waitApprovalFragment);
                } else {
                    transaction.show(waitApprovalFragment);
                }
                if (myApplyFragment != null) {
                    transaction.hide(myApplyFragment);
                }
                if (myApprovalFragment != null) {
                    transaction.hide(myApprovalFragment);
                }
                break;
            case 2: // 我审批的

                tvMyApply.setTextColor(Color.parseColor("#999999"));
                tvWaitApproval.setTextColor(Color.parseColor("#999999"));
                tvMyApproval.setTextColor(Color.parseColor("#FFFFFF"));
                tabMyApply.setVisibility(View.GONE);
                tabWaitApproval.setVisibility(View.GONE);
                tabMyApproval.setVisibility(View.VISIBLE);
                if (myApprovalFragment == null) {
                    myApprovalFragment = new MyApprovalFragment();
                    transaction.add(R.id.content, myApprovalFragment);
                } else {
                    transaction.show(myApprovalFragment);
                }
                if (myApplyFragment != null) {
                    transaction.hide(myApplyFragment);
                }
                if (waitApprovalFragment != null) {
                    transaction.hide(waitApprovalFragment);
                }
                break;
        }
        // commit schedules the transaction, so the switch appears after select returns.
        transaction.commit();
    }

    /**
     * The remaining overrides satisfy BaseActivity by returning null. This screen supplies no
     * presenter, view interface or extra parameters.
     */
    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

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
}
