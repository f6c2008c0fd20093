/*
 * Fetches the given URL into update.apk under the app's external files folder, or the internal
 * files folder when the external one is unavailable. On success it opens the file with an
 * ACTION_VIEW intent typed as a package archive; on failure it shows a toast.
 */
package com.tellalor.ticket.common.widget;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.lorletec.ddbase.interfaces.Callback;
import com.lorletec.ddbase.utils.DownloadUtil;
import com.tellalor.ticket.R;

import java.io.File;

/**
 * 下载新版本apk，进度框显示进度，下载完成后打开安装界面
 */
public class DownloadFileDialog {

    private final Activity activity;
    private final String url;

    public DownloadFileDialog(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public void show() {
        File dir = activity.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available, hence the
        // fallback.
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        // The result is ignored; mkdirs does nothing when the folder already exists.
        dir.mkdirs();
        // The name is fixed, so every call targets the same path.
        final File apkFile = new File(dir, "update.apk");
        DownloadUtil.download(activity, apkFile, url, "开始下载", activity.getString(R.string.app_name), false, new Callback<Boolean>() {
            @Override
            public void callback(Boolean result) {
                if (!result) {
                    Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
                } else if (!activity.isFinishing()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            }
        });
    }
}
