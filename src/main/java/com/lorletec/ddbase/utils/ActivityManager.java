/*
 * Process-wide, lazily created stack of activities: addActivity pushes, and finishActivity pops
 * until it finishes one activity that is still live.
 */
package com.lorletec.ddbase.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 界面栈：finishActivity关闭最上面一个仍存活的界面，已关闭的界面在途中被丢弃
 */
public class ActivityManager {
    private static ActivityManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Removing first keeps each activity in the stack at most once and moves a re-added one to
        // the top.
        activityStack.remove(activity);
        activityStack.push(activity);
    }

    public void finishActivity() {
        while (!activityStack.isEmpty()) {
            // The loop stops after one finish, and the finished activity is popped as well; an
            // empty stack is left unchanged.
            Activity activity = activityStack.pop();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.finish();
                return;
            }
        }
    }
}
