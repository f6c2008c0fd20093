package com.tellalor.ticket;

import com.alibaba.fastjson.JSONObject;
import com.lorletec.ddbase.utils.NetworkUtils;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.tellalor.ticket.server.TicketServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** The backend replacement, started in-process; the app's base URL preference points at it. */
public final class Backend {
    private static TicketServer server;

    /** A fresh server (fresh seed state) for each test, with the app pointed at it. */
    public static TicketServer start() {
        // A reply still in flight from the previous test must not reach this one.
        okhttp3.Dispatcher dispatcher = NetworkUtils.getInstance().dispatcher();
        dispatcher.cancelAll();
        long deadline = System.currentTimeMillis() + 5000;
        while (dispatcher.runningCallsCount() > 0 && System.currentTimeMillis() < deadline) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // ButterKnife's click debouncer re-enables clicks through a post to the main looper; a test
        // that ends before that post runs would leave clicks off for the next test.
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try {
            if (server != null) {
                server.stop();
            }
            server = TicketServer.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        SharedPreferenceManager.getInstance(RuntimeEnvironment.getApplication())
                .putString(SharedPreferenceManager.KEY_BASE_URL, server.baseUrl());
        return server;
    }

    /** Logs the seeded account in on the app's side, as LoginPresenter stores a log-in. */
    public static void login(String account) {
        JSONObject user = server.account(account);
        SharedPreferenceManager prefs = SharedPreferenceManager.getInstance(RuntimeEnvironment.getApplication());
        prefs.setToken(server.issueToken(user));
        prefs.setUserName(user.getString("nickName"));
        prefs.setUserPhone(user.getString("phone"));
        prefs.setUserType(user.getIntValue("utype"));
        prefs.setUserId(user.getLongValue("id"));
        prefs.setDepartmentName(user.getString("departmentName"));
    }

    /** Lets the OkHttp replies in flight arrive, then runs what presenters posted to the main thread. */
    public static void settle() {
        okhttp3.Dispatcher dispatcher = NetworkUtils.getInstance().dispatcher();
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0 || System.currentTimeMillis() > deadline) {
                return;
            }
            while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && System.currentTimeMillis() < deadline) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }
}
