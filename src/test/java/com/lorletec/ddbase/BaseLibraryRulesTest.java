/*
 * Covers parsing of server replies into ResultObject, cancelling queued OkHttp calls by tag,
 * DateFormatUtils' day arithmetic, and ActivityManager closing the top live screen. The reply
 * checks pass JSON with code, message and data to ResultObjectFactory. Its boolean asks for a list
 * result, and its last argument names a key inside data that holds the list.
 */
package com.lorletec.ddbase;

import android.app.Activity;

import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.factory.ResultObjectFactory;
import com.lorletec.ddbase.interfaces.OnNetworkListener;
import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.NetworkUtils;
import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.common.bean.AppVersionVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseLibraryRulesTest {

    private final ResultObjectFactory factory = new ResultObjectFactory();

    @Test
    public void parsesObjectAndListReplies() {
        ResultObject object = factory.createResultObject(RuntimeEnvironment.getApplication(), false,
                "{\"code\":0,\"message\":\"ok\",\"data\":{\"version\":111,\"versionName\":\"1.1.1\"}}", AppVersionVo.class, null);
        // Code 0 marks success, and the data object is parsed into an AppVersionVo.
        assertTrue(object.getSuccess());
        assertEquals("1.1.1", ((AppVersionVo) object.getObject()).getVersionName());

        ResultObject bare = factory.createResultObject(RuntimeEnvironment.getApplication(), true,
                "{\"code\":0,\"data\":[{\"version\":1},{\"version\":2}]}", AppVersionVo.class, null);
        // A list request with no key reads data itself as the array.
        assertEquals(2, ((List<?>) bare.getObject()).size());

        ResultObject keyed = factory.createResultObject(RuntimeEnvironment.getApplication(), true,
                "{\"code\":0,\"data\":{\"list\":[{\"version\":3}],\"totalCount\":1}}", AppVersionVo.class, "list");
        // With the key "list", the array is read from data.list, and totalCount next to it is
        // ignored here.
        assertEquals(3, ((AppVersionVo) ((List<?>) keyed.getObject()).get(0)).getVersion());
    }

    @Test
    public void failureCodeKeepsMessageAndData() {
        ResultObject failed = factory.createResultObject(RuntimeEnvironment.getApplication(), false,
                "{\"code\":1001,\"message\":\"验证码错误\",\"data\":null}", AppVersionVo.class, null);
        // A nonzero code gives success false while keeping the code and message, and a null data
        // stays null.
        assertFalse(failed.getSuccess());
        assertEquals(1001, failed.getCode());
        assertEquals("验证码错误", failed.getMessage());
        assertNull(failed.getObject());

        ResultObject notJson = factory.createResultObjectNoCls(RuntimeEnvironment.getApplication(), "<html>502 Bad Gateway</html>");
        // A body that is not JSON must give an unsuccessful result rather than throw.
        assertFalse(notJson.getSuccess());
    }

    @Test
    public void cancellingByTagReachesQueuedServerRequests() throws Exception {
        // one request at a time to a host that never answers, so the second waits in the queue
        okhttp3.Dispatcher dispatcher = NetworkUtils.getInstance().dispatcher();
        OnNetworkListener ignored = new OnNetworkListener() {
            public void onFailure(String tag, String msg) { }
            public void onFailure(String tag) { }
            public void onSuccess(String tag, String msg) { }
            public void onSuccessExt(ResultObject result, String tag) { }
        };
        try (ServerSocket silent = new ServerSocket(0)) {
            // Only one call per host may run, so "second" waits in queuedCalls behind "first".
            dispatcher.setMaxRequestsPerHost(1);
            String url = "http://127.0.0.1:" + silent.getLocalPort() + "/webcore/x";
            NetworkUtils.asyncWithServer(RuntimeEnvironment.getApplication(), url, new HashMap<>(), "first", ignored);
            NetworkUtils.asyncWithServer(RuntimeEnvironment.getApplication(), url, new HashMap<>(), "second", ignored);
            NetworkUtils.cancelRequestByTag("second");
            // "second" is the only queued call, so index 0 is the one cancelled by tag.
            assertTrue(dispatcher.queuedCalls().get(0).isCanceled());
        } finally {
            // Restores OkHttp's default of 5 per host and cancels both calls, because the
            // dispatcher is shared with later requests.
            dispatcher.setMaxRequestsPerHost(5);
            dispatcher.cancelAll();
        }
    }

    @Test
    public void dayCountsAcrossYearsAndCenturies() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        // From 2026-01-01 back to 2025-12-30 gives -2, so the argument order sets the sign.
        assertEquals(-2, DateFormatUtils.differentDays(day.parse("2026-01-01"), day.parse("2025-12-30")));
        // 1 March 2100 is day 31 + 28 + 1 = 60, because 2100 is divisible by 100 but not by 400
        // and so is not a leap year.
        assertEquals(60, DateFormatUtils.cal(day.parse("2100-03-01")));
        // A date written with slashes gives an empty string.
        assertEquals("", DateFormatUtils.dateToWeek("2026/01/01"));
    }

    @Test
    public void finishActivityClosesTopLiveScreen() {
        Activity bottom = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity middle = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity top = Robolectric.buildActivity(MainActivity.class).setup().get();
        top.finish();

        // The top screen is already finishing, so finishActivity must skip it and close the middle
        // one, leaving the bottom one open.
        ActivityManager.getInstance().finishActivity();
        assertTrue(middle.isFinishing());
        assertFalse(bottom.isFinishing());
    }
}
