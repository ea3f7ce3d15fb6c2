/*
 * Drives the login screens in Robolectric through the inherited UiTestSupport helpers. The tests
 * cover launching the app, a teacher with one class or with two, a leader choosing a school, a
 * teacher and a class, the refusal messages, and the password reset by SMS code. Each test checks
 * both what the screens show and the user record that SharePreferenceUtil reads back. The reset
 * test depends on the order of its steps: a wrong code must be refused, and must leave the old
 * password working, before the right code is entered.
 */
package com.obberel.kindergarten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import cn.smssdk.SMSSDK;

import com.obberel.kindergarten.activity.Login.LoginForgetPwdActivity;
import com.obberel.kindergarten.activity.Login.LoginLeader;
import com.obberel.kindergarten.activity.Login.LoginLogin;
import com.obberel.kindergarten.activity.MainActivity;
import com.obberel.kindergarten.model.LoginUserModel;
import com.obberel.kindergarten.tools.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

public class LoginTest extends UiTestSupport {

    /**
     * Scans the rows of lv_location from position 1 and clicks the first row whose texts contain
     * the name. If no row matches, it throws an AssertionError naming the missing entry, so a test
     * cannot carry on from the wrong screen.
     */
    private static void pick(LoginLeader screen, String name) {
        ListView list = (ListView) screen.findViewById(R.id.lv_location);
        // The list fills after a load, so scanning before it holds more than two rows would find
        // nothing.
        waitFor(() -> list.getAdapter().getCount() > 2);
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(name)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void startOpensTheLoginScreen() {
        // Resolving the launch intent through the package manager checks that the app's entry
        // point is LoginLogin, not only that LoginLogin can be started.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.obberel.kindergarten");
        assertEquals(LoginLogin.class.getName(), launch.getComponent().getClassName());
        LoginLogin login = start(LoginLogin.class, launch);
        assertTrue(texts(login.getWindow().getDecorView()).contains("登录"));
    }

    @Test
    public void teacherWithOneClassReachesMainAndIsLoggedInOnNextStart() {
        LoginLogin login = loginAs(TEACHER, PASSWORD);
        follow(login, MainActivity.class);
        // The login screen must finish, so Back from the main screen does not return to it.
        assertTrue(login.isFinishing());
        LoginUserModel.ReturnResultBean user = SharePreferenceUtil.getUserDate(login);
        assertEquals("11", user.getClassid());
        assertEquals("大一班", user.getClassname());
        assertEquals("DY01", user.getClasscode());

        // A fresh LoginLogin goes straight on to MainActivity, because the previous login was
        // stored.
        follow(start(LoginLogin.class), MainActivity.class);
    }

    @Test
    public void teacherWithTwoClassesPicksOne() {
        LoginLogin login = loginAs(TEACHER_TWO_CLASSES, PASSWORD);
        // A teacher with two classes gets a list dialog, and the stored class id, name and code
        // follow the item picked; item 1 gives 12 / ZE02.
        AlertDialog classes = listDialog();
        assertEquals("中二班", shadowOf(classes).getItems()[1].toString());
        shadowOf(classes).clickOnItem(1);
        follow(login, MainActivity.class);
        assertEquals("12", SharePreferenceUtil.getUserDate(login).getClassid());
        assertEquals("中二班", SharePreferenceUtil.getUserDate(login).getClassname());
        assertEquals("ZE02", SharePreferenceUtil.getUserDate(login).getClasscode());
    }

    @Test
    public void leaderPicksSchoolTeacherAndClass() {
        LoginLogin login = loginAs(LEADER, PASSWORD);
        LoginLeader schools = follow(login, LoginLeader.class);
        ListView list = (ListView) schools.findViewById(R.id.lv_location);
        waitFor(() -> list.getAdapter().getCount() > 2);
        // The last adapter position is the list's footer; clicking it must start no activity.
        int footer = list.getAdapter().getCount() - 1;
        list.performItemClick(null, footer, footer);
        assertNull(shadowOf(schools).getNextStartedActivity());
        pick(schools, "阳光幼儿园");
        // Each pick opens another LoginLeader instance, so schools, teachers and classes are three
        // separate screens.
        LoginLeader teachers = follow(schools, LoginLeader.class);
        pick(teachers, "李静");
        LoginLeader classes = follow(teachers, LoginLeader.class);
        pick(classes, "中二班");
        follow(classes, MainActivity.class);
        assertTrue(schools.isFinishing() && teachers.isFinishing() && classes.isFinishing());
        // The stored user is the teacher the leader picked, with her id and name and the picked
        // class and school.
        LoginUserModel.ReturnResultBean user = SharePreferenceUtil.getUserDate(login);
        assertEquals("102", user.getId());
        assertEquals("李静", user.getRealname());
        assertEquals("12", user.getClassid());
        assertEquals("阳光幼儿园", user.getKname());
    }

    @Test
    public void refusalsShowTheirMessages() {
        // Each refusal is checked in turn: empty phone, short phone, empty password, wrong
        // password, unknown phone. The last two cases give the same message.
        loginAs("", PASSWORD);
        waitForMessage("请输入手机号");
        loginAs("1380000", PASSWORD);
        waitForMessage("手机号有误");
        loginAs(TEACHER, "");
        waitForMessage("请输入密码");
        loginAs(TEACHER, "654321");
        waitForMessage("手机号或密码错误");
        loginAs("13700000000", PASSWORD);
        waitForMessage("手机号或密码错误");
    }

    @Test
    public void forgottenPasswordIsResetThroughAnSmsCode() {
        LoginLogin login = start(LoginLogin.class);
        click(login, R.id.tv_forgetword);
        LoginForgetPwdActivity reset = follow(login, LoginForgetPwdActivity.class);
        type(reset, R.id.editv_phone, TEACHER);
        type(reset, R.id.editv_password, "abc999");
        click(reset, R.id.btn_commit);
        waitForMessage("验证码错误");

        // With a null key the send fails and the button keeps its idle label.
        SMSSDK.initSDK(reset, null, null);
        click(reset, R.id.btn_sendcode);
        waitForMessage("验证码发送失败");
        assertEquals("发 送", text(reset, R.id.btn_sendcode));

        SMSSDK.initSDK(reset, "key", "secret");
        click(reset, R.id.btn_sendcode);
        // Waits until the button label differs from its idle text, which shows the send went
        // through.
        waitFor(() -> !"发 送".contentEquals(((android.widget.Button) reset.findViewById(R.id.btn_sendcode)).getText()));
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("SMSSDK");
        // The code is the text after the last ": " in the newest SMSSDK log entry. The code typed
        // next is chosen to differ from it: "0001" if the code is "0000", otherwise "0000".
        String code = sent.get(sent.size() - 1).msg.replaceAll(".*: ", "");
        type(reset, R.id.editv_code, code.equals("0000") ? "0001" : "0000");
        click(reset, R.id.btn_commit);
        waitForMessage("验证码错误");
        // After a refused code the new password must not yet be accepted.
        loginAs(TEACHER, "abc999");
        waitForMessage("手机号或密码错误");

        type(reset, R.id.editv_code, code);
        click(reset, R.id.btn_commit);
        waitForMessage("重置密码成功");
        // Gives the reset screen time to close itself after the success message.
        idleFor(2000);
        assertTrue(reset.isFinishing());

        // Once the reset succeeds, the old password is refused and the new one reaches the main
        // screen.
        loginAs(TEACHER, PASSWORD);
        waitForMessage("手机号或密码错误");
        follow(loginAs(TEACHER, "abc999"), MainActivity.class);
    }
}
