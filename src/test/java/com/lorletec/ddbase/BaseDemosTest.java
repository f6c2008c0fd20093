/*
 * Exercises the base library's demo screens under Robolectric: an over-scroll list, a two-cursor
 * price seek bar and an APK download. The seek bar check turns cursor steps into pixel positions
 * from the bar width and the cursor image width. The download check points the JVM's HTTP proxy at
 * a local HttpServer that serves 50 KiB of zero bytes. It then waits with CityPickerTest.await for
 * the install intent and checks the saved file's size and the requested URL.
 */
package com.lorletec.ddbase;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorletec.ddbase.activity.OverScrollDemoActivity;
import com.lorletec.ddbase.activity.SeekbarDemoActivity;
import com.lorletec.ddbase.demo.DownloadDemoActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.tellalor.ticket.common.CityPickerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseDemosTest {

    /** A finger on the cursors' row (the top of the bar's view), then the frame drawn after it. */
    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 10, 0));
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void listSlidesInAndSeekBarCursorsPickPrices() {
        Activity overScroll = Robolectric.buildActivity(OverScrollDemoActivity.class).setup().get();
        ListView list = overScroll.findViewById(R.id.lv);
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("测试数据1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_11123txrf)).getText().toString());
        // 2100 ms of looper time lets the slide-in finish, after which the list must be back at
        // translation 0.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(0f, list.getTranslationY(), 0.01f);

        Activity seek = Robolectric.buildActivity(SeekbarDemoActivity.class).setup().get();
        View bar = seek.findViewById(R.id.seek_bar);
        bar.draw(new Canvas(Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888)));
        int cursor = seek.getResources().getDrawable(R.mipmap.seekbar_cursor).getIntrinsicWidth();
        // The track between the two half-cursor margins is split into 5 steps. For example, a
        // width of 600 with a 50 px cursor gives a step of 110, so the left cursor rests at x=25
        // and two steps on is x=245.
        int step = (bar.getWidth() - cursor) / 5;
        touch(bar, MotionEvent.ACTION_DOWN, cursor / 2f);
        touch(bar, MotionEvent.ACTION_MOVE, cursor / 2f + 2 * step);
        touch(bar, MotionEvent.ACTION_UP, cursor / 2f + 2 * step);
        // Dragging the left cursor two steps must show "200".
        assertEquals("200", ((TextView) seek.findViewById(R.id.tv_left)).getText().toString());
        // Grabs the right cursor at its resting centre, width minus half a cursor, and drags it
        // back to step 4, which must show "500".
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() - cursor / 2f);
        touch(bar, MotionEvent.ACTION_MOVE, cursor / 2f + 4 * step);
        touch(bar, MotionEvent.ACTION_UP, cursor / 2f + 4 * step);
        assertEquals("500", ((TextView) seek.findViewById(R.id.tv_right)).getText().toString());
    }

    @Test
    public void downloadDemoFetchesThePackageWithProgressAndInstallsIt() throws Exception {
        // the demo's package link goes through the system's HTTP proxy, served here on 127.0.0.1
        byte[] apk = new byte[50 * 1024];
        List<String> asked = new ArrayList<>();
        // Port 0 lets the OS pick a free port, which is then read back through getAddress.
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        proxy.start();
        // The JVM's default proxy selector reads these properties for plain-HTTP requests.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(proxy.getAddress().getPort()));
        try {
            // External storage is reported as mounted for the demo's saved package.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            Activity demo = Robolectric.buildActivity(DownloadDemoActivity.class).setup().get();
            demo.findViewById(R.id.btn_download).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress instanceof ProgressDialog && progress.isShowing());
            // peek waits for the install activity without taking it, so getNextStartedActivity
            // below still returns it.
            await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            assertFalse(progress.isShowing());
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The saved file must hold exactly the 51200 bytes that were served.
            assertEquals(apk.length, new File(install.getData().getPath()).length());
            // A request sent through a proxy carries the absolute URL, so this checks both the
            // address and that only one request was made.
            assertEquals(List.of(DownloadDemoActivity.APK_URL), asked);
        } finally {
            // Runs even when an assertion fails, so later code in the same JVM does not send
            // requests to a stopped proxy.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            proxy.stop(0);
        }
    }
}
