/*
 * Shows the splash layout for one second and then opens MainActivity, finishing itself. A Handler
 * carries the delayed message, and onDestroy removes it so a destroyed splash does not launch the
 * next screen. Back is swallowed so the wait cannot be cut short.
 */
package com.tellalor.ticket.startup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.common.utils.PermissionChecked;
import com.lorletec.ddbase.activity.BarActivity;
import com.lorletec.ddbase.utils.StatusBarUtil;

public class SplashActivity extends BarActivity {

    private final int MSG_CHECK = 1;
    private final int DELAY_TIME = 1000;
    private Handler mHandler;
    private PermissionChecked permissionContacts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isTaskRoot is false when this activity sits above others in its task, so it closes at
        // once instead of starting the splash flow again.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        mHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    case MSG_CHECK:
                        doWork();
                        break;
                }
                super.handleMessage(msg);
            }
        };
        // After 1000 ms, MSG_CHECK reaches handleMessage, which calls doWork.
        mHandler.sendEmptyMessageDelayed(MSG_CHECK, DELAY_TIME);
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_CHECK);
        }
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void doWork() {
        // Guards against a message delivered after the activity has already begun finishing, so
        // MainActivity is not started twice.
        if (isFinishing()) {
            return;
        }
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    private void exitApp() {
        finish();
        System.exit(0);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparent(this);
    }
}
