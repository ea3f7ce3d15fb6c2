/*
 * Stand-in for the Mob SMS verification service (cn.smssdk), which cannot be had here.
 * It makes a code for a number, writes it to the log in place of an SMS, and answers
 * the registered handlers on a background thread, as the service does.
 */
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
    private static final Random random = new Random();
    private static String appKey;

    public static void initSDK(Context context, String key, String secret) {
        appKey = key;
    }

    public static void getVerificationCode(String country, final String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        Log.i("SMSSDK", "code for +" + country + " " + phone + ": " + code);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ready = appKey != null;
                for (EventHandler handler : registered()) {
                    handler.afterEvent(EVENT_GET_VERIFICATION_CODE, ready ? RESULT_COMPLETE : RESULT_ERROR,
                            ready ? (Object) Boolean.TRUE : new IllegalStateException("SMSSDK not initialised"));
                }
            }
        }).start();
    }

    public static void registerEventHandler(EventHandler handler) {
        synchronized (handlers) {
            handlers.add(handler);
        }
    }

    public static void unregisterAllEventHandler() {
        synchronized (handlers) {
            handlers.clear();
        }
    }

    private static List<EventHandler> registered() {
        synchronized (handlers) {
            return new ArrayList<EventHandler>(handlers);
        }
    }
}
