/*
 * Robolectric UI tests for the class feed, the data space, the education space, the music player
 * and the article lists, run against a local HTTP server held in the shared server field. Helpers
 * write "picked" files into the app's files directory, answer the app's pick requests with file or
 * content URIs, and choose dialog entries by their label. They read list items through the wrapped
 * adapter, so the refresh header and load-more footer are skipped. Uploads are checked end to end:
 * the link the app stores is fetched from the server and its bytes are compared with the local
 * file. Some tests stop and restart the server to drive failure paths.
 */
package com.obberel.kindergarten;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obberel.kindergarten.activity.Childcare.ChildcareAddActivity;
import com.obberel.kindergarten.activity.Childcare.ChildcareHealthcareActivity;
import com.obberel.kindergarten.activity.Childcare.ChildcareShowActivity;
import com.obberel.kindergarten.activity.ClassroomShow.ClassromshowAllchildActivity;
import com.obberel.kindergarten.activity.ClassroomShow.ClassroomShowActivity;
import com.obberel.kindergarten.activity.ClassroomShow.ClassroomshowDataspace2Activity;
import com.obberel.kindergarten.activity.ClassroomShow.ClassroomshowDataspace3Activity;
import com.obberel.kindergarten.activity.ClassroomShow.ClassroomshowDataspaceAddActivity;
import com.obberel.kindergarten.activity.Childup.ChildupActivity;
import com.obberel.kindergarten.activity.Communication.CommunicationActivity;
import com.obberel.kindergarten.activity.Eduspace.EduspaceActivity;
import com.obberel.kindergarten.activity.Eduspace.EduspaceAddActivity;
import com.obberel.kindergarten.activity.MainActivity;
import com.obberel.kindergarten.activity.Shared.ImgOpenActivity;
import com.obberel.kindergarten.activity.Shared.MusicPlayActivity;
import com.obberel.kindergarten.model.DynamicListModel;
import com.obberel.kindergarten.model.EduspaceModel;
import com.obberel.kindergarten.model.FileListModel;
import com.obberel.kindergarten.tools.DownloadManagerPro;
import com.obberel.kindergarten.tools.FileUtil;
import com.obberel.kindergarten.view.VideoPlayer.VideoPlayerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import backend.StandInServer;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/** The class feed, the data space, the education space, the music player and the articles. */
public class SharingTest extends UiTestSupport {

    // ---- files the user picks, and the stand-in's answers seen from outside ----

    private static File picked(String name, byte[] bytes) throws IOException {
        // The file goes under the app's files directory so the app can open it through a file URI.
        // Reusing a name overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** A real small PNG of one colour. */
    private static File pickedImage(String name, int rgb) throws IOException {
        // The image is 16 by 12 pixels. All 192 pixels are filled with one colour, written with
        // scan size 16 (one row per 16 values), then encoded as PNG bytes.
        BufferedImage image = new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[16 * 12];
        Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, 16, 12, pixels, 0, 16);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return picked(name, png.toByteArray());
    }

    private static byte[] bytes(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }

    /** What the stand-in serves at a URL. */
    private static byte[] fetch(String url) throws IOException {
        // Asserting status 200 before reading makes a missing upload fail here, rather than
        // comparing an error body.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** Posts a form to the stand-in as another device of the school would. */
    private static void postForm(String url, String... pairs) throws IOException {
        StringBuilder form = new StringBuilder();
        // pairs alternates name and value, so i steps by 2 and only the values are URL-encoded.
        // For example, ("a", "1", "b", "x y") gives a=1&b=x+y. An odd count makes pairs[i + 1]
        // throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // With setDoOutput set this is a POST. The body is written before getResponseCode, which
        // completes the request.
        connection.getOutputStream().write(form.toString().getBytes("UTF-8"));
        assertEquals(200, connection.getResponseCode());
        connection.getInputStream().close();
    }

    // ---- driving the screens ----

    /** The items a list of the app shows (its refresh header and load-more footer left out). */
    private static List<Object> items(ListView list) {
        List<Object> items = new ArrayList<>();
        // The cast assumes the app's lists use a HeaderViewListAdapter. Reading the wrapped
        // adapter puts the first data item at index 0.
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < adapter.getCount(); i++) items.add(adapter.getItem(i));
        return items;
    }

