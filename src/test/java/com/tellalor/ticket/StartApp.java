/*
 * Runs the whole app once under Robolectric as a smoke run rather than a check. It points the app
 * at a fresh in-process backend, lets SplashActivity hand over to MainActivity, and reports what
 * the main screen shows as printed text and as a PNG. Nothing is asserted, so the run fails only
 * on an exception.
 */
package com.tellalor.ticket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellalor.ticket.startup.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): Robolectric is the host. Starts the backend replacement and points the app
 * at it, launches SplashActivity, lets its second pass,
 * follows it to MainActivity, prints the visible texts and writes target/screen/main.png.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("== backend replacement at " + Backend.start().baseUrl());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moves the paused main looper's clock one second ahead so that delayed work the splash
        // posted can run. The next line reads the Intent the splash started, and it is null if
        // that work needs longer.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Builds MainActivity from the splash's own Intent, so any extras the splash set reach it.
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Backend.settle();

        View root = main.getWindow().getDecorView();
        System.out.println("== " + main.getClass().getSimpleName());
        printTexts(root);
        // The bitmap takes its size from the laid-out decor view, and Bitmap.createBitmap throws
        // if either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screen/main.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("== screen written to " + out.getAbsolutePath());
    }

    /**
     * Walks the views depth-first. A view that is not VISIBLE is pruned together with its
     * children. The text of each non-empty TextView is printed, and Buttons and EditTexts count as
     * TextView subclasses.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
