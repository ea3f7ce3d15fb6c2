/*
 * Drives the teacher archive screens as a user would: a teacher logs in, opens the archive menu
 * and works the document, training, honour and open class lists, each loaded from and added to
 * through the server that UiTestSupport starts before each test. Lists are read through their
 * adapters, with position 0 the refresh header and the last position the load-more footer. Add
 * screens are confirmed by their tip and then handed back to their list with deliverResult, after
 * which the list shows the new record. The post helper adds records as another client would, and
 * two tests stop the server to check the error path.
 */
package com.obberel.kindergarten;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obberel.kindergarten.activity.Eduspace.EduspaceAddActivity;
import com.obberel.kindergarten.activity.Login.LoginClassTeacherActivity;
import com.obberel.kindergarten.activity.Login.LoginLeader;
import com.obberel.kindergarten.activity.MainActivity;
import com.obberel.kindergarten.activity.Teacherdoc.OSText;
import com.obberel.kindergarten.activity.Teacherdoc.OpenclassActivity;
import com.obberel.kindergarten.activity.Teacherdoc.PeopleDocActivity;
import com.obberel.kindergarten.activity.Teacherdoc.PeopleDocAddActivity;
import com.obberel.kindergarten.activity.Teacherdoc.TeacherdocActivity;
import com.obberel.kindergarten.model.LoginUserModel;
import com.obberel.kindergarten.model.TeacherdocOpenClassModel;
import com.obberel.kindergarten.tools.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import backend.StandInServer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class TeacherArchiveTest extends UiTestSupport {

    /** The teacher logs in and opens the archive menu from the home tab's 师资档案 tile. */
    private static TeacherdocActivity openMenu() {
        MainActivity main = loginTeacher();
        // follow fails unless this tap started exactly TeacherdocActivity, then builds that screen
        // from the recorded intent.
        click(main, R.id.rlay_12);
        return follow(main, TeacherdocActivity.class);
    }

    /** The texts of a list's rows, without its refresh header and load-more footer. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Starting at 1 and stopping before count - 1 skips the header and footer; with a header,
        // two records and a footer the count is 4, so positions 1 and 2 are read. Each row is
        // inflated afresh with a null convertView, so reading rows never disturbs the views on
        // screen.
        for (int i = 1; i < list.getAdapter().getCount() - 1; i++) {
            rows.add(texts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    private static boolean canLoadMore(ListView list) {
        // The footer shows 查看更多 only while another page may exist; after the honour list's second
        // page it no longer does.
        return texts(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).contains("查看更多");
    }

    /** Sets the date in the picker that is showing and confirms it. */
    private static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based as in DatePicker, so pickDate(2024, 2, 5) shows 2024-03-05 on
        // screen.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets any work the confirm posts to the main thread finish before the caller reads
        // the date label.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the add screen's success tip, lets it end, and returns to the list. */
    private static void added(Activity list, Activity add, String tip) {
        waitForMessage(tip);
        // Advancing the looper clock by a second runs delayed tasks such as the tip closing;
        // deliverResult asserts the add screen is finishing, so a finish posted with a delay must
        // have run first.
        idleFor(1000);
        deliverResult(list, add);
    }

    private static ListView trainingTab(PeopleDocActivity screen, int position) {
        // FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>,
        // so positions 0, 1 and 2 pick the first, second and third audience tab; a page that has
        // not been created yet is not found by this tag.
        return (ListView) screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_sort + ":" + position).getView().findViewById(R.id.lv_content);
    }

    /** Taps the shown tree row with the text. */
    private static boolean tap(View view, String text) {
        // Hidden subtrees are skipped entirely, so only a row that is on screen can match.
        if (view.getVisibility() != View.VISIBLE) return false;
        // On an exact text match the tap goes to the nearest ancestor that has a click listener,
        // such as the row holding the label, and the result says whether that click was handled.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (!view.hasOnClickListeners()) view = (View) view.getParent();
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first and stopping at the first match, so only the earliest occurrence of
                // a repeated text is tapped.
                if (tap(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void documentsListTheTeachersOwnAndAddOneWithItsDates() {
        TeacherdocActivity menu = openMenu();
        click(menu, R.id.rlay_parentask);
        PeopleDocActivity docs = follow(menu, PeopleDocActivity.class);
        ListView list = (ListView) docs.findViewById(R.id.lv_content);
        // Rows come newest first by date, so the 2015 record precedes the 2012 one.
        waitFor(() -> rows(list).size() == 2);
        assertTrue(texts(docs.findViewById(R.id.tb_title)).contains("档案"));
        assertEquals("2015.09.01\n取得幼儿园教师资格证\n", rows(list).get(0));
        assertEquals("2012.09.01\n入职杭州阳光幼儿园，任大一班班主任\n", rows(list).get(1));

        click(docs, R.id.iv_add);
        PeopleDocAddActivity add = follow(docs, PeopleDocAddActivity.class);
        assertTrue(texts(add.findViewById(R.id.tb_title)).contains("添加档案"));
        // Documents have no audience field, unlike training, where rlay_type picks one.
        assertEquals(View.GONE, add.findViewById(R.id.rlay_type).getVisibility());
        type(add, R.id.edit_content, "参加园本课程研讨");
        // Content is filled but no date is set, so the refusal names the start date.
        click(add, R.id.iv_send);
        waitForMessage("请选择开始日期");
        click(add, R.id.tv_starttiem);
        pickDate(2024, 2, 5);
        assertEquals("开始日期：2024-03-05", text(add, R.id.tv_starttiem));
        click(add, R.id.tv_endtiem);
        pickDate(2024, 5, 30);
        assertEquals("结束日期：2024-06-30", text(add, R.id.tv_endtiem));
        // With both dates now set, clearing the text gives the content refusal instead.
        type(add, R.id.edit_content, "");
        click(add, R.id.iv_send);
        waitForMessage("请输入内容");
        type(add, R.id.edit_content, "参加园本课程研讨");
        click(add, R.id.iv_send);
        added(docs, add, "添加成功");
        waitFor(() -> rows(list).size() == 3);
        // The new record, dated 2024-03-05, sorts above the seeded ones and shows its date with
        // dots.
        assertEquals("2024.03.05\n参加园本课程研讨\n", rows(list).get(0));
    }

    @Test
    public void trainingHasATabForEachAudienceAndAddsToTheChosenOne() {
        TeacherdocActivity menu = openMenu();
        click(menu, R.id.rlay_train);
        PeopleDocActivity training = follow(menu, PeopleDocActivity.class);
        // Tab 0 loads on opening; the third tab's page exists but stays empty until tv_3 selects
        // it, which loads that audience's records.
        waitFor(() -> rows(trainingTab(training, 0)).size() == 1);
        assertTrue(rows(trainingTab(training, 0)).get(0).contains("园内安全教育培训"));
        assertEquals(0, rows(trainingTab(training, 2)).size());
        click(training, R.id.tv_3);
        waitFor(() -> rows(trainingTab(training, 2)).size() == 1);
        assertTrue(rows(trainingTab(training, 2)).get(0).contains("蒙台梭利教学法工作坊"));
        click(training, R.id.tv_2);
        waitFor(() -> rows(trainingTab(training, 1)).size() == 1);
        assertTrue(rows(trainingTab(training, 1)).get(0).contains("全国学前教育骨干教师研修"));

        click(training, R.id.iv_add);
        PeopleDocAddActivity add = follow(training, PeopleDocAddActivity.class);
        assertTrue(texts(add.findViewById(R.id.tb_title)).contains("添加培训"));
        // Training records carry only a start date, so the end date field is hidden.
        assertEquals(View.GONE, add.findViewById(R.id.tv_endtiem).getVisibility());
        click(add, R.id.rlay_type);
        AlertDialog audience = ShadowAlertDialog.getLatestAlertDialog();
        // Item 2 of the audience dialog is 国外, the audience of the third tab, so the new record
        // must appear there.
        shadowOf(audience).clickOnItem(2);
        audience.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("国外", text(add, R.id.tv_wholook));
        click(add, R.id.tv_starttiem);
        pickDate(2024, 8, 12);
        type(add, R.id.edit_content, "瑞吉欧教育理念交流");
        click(add, R.id.iv_send);
        added(training, add, "添加成功");
        waitFor(() -> rows(trainingTab(training, 2)).size() == 2);
        assertEquals("2024.09.12\n瑞吉欧教育理念交流\n", rows(trainingTab(training, 2)).get(0));
        // The other two tabs keep their single records, so the record went only to the chosen
        // audience.
        assertEquals(1, rows(trainingTab(training, 0)).size());
        assertEquals(1, rows(trainingTab(training, 1)).size());
    }

    @Test
    public void honoursArePagedTenAtATime() throws Exception {
        for (int i = 1; i <= 11; i++) {
            // Eleven honours for teacher 101, dated 2024-01-11 to 2024-01-21 (10 + i); with the
            // one seeded honour that makes twelve, more than one page of ten.
            post("teacherid=101&title=&type=rongyu&starttime=2024-01-" + (10 + i) + "&endtime=2024-01-" + (10 + i)
                    + "&content=" + URLEncoder.encode("优秀教案" + i, "UTF-8"));
        }
        MainActivity main = loginTeacher();
        ((ViewGroup) main.findViewById(R.id.llay_tabs)).getChildAt(1).performClick();
        // This path reaches the same menu through the second main tab's rlay_teacherdevef instead
        // of the home tile.
        click(main, R.id.rlay_teacherdevef);
        TeacherdocActivity menu = follow(main, TeacherdocActivity.class);
        click(menu, R.id.rlay_teacher_cookbook);
        PeopleDocActivity honours = follow(menu, PeopleDocActivity.class);
        assertTrue(texts(honours.findViewById(R.id.tb_title)).contains("获奖与荣誉"));
        ListView list = (ListView) honours.findViewById(R.id.lv_content);
        waitFor(() -> rows(list).size() == 10);
        // Newest first, so 优秀教案11 (2024-01-21) heads the first page.
        assertTrue(rows(list).get(0).contains("优秀教案11"));
        assertTrue(canLoadMore(list));
        loadMore(list);
        waitFor(() -> rows(list).size() == 12);
        // The trailing newline keeps 优秀教案1 from also matching 优秀教案11; the seeded 2021 honour comes
        // last and the footer no longer offers more.
        assertTrue(rows(list).get(10).contains("优秀教案1\n"));
        assertEquals("2021.06.01\n区优秀班主任\n", rows(list).get(11));
        assertFalse(canLoadMore(list));

        click(honours, R.id.iv_add);
        PeopleDocAddActivity add = follow(honours, PeopleDocAddActivity.class);
        click(add, R.id.tv_starttiem);
        pickDate(2024, 5, 1);
        click(add, R.id.tv_endtiem);
        pickDate(2024, 5, 1);
        type(add, R.id.edit_content, "市级优秀教师");
        click(add, R.id.iv_send);
        added(honours, add, "添加成功");
        // On return the list reloads from its first page: the new honour dated 2024-06-01 is on
        // top, ten rows show, and with thirteen records the footer offers more again.
        waitFor(() -> rows(list).get(0).contains("市级优秀教师"));
        assertEquals(10, rows(list).size());
        assertTrue(canLoadMore(list));
    }

    @Test
    public void openClassesShowTextOrPlayVideoAndAVideoClassIsAdded() throws Exception {
        TeacherdocActivity menu = openMenu();
        click(menu, R.id.rlay_classroom);
        OpenclassActivity classes = follow(menu, OpenclassActivity.class);
        ListView list = (ListView) classes.findViewById(R.id.lv_content);
        waitFor(() -> rows(list).size() == 1);
        assertTrue(rows(list).get(0).contains("大班语言课《小蝌蚪找妈妈》\n2023-10-12 10:30:00"));
        // Position 0 is the header, so the one seeded class is passed as position 1; a text class
        // opens OSText with its content.
        clickRow(list, 1);
        OSText text = follow(classes, OSText.class);
        assertEquals("大班语言课《小蝌蚪找妈妈》", text(text, R.id.tv_txt));

        click(classes, R.id.iv_add);
        EduspaceAddActivity add = follow(classes, EduspaceAddActivity.class);
        assertTrue(texts(add.findViewById(R.id.tb_title)).contains("添加公开课"));
        click(add, R.id.iv_image);
        // Item 0 of the media dialog starts an ACTION_PICK; the test answers it with a file it
        // wrote into the cache directory, as a gallery would return a Uri.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shuxue.mp4");
        byte[] bytes = "a short video".getBytes(StandardCharsets.UTF_8);
        Files.write(video.toPath(), bytes);
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        type(add, R.id.edit_content, "中班数学课《认识图形》");
        // Saving uploads the file; on this screen the tip is 上传成功 rather than 添加成功.
        click(add, R.id.iv_save);
        added(classes, add, "上传成功");
        waitFor(() -> rows(list).size() == 2);
        assertTrue(rows(list).get(0).contains("中班数学课《认识图形》"));

        TeacherdocOpenClassModel.ReturnResultListBean row =
                (TeacherdocOpenClassModel.ReturnResultListBean) list.getAdapter().getItem(1);
        try (InputStream in = new URL(row.getLink()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        // The video's row shows its first frame; the row reused for the text class shows none.
        ShadowMediaMetadataRetriever.addFrame(row.getLink(), new HashMap<>(), 1,
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        View shown = list.getAdapter().getView(1, null, list);
        ImageView thumb = (ImageView) shown.findViewById(R.id.iv_video);
        waitFor(() -> thumb.getDrawable() != null);
        // Rebinding the same view to the text class at position 2 must clear the picture, so a
        // recycled row never keeps another row's frame.
        list.getAdapter().getView(2, shown, list);
        assertNull(thumb.getDrawable());
        clickRow(list, 1);
        ViewGroup content = (ViewGroup) classes.findViewById(android.R.id.content);
        // Tapping a video row adds the player view as the last child of the activity's content
        // frame.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof JCVideoPlayerStandard);
    }

    @Test
    public void listsRefreshAgainAfterARefreshFailed() throws Exception {
        TeacherdocActivity menu = openMenu();
        click(menu, R.id.rlay_classroom);
        ListView classes = (ListView) follow(menu, OpenclassActivity.class).findViewById(R.id.lv_content);
        waitFor(() -> rows(classes).size() == 1);
        click(menu, R.id.rlay_parentask);
        ListView docs = (ListView) follow(menu, PeopleDocActivity.class).findViewById(R.id.lv_content);
        waitFor(() -> rows(docs).size() == 2);
        click(menu, R.id.rlay_train);
        PeopleDocActivity training = follow(menu, PeopleDocActivity.class);
        waitFor(() -> rows(trainingTab(training, 0)).size() == 1);
        // Each screen was opened from the same menu and kept, so all three lists can be pulled
        // again later in this one test.
        ListView[] lists = {classes, docs, trainingTab(training, 0)};

        server.stop();
        for (ListView list : lists) {
            // Remembering the dialog before the pull makes each wait need a new error dialog, so a
            // 数据错误 left from the previous list cannot satisfy it.
            Dialog shown = ShadowDialog.getLatestDialog();
            pullToRefresh(list);
            waitFor(() -> ShadowDialog.getLatestDialog() != shown && "数据错误".equals(latestMessage()));
        }
        // The field is reassigned so that the @After hook stops this new server.
        server = StandInServer.start();
        for (String type : new String[]{"gongkaike", "dangan", "peixun&contenttype=yuannei"}) {
            // One record per list: gongkaike for open classes, dangan for documents, and peixun
            // with contenttype=yuannei for the first training tab; type is the last parameter, so
            // the extra pair rides along in its string.
            post("teacherid=101&title=&starttime=2024-05-01&endtime=2024-05-01&content=" + URLEncoder.encode("新记录", "UTF-8") + "&type=" + type);
        }
        for (ListView list : lists) {
            pullToRefresh(list);
            // Each list shows the new record on top only if a refresh can run again after its
            // failed one.
            waitFor(() -> rows(list).get(0).contains("新记录"));
        }
    }

    @Test
    public void leaderPicksATeachersClassInTheTree() throws Exception {
        // Logging in as the leader must lead to LoginLeader; the class picker is then started
        // directly.
        follow(loginAs(LEADER, PASSWORD), LoginLeader.class);
        LoginClassTeacherActivity picker = start(LoginClassTeacherActivity.class);
        View tree = picker.findViewById(R.id.login_classteacher);
        waitFor(() -> texts(tree).contains("阳光幼儿园"));
        // Tapping the school expands it to list its teachers.
        assertTrue(tap(tree, "阳光幼儿园"));
        assertTrue(texts(tree).contains("王芳\n李静\n"));
        assertTrue(tap(tree, "李静"));
        // Picking a class of the second teacher starts MainActivity and finishes the picker.
        assertTrue(tap(tree, "中二班"));
        follow(picker, MainActivity.class);
        assertTrue(picker.isFinishing());
        // The picked teacher, class and school are stored as the logged-in user, with the second
        // teacher's phone (TEACHER_TWO_CLASSES) as username.
        LoginUserModel.ReturnResultBean user = SharePreferenceUtil.getUserDate(picker);
        assertEquals("102", user.getId());
        assertEquals("13800000002", user.getUsername());
        assertEquals("12", user.getClassid());
        assertEquals("中二班", user.getClassname());
        assertEquals("阳光幼儿园", user.getKname());

        server.stop();
        start(LoginClassTeacherActivity.class);
        // With the server down the tree cannot load, and the error tip is shown.
        waitForMessage("数据错误");
    }

    /** Another device adds a record through the server's upload form. */
    private static void post(String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://api.example/app/user/uploadTeacherArchive").openConnection();
        // Enabling output makes HttpURLConnection send the form as a POST body.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the reply completes the exchange; a reply without state 1 fails the test before
        // any screen is opened.
        try (InputStream in = connection.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"state\":\"1\""));
        }
    }
}
