/*
 * Wraps android.util.Log so each level writes only when LOG_LEVEL is greater than that level's
 * constant.
 */
package com.obberel.kindergarten.tools;

import android.util.Log;

public class LogUtil {


    /**
     * LOG等级
     */
    public static final int ERROR = 1;
    public static final int WARN = 2;
    public static final int INFO = 3;
    public static final int DEBUG = 4;
    public static final int VERBOS = 5;
    /**
     * At 6 every level, VERBOS included, passes its check; setting 3 keeps e and w but drops i, d
     * and v, and 1 silences all of them.
     */
    public static int LOG_LEVEL = 6;


    public static void e(String tag, String msg) {
        if(LOG_LEVEL > ERROR) {
            Log.e(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if(LOG_LEVEL > WARN) {
            Log.w(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if(LOG_LEVEL > INFO) {
            Log.i(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if(LOG_LEVEL > DEBUG){
            Log.d(tag, msg);
        }
    }

    public static void v(String tag, String msg) {
        if(LOG_LEVEL > VERBOS){
            Log.v(tag, msg);
        }
    }

}
