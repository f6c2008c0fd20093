/*
 * Drives the QR scan flow end to end under Robolectric. A screen's scan button starts
 * CaptureActivity, the test feeds camera frames through CameraManager.setFrame, and the capture
 * screen's result intent is delivered back to the starting screen with receiveResult. qr renders a
 * code into a bitmap and scan runs one whole round, so the single test can check how the main,
 * register and login screens each treat a scanned value. The capture screen is set up while a
 * blank frame is showing, so it must not finish until the real code is swapped in.
 */
package com.tellalor.ticket.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tellalor.ticket.Backend;
import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.common.activity.AnnexWebViewActivity;
import com.tellalor.ticket.module.account.activity.LoginActivity;
import com.tellalor.ticket.module.account.activity.RegisterActivity;
import com.tellalor.ticket.qrcode.activity.CaptureActivity;
import com.tellalor.ticket.qrcode.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QrScanTest {

    /** A printed QR code as the camera sees it. */
    private static Bitmap qr(String text) throws WriterException {
        // The matrix is 240 by 240, so its cells map one to one onto the bitmap pixels filled
        // below.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[240 * 240];
        for (int i = 0; i < pixels.length; i++) {
            // Pixels are row-major: index i is column i % 240 and row i / 240, so i = 481 reads
            // cell (1, 2).
            pixels[i] = matrix.get(i % 240, i / 240) ? Color.BLACK : Color.WHITE;
        }
        return Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888);
    }

    /** Taps the scan button, points the camera at the code and hands the scan back to the screen. */
    private static Intent scan(Activity screen, int button, String code) throws WriterException {
        screen.findViewById(button).performClick();
        shadowOf(getMainLooper()).idle();
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), request.getComponent().getClassName());
        // A plain white frame holds no code, so the capture screen has nothing to decode and must
        // stay open; this proves that it finishes only because of the later frame.
        Bitmap blank = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        CameraManager.setFrame(blank);
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, request).setup().get();
        assertFalse(capture.isFinishing());
        CameraManager.setFrame(qr(code));
        // Advancing the main looper by 250 ms gives the capture screen time to read the new frame
        // and finish with its result.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(capture.isFinishing());
        Intent result = shadowOf(capture).getResultIntent();
        // Replaying the result with the same request intent lets the original screen's
        // onActivityResult act on the scan, which the test then inspects.
        shadowOf(screen).receiveResult(request, shadowOf(capture).getResultCode(), result);
        return result;
    }

    @Test
    public void scannedCodesOpenTrustedPagesAndFillReferralCodes() throws Exception {
        // Camera and storage permissions are granted before any screen starts, so the permission
        // checks in the scan path pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Backend.start();
        Backend.login("zhangwei");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.settle();
        // A code on the app's own host opens in AnnexWebViewActivity, with a token parameter
        // appended after the existing query.
        scan(main, R.id.iv_sweep_code, "https://h5.ticket.example/#/activity?id=8");
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(AnnexWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").startsWith("https://h5.ticket.example/#/activity?id=8&token="));

        // A code on another host is passed through unchanged, with no token added.
        scan(main, R.id.iv_sweep_code, "https://elsewhere.example/#/x");
        assertEquals("https://elsewhere.example/#/x", shadowOf(main).getNextStartedActivity().getStringExtra("url"));

        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // On the register screen, the referralCode query parameter is copied into the
        // recommend-code field.
        scan(register, R.id.iv_scanning, "https://h5.ticket.example/#/register?referralCode=ZW2024");
        assertEquals("ZW2024", ((EditText) register.findViewById(R.id.et_recommend_code)).getText().toString());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login screen opens no page; the raw scanned text comes back as the qr_scan_result
        // extra of the capture result.
        assertEquals("https://h5.ticket.example/#/x", scan(login, R.id.iv_sweep_code, "https://h5.ticket.example/#/x").getStringExtra("qr_scan_result"));
    }
}
