/*
 * Stand-in for the Mob SMS verification service (cn.smssdk), which cannot be had here.
 * It makes a code for a number, writes it to the log in place of an SMS, and answers
 * the registered handlers on a background thread, as the service does; a submitted code is
 * checked against the last one made for that number.
 */
package cn.smssdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
    private static final Random random = new Random();
    private static final Map<String, String> codes = new HashMap<String, String>();
    private static String appKey;

    public static void initSDK(Context context, String key, String secret) {
        // The secret is ignored here, while Mob's SDK needs it as well as the key.
        appKey = key;
    }

    public static void getVerificationCode(String country, final String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        boolean ready = appKey != null;
        if (ready) {
            synchronized (codes) {
                codes.put(country + phone, code);
            }
            Log.i("SMSSDK", "code for +" + country + " " + phone + ": " + code);
        }
        answer(EVENT_GET_VERIFICATION_CODE, ready, ready ? (Object) Boolean.TRUE
                : new IllegalStateException("SMSSDK not initialised"));
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        boolean right;
        synchronized (codes) {
            right = code != null && code.equals(codes.get(country + phone));
        }
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("country", country);
        data.put("phone", phone);
        answer(EVENT_SUBMIT_VERIFICATION_CODE, right, right ? (Object) data
                : new IllegalArgumentException("wrong verification code"));
    }

    private static void answer(final int event, final boolean complete, final Object data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);//the service's round trip: handlers registered just after a call still hear it
                } catch (InterruptedException e) {
                    return;
                }
                for (EventHandler handler : registered()) {
                    handler.afterEvent(event, complete ? RESULT_COMPLETE : RESULT_ERROR, data);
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
