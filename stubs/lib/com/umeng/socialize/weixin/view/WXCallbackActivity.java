// Stand-in for Umeng share's WXCallbackActivity (the share SDK is not served): the screen WeChat returns to
// after a share. Nothing was sent to WeChat, so there is no answer to hand on: it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