    /** The row view of a list's item. */
    private static View row(ListView list, int item) {
        // Unlike items(), positions here are those of the wrapping adapter, so item + 1 skips the
        // single header row.
        return list.getAdapter().getView(item + 1, null, list);
    }

    /** The picker that the screen opened gets its answer: the files the user chose. */
    private static void answerPick(Activity screen, File... files) {
        // Takes the latest startActivityForResult request. The null check fails the test if the
        // screen opened no picker.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertNotNull(request);
        Intent data = new Intent();
        // One file is returned as the intent's data. Several files are returned as ClipData items
        // in the order given, with the first one as the raw URI the clip is built from.
        if (files.length == 1) {
            data.setData(Uri.fromFile(files[0]));
        } else {
            ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
            for (int i = 1; i < files.length; i++) clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
            data.setClipData(clip);
        }
        // Passing back request.intent routes RESULT_OK to the screen's onActivityResult with the
        // request code it used.
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    private static void chooseItem(String item) {
        // Works on the most recently shown dialog. It clicks the first item whose text matches
        // exactly and throws AssertionError when none does.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        for (int i = 0; i < items.length; i++) {
            if (item.contentEquals(items[i])) {
                shadowOf(dialog).clickOnItem(i);
                return;
            }
        }
        throw new AssertionError(item + " not offered");
    }

    /** Opens the feed from the home tab and waits for its first page. */
    private static ClassroomShowActivity openFeed(MainActivity main) {
        // rlay_4 on the home screen opens the feed. Waiting for a non-empty list means the first
        // page has arrived before rows are read.
        click(main, R.id.rlay_4);
        ClassroomShowActivity feed = follow(main, ClassroomShowActivity.class);
        ListView list = (ListView) feed.findViewById(R.id.xlv_content);
        waitFor(() -> !items(list).isEmpty());
        return feed;
    }

    private static ClassroomshowDataspaceAddActivity openPost(ClassroomShowActivity feed) {
        click(feed, R.id.iv_add);
        return follow(feed, ClassroomshowDataspaceAddActivity.class);
    }

    /** Taps the post's add tile, chooses the kind of media and picks the files. */
    private static void pickMedia(ClassroomshowDataspaceAddActivity add, String kind, File... files) {
        GridView grid = (GridView) add.findViewById(R.id.gv_content);
        // Grid position 0 is the add tile. Clicking it opens the media-kind dialog that chooseItem
        // answers.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        chooseItem(kind);
        answerPick(add, files);
    }

    /** Saves the post and waits for the feed to list it first. */
    private static DynamicListModel.ReturnResultListBean save(ClassroomShowActivity feed,
                                                              ClassroomshowDataspaceAddActivity add, String text) {
        type(add, R.id.edit_content, text);
        click(add, R.id.iv_save);
        // The screen shows a success toast. The one-second idle lets it finish before its result
        // goes back to the feed, which reloads. The wait matches the first item's content against
        // the typed text, so texts must be unique within a test.
        waitForMessage("上传成功");
        idleFor(1000);
        deliverResult(feed, add);
        ListView list = (ListView) feed.findViewById(R.id.xlv_content);
        waitFor(() -> text.equals(((DynamicListModel.ReturnResultListBean) items(list).get(0)).getContent()));
        return (DynamicListModel.ReturnResultListBean) items(list).get(0);
    }

    // ---- the class feed ----

