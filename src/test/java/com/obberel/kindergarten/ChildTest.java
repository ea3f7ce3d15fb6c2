/*
 * Robolectric UI tests that log in as a teacher and open the class roster. From there they go into
 * one child's space and its sub-screens: tags, health records, monthly attendance, term archive
 * and photo album, plus signing attendance for the whole class. Each test follows the activities
 * that clicks start and waits on the main looper until adapters, texts or dialogs reach the
 * expected state. It then asserts on rendered text, drawables and messages. Private helpers cover
 * the shared paths: reaching the roster or a child's space, tapping grid cells by label, reading a
 * day's attendance icon and confirming the newest date dialog.
 */
package com.obberel.kindergarten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obberel.kindergarten.activity.ClassroomShow.ChildHealthActivity;
import com.obberel.kindergarten.activity.ClassroomShow.ClassromshowAllchildActivity;
import com.obberel.kindergarten.activity.ClassroomShow.ClassroomshowChildspaceActivity;
import com.obberel.kindergarten.activity.ClassroomShow.ClassroomshowChildspaceAttendance2Activity;
import com.obberel.kindergarten.activity.ClassroomShow.ClassroomshowChildspaceAttendanceActivity;
import com.obberel.kindergarten.activity.ClassroomShow.ClassroomshowChildspaceBaseInfoUpdateActivity;
import com.obberel.kindergarten.activity.ClassroomShow.ClassroomshowChildspaceERActivity;
import com.obberel.kindergarten.activity.ClassroomShow.ClassroomshowChildspacePhotoDetailActivity;
import com.obberel.kindergarten.activity.ClassroomShow.CsAttendanceAddActivity;
import com.obberel.kindergarten.activity.ClassroomShow.CsAttendanceShowActivity;
import com.obberel.kindergarten.activity.ClassroomShow.ERAddActivity;
import com.obberel.kindergarten.activity.MainActivity;
import com.obberel.kindergarten.model.ChildInfoModel;
import com.obberel.kindergarten.tools.MsgTipManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Calendar;

import javax.imageio.ImageIO;

public class ChildTest extends UiTestSupport {

