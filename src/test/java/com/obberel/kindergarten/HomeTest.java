/*
 * Robolectric UI tests for the home tab's banner and unread badges, the Me tab, and the personal
 * details editing screens. Most tests log in as the teacher, open a tab, act through clicks and
 * started activities, and check the rendered text or messages. To show that a change reached the
 * server, some tests clear the stored preferences and log in again, so every value shown has to
 * come back from the server. Helpers here read the badge text a view draws, save local message
 * records, and walk the profile and province screens.
 */
package com.obberel.kindergarten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.obberel.kindergarten.SqlLItePal.MsgModel;
import com.obberel.kindergarten.activity.Home.MeAtivity;
import com.obberel.kindergarten.activity.Login.GuideActivity;
import com.obberel.kindergarten.activity.Login.LoginLogin;
import com.obberel.kindergarten.activity.MainActivity;
import com.obberel.kindergarten.activity.Messages.CookBookActivity;
import com.obberel.kindergarten.activity.Person.PersonAbout;
import com.obberel.kindergarten.activity.Person.PersonBaseInfoActivity;
import com.obberel.kindergarten.activity.Person.PersonUpdateLocation;
import com.obberel.kindergarten.activity.Person.PersonUpdateLocationCity;
import com.obberel.kindergarten.activity.Person.PersonUpdateName;
import com.obberel.kindergarten.activity.Person.PersonUpdateSex;
import com.obberel.kindergarten.application.App;
import com.obberel.kindergarten.tools.SharePreferenceKeys;
import com.obberel.kindergarten.tools.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home tab's banner and badges, the Me tab, the personal details screens. */
public class HomeTest extends UiTestSupport {

    /** The number that a badge draws on its target view ("" when it draws none). */
    private static String badge(View target) {
        StringBuilder drawn = new StringBuilder();
        // The canvas records every string drawn through drawText(String, float, float, Paint)
        // while the view draws. A badge is read as the text it paints, and a view that paints none
        // yields "".
        target.draw(new Canvas(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        });
        return drawn.toString();
    }

    private static void saveMsg(String kind) {
        // Saving a message record of a kind locally is what the badge test expects the home tab to
        // count.
        MsgModel msg = new MsgModel();
        msg.setType(kind);
        msg.save();
    }

