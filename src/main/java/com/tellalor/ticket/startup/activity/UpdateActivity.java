/*
 * Shows an app-update prompt built from version data that either arrives as JSON in the launching
 * Intent's "data" extra or is fetched through UpdatePresenter, which calls back into refreshView.
 * refreshView fills the version, size and description views and, by the upgrade flag, shows or
 * hides the tv_no button. Pressing tv_yes takes the download URL from the stored version info and
 * asks for external-storage write permission where a runtime grant is needed. A DownloadFileDialog
 * opens once the permission is held, and onRequestPermissionsResult resumes that path after the
 * system prompt.
 */
package com.tellalor.ticket.startup.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.tellalor.ticket.R;
import com.tellalor.ticket.common.bean.AppVersionVo;
import com.tellalor.ticket.common.bean.UpdateBean;
import com.tellalor.ticket.common.widget.DownloadFileDialog;
import com.tellalor.ticket.startup.presenter.UpdatePresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.utils.GatewayUtils;
import com.lorletec.ddbase.utils.LogUtils;
import com.lorletec.ddbase.utils.ToastUtils;
import com.lorletec.ddbase.view.IBaseView;
import com.lorletec.ddbase.widget.dialog.CustomDialog;

import java.util.HashMap;

public class UpdateActivity extends BaseActivity implements IBaseView, View.OnClickListener {
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_no)
    TextView tvNo;
    @BindView(R.id.tv_yes)
    TextView tvYes;
    @BindView(R.id.view2)
    View view2;
    /**
     * Set by onCreate from the Intent or by refreshView, and read again when tv_yes is pressed.
     */
    private AppVersionVo mVersionInfo;
    private UpdatePresenter mPresenter;
    /**
     * Shared by the direct permission request and the one made from showDialogTip, so both results
     * reach the same case in onRequestPermissionsResult.
     */
    private final int REQUEST_CAMERA_CODE = 0x111;
    /**
     * Kept in a field so the download can start with the same URL after the permission result
     * comes back.
     */
    private String mDownLoadUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_update);
        ButterKnife.bind(this);

        Log.e("milk", "UpdateActivity");

        tvNo.setOnClickListener(this);
        tvYes.setOnClickListener(this);

        LogUtils.d("UpdateActivity", "onCreate");
        String dd = getIntent().getStringExtra("data");
        // A parse failure is caught and printed, leaving mVersionInfo null so the presenter is
        // asked instead.
        try {
            UpdateBean bean = JSON.parseObject(dd, UpdateBean.class);
            if (bean != null) {
                mVersionInfo = bean.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no version info from the Intent, the presenter fetches it, and the result arrives
        // through refreshView(Object, String).
        if (mVersionInfo == null)
            mPresenter.getUpdateInfo();
        else
            refreshView(mVersionInfo, "update");
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_CODE:
                // An empty grantResults array, which Android delivers when the request is
                // interrupted, is treated like a denial and nothing opens.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new DownloadFileDialog(this, mDownLoadUrl).show();
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        LogUtils.d("UpdateActivity", "onNewIntent");
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.tv_no) {
            ActivityManager.getInstance().finishActivity();
        }

        if (view.getId() == R.id.tv_yes) {
            if (mVersionInfo != null) {
                // An upgrade flag of 0 makes accepting also reset the stored app token and uuid to
                // empty strings through GatewayUtils.
                if (mVersionInfo.getUpgradeDes() == 0) {
                    GatewayUtils.getInstance().setAppToken(this, "");
                    GatewayUtils.getInstance().setUuid(this, "");
                }
            }

            // A missing version info and an empty URL both end in a toast and return before any
            // permission request.
            mDownLoadUrl = mVersionInfo != null ? mVersionInfo.getAppUrl() : null;
            if (TextUtils.isEmpty(mDownLoadUrl)) {
                ToastUtils.toast(this, "下载链接异常，请稍后重试");
                return;
            }

            // Below Android 6.0 (API 23) storage permission is granted at install, so the dialog
            // opens directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                if (ContextCompat.checkSelfPermission(this, permission)
                        != PackageManager.PERMISSION_GRANTED) {

                    // When Android reports that a rationale should be shown, the user first sees
                    // showDialogTip, whose positive button makes the same request.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        showDialogTip("需要存储权限", REQUEST_CAMERA_CODE);
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_CAMERA_CODE);
                    }

                } else {
                    new DownloadFileDialog(this, mDownLoadUrl).show();
                }
            } else {
                new DownloadFileDialog(this, mDownLoadUrl).show();
            }

        }
    }

    @Override
    public BasePresenter setPresenter() {
        if (mPresenter == null)
            mPresenter = new UpdatePresenter();

        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void showLoadingDlg() {
        // Exceptions from showing or hiding the waiting dialog are caught and printed instead of
        // reaching the presenter callback that called in.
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
    public void showErrInfo(String errMsg, String nodeTag) {
        if (errMsg != null) {
            ToastUtils.toast(this, errMsg);
        }
    }

    @Override
    public void hideErrInfo(String nodeTag) {

    }

    @Override
    public void refreshView(ResultObject result, String nodeTag) {

    }

    @Override
    public void refreshView(Object ob, String nodeTag) {
        // Anything other than an AppVersionVo, including null, ends in a failure toast.
        // UpdatePresenter passes app.getAppversion() here.
        if (ob instanceof AppVersionVo) {
            mVersionInfo = (AppVersionVo) ob;
            // Each text view keeps its layout text when the matching field is empty.
            if (!TextUtils.isEmpty(mVersionInfo.getVersionName()))
                tvVersion.setText("v" + mVersionInfo.getVersionName());
            if (!TextUtils.isEmpty(mVersionInfo.getSize()))
                tvSize.setText(mVersionInfo.getSize());

            if (!TextUtils.isEmpty(mVersionInfo.getDescription()))
                tvDesc.setText(mVersionInfo.getDescription());

            // Flag 1 shows tv_no and view2, and flag 0 hides both so only tv_yes remains. Any
            // other value leaves their visibility unchanged.
            if (mVersionInfo.getUpgradeDes() == 1) {
                tvNo.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
            } else if (mVersionInfo.getUpgradeDes() == 0) {
                tvNo.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
            }


        } else {
            ToastUtils.toast(this, "获取更新信息失败,请重启应用");
        }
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
    public HashMap<String, String> addExtParams() {
        return null;
    }

    /**
     * The positive button dismisses the dialog and repeats the storage permission request with the
     * given code, and the negative button only dismisses it.
     */
    public void showDialogTip(String msg, final int permissionsRequestCode) {
        new CustomDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton("授权", (dialog, which) -> {
                    dialog.dismiss();
                    ActivityCompat.requestPermissions(UpdateActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionsRequestCode);
                })
                .setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show();
    }
}