    /** The texts of all rows of a list, in order, scrolled to or not. */
    private static String rows(ListView list) {
        StringBuilder shown = new StringBuilder();
        // Each position is rendered through the adapter with no recycled view. Rows the ListView
        // has not laid out are included too, so the result does not depend on list height or
        // scroll position.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.append(texts(list.getAdapter().getView(i, null, list)));
        }
        return shown.toString();
    }

    /** The names a roster list shows, in order, with each group's letter before its first name. */
    private static String roster(ListView list) {
        // Every row's text ends in newlines. Turning them into spaces and trimming gives one
        // space-separated line, such as a group letter followed by the names in that group.
        return rows(list).replace('\n', ' ').trim();
    }

    private static ClassromshowAllchildActivity openRoster(MainActivity main) {
        click(main, R.id.rlay_9);
        ClassromshowAllchildActivity roster = follow(main, ClassromshowAllchildActivity.class);
        ListView list = (ListView) roster.findViewById(R.id.lv_view);
        // The wait ends only once the adapter exists and holds six rows. The expected roster names
        // six children under five letters, so each row is one child and the letter is drawn inside
        // the first row of its group.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        return roster;
    }

    /** Logs in, opens the roster and taps the child's row: the child's space, loaded. */
    private static ClassroomshowChildspaceActivity openSpace(String name) {
        ClassromshowAllchildActivity roster = openRoster(loginTeacher());
        ListView list = (ListView) roster.findViewById(R.id.lv_view);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are rendered fresh, not taken from the ListView. The click therefore goes to
            // the row view itself rather than through the list's item-click path.
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(name)) {
                row.performClick();
                ClassroomshowChildspaceActivity space = follow(roster, ClassroomshowChildspaceActivity.class);
                // Returning before the name appears would let callers assert against a space whose
                // child details have not answered yet.
                waitFor(() -> texts(space.findViewById(R.id.tv_name)).contains(name));
                return space;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    private static ClassroomshowChildspaceActivity reopen(ClassroomshowChildspaceActivity space) {
        // A second instance started from the same intent has to load everything itself. Its screen
        // shows what the server now holds, not what the first instance kept in memory.
        ClassroomshowChildspaceActivity again = start(ClassroomshowChildspaceActivity.class, space.getIntent());
        // More than six characters in the name field is how the test knows the new load has filled
        // it in.
        waitFor(() -> texts(again.findViewById(R.id.tv_name)).length() > 6);
        return again;
    }

    /** Taps the cell of a grid that shows the text. */
    private static void tap(Activity screen, int grid, String text) {
        GridView cells = (GridView) screen.findViewById(grid);
        // Unlike rows(), only cells the grid has laid out are searched, so the wanted label must
        // be on screen. The text is trimmed because texts() ends each view's text with a newline.
        for (int i = 0; i < cells.getChildCount(); i++) {
            if (texts(cells.getChildAt(i)).trim().equals(text)) {
                cells.getChildAt(i).findViewById(R.id.tv_content).performClick();
                return;
            }
        }
        throw new AssertionError(text + " not in the grid");
    }

    private static Calendar monthFromNow(int months) {
        Calendar month = Calendar.getInstance();
        // Months are counted from the real current date, so these tests follow the clock rather
        // than a fixed month.
        month.add(Calendar.MONTH, months);
        return month;
    }

    private static String title(Calendar month) {
        // Calendar.MONTH is zero-based, hence the +1. A Calendar in its first month gives the year
        // followed by 年1月.
        return month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月";
    }

    /** The attendance icon of a day in a month grid: 0, 1, 2, or -1 for none. */
    private static int mark(GridView grid, Calendar month, int day) {
        Calendar first = (Calendar) month.clone();
        first.set(Calendar.DATE, 1);
        // The grid starts with blank cells, one for each weekday before the 1st, where Sunday is
        // DAY_OF_WEEK 1. Day d then sits at blanks + d - 1, which is DAY_OF_WEEK - 2 + d. For a
        // month starting on a Wednesday (4), day 1 is at index 3.
        View cell = grid.getAdapter().getView(first.get(Calendar.DAY_OF_WEEK) - 2 + day, null, grid);
        // If the index arithmetic and the grid's layout ever disagree, this catches it before any
        // icon is compared.
        assertEquals(day + "", ((TextView) cell.findViewById(R.id.tv_date)).getText().toString());
        Drawable icon = ((ImageView) cell.findViewById(R.id.tv_state)).getDrawable();
        int[] icons = {R.drawable.cs_childspace_accendance_0, R.drawable.cs_childspace_accendance_1,
                R.drawable.cs_childspace_accendance_2};
        for (int i = 0; i < icons.length; i++) {
            // Drawables loaded separately are different objects, but ones made from the same
            // resource share a constant state. Comparing constant states identifies which of the
            // three attendance icons is shown.
            if (icon != null && icon.getConstantState() == grid.getContext().getDrawable(icons[i]).getConstantState()) return i;
        }
        // Anything that is neither null nor one of the three icons fails here instead of being
        // reported as "no mark".
        assertNull(icon);
        return -1;
    }

    private static void pickDate(int year, int month, int day) {
        // The picker is taken as the latest dialog shown. This helper must therefore run straight
        // after the click that opened it.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month is zero-based, as the Calendar constants the callers pass are.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !picker.isShowing());
    }

    private static ChildInfoModel.ReturnResultBean child(int id) {
        // The attendance screens under test need only the child's id in the bean they receive as
        // an extra.
        ChildInfoModel.ReturnResultBean child = new ChildInfoModel.ReturnResultBean();
        child.setId(id);
        return child;
    }

    @Test
    @Config(qualifiers = "w320dp-h320dp")
    public void rosterGroupsTheClassByPinyinAndJumpsToALetter() {
        MainActivity main = loginTeacher();
        ClassromshowAllchildActivity roster = openRoster(main);
        ListView list = (ListView) roster.findViewById(R.id.lv_view);
        assertEquals("A 安小雨 C 陈浩然 曹乐乐 L 刘思源 Z 张一诺 # Саша", roster(list));

        View bar = roster.findViewById(R.id.sb_bar);
        TextView letter = (TextView) roster.findViewById(R.id.tv_current_letter);
        // The touch lands in the middle of the second of five equal bands of the side bar. The
        // test expects that band to be C, the roster's second group, and 0.5/5 below to be the
        // first band, A.
        float c = bar.getHeight() * 1.5f / 5;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, c, 0));
        assertEquals(View.VISIBLE, letter.getVisibility());
        assertEquals("C", letter.getText().toString());
        // C's group starts with the second child, so the list must scroll to row 1. A's group
        // begins at row 0.
        waitFor(() -> list.getFirstVisiblePosition() == 1);
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 10, bar.getHeight() * 0.5f / 5, 0));
        assertEquals("A", letter.getText().toString());
        waitFor(() -> list.getFirstVisiblePosition() == 0);
        // Lifting the finger hides the floating letter, whatever the y of the up event.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 10, 0, 0));
        assertEquals(View.GONE, letter.getVisibility());

        openTab(main, 3);
        ListView tab = (ListView) main.findViewById(R.id.lv_view);
        waitFor(() -> tab.getAdapter() != null && tab.getAdapter().getCount() == 6);
        // The main screen's tab 3 must list the same children, in the same groups and order, as
        // the roster activity.
        assertEquals(roster(list), roster(tab));
    }

    @Test
    public void childSpaceShowsTheChildTagsAndAttendance() {
        ClassroomshowChildspaceActivity space = openSpace("安小雨");
        String shown = texts(space.getWindow().getDecorView());
        for (String line : new String[]{"宝贝空间", "姓  名：安小雨", "性  别：女", "班  级：大一班", "爸爸手机：13700000011",
                "妈妈手机：13700000012", "出勤率：77%"}) {
            // Appending the newline checks each label and value as a whole line, so a longer value
            // on the same line would not match.
            assertTrue(line, shown.contains(line + "\n"));
        }
        // Flow layouts list the tags one per child view, in the order shown.
        assertEquals("钢琴\n画画\n讲故事\n", texts(space.findViewById(R.id.flow_hobby)));
        assertEquals("钢琴\n", texts(space.findViewById(R.id.flow_special)));
        assertEquals("健康\n花粉过敏\n", texts(space.findViewById(R.id.flow_health)));
        ImageView photo = (ImageView) space.findViewById(R.id.iv_userimg);
        waitFor(() -> photo.getDrawable() != null);
        // The width check tells the loaded photo apart from any drawable of another size that
        // might sit there first.
        assertEquals(64, photo.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void editedTagsAreSavedAndShown() {
        ClassroomshowChildspaceActivity space = openSpace("安小雨");
        click(space, R.id.rlay_hobby);
        ClassroomshowChildspaceBaseInfoUpdateActivity tags = follow(space, ClassroomshowChildspaceBaseInfoUpdateActivity.class);
        // Each tap toggles a tag. A tag that is already selected (讲故事 here, 健康 below) is removed,
        // and an unselected one (舞蹈, 口琴) is added.
        tap(tags, R.id.gv_hobbys, "讲故事");
        tap(tags, R.id.gv_hobbys, "舞蹈");
        tap(tags, R.id.gv_special, "口琴");
        tap(tags, R.id.gv_health, "健康");
        click(tags, R.id.iv_save);
        waitForMessage("修改成功");
        // The second of idle time lets the tag screen finish after its success message, before its
        // result is handed back.
        idleFor(1000);
        deliverResult(space, tags);
        ClassroomshowChildspaceActivity again = reopen(space);
        // The updated space shows the result it received, and a freshly loaded copy shows what was
        // saved. Both must agree.
        for (ClassroomshowChildspaceActivity shown : new ClassroomshowChildspaceActivity[]{space, again}) {
            assertEquals("钢琴\n舞蹈\n画画\n", texts(shown.findViewById(R.id.flow_hobby)));
            assertEquals("钢琴\n口琴\n", texts(shown.findViewById(R.id.flow_special)));
            assertEquals("花粉过敏\n", texts(shown.findViewById(R.id.flow_health)));
        }
    }

    @Test
    public void healthShowsTheCheckAndTestRecords() {
        ClassroomshowChildspaceActivity space = openSpace("安小雨");
        click(space, R.id.llay_childhealth);
        ChildHealthActivity health = follow(space, ChildHealthActivity.class);
        ViewGroup pages = (ViewGroup) health.findViewById(R.id.vp_sort);
        // The pager holds two pages, check records first and test records second.
        waitFor(() -> pages.getChildCount() == 2);
        WebView check = (WebView) pages.getChildAt(0).findViewById(R.id.lv_content);
        WebView test = (WebView) pages.getChildAt(1).findViewById(R.id.lv_content);
        waitFor(() -> shadowOf(check).getLastLoadDataWithBaseURL() != null);
        String checks = shadowOf(check).getLastLoadDataWithBaseURL().data;
        // The later check record must appear before the earlier one in the generated HTML.
        assertTrue(checks.indexOf("2026-03-12") < checks.indexOf("2025-09-10"));
        assertTrue(checks.contains("<td style=\"padding:10px;width:40%\">身高</td><td style=\"padding:10px;width:60%\">108.2</td>"));
        assertTrue(checks.contains("<td style=\"padding:10px;width:40%\">年龄</td><td style=\"padding:10px;width:60%\">6岁10个月</td>"));
        // The test page loads nothing until its tab is chosen.
        assertNull(shadowOf(test).getLastLoadDataWithBaseURL());

        // Choosing the second tab is what triggers the test records to be fetched and rendered.
        click(health, R.id.tv_2);
        waitFor(() -> shadowOf(test).getLastLoadDataWithBaseURL() != null);
        String tests = shadowOf(test).getLastLoadDataWithBaseURL().data;
        assertTrue(tests.contains("<td style=\"padding:10px;width:40%\">姓名</td><td style=\"padding:10px;width:60%\">安小雨</td>"));
        assertTrue(tests.contains(">良好</td>"));
    }

    @Test
    public void healthCheckAnswerWaitsForThePages() throws Exception {
        ClassroomshowChildspaceActivity space = openSpace("安小雨");
        click(space, R.id.llay_childhealth);
        // Only onCreate runs here. The health data request can therefore answer before the pager's
        // pages exist.
        ActivityController<ChildHealthActivity> opening = Robolectric.buildActivity(ChildHealthActivity.class,
                shadowOf(space).getNextStartedActivity()).create();
        // Half a second of sleeping and draining the main looper gives the answer time to arrive
        // while the activity is still only created.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After the page views are built, the check page must still get its data. An answer that
        // came too early must not be lost.
        opening.start().resume().visible();
        ViewGroup pages = (ViewGroup) opening.get().findViewById(R.id.vp_sort);
        WebView check = (WebView) pages.getChildAt(0).findViewById(R.id.lv_content);
        waitFor(() -> shadowOf(check).getLastLoadDataWithBaseURL() != null);
    }

    @Test
    public void attendanceMonthMarksEachDayAndTheRate() {
        ClassroomshowChildspaceActivity space = openSpace("安小雨");
        click(space, R.id.view_attendance);
        // The dialog current when the space opened the month screen is kept for comparison.
        AlertDialog rosterTip = MsgTipManager.getAlertDialog();
        ClassroomshowChildspaceAttendance2Activity month = follow(space, ClassroomshowChildspaceAttendance2Activity.class);
        TextView rate = (TextView) month.findViewById(R.id.tv_rate);
        waitFor(() -> rate.getText().length() > 0);
        // The month screen shows its own progress dialog, a different object from the one the
        // space used.
        assertNotSame(rosterTip, MsgTipManager.getAlertDialog());
        assertEquals("处理中...", latestMessage());
        assertFalse(MsgTipManager.getAlertDialog().isShowing());
        assertEquals(title(monthFromNow(0)), text(month, R.id.tv_dateshow));
        // The current month has no attendance in the data the tests run against, so its rate is
        // zero.
        assertEquals("出勤率：0%", rate.getText().toString());

        click(month, R.id.iv_data_left);
        // Moving a month shows the progress dialog at once, and it is hidden again once the answer
        // arrives.
        assertTrue(MsgTipManager.getAlertDialog().isShowing());
        waitFor(() -> !rate.getText().toString().equals("出勤率：0%"));
        assertFalse(MsgTipManager.getAlertDialog().isShowing());
        Calendar last = monthFromNow(-1);
        assertEquals(title(last), text(month, R.id.tv_dateshow));
        assertEquals("出勤率：77%", rate.getText().toString());
        GridView grid = (GridView) month.findViewById(R.id.gv_rili);
        Calendar first = (Calendar) last.clone();
        first.set(Calendar.DATE, 1);
        // The adapter holds one blank cell for each weekday before the 1st, plus one cell per day
        // of the month.
        assertEquals(first.get(Calendar.DAY_OF_WEEK) - 1 + last.getActualMaximum(Calendar.DATE), grid.getAdapter().getCount());
        // Expected icons for the first twelve days of last month: -1 for none, otherwise the icon
        // index mark() returns.
        int[] marks = {-1, -1, 1, 1, 0, 1, 1, 2, 1, 1, 1, -1};
        for (int day = 1; day <= marks.length; day++) {
            assertEquals("day " + day, marks[day - 1], mark(grid, last, day));
        }

        // Two quick moves forward from last month end on next month, passing through the current
        // month.
        click(month, R.id.iv_data_right);
        click(month, R.id.iv_data_right);
        long settled = System.currentTimeMillis() + 1000;
        // Both the current month and next month show 0%, so the rate alone cannot tell them apart.
        // Waiting a second past the clicks gives a late answer for the month in between time to
        // arrive, and the title and cell count checks then prove it did not replace next month.
        waitFor(() -> System.currentTimeMillis() > settled && rate.getText().toString().equals("出勤率：0%"));
        Calendar next = monthFromNow(1);
        assertEquals(title(next), text(month, R.id.tv_dateshow));
        first = (Calendar) next.clone();
        first.set(Calendar.DATE, 1);
        assertEquals(first.get(Calendar.DAY_OF_WEEK) - 1 + next.getActualMaximum(Calendar.DATE), grid.getAdapter().getCount());
        assertEquals(-1, mark(grid, next, 1));
    }

    @Test
    public void pagedAttendanceWorksWhenStartedByItsIntent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassroomshowChildspaceAttendanceActivity.class);
        // The child arrives as a serialised bean under the screen's own extra key, with no other
        // setup.
        intent.putExtra(ClassroomshowChildspaceAttendanceActivity.DATE_MYDATE, child(1001));
        ClassroomshowChildspaceAttendanceActivity month = start(ClassroomshowChildspaceAttendanceActivity.class, intent);
        assertEquals(title(monthFromNow(0)), text(month, R.id.tv_dateshow));
        ViewGroup pager = (ViewGroup) month.findViewById(R.id.vp_ocntent);
        // Pages are looked up by view id. The test treats 500 as the current month's grid and one
        // id higher or lower as the month after or before.
        GridView now = (GridView) pager.findViewById(500);
        // Next month's page has no mark on its first day, even before any load finishes.
        assertEquals(-1, mark((GridView) pager.findViewById(501), monthFromNow(1), 1));
        waitFor(() -> !MsgTipManager.getAlertDialog().isShowing());
        assertEquals(2, mark(now, monthFromNow(0), 1));

        click(month, R.id.iv_data_left);
        assertEquals(title(monthFromNow(-1)), text(month, R.id.tv_dateshow));
        assertEquals("处理中...", latestMessage());
        GridView last = (GridView) pager.findViewById(499);
        waitFor(() -> !MsgTipManager.getAlertDialog().isShowing());
        // Going back builds or fills the previous page with its own marks after its own progress
        // dialog.
        assertEquals(2, mark(last, monthFromNow(-1), 2));
        assertEquals(1, mark(last, monthFromNow(-1), 3));

        // Back then forward again lands on the previous month once more, with a request for the
        // month two back in flight.
        click(month, R.id.iv_data_left);
        click(month, R.id.iv_data_right);
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled && !MsgTipManager.getAlertDialog().isShowing());
        assertEquals(title(monthFromNow(-1)), text(month, R.id.tv_dateshow));
        GridView again = (GridView) pager.findViewById(499);
        // The previous page, looked up again, must still carry its marks after the late answer for
        // the other month.
        assertEquals(2, mark(again, monthFromNow(-1), 2));
        assertEquals(1, mark(again, monthFromNow(-1), 3));
    }

    @Test
    public void archiveEditsTheLatestTermOnly() {
        ClassroomshowChildspaceActivity space = openSpace("安小雨");
        click(space, R.id.llay_er);
        ClassroomshowChildspaceERActivity archive = follow(space, ClassroomshowChildspaceERActivity.class);
        ListView terms = (ListView) archive.findViewById(R.id.xlv_content);
        // Four rows for this child. Row 0 is not a term, and row 1 is the newest term.
        waitFor(() -> terms.getAdapter().getCount() == 4);
        String shown = rows(terms);
        // The autumn term is listed before the spring term.
        assertTrue(shown.indexOf("学       期：秋季学期") < shown.indexOf("学       期：春季学期"));

        // Only the newest term can be edited. Tapping an older one just shows a message and opens
        // nothing.
        clickRow(terms, 2);
        waitForMessage("请编辑最新档案");
        clickRow(terms, 1);
        ERAddActivity edit = follow(archive, ERAddActivity.class);
        // The edit screen opens filled from the tapped term, including its tags joined with dashes
        // and its grade radio.
        assertEquals("开始日期：2025-09-01", text(edit, R.id.tv_starttime));
        assertEquals("兴趣爱好：钢琴-画画-讲故事", text(edit, R.id.tv_hobby));
        assertTrue(((RadioButton) edit.findViewById(R.id.rg_learn_1)).isChecked());
        // The third grade button is expected to show in the list as B+.
        click(edit, R.id.rg_learn_3);
        type(edit, R.id.edit_honor, "故事大王、小小画家");
        click(edit, R.id.iv_send);
        waitForMessage("成功");
        idleFor(2000);
        // Handing the edit screen's result to the archive makes it reload. The count staying at
        // four shows the term was changed in place, not added.
        deliverResult(archive, edit);
        waitFor(() -> rows(terms).contains("小小画家"));
        assertTrue(rows(terms).contains("成       绩：B+\n故事大王、小小画家"));
        assertEquals(4, terms.getAdapter().getCount());
    }

    @Test
    public void archiveWithoutGradeOrHonorOpensForEdit() {
        ClassroomshowChildspaceActivity space = openSpace("陈浩然");
        click(space, R.id.llay_er);
        ClassroomshowChildspaceERActivity archive = follow(space, ClassroomshowChildspaceERActivity.class);
        ListView terms = (ListView) archive.findViewById(R.id.xlv_content);
        // This child's archive has three rows, and its newest term has no grade or honour.
        waitFor(() -> terms.getAdapter().getCount() == 3);
        clickRow(terms, 1);
        ERAddActivity edit = follow(archive, ERAddActivity.class);
        assertEquals("兴趣爱好：跑步-动漫", text(edit, R.id.tv_hobby));
        // A missing honour opens as an empty field rather than failing.
        assertEquals("", text(edit, R.id.edit_honor));
    }

    @Test
    public void archiveAddsATermThatBecomesTheEditableOne() {
        ClassroomshowChildspaceActivity space = openSpace("安小雨");
        click(space, R.id.llay_er);
        ClassroomshowChildspaceERActivity archive = follow(space, ClassroomshowChildspaceERActivity.class);
        ListView terms = (ListView) archive.findViewById(R.id.xlv_content);
        waitFor(() -> terms.getAdapter().getCount() == 4);

        click(archive, R.id.iv_add);
        ERAddActivity add = follow(archive, ERAddActivity.class);
        assertEquals("班       级：大一班", text(add, R.id.tv_classroom));
        click(add, R.id.iv_send);
        // Sending with no dates is refused before anything is sent.
        waitForMessage("请选择开始日期和结束日期");
        click(add, R.id.tv_starttime);
        pickDate(2026, Calendar.FEBRUARY, 16);
        click(add, R.id.tv_endtime);
        pickDate(2026, Calendar.JULY, 10);
        assertEquals("开始日期：2026-02-16", text(add, R.id.tv_starttime));
        click(add, R.id.rg_term_1);
        click(add, R.id.rlay_hobby);
        // The tag editor started from the add screen hands its choice back to the add screen, not
        // to the space.
        ClassroomshowChildspaceBaseInfoUpdateActivity tags = follow(add, ClassroomshowChildspaceBaseInfoUpdateActivity.class);
        tap(tags, R.id.gv_hobbys, "舞蹈");
        tap(tags, R.id.gv_special, "舞蹈");
        tap(tags, R.id.gv_health, "非常健康");
        click(tags, R.id.iv_save);
        deliverResult(add, tags);
        // Only the hobby tag is checked on the add screen itself. The speciality and health tags
        // are checked later, on the saved term's row.
        assertEquals("兴趣爱好：舞蹈", text(add, R.id.tv_hobby));
        click(add, R.id.rg_learn_2);
        type(add, R.id.edit_honor, "舞蹈比赛一等奖");
        click(add, R.id.iv_send);
        waitForMessage("成功");
        idleFor(2000);
        deliverResult(archive, add);
        // The new term makes five rows and takes position 1, ahead of the older terms.
        waitFor(() -> terms.getAdapter().getCount() == 5);
        String first = texts(terms.getAdapter().getView(1, null, terms));
        assertTrue(first, first.contains("开始日期：2026-02-16\n结束日期：2026-07-10\n班       级：大一班\n学       期：春季学期\n"
                + "兴趣爱好：舞蹈\n特       长：舞蹈\n健康状况：非常健康\n成       绩：A\n舞蹈比赛一等奖"));

        click(archive, R.id.iv_add);
        ERAddActivity bare = follow(archive, ERAddActivity.class);
        click(bare, R.id.tv_starttime);
        pickDate(2026, Calendar.SEPTEMBER, 1);
        click(bare, R.id.tv_endtime);
        pickDate(2027, Calendar.JANUARY, 20);
        // A term with only dates and no tags or grade is accepted.
        click(bare, R.id.iv_send);
        waitForMessage("成功");
        idleFor(2000);
        deliverResult(archive, bare);
        waitFor(() -> terms.getAdapter().getCount() == 6);
        String untagged = texts(terms.getAdapter().getView(1, null, terms));
        // With no tags chosen, the labels still appear with empty values.
        assertTrue(untagged, untagged.contains("兴趣爱好：\n特       长：\n健康状况：\n"));

        // Once a newer term exists, the term added before it at row 2 can no longer be edited.
        clickRow(terms, 2);
        waitForMessage("请编辑最新档案");
        clickRow(terms, 1);
        follow(archive, ERAddActivity.class);
    }

    /** Taps add in the album, picks two 40x30 photos and waits for the upload to succeed. */
    private static void uploadTwoPhotos(ClassroomshowChildspacePhotoDetailActivity album) throws Exception {
        click(album, R.id.iv_add);
        Intent pick = shadowOf(album).getNextStartedActivityForResult().intent;
        // The picker must be the generic get-content chooser, whose result may carry several items
        // in a ClipData.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Intent picked = new Intent();
        ClipData clip = null;
        for (int i = 0; i < 2; i++) {
            File file = new File(album.getCacheDir(), "picked" + i + ".png");
            // Each picked file is a 40x30 PNG written into the cache dir, with one red pixel.
            BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
            image.setRGB(5, 5, 0xFF0000);
            ImageIO.write(image, "png", file);
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            if (clip == null) clip = new ClipData("photos", new String[]{"image/png"}, item);
            else clip.addItem(item);
        }
        picked.setClipData(clip);
        // Returning the result to the album as if the chooser had answered with both files
        // triggers the upload.
        shadowOf(album).receiveResult(pick, Activity.RESULT_OK, picked);
        waitForMessage("上传成功");
    }

    @Test
    public void albumUploadsPickedPhotosAndListsThem() throws Exception {
        ClassroomshowChildspaceActivity space = openSpace("安小雨");
        click(space, R.id.llay_photos);
        ClassroomshowChildspacePhotoDetailActivity album = follow(space, ClassroomshowChildspacePhotoDetailActivity.class);
        ListView uploads = (ListView) album.findViewById(R.id.xlv);
        // Three rows before the upload, with the newest upload shown at position 1.
        waitFor(() -> uploads.getAdapter().getCount() == 3);

        uploadTwoPhotos(album);
        waitFor(() -> uploads.getAdapter().getCount() == 4);
        View newest = uploads.getAdapter().getView(1, null, uploads);
        GridView images = (GridView) newest.findViewById(R.id.gv_content);
        // Both picked photos belong to the single new upload.
        assertEquals(2, images.getAdapter().getCount());
        ImageView first = (ImageView) images.getAdapter().getView(0, null, images).findViewById(R.id.iv_img);
        waitFor(() -> first.getDrawable() != null);
        assertEquals(30, first.getDrawable().getIntrinsicWidth());
        // A 40x30 source shown as 30x30 means the thumbnail is cut to a square of its shorter
        // side.
        assertEquals(30, first.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void albumUploadAfterLoadMoreShowsTheFirstPageAgain() throws Exception {
        ClassroomshowChildspaceActivity space = openSpace("陈浩然");
        click(space, R.id.llay_photos);
        ClassroomshowChildspacePhotoDetailActivity album = follow(space, ClassroomshowChildspacePhotoDetailActivity.class);
        ListView uploads = (ListView) album.findViewById(R.id.xlv);
        // The first page gives twelve rows for this child.
        waitFor(() -> uploads.getAdapter().getCount() == 12);
        loadMore(uploads);
        // The test takes an empty row 11 as the sign that loading more has finished.
        waitFor(() -> texts(uploads.getAdapter().getView(11, null, uploads)).isEmpty());

        uploadTwoPhotos(album);
        // After the upload the list shows the first page again, newest upload first, instead of
        // appending it to the pages already loaded.
        waitFor(() -> ((GridView) uploads.getAdapter().getView(1, null, uploads).findViewById(R.id.gv_content)).getAdapter().getCount() == 2);
        assertEquals(12, uploads.getAdapter().getCount());
    }

    @Test
    public void classAttendanceIsSignedAndTheRatesFollow() {
        MainActivity main = loginTeacher();
        openTab(main, 6);
        // The Me tab's attendance row opens the same signing screen as the home tab's entry.
        click(main, R.id.rlay_attendance);
        follow(main, CsAttendanceAddActivity.class);
        openTab(main, 0);
        click(main, R.id.rlay_11);
        CsAttendanceAddActivity signing = follow(main, CsAttendanceAddActivity.class);
        waitFor(() -> text(signing, R.id.tv_allrate).length() > 0);
        // Before signing, the whole school is at 33.33%, for example 3 of 9 children, and the
        // class at 0% of its 3.
        assertEquals("全园：33.33%", text(signing, R.id.tv_allrate));
        assertEquals("班级：0.00%", text(signing, R.id.tv_classrate));

        // Repeated taps cycle a child's state: one tap, two taps and three taps each leave a
        // different state.
        tap(signing, R.id.gv_content, "安小雨");
        tap(signing, R.id.gv_content, "陈浩然");
        tap(signing, R.id.gv_content, "陈浩然");
        tap(signing, R.id.gv_content, "刘思源");
        tap(signing, R.id.gv_content, "刘思源");
        tap(signing, R.id.gv_content, "刘思源");
        // Redrawn cells (scrolled back, say) keep the colour that the taps gave each state.
        GridView cells = (GridView) signing.findViewById(R.id.gv_content);
        // Cells rendered fresh from the adapter must carry the colour of the state set by the
        // taps, not a default.
        for (int i = 0; i < cells.getAdapter().getCount(); i++) {
            TextView cell = (TextView) cells.getAdapter().getView(i, null, cells).findViewById(R.id.tv_content);
            String name = cell.getText().toString();
            int colour = name.equals("安小雨") ? R.drawable.btn_bg_clicked_2
                    : name.equals("陈浩然") ? R.drawable.btn_bg_clicked_4 : R.drawable.btn_bg_clicked_3;
            assertEquals(name, signing.getDrawable(colour).getConstantState(), cell.getBackground().getConstantState());
        }
        click(signing, R.id.iv_save);
        waitForMessage("录入考勤成功");
        // Two of three signed as present gives 66.67% for the class. The whole school goes from 3
        // to 5 of 9, which is 55.56%.
        waitFor(() -> text(signing, R.id.tv_classrate).equals("班级：66.67%"));
        assertEquals("全园：55.56%", text(signing, R.id.tv_allrate));

        click(signing, R.id.llay_rate);
        CsAttendanceShowActivity rates = follow(signing, CsAttendanceShowActivity.class);
        // The rates screen lists the whole school first, then each class.
        assertEquals("全园：55.56%\n\n大一班：66.67%\n中二班：33.33%", text(rates, R.id.tv_content));

        // Today's expected icon for the children with ids 1001, 1002 and 1003, in that order.
        int[] expected = {0, 2, 1};
        for (int i = 0; i < expected.length; i++) {
            Intent intent = new Intent(signing, ClassroomshowChildspaceAttendance2Activity.class);
            intent.putExtra(ClassroomshowChildspaceAttendance2Activity.DATE_MYDATE, child(1001 + i));
            ClassroomshowChildspaceAttendance2Activity month = start(ClassroomshowChildspaceAttendance2Activity.class, intent);
            GridView grid = (GridView) month.findViewById(R.id.gv_rili);
            waitFor(() -> grid.getAdapter().getCount() > 0);
            Calendar today = Calendar.getInstance();
            // Today's cell in each child's month must show the state just signed.
            assertEquals(expected[i], mark(grid, today, today.get(Calendar.DATE)));
        }
    }
}