    /** A new device: nothing stored, the user logs in again. */
    private static MainActivity loginOnNewDevice() {
        // commit() writes synchronously, so the preferences are empty before the next login reads
        // them.
        RuntimeEnvironment.getApplication().getSharedPreferences("JIAXIAOTONG", Context.MODE_PRIVATE).edit().clear().commit();
        return loginTeacher();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void bannerShowsTheSchoolsImages() {
        MainActivity main = loginTeacher();
        ViewPager pager = (ViewPager) ((ViewGroup) main.getFragmentManager()
                .findFragmentById(R.id.fragment_cycle).getView()).getChildAt(0);
        // The banner pager lives in a fragment as its first child, and the home tab shows four
        // images.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        waitFor(() -> ((ImageView) pager.getChildAt(0)).getDrawable() != null);
        openTab(main, 1);
        // Tab 1 gives the banner five pages, and going back to tab 0 restores four.
        assertEquals(5, pager.getAdapter().getCount());
        openTab(main, 0);
        assertEquals(4, pager.getAdapter().getCount());


        // With the stored kindergarten code replaced, a new main screen's banner request finds no
        // kindergarten and shows a message.
        SharePreferenceUtil.saveStringData(main, SharePreferenceKeys.USER_KCODE, "NONE");
        start(MainActivity.class);
        waitForMessage("没有找到幼儿园");
    }

    @Test
    public void bannerAnswerForAClosedMainScreenIsDropped() {
        SharePreferenceUtil.saveStringData(loginTeacher(), SharePreferenceKeys.USER_KCODE, "NONE");
        boolean[] answered = {false};
        // |= keeps the flag set once the request for that code has finished, whatever other
        // requests finish after it.
        App.getRequestQueue().addRequestFinishedListener(request -> answered[0] |= request.getUrl().endsWith("NONE"));
        // A slow network: the banner's answer comes after the user has left the main screen.
        App.getRequestQueue().stop();
        // The queue is stopped while the main screen is created and destroyed, so the banner
        // answer is handled only after that screen is gone. The test passes if that late answer
        // finishes without failing.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        App.getRequestQueue().start();
        waitFor(() -> answered[0]);
    }

    @Test
    public void badgesCountUnreadNoticesAndRecipes() {
        MainActivity main = loginTeacher();
        View home = openTab(main, 0);
        // No badge before any unread record exists.
        assertEquals("", badge(home.findViewById(R.id.rlay_1_1)));
        saveMsg("CLASSNOTICE");
        saveMsg("SECUTITY");
        saveMsg("COOKBOOK_CHILD");
        comeBack(main);
        // Both the class notice and the security message count towards the first entry, and the
        // child recipe towards the second.
        assertEquals("2", badge(home.findViewById(R.id.rlay_1_1)));
        assertEquals("1", badge(home.findViewById(R.id.rlay_2_1)));
        // This entry's badge does not count the saved kinds.
        assertEquals("", badge(home.findViewById(R.id.rlay_10_1)));

        click(main, R.id.rlay_2);
        follow(main, CookBookActivity.class);
        comeBack(main);
        // Opening the recipes clears only their badge. The notices still count two.
        assertEquals("", badge(home.findViewById(R.id.rlay_2_1)));
        assertEquals("2", badge(home.findViewById(R.id.rlay_1_1)));
    }

    @Test
    public void meTabShowsTheUserAndStoresThePhotoCount() {
        MainActivity main = loginTeacher();
        View me = openTab(main, 6);
        assertEquals("王芳", text(me, R.id.tv_name));
        assertEquals("手机号：13800000001", text(me, R.id.tv_phone));
        assertEquals("20", text(me, R.id.tv_parent_photos));

        me.findViewById(R.id.rlay_parent_photos).performClick();
        View dialog = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        ((NumberPicker) dialog.findViewById(R.id.np)).setValue(4);
        dialog.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> "50".equals(text(me, R.id.tv_parent_photos)));

        // The value survives a login on a cleared device, so it was kept on the server rather than
        // only locally.
        assertEquals("50", text(openTab(loginOnNewDevice(), 6), R.id.tv_parent_photos));
    }

    @Test
    public void meTabClearsCachesAndOpensAbout() {
        MainActivity main = loginTeacher();
        View me = openTab(main, 6);
        me.findViewById(R.id.rlay_wipecache_partition).performClick();
        assertEquals("正在处理...", latestMessage());
        // The success message follows the processing one about two seconds later.
        idleFor(2200);
        assertEquals("清除缓存成功", latestMessage());

        me.findViewById(R.id.rlay_aboutour).performClick();
        follow(main, PersonAbout.class);
    }

    @Test
    public void exitOpensLoginAndTheNextStartDoesNotLogIn() {
        MainActivity main = loginTeacher();
        openTab(main, 6).findViewById(R.id.rlay_exit).performClick();
        follow(main, LoginLogin.class);
        // Leaving finishes the main screen, so Back cannot return to it.
        assertTrue(main.isFinishing());

        LoginLogin next = start(LoginLogin.class);
        idleFor(1000);
        assertEquals(TEACHER, text(next.getWindow().getDecorView(), R.id.editv_phone));
        assertEquals("", text(next.getWindow().getDecorView(), R.id.editv_password));
        // The next login screen fills in only the phone, with no password, and starts nothing by
        // itself: no automatic login.
        assertNull(shadowOf(next).getNextStartedActivity());
    }

    private static PersonBaseInfoActivity openBaseInfo(MainActivity main) {
        openTab(main, 6).findViewById(R.id.rlay_baseinfo).performClick();
        return follow(main, PersonBaseInfoActivity.class);
    }

