/*
 * Keeps a static list of the app's live activities, filled by lifecycle callbacks once register is
 * called with the Application, or by calling addActivity and removeActivity directly. An activity
 * enters the list when it is created and leaves it when it is destroyed, so the list reflects what
 * is open between those two points. seleteActivityIsOpen checks whether an activity is in the
 * list. finishOneActivity closes every listed activity whose class simple name matches.
 */
package com.obberel.kindergarten.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开的界面集合
 */
public class ActivityCollector {
    /**
     * Shared by all callers and kept in creation order; an activity added twice appears twice.
     */
    private static List<Activity> activities = new ArrayList<Activity>();

    /**
     * 应用里的每个界面打开时加入、销毁时移除
     */
    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                removeActivity(activity);
            }
        });
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        // ArrayList.remove drops only the first matching entry, so an activity added twice stays
        // listed once after a single removal.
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
        // Loops over a copy, so changes to the list during the loop cannot disturb it. Matching
        // uses getSimpleName, so "MainActivity" finishes every instance of any class with that
        // simple name, whatever its package.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (activity.getClass().getSimpleName().equals(name)) {
                activity.finish();
            }
        }
    }
}
