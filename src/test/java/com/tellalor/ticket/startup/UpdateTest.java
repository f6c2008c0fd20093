/*
 * Covers the app-update flow: a forced release reported during login, an optional release with no
 * package link, and a new version offered from the home tab. Each test starts the backend, may
 * publish a release through releaseApp, drives the screen, and uses downloaded to wait until the
 * progress dialog's download ends in an install intent. The tests expect a package of 20 KiB plus
 * the version code in bytes, for example 20480 + 111 = 20591 for version 111. This size shows
 * which release's package arrived.
 */
package com.tellalor.ticket.startup;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tellalor.ticket.Backend;
import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.module.account.activity.LoginActivity;
import com.tellalor.ticket.server.TicketServer;
import com.tellalor.ticket.startup.activity.UpdateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.tellalor.ticket.common.CityPickerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /** Waits for the package download the progress dialog shows, then returns the installer's intent. */
    private static File downloaded(Activity activity) {
        // The latest dialog must be a ProgressDialog that is already showing, which means the
        // download began with the click.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // Waits until the activity has started something, since the install intent appears some
        // time after the click.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // By the time the installer starts, the progress dialog has been dismissed.
        assertFalse(progress.isShowing());
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The intent must carry the APK MIME type so that the system package installer handles it.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is located from the intent's data path, so its length reflects what was
        // actually written.
        return new File(install.getData().getPath());
    }

    @Test
    public void forcedUpdateOpensOnCode4000AndDownloadsThePackage() {
        TicketServer server = Backend.start();
        // Release 1.1.1 with version code 111; with flag 0, the update screen hides its decline
        // button, while flag 1 in the home-tab test leaves the close button visible.
        JSONObject release = server.releaseApp(111, "1.1.1", 0, "修复已知问题");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Tapping the login-type toggle first puts the form in the mode that the user name and
        // password fields below belong to.
        login.findViewById(R.id.tv_loginType).performClick();
        ((EditText) login.findViewById(R.id.etUserName)).setText("zhangwei");
        ((EditText) login.findViewById(R.id.etPassword)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        Backend.settle();
        // The login response carries code 4000, and the login screen reacts by opening
        // UpdateActivity.
        Intent opened = shadowOf(login).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), opened.getComponent().getClassName());

        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, opened).setup().get();
        assertEquals("v1.1.1", ((TextView) update.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("修复已知问题", ((TextView) update.findViewById(R.id.tv_desc)).getText().toString());
        // A forced update offers no decline button.
        assertEquals(View.GONE, update.findViewById(R.id.tv_no).getVisibility());
        update.findViewById(R.id.tv_yes).performClick();
        File apk = downloaded(update);
        assertEquals(20 * 1024 + 111, apk.length());
        // The release's appUrl points at the package named after its version name.
        assertTrue(release.getString("appUrl").endsWith("/download/ticket-1.1.1.apk"));
    }

    @Test
    public void optionalUpdateWithoutLinkSaysSoAndCanBeDeclined() {
        Backend.start();
        // opened without a version: it asks the server, whose current version has no package link yet
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        // Settling lets the version query answer before the labels are read.
        Backend.settle();
        assertEquals("v1.1.0", ((TextView) update.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(View.VISIBLE, update.findViewById(R.id.tv_no).getVisibility());
        update.findViewById(R.id.tv_yes).performClick();
        // Without a link, Yes only leads to the link-error toast.
        assertEquals("下载链接异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        update.findViewById(R.id.tv_no).performClick();
        // Declining an optional update finishes the screen.
        assertTrue(update.isFinishing());
    }

    @Test
    public void homeTabOffersNewVersionAndDownloadsIt() {
        TicketServer server = Backend.start();
        // Flag 1 makes this release optional, so the offer keeps its close button.
        server.releaseApp(112, "1.1.2", 1, "新增酒店预订");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        // The offer is a popup window, not a dialog, so it is found through the application
        // shadow.
        PopupWindow offer = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = offer.getContentView();
        assertEquals("新版本1.1.2", ((TextView) content.findViewById(R.id.version_code)).getText().toString());
        assertEquals(View.VISIBLE, content.findViewById(R.id.tv_close_update).getVisibility());
        content.findViewById(R.id.btn_update).performClick();
        // The popup closes on update, and the download then runs from the main activity.
        assertFalse(offer.isShowing());
        assertEquals(20 * 1024 + 112, downloaded(main).length());
    }
}
