/*
 * Demo screen whose button downloads an APK into the app's external files directory through
 * DownloadUtil.download. When the download succeeds, it opens the system package installer on the
 * file. The Boolean callback shows a failure toast on false, and on true it calls installApk
 * unless the activity is finishing.
 */
package com.lorletec.ddbase.demo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.lorletec.ddbase.R;
import com.lorletec.ddbase.interfaces.Callback;
import com.lorletec.ddbase.utils.DownloadUtil;

import java.io.File;

public class DownloadDemoActivity extends Activity {

    public static final String APK_URL = "http://f3.market.xiaomi.com/download/AppStore/0c5c3b4529a3a441f21b70b521ab7a24cf2683f7f/com.dingding.client.apk";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        findViewById(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download starts only when external storage is mounted and
                // getExternalFilesDir returns a directory; otherwise the click does nothing.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                        && getExternalFilesDir(null) != null) {
                    File path = getExternalFilesDir(null);
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    // The same file path, demo.apk in that directory, is used for every download.
                    final File apkFile = new File(path, "demo.apk");
                    DownloadUtil.download(DownloadDemoActivity.this, apkFile, APK_URL, "开始下载", "示例应用", false, new Callback<Boolean>() {
                        @Override
                        public void callback(Boolean result) {
                            if (!result) {
                                Toast.makeText(DownloadDemoActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                            } else {
                                // Skips the install if the activity is closing by the time the
                                // download reports back.
                                if (!isFinishing()) {
                                    // The application context is used, and installApk sets
                                    // FLAG_ACTIVITY_NEW_TASK, which a non-activity context needs
                                    // in order to start an activity.
                                    installApk(getApplicationContext(), apkFile);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 安装APK文件
     */
    public boolean installApk(Context context, File apkFile) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return false;
    }
}