    @Test
    public void feedShowsTheClassPostsNewestFirstTenAPage() throws IOException {
        // Ten posts sent straight to the server's add endpoint for teacher 102 and class 11 push
        // the class's seeded posts to the second page. Post 10 is newest, so it is row 0 and post
        // 1 is row 9.
        for (int i = 1; i <= 10; i++) {
            postForm("http://appchild.example/app/class/dynamic/add", "filetype", "image", "teacherid", "102",
                    "classid", "11", "content", "第" + i + "条");
        }
        ClassroomShowActivity feed = openFeed(loginTeacher());
        ListView list = (ListView) feed.findViewById(R.id.xlv_content);
        assertEquals(10, items(list).size());
        assertTrue(texts(row(list, 0)).startsWith("李静\n"));
        assertTrue(texts(row(list, 0)).contains("第10条"));
        assertTrue(texts(row(list, 9)).contains("第1条"));

        // The second page returns the two older seeded posts, 12 items in all. With nothing more
        // to load, the footer then renders empty text.
        loadMore(list);
        waitFor(() -> items(list).size() == 12);
        assertTrue(texts(row(list, 10)).contains("手工课：折纸小船"));
        View spring = row(list, 11);
        assertTrue(texts(spring).startsWith("王芳\n2024/05/20\n今天我们去公园春游啦"));
        GridView photos = (GridView) spring.findViewById(R.id.gv_image);
        assertEquals(View.VISIBLE, photos.getVisibility());
        // The older post's second photo URL is at grid position 1.
        assertEquals("http://appchild.example/files/feed_park2.png", photos.getAdapter().getItem(1));
        assertEquals("", texts(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)));

