/*
 * Sets up process-wide state once when the application starts: it stores the application context
 * in a static field, registers with ActivityCollector, initializes the SMS, push and LitePal
 * libraries and keeps the push registration ID in regid.
 */
package com.obberel.kindergarten.application;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.smssdk.SMSSDK;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.obberel.kindergarten.activity.ActivityCollector;

import org.litepal.LitePal;

public class App extends Application {
    public static String regid = "";
    public static int questCount = 10;
    public static String userAccount;
    public static Context context;
    public static final boolean IsDebug = false;
    //消息队列
    private static RequestQueue mRequestQueue = null;

    /**
     * 请求队列
     */
    public static RequestQueue getRequestQueue() {
        // The queue is created on the first call from the context saved in onCreate, so this must
        // not be called before onCreate; every later caller shares this one queue.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(App.context);
        }
        return mRequestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        ActivityCollector.register(this);
        SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        regid = JPushInterface.getRegistrationID(this);
        LitePal.initialize(this);
    }
}
