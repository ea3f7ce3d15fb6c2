package com.obberel.kindergarten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obberel.kindergarten.activity.Login.LoginLogin;
import com.obberel.kindergarten.activity.MainActivity;
import com.obberel.kindergarten.application.App;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.StandInServer;

/** Starts the stand-in server for each test and drives the app's screens as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class UiTestSupport {
    protected static final String TEACHER = "13800000001";
    protected static final String TEACHER_TWO_CLASSES = "13800000002";
    protected static final String LEADER = "13900000001";
    protected static final String PASSWORD = "123456";

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // The map is static, and clearing it keeps one test's screens from reaching the next.
        controllers.clear();
        // Each test is a new start of the app: the process-wide Volley queue (whose unanswered
        // requests would hold back the same requests later) and Glide go with the old one.
        App.getRequestQueue().stop();
        // The field is private, so it is set by reflection; renaming it makes this throw.
        Field queue = App.class.getDeclaredField("mRequestQueue");
        queue.setAccessible(true);
        queue.set(null, null);
        // tearDown is not public, so it too is reached by reflection.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    /** Types the phone and password on a fresh login screen and taps 登录. */
    protected static LoginLogin loginAs(String phone, String password) {
        LoginLogin login = start(LoginLogin.class);
        type(login, R.id.editv_phone, phone);
        type(login, R.id.editv_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    /** Logs the teacher of one class in and opens the main screen. */
    protected static MainActivity loginTeacher() {
        return follow(loginAs(TEACHER, PASSWORD), MainActivity.class);
    }

    /** Runs the main looper until the condition holds (answers arrive on server threads). */
    protected static void waitFor(BooleanSupplier condition) {
        // A wall-clock limit of 15 s; on timeout, the failure reports the latest dialog or tip
        // text.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs what the server threads posted to the main looper, and the sleep gives them
            // time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; latest message: " + latestMessage());
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Advances the looper's clock, so delayed tasks due within the span run at once.
     */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Only screens begun through start are here; comeBack on any other screen throws a
     * NullPointerException.
     */
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** The user comes back to a screen from the one above it: it pauses, stops, and starts again. */
    protected static void comeBack(Activity screen) {
        // The order matches returning to a screen, so work done in onRestart, onStart or onResume
        // runs again.
        controllers.get(screen).pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that was opened for a result has finished: its result goes to the caller. */
    protected static void deliverResult(Activity caller, Activity opened) {
        assertTrue(opened.isFinishing());
        // receiveResult finds the request by the intent the caller started; follow starts the
        // screen with that same intent, so the two match.
        shadowOf(caller).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(),
                shadowOf(opened).getResultIntent());
        comeBack(caller);
    }

    /** Taps a row of a list (XListView rows count its refresh header as position 0). */
    protected static void clickRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getAdapter().getItemId(position));
    }

    /** Pulls a list down far enough to refresh it. */
    protected static void pullToRefresh(ListView list) {
        long now = SystemClock.uptimeMillis();
        // A 600-pixel drag down, fed straight to onTouchEvent with no dispatch around it.
        list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, 700, 0));
        list.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 100, 700, 0));
    }

    /** Taps a list's load-more footer (its last row). */
    protected static void loadMore(ListView list) {
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // The footer's first child takes the click, not the footer itself.
        footer.getChildAt(0).performClick();
    }

    /** Waits for the screen to start another one, checks which, and opens it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent, so each started screen is followed once; the
        // array carries the intent out of the lambda.
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        // An intent without a component, such as an implicit one, fails here.
        assertNotNull(next[0].getComponent());
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return start(expected, next[0]);
    }

    /** Taps a tab of the main screen and returns the tab's page, now shown. */
    protected static View openTab(MainActivity main, int index) {
        ((ViewGroup) main.findViewById(R.id.llay_tabs)).getChildAt(index).performClick();
        ViewGroup content = (ViewGroup) main.findViewById(R.id.flay_content);
        for (int i = 0; i < content.getChildCount(); i++) {
            // The first visible child is taken as the tab's page.
            if (content.getChildAt(i).getVisibility() == View.VISIBLE) return content.getChildAt(i);
        }
        throw new AssertionError("no tab shown");
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The text of the latest dialog or tip, waiting for one with the expected text. */
    protected static void waitForMessage(String expected) {
        waitFor(() -> expected.equals(latestMessage()));
    }

    /** Waits for a dialog that shows a list to pick from, and returns it. */
    protected static AlertDialog listDialog() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static String latestMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || dialog.getWindow() == null) return null;
        // tv_content is looked for before tooltip_txt, and the first TextView found wins; a dialog
        // with neither gives null.
        for (int id : new int[]{R.id.tv_content, R.id.tooltip_txt}) {
            View view = dialog.getWindow().findViewById(id);
            if (view instanceof TextView) return ((TextView) view).getText().toString();
        }
        return null;
    }

    /** All texts that a view tree shows, in order. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Hidden or gone subtrees add nothing.
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field shows its hint instead. Each text ends with a newline, so a row reads
            // "2015.09.01\n取得幼儿园教师资格证\n".
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) out.append(shown).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
