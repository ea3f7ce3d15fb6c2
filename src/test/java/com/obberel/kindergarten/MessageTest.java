/*
 * Covers the message features as a logged-in teacher sees them: school and class notices, read
 * marks and view counts, publishing a class notice, the children's and teachers' menus with
 * praise, the teachers' month menu, and parents' questions with replies. Lists are checked mostly
 * through their adapters, by rebuilding row views, because that reflects the current data whatever
 * is on screen. Where a test must see an update made to a row in place, tapShownRow returns the
 * live on-screen child instead. After a child screen closes, deliverResult hands its result back
 * to the list screen, and the tests assert the refreshed rows only after that call.
 */
package com.obberel.kindergarten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obberel.kindergarten.activity.Communication.CommunicationActivity;
import com.obberel.kindergarten.activity.Login.LoginLogin;
import com.obberel.kindergarten.activity.MainActivity;
import com.obberel.kindergarten.activity.Messages.CommunicationChildaskActivity;
import com.obberel.kindergarten.activity.Messages.CommunicationChildaskItemLookActivity;
import com.obberel.kindergarten.activity.Messages.CookBookActivity;
import com.obberel.kindergarten.activity.Messages.CookBookTeacherActivity;
import com.obberel.kindergarten.activity.Messages.MessageActivity;
import com.obberel.kindergarten.activity.Messages.MessageClassroomActivity;
import com.obberel.kindergarten.activity.Messages.MessageLookActivity;
import com.obberel.kindergarten.activity.Messages.MessageNoticeActivity;
import com.obberel.kindergarten.activity.Messages.MessageNoticeShow;
import com.obberel.kindergarten.activity.Messages.MessagePublishActivity;
import com.obberel.kindergarten.model.CsAttendanceTeacherModel;
import com.obberel.kindergarten.tools.SharePreferenceKeys;
import com.obberel.kindergarten.tools.SharePreferenceUtil;

import org.junit.Test;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;

public class MessageTest extends UiTestSupport {

