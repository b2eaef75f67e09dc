/*
 * Keeps the shared PublicWay.activityList in step with open screens. BaseActivity adds each screen
 * in onCreate and removes it in onDestroy, and removeSpecifiedActivity finishes every open screen
 * whose class name matches.
 */
package com.ixlelin.uu.common.util;

import android.app.Activity;

import com.ixlelin.uu.util.PublicWay;

import java.util.ArrayList;

/**
 * 管理所有开启的activity, 列表即 PublicWay.activityList
 */
public class ActivityCollector {

    public static void addActivity(Activity activity) {
        PublicWay.activityList.add(activity);
    }

    public static void removeActivity(Activity activity) {
        PublicWay.activityList.remove(activity);
    }

    /**
     * 关闭所有开启的该类页面
     *
     * @param className 页面的完整类名
     */
    public static void removeSpecifiedActivity(String className) {
        // Iterating a copy keeps removals from the shared list during the loop from disturbing it.
        for (Activity activity : new ArrayList<Activity>(PublicWay.activityList)) {
            if (activity.getClass().getName().equals(className)) {
                activity.finish();
            }
        }
    }
}
