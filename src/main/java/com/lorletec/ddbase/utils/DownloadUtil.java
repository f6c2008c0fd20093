/*
 * Downloads a URL into a file on an AsyncTask, showing progress either in a status-bar
 * notification or in a horizontal progress dialog, and passes the success flag to a Callback. A
 * static map keyed by the file's absolute path holds weak references to running tasks, so starting
 * another download to the same path first cancels the earlier one. The background loop publishes
 * progress about once per second, onProgressUpdate draws it, and onPostExecute or onCancelled
 * removes the map entry and takes down the notification or dialog.
 */
package com.lorletec.ddbase.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.util.ArrayMap;
import android.widget.RemoteViews;

import com.lorletec.ddbase.R;
import com.lorletec.ddbase.interfaces.Callback;
import com.lorletec.ddbase.widget.ProgressDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public class DownloadUtil {

    /**
     * Weak references keep the map from holding finished tasks alive; entries are removed in
     * onCancelled and onPostExecute, and a referent may already be gone, which is why get() is
     * null-checked.
     */
    private static ArrayMap<String, WeakReference<DownloadTask>> taskMap = new ArrayMap<>();

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void download(Activity activity, File file, String url, String tickerText, String title, boolean useNotification, Callback<Boolean> callback) {
        if (taskMap.containsKey(file.getAbsolutePath())) {
            // cancel(true) also interrupts the worker thread, so a blocking read in the old task
            // can end early.
            DownloadTask task = taskMap.remove(file.getAbsolutePath()).get();
            if (task != null) {
                task.cancel(true);
            }
        }
        DownloadTask task = new DownloadTask(activity, file, url, tickerText, title, useNotification, callback);
        // From Honeycomb on, the thread pool executor lets several downloads run in parallel
        // instead of one after another.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
        // The new task replaces any entry for this path, so the cancelled task's onCancelled later
        // finds a different reference and leaves it alone.
        taskMap.put(file.getAbsolutePath(), new WeakReference<DownloadTask>(task));
    }


    /**
     * The URL comes from the constructor, not from the execute parameters; progress is published
     * as pairs of (total bytes, bytes so far).
     */
    private static class DownloadTask extends AsyncTask<String, Integer, Boolean> {

        private Activity activity;
        private boolean useNotification;
        private ProgressDialog progressDialog;
        private NotificationCompat.Builder builder;
        private Notification notification;
        private NotificationManager notificationManager;
        private File file;
        private String url;
        /**
         * Content length reported by the server; it is -1 when unknown, which makes the progress
         * indeterminate.
         */
        private int length;
        private Callback<Boolean> callback;

        public DownloadTask(Activity activity, File file, String url, String tickerText, String title, boolean useNotification, Callback<Boolean> callback) {
            this.activity = activity;
            this.file = file;
            this.url = url;
            this.callback = callback;
            this.useNotification = useNotification;

            // The notification or dialog is prepared in the constructor, on the thread that calls
            // download(), before the task starts.
            if (this.useNotification) {
                notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                PendingIntent contentIntent = PendingIntent.getActivity(activity, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);

                // On Ice Cream Sandwich and later a NotificationCompat builder is used; otherwise
                // a RemoteViews layout is filled in by hand. onProgressUpdate picks the path by
                // whether builder is null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    builder = new NotificationCompat.Builder(activity);
                    builder.setOngoing(true).setContentTitle(title).setTicker(tickerText).setSmallIcon(R.mipmap.launcher_icon).setContentText(activity.getString(R.string.commmon_downloading)).setWhen(System.currentTimeMillis()).setUsesChronometer(true);
                } else {
                    RemoteViews v = new RemoteViews(activity.getPackageName(), R.layout.common_notification);
                    v.setImageViewResource(R.id.common_iv_icon, R.mipmap.launcher_icon);
                    v.setTextViewText(R.id.common_tv_title, title);
                    v.setChronometer(R.id.common_cm_chronometer, SystemClock.elapsedRealtime(), null, true);

                    notification = new Notification();
                    notification.icon = R.mipmap.launcher_icon;
                    notification.tickerText = tickerText;
                    notification.when = System.currentTimeMillis();
                    notification.contentIntent = contentIntent;
                    notification.contentView = v;
                    notification.flags = Notification.FLAG_ONGOING_EVENT;
                }

                // Every download shares this notification id, so any leftover notification from an
                // earlier download is cleared first.
                notificationManager.cancel(R.id.message_download_message_id);
            } else {
                // The dialog appears at once and is dismissed in onPostExecute or onCancelled.
                progressDialog = ProgressDialog.showHorizontal(activity, title, null, true, false, null);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            WeakReference<DownloadTask> ref = taskMap.get(file.getAbsolutePath());
            // The entry is removed only if it still points to this task, since download() may
            // already have stored a newer task for the same path.
            if (ref != null && ref.get() == this) {
                taskMap.remove(file.getAbsolutePath());
            }
            // Exceptions are swallowed here so that dismissing a dialog whose window is gone
            // cannot crash the task's teardown.
            try {
                if (useNotification) {
                    notificationManager.cancel(R.id.message_download_message_id);
                } else {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            taskMap.remove(file.getAbsolutePath());
            try {
                if (useNotification) {
                    notificationManager.cancel(R.id.message_download_message_id);
                } else {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
            }
            if (!this.isCancelled()) {
                try {
                    // The callback gets true or false from doInBackground; any exception it throws
                    // is swallowed.
                    if (callback != null) {
                        callback.callback(result);
                    }
                } catch (Exception e) {
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // A total below zero, as in the initial (-1, -1) or an unknown content length,
            // switches the bar to indeterminate.
            int total = values[0];
            int completed = values[1];

            try {
                if (useNotification) {
                    if (builder != null) {
                        builder.setProgress(total, completed, total < 0);
                        notificationManager.notify(R.id.message_download_message_id, builder.build());
                    } else {
                        notification.contentView.setProgressBar(R.id.common_pb_progress, total, completed, total < 0);
                        notificationManager.notify(R.id.message_download_message_id, notification);
                    }
                } else {
                    progressDialog.setIndeterminate(total < 0);
                    if (total > 0) {
                        progressDialog.setMax(100);
                        // The float division avoids integer truncation: 512000 of 2048000 bytes
                        // gives 0.25 * 100 = 25 on a scale of 100.
                        progressDialog.setProgress((int) (((float) completed / (float) total) * 100));
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            InputStream is = null;
            OutputStream os = null;
            try {
                // Shows an indeterminate bar while the connection is being opened.
                publishProgress(-1, -1);
                HttpURLConnection conn = null;
                URL urlConnectionUrl = new URL(url);
                // When a proxy is returned the connection goes through it, otherwise it connects
                // directly.
                Proxy proxy = NetUtils.getProxy(activity);
                if (proxy != null) {
                    conn = (HttpURLConnection) urlConnectionUrl.openConnection(proxy);
                } else {
                    conn = (HttpURLConnection) urlConnectionUrl.openConnection();
                }
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.setUseCaches(false);
                conn.setInstanceFollowRedirects(true);
                if (Build.VERSION.SDK_INT > 13) {
                    conn.setRequestProperty("Connection", "close");
                }
                // Overrides the default encoding header so the body is not transparently
                // compressed and getContentLength can match the bytes actually read.
                conn.setRequestProperty("Accept-Encoding", "");
                is = conn.getInputStream();
                if (!file.exists()) {
                    file.createNewFile();
                }
                // FileOutputStream truncates an existing file, so an earlier partial download is
                // overwritten.
                os = new FileOutputStream(file);
                length = conn.getContentLength();
                byte[] b = new byte[1024];
                int k = 0;
                int communicateCount = 0;
                long lastModifyTime = SystemClock.elapsedRealtime();
                // Cancellation is checked between 1024-byte reads, so the loop stops within one
                // chunk of cancel().
                while (!this.isCancelled()) {
                    k = is.read(b);
                    if (k != -1) {
                        os.write(b, 0, k);
                    } else {
                        break;
                    }
                    communicateCount += k;
                    long currentTime = SystemClock.elapsedRealtime();
                    // Progress is published at most once per second of elapsed real time to avoid
                    // flooding the UI thread with updates.
                    if ((currentTime - lastModifyTime) > 1000) {
                        lastModifyTime = currentTime;
                        publishProgress(length, communicateCount);
                    }
                }
                conn.disconnect();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed whether the copy succeeded or failed; a close error is
                // only printed.
                try {
                    if (is != null) is.close();
                    if (os != null) os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached only when an exception was caught, so any connection or I/O failure yields
            // false.
            return false;
        }
    }
}
