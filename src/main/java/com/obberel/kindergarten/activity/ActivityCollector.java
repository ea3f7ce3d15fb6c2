package com.obberel.kindergarten.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的界面集合
 */
public class ActivityCollector {
    private static List<Activity> activities = new ArrayList<Activity>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 界面是否打开
     */
    public static boolean seleteActivityIsOpen(Activity activity) {
        return activities.contains(activity);
    }

    /**
     * 关闭所有同名界面
     */
    public static void finishOneActivity(String name) {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (activity.getClass().getSimpleName().equals(name)) {
                activity.finish();
            }
        }
    }
}