    private static void rename(PersonBaseInfoActivity info, int row, String text, String message) {
        // A name edit goes through its own screen, which finishes itself once saving succeeds.
        click(info, row);
        PersonUpdateName edit = follow(info, PersonUpdateName.class);
        type(edit, R.id.edit_content, text);
        click(edit, R.id.iv_save);
        waitForMessage(message);
        // Only a successful save closes the edit screen. On a rejected input it stays open and the
        // info screen is not resumed.
        if ("修改成功".equals(message)) {
            idleFor(2000);
            assertTrue(edit.isFinishing());
            // Returning to the info screen lets it show the new value.
            comeBack(info);
        }
    }

    @Test
    public void nameAndNicknameAreEditedAndKeptForTheNextLogin() {
        PersonBaseInfoActivity info = openBaseInfo(loginTeacher());
        assertEquals("王芳", text(info.getWindow().getDecorView(), R.id.tv_name));
        // Input of only spaces counts as an empty name.
        rename(info, R.id.rlay_name, "  ", "名字不能为空");
        rename(info, R.id.rlay_name, "王小芳", "修改成功");
        rename(info, R.id.rlay_nick, "小芳老师", "修改成功");
        assertEquals("王小芳", text(info.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("小芳老师", text(info.getWindow().getDecorView(), R.id.tv_nick));

        info = openBaseInfo(loginOnNewDevice());
        assertEquals("王小芳", text(info.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("小芳老师", text(info.getWindow().getDecorView(), R.id.tv_nick));
    }

    private static PersonUpdateLocationCity pickProvince(PersonBaseInfoActivity info, String province) {
        click(info, R.id.rlay_location);
        PersonUpdateLocation provinces = follow(info, PersonUpdateLocation.class);
        ListView list = (ListView) provinces.findViewById(R.id.lv_location);
        // Provinces are plain strings in the adapter, matched exactly.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (province.equals(list.getAdapter().getItem(i))) {
                clickRow(list, i);
                return follow(provinces, PersonUpdateLocationCity.class);
            }
        }
        throw new AssertionError(province + " not listed");
    }

    @Test
    public void sexAndCityAreEditedAndKeptForTheNextLogin() {
        PersonBaseInfoActivity info = openBaseInfo(loginTeacher());
        click(info, R.id.rlay_sex);
        PersonUpdateSex sex = follow(info, PersonUpdateSex.class);
        click(sex, R.id.rlay_boy);
        // Choosing a sex saves it and closes the screen without another button.
        waitFor(sex::isFinishing);
        comeBack(info);
        assertEquals("男", text(info.getWindow().getDecorView(), R.id.tv_sex));

        PersonUpdateLocationCity cities = pickProvince(info, "江苏");
        ListView list = (ListView) cities.findViewById(R.id.lv_location);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Tapping the city row saves province and city together and closes the city list.
            if ("苏州".equals(list.getAdapter().getItem(i))) clickRow(list, i);
        }
        waitFor(cities::isFinishing);
        comeBack(info);
        assertEquals("江苏 苏州", text(info.getWindow().getDecorView(), R.id.tv_location));

        info = openBaseInfo(loginOnNewDevice());
        assertEquals("男", text(info.getWindow().getDecorView(), R.id.tv_sex));
        assertEquals("江苏 苏州", text(info.getWindow().getDecorView(), R.id.tv_location));
    }

    @Test
    public void theStoredCityRowSavesThatCity() {
        PersonBaseInfoActivity info = openBaseInfo(loginTeacher());
        PersonUpdateLocationCity cities = pickProvince(info, "浙江");
        ListView list = (ListView) cities.findViewById(R.id.lv_location);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // The head row shows the city already stored for this province, and tapping it saves
            // that city without choosing from the list.
            if (row.getId() == R.id.v_location_head) {
                assertEquals("当前选择\n杭州\n", texts(row));
                clickRow(list, i);
            }
        }
        waitFor(cities::isFinishing);
        comeBack(info);
        assertEquals("浙江 杭州", text(info.getWindow().getDecorView(), R.id.tv_location));
    }

    @Test
    public void guideAndTreeScreensOpenByTheirIntents() {
        // Both screens start from a bare intent and become visible without any login.
        assertTrue(start(GuideActivity.class).getWindow().getDecorView().isShown());
        assertTrue(start(MeAtivity.class).getWindow().getDecorView().isShown());
    }
}