        ClassroomshowDataspaceAddActivity add = openPost(feed);
        pickMedia(add, "照片", pickedImage("boat.png", 0x1E88E5));
        // After the 11th post the feed reloads a single page of 10. Post 2 is now last and the
        // footer offers more.
        save(feed, add, "第11条");
        assertEquals(10, items(list).size());
        assertTrue(texts(row(list, 9)).contains("第2条"));
        assertEquals("查看更多\n", texts(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)));
    }

    @Test
    public void postWithPhotosIsListedFirstWithThePhotosServedBack() throws IOException {
        MainActivity main = loginTeacher();
        // The same feed is reached through tab 1 and rlay_classshow. There the class shows its 2
        // seeded posts.
        openTab(main, 1);
        click(main, R.id.rlay_classshow);
        ClassroomShowActivity feed = follow(main, ClassroomShowActivity.class);
        ListView list = (ListView) feed.findViewById(R.id.xlv_content);
        waitFor(() -> items(list).size() == 2);

        ClassroomshowDataspaceAddActivity add = openPost(feed);
        // Saving with no text, and then with text but no media, each stops at a validation toast.
        click(add, R.id.iv_save);
        waitForMessage("说点什么...");
        type(add, R.id.edit_content, "认识颜色");
        click(add, R.id.iv_save);
        waitForMessage("请选择图片或视频或音乐");
        pickMedia(add, "照片", pickedImage("red.png", 0xE53935), pickedImage("blue.png", 0x1E88E5));
        // Two picked images plus the add tile make 3 grid entries.
        assertEquals(3, ((GridView) add.findViewById(R.id.gv_content)).getAdapter().getCount());
        DynamicListModel.ReturnResultListBean posted = save(feed, add, "认识颜色");
        assertEquals(3, items(list).size());
        assertEquals("image", posted.getMediatype());
        assertEquals(2, posted.getImgs().size());
        // The app writes compressed copies into the cache directory, named ending in
        // _<original>.jpg. Comparing them with what the server serves proves the compressed copy
        // was uploaded.
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        for (int i = 0; i < 2; i++) {
            String name = i == 0 ? "red.png" : "blue.png";
            File[] compressed = cache.listFiles((dir, file) -> file.endsWith("_" + name + ".jpg"));
            // Images keep their pick order: red at index 0, blue at index 1.
            assertArrayEquals(bytes(compressed[0]), fetch(posted.getImgs().get(i)));
        }
        GridView photos = (GridView) row(list, 0).findViewById(R.id.gv_image);
        assertEquals(2, photos.getAdapter().getCount());
        ImageView shown = (ImageView) photos.getAdapter().getView(1, null, photos).findViewById(R.id.iv_image);
        // A drawable appearing shows the row's image loader fetched the photo back from the
        // server.
        waitFor(() -> shown.getDrawable() != null);
    }

    @Test
    public void videoAndMusicPostsShowTheirPlayerAndMusicBar() throws IOException {
        ClassroomShowActivity feed = openFeed(loginTeacher());
        ListView list = (ListView) feed.findViewById(R.id.xlv_content);

        // The bytes need not be real media, since only the upload and the link are checked.
        File video = picked("walk.mp4", "a walk in the park".getBytes());
        ClassroomshowDataspaceAddActivity add = openPost(feed);
        pickMedia(add, "视频", video);
        DynamicListModel.ReturnResultListBean walk = save(feed, add, "散步");
        assertEquals("video", walk.getMediatype());
        assertArrayEquals(bytes(video), fetch(walk.getVideolink()));
        View walkRow = row(list, 0);
        // A video post shows the player and hides the photo grid.
        assertEquals(View.VISIBLE, walkRow.findViewById(R.id.jc_video).getVisibility());
        assertEquals(View.GONE, walkRow.findViewById(R.id.gv_image).getVisibility());

        File song = picked("song.mp3", "la la la".getBytes());
        add = openPost(feed);
        pickMedia(add, "音乐", song);
        DynamicListModel.ReturnResultListBean sing = save(feed, add, "儿歌");
        assertEquals("music", sing.getMediatype());
        assertArrayEquals(bytes(song), fetch(sing.getVideolink()));
        View singRow = row(list, 0);
        // A music post hides the player and shows the file name in its music bar. Tapping the bar
        // starts the player with the post's link in DATA_URL.
        assertEquals(View.GONE, singRow.findViewById(R.id.jc_video).getVisibility());
        assertEquals("song.mp3", ((TextView) singRow.findViewById(R.id.tv_music)).getText().toString());
        singRow.findViewById(R.id.llay_music).performClick();
        MusicPlayActivity player = follow(feed, MusicPlayActivity.class);
        assertEquals(sing.getVideolink(), player.getIntent().getStringExtra(MusicPlayActivity.DATA_URL));
    }

    @Test
    public void picksOfTheWrongKindAreRefused() throws IOException {
        MainActivity main = loginTeacher();
        ClassroomShowActivity feed = openFeed(main);
        ClassroomshowDataspaceAddActivity add = openPost(feed);
        // An image picked under the music kind is refused with a toast and nothing is added.
        // Saving then reports that no media was chosen.
        pickMedia(add, "音乐", pickedImage("cat.png", 0x8E24AA));
        waitForMessage("请选择音乐文件");
        type(add, R.id.edit_content, "没有选好");
        click(add, R.id.iv_save);
        waitForMessage("请选择图片或视频或音乐");

        // rlay_5 opens the education space. Its add screen checks the kind of the picked file for
        // both video and music, and refuses to save without either.
        click(main, R.id.rlay_5);
        EduspaceActivity eduspace = follow(main, EduspaceActivity.class);
        click(eduspace, R.id.iv_add);
        EduspaceAddActivity eduAdd = follow(eduspace, EduspaceAddActivity.class);
        click(eduAdd, R.id.iv_image);
        chooseItem("视频");
        answerPick(eduAdd, picked("song.mp3", "la".getBytes()));
        waitForMessage("请选择视频文件");
        click(eduAdd, R.id.iv_image);
        chooseItem("音乐");
        answerPick(eduAdd, picked("walk.mp4", "walk".getBytes()));
        waitForMessage("请选择音乐文件");
        type(eduAdd, R.id.edit_content, "没有选好");
        click(eduAdd, R.id.iv_save);
        waitForMessage("请选择音乐或视频");
    }

    // ---- the data space ----

    private static Button button(ListView list, int item) {
        // Each data-space row has one download button. Its text switches between the download
        // label and the open label.
        return (Button) row(list, item).findViewById(R.id.btn_download);
    }

    @Test
    public void dataSpaceUploadsAFileThenDownloadsAndOpensIt() throws Exception {
        MainActivity main = loginTeacher();
        click(main, R.id.rlay_6);
        ClassroomshowDataspace3Activity space = follow(main, ClassroomshowDataspace3Activity.class);
        ListView list = (ListView) space.findViewById(R.id.lv_content);
        // The seeded space holds one file, shown as name, size in bytes and date.
        waitFor(() -> items(list).size() == 1);
        assertTrue(texts(row(list, 0)).contains("园所平面图.png\n178B\n2024/04/12"));

        click(space, R.id.iv_add);
        File notes = picked("notes.txt", "家长会：周五下午三点".getBytes("UTF-8"));
        // The pick comes back as a content URI. Registering it with the shadow content resolver
        // lets the app read its bytes without a real provider.
        Uri shared = Uri.parse("content://com.example.files/notes.txt");
        shadowOf(space.getContentResolver()).registerInputStream(shared, new ByteArrayInputStream(bytes(notes)));
        shadowOf(space).receiveResult(shadowOf(space).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(shared));
        waitForMessage("上传成功");
        idleFor(1000);
        waitFor(() -> items(list).size() == 2);
        // The new file lists first, with its size written as the byte count followed by B.
        assertTrue(texts(row(list, 0)).contains("\nnotes.txt\n" + notes.length() + "B\n"));

        Button download = button(list, 0);
        ProgressBar progress = (ProgressBar) ((View) download.getParent()).findViewById(R.id.pb_progressbar);
        download.performClick();
        // When the download completes, the button reads the open label and the progress bar is at
        // 100.
        waitFor(() -> "打开".contentEquals(download.getText()));
        assertEquals(100, progress.getProgress());
        // The download is saved in the teacher's file root, named from the last part of its link.
        File local = new File(FileUtil.getFileRootPath(TEACHER), FileUtil.getNameFromUrl(
                ((FileListModel.ReturnResultListBean) items(list).get(0)).getLinkurl()));
        assertArrayEquals(bytes(notes), bytes(local));
        // A second tap on a downloaded file starts ACTION_VIEW with the local file URI and the
        // type text/plain.
        download.performClick();
        Intent view = shadowOf(space).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(local), view.getData());
        assertEquals("text/plain", view.getType());

        Button plan = button(list, 1);
        // With the server stopped the download fails. The wait lets at least one second pass
        // first, so the label has had time to change, and then requires the download label back.
        server.stop();
        plan.performClick();
        long failed = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > failed && "下载".contentEquals(plan.getText()));
        // The restarted server replaces the stopped one in the server field.
        server = StandInServer.start();
        plan.performClick();
        waitFor(() -> "打开".contentEquals(plan.getText()));
        // A downloaded image opens in the app's own image screen, with the local path in the extra
        // named date.
        plan.performClick();
        ImgOpenActivity image = follow(space, ImgOpenActivity.class);
        assertEquals(new File(FileUtil.getFileRootPath(TEACHER), "ds_plan.png").getPath(), image.getIntent().getStringExtra("date"));
        assertNotNull(((ImageView) image.findViewById(R.id.iv_img)).getDrawable());

        // checkActivities(true) makes Robolectric throw when no activity can handle an intent.
        // Opening the text file then ends in the no-app toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        download.performClick();
        assertEquals("没有可以打开此文件的应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dataSpacePlaysMusicWithItsControlsAndVideoInThePlayerStandIn() throws IOException {
        MainActivity main = loginTeacher();
        click(main, R.id.rlay_6);
        ClassroomshowDataspace3Activity space = follow(main, ClassroomshowDataspace3Activity.class);
        ListView list = (ListView) space.findViewById(R.id.lv_content);
        waitFor(() -> items(list).size() == 1);
        // A video and then a music file are picked directly on this screen. Each upload must grow
        // the list by exactly one.
        for (File file : new File[]{picked("clip.mp4", "clip".getBytes()), picked("tune.mp3", "tune".getBytes())}) {
            int before = items(list).size();
            click(space, R.id.iv_add);
            answerPick(space, file);
            waitForMessage("上传成功");
            idleFor(1000);
            waitFor(() -> items(list).size() == before + 1);
        }

        // The list is newest first, so the music file is item 0 and the video is item 1.
        Button tune = button(list, 0);
        tune.performClick();
        waitFor(() -> "打开".contentEquals(tune.getText()));
        String link = ((FileListModel.ReturnResultListBean) items(list).get(0)).getLinkurl();
        // Registering a 120000 ms duration lets the shadow media player prepare this link. That
        // duration shows as a total of 02:00.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(link), new ShadowMediaPlayer.MediaInfo(120000, 0));
        tune.performClick();
        MusicPlayActivity music = follow(space, MusicPlayActivity.class);
        assertTrue(texts(music.findViewById(R.id.tb_title)).contains("tune.mp3"));
        TextView time = (TextView) music.findViewById(R.id.tv_time);
        // The time text reads elapsed/total.
        waitFor(() -> time.getText().toString().endsWith("/02:00"));
        String playing = time.getText().toString();
        idleFor(2000);
        // Comparing strings works because both are zero-padded mm:ss with the same total, so a
        // later elapsed time sorts higher.
        assertTrue(playing.compareTo(time.getText().toString()) < 0);
        // After pausing and a one-second settle, five more seconds must leave the time text
        // unchanged.
        click(music, R.id.iv_play);
        idleFor(1000);
        String paused = time.getText().toString();
        idleFor(5000);
        assertEquals(paused, time.getText().toString());
        SeekBar seek = (SeekBar) music.findViewById(R.id.music_progress);
        // Seeking to half of max and ending the drag moves playback to about 01:00 of 02:00. A
        // second later the elapsed time sorts past 01:00.
        seek.setProgress(seek.getMax() / 2);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        idleFor(1000);
        assertTrue(time.getText().toString().compareTo("01:00") > 0);
        music.finish();

        Button clip = button(list, 1);
        clip.performClick();
        waitFor(() -> "打开".contentEquals(clip.getText()));
        String clipLink = ((FileListModel.ReturnResultListBean) items(list).get(1)).getLinkurl();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clipLink), new ShadowMediaPlayer.MediaInfo(60000, 0));
        clip.performClick();
        ViewGroup content = (ViewGroup) space.findViewById(android.R.id.content);
        // The video plays in a full-screen player added as the last child of the content view, not
        // in a new activity. Back removes that player and leaves the space screen open.
        JCVideoPlayerStandard video = (JCVideoPlayerStandard) content.getChildAt(content.getChildCount() - 1);
        assertEquals(View.INVISIBLE, video.thumbImageView.getVisibility());
        space.onBackPressed();
        assertFalse(content.getChildAt(content.getChildCount() - 1) instanceof JCVideoPlayerStandard);
        assertFalse(space.isFinishing());
    }

    // ---- the education space ----

    @Test
    public void educationSpaceAddsVideoAndMusicAndOpensThem() throws IOException {
        MainActivity main = loginTeacher();
        click(main, R.id.rlay_5);
        EduspaceActivity eduspace = follow(main, EduspaceActivity.class);
        ListView list = (ListView) eduspace.findViewById(R.id.list_content);
        // Each row holds the dialog item, the file name, and the typed text, which is also written
        // as the file's content.
        String[][] adds = {{"视频", "dance.mp4", "跳舞视频"}, {"音乐", "lullaby.mp3", "摇篮曲"}};
        for (String[] added : adds) {
            click(eduspace, R.id.iv_add);
            EduspaceAddActivity add = follow(eduspace, EduspaceAddActivity.class);
            click(add, R.id.iv_save);
            waitForMessage("说点什么...");
            type(add, R.id.edit_content, added[2]);
            click(add, R.id.iv_image);
            chooseItem(added[0]);
            File file = picked(added[1], added[2].getBytes("UTF-8"));
            answerPick(add, file);
            click(add, R.id.iv_save);
            waitForMessage("上传成功");
            idleFor(1000);
            deliverResult(eduspace, add);
            // The emptiness check guards get(0) while the list is reloading.
            waitFor(() -> !items(list).isEmpty()
                    && added[2].equals(((EduspaceModel.ReturnResultListBean) items(list).get(0)).getContent()));
            assertArrayEquals(bytes(file), fetch(((EduspaceModel.ReturnResultListBean) items(list).get(0)).getFilelink()));
        }
        assertEquals(2, items(list).size());
        // The music post was added last, so it is row 0, and its row ends with its text and file
        // name.
        assertTrue(texts(row(list, 0)).startsWith("王芳\n"));
        assertTrue(texts(row(list, 0)).endsWith("摇篮曲\nlullaby.mp3\n"));

        EduspaceModel.ReturnResultListBean lullaby = (EduspaceModel.ReturnResultListBean) items(list).get(0);
        row(list, 0).findViewById(R.id.llay_music).performClick();
        MusicPlayActivity music = follow(eduspace, MusicPlayActivity.class);
        assertEquals(lullaby.getFilelink(), music.getIntent().getStringExtra(MusicPlayActivity.DATA_URL));

        EduspaceModel.ReturnResultListBean dance = (EduspaceModel.ReturnResultListBean) items(list).get(1);
        // A video row opens VideoPlayerActivity with the link in the DATE_URL extra.
        row(list, 1).findViewById(R.id.rlay_video).performClick();
        VideoPlayerActivity video = follow(eduspace, VideoPlayerActivity.class);
        assertEquals(dance.getFilelink(), video.getIntent().getStringExtra("DATE_URL"));
    }

    // ---- the articles ----

    private static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items(list).size(); i++) {
            // Titles are read from the rendered row views, so they reflect what the screen shows.
            titles.add(((TextView) row(list, i).findViewById(R.id.tv_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void articlesOfEachKindAreListedForTheClassAndOpen() throws IOException {
        MainActivity main = loginTeacher();
        click(main, R.id.rlay_7);
        CommunicationActivity menu = follow(main, CommunicationActivity.class);
        // The menu's rlay_space and rlay_parentask entries, and rlay_8 on the home screen, each
        // open the same list activity with a different set of articles.
        click(menu, R.id.rlay_space);
        ChildcareHealthcareActivity health = follow(menu, ChildcareHealthcareActivity.class);
        ListView list = (ListView) health.findViewById(R.id.list_content);
        waitFor(() -> items(list).size() == 2);
        assertEquals(List.of("大一班午睡安排", "春季传染病预防须知"), titles(list));

        // clickRow counts the header row, so position 1 opens the first listed article. Its page
        // is loaded into the WebView as data and read back through the shadow.
        clickRow(list, 1);
        ChildcareShowActivity article = follow(health, ChildcareShowActivity.class);
        waitFor(() -> shadowOf((WebView) article.findViewById(R.id.tv_content)).getLastLoadData() != null);
        String page = shadowOf((WebView) article.findViewById(R.id.tv_content)).getLastLoadData().data;
        assertTrue(page.contains("大一班午睡安排"));
        assertTrue(page.contains("午睡时间为12:30至14:30"));

        click(menu, R.id.rlay_parentask);
        ChildcareHealthcareActivity share = follow(menu, ChildcareHealthcareActivity.class);
        ListView shared = (ListView) share.findViewById(R.id.list_content);
        waitFor(() -> items(shared).size() == 1);
        assertEquals(List.of("如何培养孩子的阅读习惯"), titles(shared));

        click(main, R.id.rlay_8);
        ChildcareHealthcareActivity news = follow(main, ChildcareHealthcareActivity.class);
        ListView newsList = (ListView) news.findViewById(R.id.list_content);
        waitFor(() -> items(newsList).size() == 1);
        assertEquals(List.of("幼儿园开放日安排"), titles(newsList));

        // With the server stopped, opening the list ends in the data-error toast.
        server.stop();
        click(main, R.id.rlay_8);
        follow(main, ChildcareHealthcareActivity.class);
        waitForMessage("数据错误");
    }

    @Test
    public void publishedArticleWithImagesIsListedForTheChosenClass() throws IOException {
        MainActivity main = loginTeacher();
        click(main, R.id.rlay_7);
        CommunicationActivity menu = follow(main, CommunicationActivity.class);
        click(menu, R.id.rlay_parentask);
        ChildcareHealthcareActivity share = follow(menu, ChildcareHealthcareActivity.class);
        ListView list = (ListView) share.findViewById(R.id.list_content);
        waitFor(() -> items(list).size() == 1);

        click(share, R.id.iv_add);
        ChildcareAddActivity add = follow(share, ChildcareAddActivity.class);
        type(add, R.id.tv_title, "亲子游戏推荐");
        type(add, R.id.edit_content, "周末和孩子一起搭积木。");
        click(add, R.id.iv_send);
        // Sending is refused until a class is chosen.
        waitForMessage("请选择班级");

        click(add, R.id.rlay_wholook);
        AlertDialog classes = listDialog();
        assertEquals("中二班", shadowOf(classes).getItems()[1].toString());
        // Choosing item 0 and confirming writes that class name into tv_wholook. The dialog is
        // then reopened and a choice is dismissed with the negative button.
        shadowOf(classes).clickOnItem(0);
        classes.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "大一班".contentEquals(((TextView) add.findViewById(R.id.tv_wholook)).getText()));
        click(add, R.id.rlay_wholook);
        // Polls until a dialog newer than the first one is shown.
        waitFor(() -> listDialog() != classes);
        shadowOf(listDialog()).clickOnItem(1);
        listDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        TextView content = (TextView) add.findViewById(R.id.edit_content);
        // The add-image row, and the album choice under btn_img, each upload a picture and insert
        // an <img src="..."/> tag. Two tags split the text into 3 parts.
        click(add, R.id.rlay_addimg);
        answerPick(add, pickedImage("blocks.png", 0xFDD835));
        waitFor(() -> content.getText().toString().contains("<img src="));
        click(add, R.id.btn_img);
        chooseItem("从相册选择");
        answerPick(add, pickedImage("castle.png", 0x6D4C41));
        waitFor(() -> content.getText().toString().split("<img src=").length == 3);
        String text = content.getText().toString();
        // The URL starts 10 characters after the last <img src=" and ends at the last "/>.
        String castle = text.substring(text.lastIndexOf("<img src=\"") + 10, text.lastIndexOf("\"/>"));
        assertTrue(fetch(castle).length > 0);

        click(add, R.id.iv_send);
        waitForMessage("发布成功");
        // Two seconds let the add screen finish before its result reaches the list, which reloads.
        idleFor(2000);
        deliverResult(share, add);
        waitFor(() -> items(list).size() == 2);
        assertEquals("亲子游戏推荐", titles(list).get(0));
        clickRow(list, 1);
        ChildcareShowActivity article = follow(share, ChildcareShowActivity.class);
        waitFor(() -> shadowOf((WebView) article.findViewById(R.id.tv_content)).getLastLoadData() != null);
        // The published page keeps the img tag with the uploaded image URL.
        assertTrue(shadowOf((WebView) article.findViewById(R.id.tv_content)).getLastLoadData().data
                .contains("<img src=\"" + castle + "\"/>"));
    }

    // ---- screens that nothing starts ----

    @Test
    public void dataSpaceTreeAndChildGrowthWorkWhenStartedByIntent() throws IOException {
        loginTeacher();
        // start() launches the screen directly.
        ClassroomshowDataspace2Activity tree = start(ClassroomshowDataspace2Activity.class);
        ListView list = (ListView) tree.findViewById(R.id.lv_content);
        // Adapter position 1, just after the header, is a month folder row.
        assertEquals("2016-12\n", texts(list.getAdapter().getView(1, null, list)));
        list.performItemClick(null, 1, 1);
        // After the folder is tapped, 5 + 3 rows remain once the two wrapper rows are subtracted.
        assertEquals(5 + 3, list.getAdapter().getCount() - 2);
        assertTrue(texts(list.getAdapter().getView(2, null, list)).contains("文档.txt"));
        list.performItemClick(null, 2, 2);
        // Tapping an entry inside the expanded folder toasts the folder's month.
        assertEquals("2016-12", ShadowToast.getTextOfLatestToast());
        // A change notice on the downloads URI and a completion broadcast for id 5 must not
        // produce the completion toast.
        tree.getContentResolver().notifyChange(DownloadManagerPro.CONTENT_URI, null);
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 5L);
        tree.sendBroadcast(done);
        idleFor(100);
        assertFalse("下载完成".equals(latestMessage()));
        // The add button enqueues one DownloadManager request. A completion broadcast for id 0
        // then produces the completion toast.
        click(tree, R.id.iv_add);
        DownloadManager downloads = (DownloadManager) tree.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        tree.sendBroadcast(done.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        waitForMessage("下载完成");

        ChildupActivity childup = start(ChildupActivity.class);
        // The classroom entry of ChildupActivity opens the all-children screen.
        click(childup, R.id.rlay_classroom);
        follow(childup, ClassromshowAllchildActivity.class);
    }
}
