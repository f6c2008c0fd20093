/*
 * Process-wide static list of live activities; add appends, and remove drops only the first equal
 * entry, so an activity added twice needs two removes.
 */
package com.lorletec.ddbase.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前存活的BaseActivity列表：onCreate时加入，onDestroy时移除
 */
public class App {
    private static final List<Activity> activities = new ArrayList<>();

    public static void add(Activity activity) {
        activities.add(activity);
    }

    public static void remove(Activity activity) {
        activities.remove(activity);
    }
}
