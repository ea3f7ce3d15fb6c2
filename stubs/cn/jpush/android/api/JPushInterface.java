/*
 * Stand-in for the JPush push service (cn.jpush.android.api), which cannot be had here.
 * It keeps a registration id per install and answers alias requests; no push is delivered.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
    private static String registrationId = "";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        if (debugMode) Log.d("JPushInterface", "registration id " + registrationId);
    }

    public static String getRegistrationID(Context context) {
        return registrationId;
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        if (callback != null) {
            // This answers at once on the caller's thread, unlike JPush, which answers after its
            // server replies.
            callback.gotResult(registrationId.isEmpty() ? 6001 : 0, alias, null);
        }
    }
}
