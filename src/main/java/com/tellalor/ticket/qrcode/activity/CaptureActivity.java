/*
 * Scans for a QR code by polling camera preview frames through a Handler created with the
 * activity, trying again every 200 ms while the screen is in the foreground. Each attempt takes a
 * frame from CameraManager and decodes it with ZXing's QRCodeReader. A miss schedules the next
 * attempt; a hit returns the text under "qr_scan_result" with RESULT_OK and closes the screen.
 * onResume starts the loop and onPause removes any pending attempt, so scanning only runs between
 * those two calls.
 */
package com.tellalor.ticket.qrcode.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorletec.ddbase.activity.BarActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.qrcode.camera.CameraManager;

/**
 * 扫描二维码：不断取相机预览帧解码，解出后把文字放在"qr_scan_result"里返回
 */
public class CaptureActivity extends BarActivity {

    /**
     * Delay in milliseconds between a missed attempt and the next one.
     */
    private static final int SCAN_INTERVAL = 200;
    private final Handler mHandler = new Handler();
    private final Runnable mScan = new Runnable() {
        @Override
        public void run() {
            Bitmap frame = CameraManager.takeFrame();
            // A null frame skips decoding and counts as a miss, so the loop retries instead of
            // stopping.
            String text = frame == null ? null : decode(frame);
            if (text == null) {
                // Reposting this same Runnable instance forms the loop, which lets removeCallbacks
                // in onPause cancel it by identity.
                mHandler.postDelayed(this, SCAN_INTERVAL);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("qr_scan_result", text);
            setResult(RESULT_OK, new Intent().putExtras(bundle));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        // Back closes the screen without setResult, so the caller receives the default
        // RESULT_CANCELED.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // post defers the first attempt to the next message instead of running it inside onResume.
        mHandler.post(mScan);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Without this, frames would keep being taken and decoded while the screen is paused.
        mHandler.removeCallbacks(mScan);
    }

    private static String decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // One ARGB int per pixel, so a 640x480 frame needs 307200 ints.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
        } catch (ReaderException e) {
            // Any ReaderException, including no code being found in the frame, becomes null, which
            // run treats as a retry.
            return null;
        }
    }
}
