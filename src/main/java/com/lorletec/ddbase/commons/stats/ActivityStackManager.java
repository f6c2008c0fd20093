/*
 * Keeps a process-wide, push-ordered record of Activities so other code can reach the newest or
 * the oldest one without holding a reference to it. Entries change only through the push, pop,
 * remove and clear methods, or through the live stack that getActivityStack hands out. Each entry
 * is a SoftReference, so the collector may clear it under memory pressure; the entry then stays
 * counted, but its Activity reads as null.
 */
package com.lorletec.ddbase.commons.stats;

import android.app.Activity;

import java.lang.ref.SoftReference;
import java.util.Stack;

public class ActivityStackManager {

    /**
     * Built eagerly when the class is initialised, so getInstance never returns null and needs no
     * locking of its own.
     */
    private static ActivityStackManager sInstance = new ActivityStackManager();
    private Stack<SoftReference<Activity>> activityStack;

    private ActivityStackManager() {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
    }

    public static ActivityStackManager getInstance() {
        return sInstance;
    }

    /**
     * 添加当前运行的Activity到ActivityStack中
     * @param activity
     */
    public void pushCurrentActivity(Activity activity) {
        // Despite the variable name this is a SoftReference; pushing the same Activity twice
        // stores two separate entries.
        SoftReference<Activity> weakActivity = new SoftReference<>(activity);
        activityStack.push(weakActivity);
    }

    /**
     * 获取当前运行的Activity
     * @return
     */
    public Activity getTopActivity() {
        // Returns null both when nothing was pushed and, further down, when the top entry has been
        // cleared; older entries are not consulted in that case.
        if (activityStack == null || activityStack.size() <= 0) {
            return null;
        }

        SoftReference<Activity> weakActivity = activityStack.lastElement();
        if (weakActivity == null) {
            return null;
        }

        Activity activity = weakActivity.get();
        return activity;
    }

    /**
     * 获取当前ActivityStack中栈底的Activity
     * @return
     */
    public Activity getBaseActivity() {
        Activity baseActivity = null;

        if (activityStack == null || activityStack.empty()) {
            return null;
        }

        // Reads firstElement, the oldest entry, which is the base of the stack.
        SoftReference<Activity> weakActivity = activityStack.firstElement();
        if (weakActivity == null) {
            return null;
        }

        baseActivity = weakActivity.get();

        return baseActivity;
    }

    /**
     * 弹出该Activity
     */
    public void popActivity() {
        // Discards the newest entry whatever Activity it refers to; the size check keeps an empty
        // stack from making pop throw EmptyStackException.
        if (activityStack != null && activityStack.size() > 0) {
            SoftReference<Activity> activity = activityStack.pop();
        }
    }

    /**
     * 弹出一个的Activity
     * @param activity
     */
    public void popOneOfActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activityStack != null && !activityStack.empty()) {
            // 栈中保存的是SoftReference，需按引用的Activity查找
            for (int index = activityStack.size() - 1; index >= 0; index--) {
                SoftReference<Activity> weakActivity = activityStack.get(index);
                if (weakActivity != null && weakActivity.get() == activity) {
                    activityStack.remove(index);
                    break;
                }
            }
        }

    }


    /**
     * 获取所有ActivityStack中Activity的类名
     * @return
     */
    public String getAllActivityStackClassNames() {
        Activity activity;
        StringBuffer sb = new StringBuffer("");
        if (activityStack != null && activityStack.size()> 0) {
            // Iterates oldest to newest, skips cleared entries and ends every name with a slash:
            // pushing MainActivity then DetailActivity yields "MainActivity/DetailActivity/".
            for (SoftReference<Activity> weakActivity : activityStack) {
                if (weakActivity == null) {
                    continue;
                }
                activity = weakActivity.get();
                if (activity != null) {
                    sb.append(activity.getClass().getSimpleName());
                    sb.append("/");
                }
            }
            return sb.toString();
        }


        return "";
    }

    /**
     * 清空ActivityStack中所有的Activity
     */
    public void clear() {
        if (!isEmpty()) {
            activityStack.clear();
        }
    }

    /**
     * 判断ActivityStakc是否为空
     * @return
     */
    public boolean isEmpty() {
        return activityStack.empty();
    }

    /**
     * 获取当前Activity的个数
     * @return
     */
    public int activitySize() {
        return activityStack.size();
    }

    /**
     * 获取保存activity中的栈
     * @return
     */
    public Stack<SoftReference<Activity>> getActivityStack() {
        return activityStack;
    }


}