    /**
     * Tab 1 is the second child of llay_tabs; its rlay_homecom tile opens the message menu.
     */
    private static MessageActivity openMessages(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.llay_tabs)).getChildAt(1).performClick();
        click(main, R.id.rlay_homecom);
        return follow(main, MessageActivity.class);
    }

    private static ListView list(Activity screen, int id) {
        return (ListView) screen.findViewById(id);
    }

    private static String shown(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    /** The texts of a list's rows, one row a line. */
    private static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Newlines inside a row become spaces, so each row takes one line and a single
            // contains() searches all rows at once.
            out.append(texts(list.getAdapter().getView(i, null, list)).replace('\n', ' ')).append('\n');
        }
        return out.toString();
    }

    /**
     * Builds a fresh view for the position from the adapter, so it shows current data even for
     * rows that are off screen.
     */
    private static String row(ListView list, int position) {
        return texts(list.getAdapter().getView(position, null, list));
    }

    /** Taps the row that the list shows at a position and returns it. */
    private static View tapShownRow(ListView list, int position) {
        // The list must be laid out first; the child index is the position minus the first visible
        // position. For example, position 1 with the first visible position at 0 is child 1.
        idleFor(100);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        return row;
    }

    /** The texts drawn on a view, its badge's number among them. */
    private static String drawn(View target) {
        // Draws the view on a 200×200 bitmap so that the shadow canvas records every text drawn,
        // including a badge count that is never held in a TextView.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        target.draw(canvas);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            out.append(shadowOf(canvas).getDrawnTextEvent(i).text).append('\n');
        }
        return out.toString();
    }

    private static int praiseIcon(Activity screen) {
        // Gives the resource id the praise icon was made from, so tests can compare it with
        // praise0 or praise1.
        return shadowOf(((ImageView) screen.findViewById(R.id.iv_praise)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void schoolNoticesArePagedNewestFirstWithThisUsersReadMarks() {
        MainActivity main = loginTeacher();
        click(main, R.id.rlay_1);
        MessageClassroomActivity notices = follow(main, MessageClassroomActivity.class);
        assertTrue(shown(notices).contains("重要通知"));
        ListView list = list(notices, R.id.list_content);
        waitFor(() -> rows(list).contains("期末开放日"));
        // Row 1 is the newest notice, and the first page ends at row 10; the oldest notice arrives
        // only with the next page.
        assertTrue(row(list, 1).contains("张园长"));
        assertTrue(row(list, 1).contains("期末开放日"));
        assertTrue(row(list, 10).contains("家长会安排"));
        assertFalse(rows(list).contains("开学通知"));

        loadMore(list);
        waitFor(() -> rows(list).contains("开学通知"));
        // After loading more, the adapter holds 13 positions.
        assertEquals(13, list.getAdapter().getCount());
        View read = list.getAdapter().getView(11, null, list);
        assertTrue(texts(read).contains("1人浏览"));
        // This notice already has one view, yet it keeps its unread hint for this user, so read
        // marks are kept per user.
        assertEquals(View.VISIBLE, read.findViewById(R.id.view_redhint).getVisibility());
    }

    @Test
    public void publishedClassNoticeShowsOnTheListAndTheMenuBadge() {
        MessageActivity messages = openMessages(loginTeacher());
        click(messages, R.id.rlay_classroom);
        MessageNoticeActivity menu = follow(messages, MessageNoticeActivity.class);
        View badged = menu.findViewById(R.id.rlay_teacher_cookbook_1);
        // The menu entry's drawn texts before publishing; afterwards they must have exactly one
        // more line, the badge count 1.
        String unbadged = drawn(badged);
        click(menu, R.id.rlay_teacher_cookbook);
        MessageClassroomActivity notices = follow(menu, MessageClassroomActivity.class);
        assertTrue(shown(notices).contains("班级通知"));
        ListView list = list(notices, R.id.list_content);
        waitFor(() -> rows(list).contains("本周主题：秋天的树叶"));
        assertFalse(rows(list).contains("中二班亲子活动"));

        click(notices, R.id.iv_add);
        MessagePublishActivity publish = follow(notices, MessagePublishActivity.class);
        click(publish, R.id.iv_send);
        // The send is refused three times in order: no title, no content, no class.
        waitForMessage("请输入标题");
        type(publish, R.id.tv_title, "六一活动");
        click(publish, R.id.iv_send);
        waitForMessage("请输入内容");
        type(publish, R.id.edit_content, "六月一日上午举行游园会。");
        click(publish, R.id.iv_send);
        waitForMessage("请选择班级");
        click(publish, R.id.rlay_wholook);
        AlertDialog classes = listDialog();
        // The class dialog offers this teacher's two classes.
        assertEquals(2, classes.getListView().getAdapter().getCount());
        assertEquals("大一班", classes.getListView().getAdapter().getItem(0).toString());
        classes.getListView().performItemClick(null, 0, 0);
        classes.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "大一班".equals(text(publish, R.id.tv_wholook)));
        click(publish, R.id.rlay_wholook);
        // Reopening the picker builds a new dialog, so the test waits until listDialog() returns
        // something other than the old one.
        waitFor(() -> listDialog() != classes);
        listDialog().getListView().performItemClick(null, 1, 1);
        // Ticking the second class and then cancelling must leave the choice as the first class
        // only.
        listDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        click(publish, R.id.iv_send);
        waitForMessage("发布成功");
        // Gives the publish screen time to finish before its result is delivered.
        idleFor(1000);

        deliverResult(notices, publish);
        // The new notice is listed first, with the publisher's name, above the older class notice.
        waitFor(() -> row(list, 1).contains("六一活动"));
        assertTrue(row(list, 1).contains("王芳"));
        assertTrue(row(list, 2).contains("本周主题：秋天的树叶"));
        notices.finish();
        comeBack(menu);
        // The class notice entry now draws the badge 1 on top of its earlier texts.
        assertEquals(unbadged + "1\n", drawn(badged));
    }

    @Test
    public void readingANoticeMarksItReadAndCountsItOnce() {
        MainActivity main = loginTeacher();
        click(main, R.id.rlay_1);
        MessageClassroomActivity notices = follow(main, MessageClassroomActivity.class);
        ListView list = list(notices, R.id.list_content);
        waitFor(() -> rows(list).contains("期末开放日"));
        // Keeps the live row view, so the checks after returning see the changes made to it in
        // place.
        View row = tapShownRow(list, 1);
        MessageNoticeShow show = follow(notices, MessageNoticeShow.class);
        waitFor(() -> "期末开放日".equals(text(show, R.id.tv_title)));
        assertTrue(text(show, R.id.tv_content).contains("欢迎家长参观"));
        click(show, R.id.iv_back);
        deliverResult(notices, show);
        // Once the reader's result is back, the row on screen drops its unread hint and shows one
        // view.
        assertEquals(View.GONE, row.findViewById(R.id.view_redhint).getVisibility());
        assertTrue(texts(row).contains("1人浏览"));

        pullToRefresh(list);
        // A reload must still show one view, and opening the notice again must not raise the
        // count.
        waitFor(() -> row(list, 1).contains("1人浏览"));
        row = tapShownRow(list, 1);
        assertEquals(View.GONE, row.findViewById(R.id.view_redhint).getVisibility());
        MessageNoticeShow again = follow(notices, MessageNoticeShow.class);
        assertEquals("期末开放日", text(again, R.id.tv_title));
        click(again, R.id.iv_back);
        deliverResult(notices, again);
        assertTrue(texts(row).contains("1人浏览"));
    }

    @Test
    public void readMarksArePerUserAndNoticesShowOnlyToTheirClasses() {
        MainActivity main = loginTeacher();
        click(main, R.id.rlay_1);
        MessageClassroomActivity notices = follow(main, MessageClassroomActivity.class);
        ListView list = list(notices, R.id.list_content);
        waitFor(() -> rows(list).contains("期末开放日"));
        clickRow(list, 1);
        MessageNoticeShow show = follow(notices, MessageNoticeShow.class);
        waitFor(() -> "期末开放日".equals(text(show, R.id.tv_title)));

        // another teacher on this device, in her second class
        SharePreferenceUtil.saveBooleanData(main, SharePreferenceKeys.USER_AUTOLOGIN, false);
        LoginLogin login = loginAs(TEACHER_TWO_CLASSES, PASSWORD);
        // She picks her second class, item 1.
        shadowOf(listDialog()).clickOnItem(1);
        MainActivity other = follow(login, MainActivity.class);
        click(other, R.id.rlay_1);
        MessageClassroomActivity hers = follow(other, MessageClassroomActivity.class);
        ListView herList = list(hers, R.id.list_content);
        waitFor(() -> rows(herList).contains("期末开放日"));
        View first = herList.getAdapter().getView(1, null, herList);
        assertTrue(texts(first).contains("1人浏览"));
        // She sees the first teacher's view counted, but the notice is still unread for her.
        assertEquals(View.VISIBLE, first.findViewById(R.id.view_redhint).getVisibility());

        MessageActivity messages = openMessages(other);
        click(messages, R.id.rlay_classroom);
        MessageNoticeActivity menu = follow(messages, MessageNoticeActivity.class);
        click(menu, R.id.rlay_teacher_cookbook);
        ListView classList = list(follow(menu, MessageClassroomActivity.class), R.id.list_content);
        waitFor(() -> rows(classList).contains("中二班亲子活动"));
        // Class notices show only to their class: she sees her class's notice and not the other
        // class's.
        assertFalse(rows(classList).contains("本周主题：秋天的树叶"));
    }

    @Test
    public void childrensMenuShowsTheDayAndTheDaysAround() {
        MainActivity main = loginTeacher();
        click(main, R.id.rlay_2);
        CookBookActivity menu = follow(main, CookBookActivity.class);
        assertTrue(shown(menu).contains("幼儿食谱"));
        waitFor(() -> shown(menu).contains("牛奶"));
        String today = text(menu, R.id.tv_dateshow);
        assertTrue(shown(menu).contains("鸡蛋饼\n1块"));
        assertTrue(shown(menu).contains("苹果"));
        assertTrue(shown(menu).contains("小蛋糕"));
        assertTrue(shown(menu).contains("青菜面"));
        // The praise control is hidden on the children's menu.
        assertEquals(View.GONE, menu.findViewById(R.id.iv_praise).getVisibility());

        click(menu, R.id.iv_data_left);
        waitFor(() -> shown(menu).contains("豆浆"));
        // Left moves to the previous day, with a different date and dishes; right returns to the
        // same date and dishes, and a second right moves on to the next day.
        assertFalse(today.equals(text(menu, R.id.tv_dateshow)));
        assertFalse(shown(menu).contains("苹果"));
        click(menu, R.id.iv_data_right);
        waitFor(() -> shown(menu).contains("牛奶"));
        assertEquals(today, text(menu, R.id.tv_dateshow));
        assertTrue(shown(menu).contains("苹果"));
        assertTrue(shown(menu).contains("小蛋糕"));
        click(menu, R.id.iv_data_right);
        waitFor(() -> shown(menu).contains("饺子"));
        assertFalse(shown(menu).contains("牛奶"));
    }

    @Test
    public void teachersMenuPraiseTogglesAndStays() {
        MessageActivity messages = openMessages(loginTeacher());
        click(messages, R.id.rlay_teacher_cookbook);
        CookBookActivity menu = follow(messages, CookBookActivity.class);
        assertTrue(shown(menu).contains("教师食谱"));
        waitFor(() -> shown(menu).contains("清蒸鱼"));
        // Today's teachers' menu starts with one praise and the unpraised icon.
        assertEquals("1人赞", text(menu, R.id.tv_people));
        assertEquals(R.drawable.praise0, praiseIcon(menu));

        click(menu, R.id.iv_praise);
        waitFor(() -> "2人赞".equals(text(menu, R.id.tv_people)));
        assertEquals(R.drawable.praise1, praiseIcon(menu));
        click(menu, R.id.iv_data_left);
        waitFor(() -> shown(menu).contains("红烧肉"));
        // The previous day has its own count, so praise is kept per day.
        assertEquals("0人赞", text(menu, R.id.tv_people));
        click(menu, R.id.iv_data_right);
        waitFor(() -> shown(menu).contains("清蒸鱼"));
        assertEquals("2人赞", text(menu, R.id.tv_people));
        assertEquals(R.drawable.praise1, praiseIcon(menu));

        click(menu, R.id.iv_praise);
        waitFor(() -> "1人赞".equals(text(menu, R.id.tv_people)));
        assertEquals(R.drawable.praise0, praiseIcon(menu));
        menu.finish();
        click(messages, R.id.rlay_teacher_cookbook);
        CookBookActivity again = follow(messages, CookBookActivity.class);
        waitFor(() -> shown(again).contains("清蒸鱼"));
        // Reopening the screen reloads the praise state; the withdrawn praise stays withdrawn at
        // one.
        assertEquals("1人赞", text(again, R.id.tv_people));
        assertEquals(R.drawable.praise0, praiseIcon(again));
    }

    @Test
    public void teachersMonthMenuAndMessageViewerOpenByTheirIntent() {
        MainActivity main = loginTeacher();
        CookBookTeacherActivity month = start(CookBookTeacherActivity.class);
        Calendar today = Calendar.getInstance();
        // The title is built from the school name, the year and the month; Calendar.MONTH counts
        // from 0, hence the +1.
        assertEquals("阳光幼儿园" + today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月教师工作食谱",
                text(month, R.id.tv_dateshow));
        GridView grid = (GridView) month.findViewById(R.id.gv_rili);
        waitFor(() -> grid.getAdapter().getCount() > 0);
        StringBuilder menus = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            CsAttendanceTeacherModel.ReturnResultListBean day = (CsAttendanceTeacherModel.ReturnResultListBean) grid.getAdapter().getItem(i);
            // Appends only the days whose offset is 1; exactly one such day, today, must carry
            // this menu.
            if (day.getOffset() == 1) menus.append(day.getDay()).append(' ').append(day.getName());
        }
        assertEquals(today.get(Calendar.DAY_OF_MONTH) + " 米饭,清蒸鱼,西兰花,冬瓜汤", menus.toString());
        assertTrue(texts(grid).contains("米饭,清蒸鱼,西兰花,冬瓜汤"));
        // This praise on the month screen is what later shows as two praises on the day screen.
        click(month, R.id.iv_praise);

        click(month, R.id.iv_data_left);
        // The calendar is moved back one month to match the screen.
        today.add(Calendar.MONTH, -1);
        assertTrue(text(month, R.id.tv_dateshow).contains(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月"));
        waitFor(() -> !texts(grid).contains("清蒸鱼"));
        click(month, R.id.iv_praise);
        // A month with no menu refuses the praise with a message.
        waitForMessage("该日没有食谱");

        // The message viewer takes its title, content, author and time from intent extras, and
        // each must appear on screen.
        Intent intent = new Intent(main, MessageLookActivity.class);
        intent.putExtra(MessageLookActivity.CONTENT_TITLE, "参观通知");
        intent.putExtra(MessageLookActivity.CONTENT_CONTENT, "周五上午家长参观。");
        intent.putExtra(MessageLookActivity.CONTENT_AUTO, "王芳");
        intent.putExtra(MessageLookActivity.CONTENT_TIME, "2024-06-01");
        String look = shown(start(MessageLookActivity.class, intent));
        assertTrue(look.contains("参观通知"));
        assertTrue(look.contains("周五上午家长参观。"));
        assertTrue(look.contains("王芳"));
        assertTrue(look.contains("2024-06-01"));

        MessageActivity messages = openMessages(main);
        click(messages, R.id.rlay_teacher_cookbook);
        CookBookActivity day = follow(messages, CookBookActivity.class);
        // The praise given on the month screen shows up on the teachers' day menu.
        waitFor(() -> "2人赞".equals(text(day, R.id.tv_people)));
        assertEquals(R.drawable.praise1, praiseIcon(day));
    }

    @Test
    public void parentsQuestionTakesAReplyAndCountsIt() throws IOException {
        MainActivity main = loginTeacher();
        click(main, R.id.rlay_3);
        CommunicationChildaskActivity asks = follow(main, CommunicationChildaskActivity.class);
        assertTrue(shown(asks).contains("家长提问"));
        ListView list = list(asks, R.id.list_content);
        waitFor(() -> rows(list).contains("挑食"));
        assertTrue(row(list, 1).contains("浩然爸爸"));
        assertTrue(row(list, 2).contains("午睡"));
        // The nap question starts with one reply.
        assertTrue(row(list, 2).contains("回复数：1"));
        assertFalse(rows(list).contains("天空"));
        // Ten replies are posted for the nap question before its thread is opened, so the first
        // page of answers is full.
        for (int i = 1; i <= 10; i++) answer("第" + i + "条回复");

        clickRow(list, 2);
        CommunicationChildaskItemLookActivity look = follow(asks, CommunicationChildaskItemLookActivity.class);
        // the reply field (answer rows use the same id)
        TextView reply = (TextView) ((View) look.findViewById(R.id.btn_reply).getParent()).findViewById(R.id.tv_content);
        assertTrue(shown(look).contains("孩子午睡总是睡不着怎么办？"));
        ListView answers = list(look, R.id.xlist_content);
        waitFor(() -> rows(answers).contains("第10条回复"));
        // The first page shows the ten newest answers; the original reply appears only after
        // loading more.
        assertFalse(rows(answers).contains("固定午睡时间"));
        loadMore(answers);
        waitFor(() -> rows(answers).contains("固定午睡时间"));
        click(look, R.id.btn_reply);
        waitForMessage("请输入回复内容");
        reply.setText("午睡前可以听一会儿轻音乐。");
        click(look, R.id.btn_reply);
        waitForMessage("提交成功");
        // After the success message the thread reloads from its first page.
        idleFor(1000);
        waitFor(() -> rows(answers).contains("轻音乐"));
        // The new reply is listed at row 2, and the older reply drops back off the page.
        assertTrue(row(answers, 2).contains("轻音乐"));
        assertFalse(rows(answers).contains("固定午睡时间"));
        // The field is emptied after a successful reply.
        assertEquals("", reply.getText().toString());

        click(look, R.id.iv_back);
        deliverResult(asks, look);
        // The count is the one earlier reply, plus ten posted, plus one typed: 12.
        waitFor(() -> row(list, 2).contains("回复数：12"));
    }

    /** Another teacher answers the question about the nap (31) from her own device. */
    private static void answer(String content) throws IOException {
        // Writing to the output stream makes HttpURLConnection send a POST with the form-encoded
        // fields.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://api.kindergarten.example/app/qa/answer/add").openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(("teacherid=102&questionid=31&content=" + URLEncoder.encode(content, "UTF-8")).getBytes("UTF-8"));
        // Reading the response code makes the request go out; anything but 200 fails the test.
        assertEquals(200, connection.getResponseCode());
        connection.getInputStream().close();
    }

    @Test
    public void childrensQuestionsFromTheCommunicationMenu() {
        MainActivity main = loginTeacher();
        ((ViewGroup) main.findViewById(R.id.llay_tabs)).getChildAt(1).performClick();
        click(main, R.id.rlay_childspace);
        CommunicationActivity menu = follow(main, CommunicationActivity.class);
        click(menu, R.id.rlay_childask);
        CommunicationChildaskActivity asks = follow(menu, CommunicationChildaskActivity.class);
        // Reached from this menu, the question screen shows its own heading and only questions of
        // its own kind; the nap question is absent.
        assertTrue(shown(asks).contains("育儿问答"));
        ListView list = list(asks, R.id.list_content);
        waitFor(() -> rows(list).contains("为什么天空是蓝色的？"));
        assertFalse(rows(list).contains("午睡"));
    }
}
