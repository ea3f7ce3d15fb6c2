/*
 * Lets a teacher write a classroom-show post and attach up to nine photos, one video or one music
 * file, then upload it as a multipart form. A chooser dialog records the media kind in selectType
 * and opens the media picker or the system file chooser. onActivityResult rebuilds list, the
 * AlbumBean entries shown in the grid, sometimes followed by an empty placeholder entry that acts
 * as the add cell. Saving calls updateFile, which checks the text and the selection, adds the
 * files plus the stored teacher and class ids, and posts with xUtils while showing progress in the
 * MsgTipManager dialog.
 */
package com.obberel.kindergarten.activity.ClassroomShow;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.adapter.ClassroomshowDataspaceAddItemAdapter;
import com.obberel.kindergarten.model.AlbumBean;
import com.obberel.kindergarten.model.LoginUserModel;
import com.obberel.kindergarten.model.TeacherFile;
import com.obberel.kindergarten.model.ViewResultState;
import com.obberel.kindergarten.tools.FileTypeUtil;
import com.obberel.kindergarten.tools.FileUtil;
import com.obberel.kindergarten.tools.ImageUtil;
import com.obberel.kindergarten.tools.LogUtil;
import com.obberel.kindergarten.tools.MsgTipManager;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.SharePreferenceUtil;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;
import com.obberel.kindergarten.view.TitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * 课堂秀
 * 空间管理 ， 添加新的数据管理 ，add the text ，image ，video or music in one record.
 */
public class ClassroomshowDataspaceAddActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar tbTitle;
    private ImageView ivBack;
    private ImageView ivSave;
    private EditText edit_content;
    private GridView gvContent;

    /**
     * Entries shown in the grid and sent on save; a placeholder built as AlbumBean("", null,
     * false, -1) is never picked and has kind -1, so the upload loop skips it.
     */
    private List<AlbumBean> list = new ArrayList<>();
    /**
     * Media returned by the last picker result, passed back to the picker so an earlier selection
     * shows as already chosen when the grid is tapped again.
     */
    private List<MediaItem> mediaItems = new ArrayList<>();


    private static final String TAG = "ClassroomshowDataspaceAddActivity";
    public static String DATE_MYDATE = "DATE_MYDATE";
    private ClassroomshowDataspaceAddItemAdapter classroomshowDataspaceAddItemAdapter;
    private AlertDialog.Builder builder;
    /**
     * Dialog labels for photo, video and music; their indexes 0, 1 and 2 are the values stored in
     * selectType.
     */
    private String[] item_sel = {"照片", "视频", "音乐"};
    /**
     * Logged-in user data read in onCreate; updateFile takes the teacherid and classid form fields
     * from it.
     */
    private LoginUserModel.ReturnResultBean returnResultBean;
    /**
     * Request codes for startActivityForResult; onActivityResult accepts only these three and
     * tells the results apart by selectType rather than by code.
     */
    public static final int RESULT_IMG = 10;
    public static final int RESULT_VIDEO = 11;
    public static final int RESULT_MUSIC = 12;
    /**
     * Media kind currently chosen: -1 before any choice, then 0 photo, 1 video or 2 music; it
     * decides what a grid tap opens and how a result is read.
     */
    private int selectType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classroomshow_dataspace_add);
        // Loaded before any click handler can run, so returnResultBean is set by the time save is
        // pressed.
        returnResultBean = SharePreferenceUtil.getUserDate(this );
        initView();
        initDate();
    }

    private void initView() {
        tbTitle = (TitleBar) findViewById(R.id.tb_title);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivSave = (ImageView) findViewById(R.id.iv_save);
        edit_content = (EditText) findViewById(R.id.edit_content);
        gvContent = (GridView) findViewById(R.id.gv_content);


        ivBack.setOnClickListener(this);
        ivSave.setOnClickListener(this);
    }

    private void initDate() {
        builder = new AlertDialog.Builder(this);
        // The chosen index sets selectType before the picker opens, so onActivityResult knows how
        // to read the returned data.
        builder.setItems(item_sel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                if (which == 0) {
                    selectType = 0;
                    MediaOptions.Builder builder = new MediaOptions.Builder();
                    // Photos allow multiple selection; onActivityResult keeps at most the first
                    // nine.
                    MediaOptions options = builder.selectPhoto().canSelectMultiPhoto(true).build();
                    MediaPickerActivity.open(ClassroomshowDataspaceAddActivity.this, RESULT_IMG, options);
                } else if (which == 1) {
                    selectType = 1;
                    MediaOptions.Builder builder = new MediaOptions.Builder();
                    MediaOptions options = builder.selectVideo().canSelectMultiVideo(false).build();
                    MediaPickerActivity.open(ClassroomshowDataspaceAddActivity.this, RESULT_VIDEO, options);
                } else if (which == 2) {
                    selectType = 2;
                    //音频
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    // The chooser accepts any type, so whether the file is audio is checked only
                    // after it returns, from its MIME type.
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    try {
                        startActivityForResult(Intent.createChooser(intent, "选择音乐文件"),
                                RESULT_MUSIC);
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(ClassroomshowDataspaceAddActivity.this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });


        classroomshowDataspaceAddItemAdapter = new ClassroomshowDataspaceAddItemAdapter(this);
        // Starts the grid with only the placeholder cell; updateFile treats a one-entry list whose
        // entry is not picked as no selection.
        list.add(new AlbumBean("", null, false, -1));
        classroomshowDataspaceAddItemAdapter.setAlbumBeanList(list);
        gvContent.setAdapter(classroomshowDataspaceAddItemAdapter);

        gvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GridView listView = (GridView) parent;
                AlbumBean item = (AlbumBean) listView.getItemAtPosition(position);
                //0 照片 1 视频 2 音乐
                if (selectType == 0) {
                    MediaOptions.Builder builder = new MediaOptions.Builder();
                    MediaOptions options = builder.selectPhoto().setMediaListSelected(mediaItems).canSelectMultiPhoto(true).build();
                    MediaPickerActivity.open(ClassroomshowDataspaceAddActivity.this, RESULT_IMG, options);
                } else if (selectType == 1) {
                    MediaOptions.Builder builder = new MediaOptions.Builder();
                    MediaOptions options = builder.selectVideo().setMediaListSelected(mediaItems).canSelectMultiVideo(false).build();
                    MediaPickerActivity.open(ClassroomshowDataspaceAddActivity.this, RESULT_VIDEO, options);
                } else {
                    builder.show();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode == RESULT_VIDEO || requestCode == RESULT_IMG || requestCode == RESULT_MUSIC) && resultCode == RESULT_OK) {
            // Taken for all three request codes; the music branch reads data.getData() instead.
            mediaItems = MediaPickerActivity.getMediaItemSelected(data);
            // 音乐在确认是音频文件后才清空
            if (selectType != 2) {
                list.clear();
            }
            if (selectType == 0) {
                // Caps the loop at nine: with twelve picked, i runs 0 to 8; with four, it runs 0
                // to 3.
                for (int i = 0; i < (mediaItems.size() > 9 ? 9 : mediaItems.size()); i++) {
                    String filepath = ImageUtil.getCompressedImgPath(this, mediaItems.get(i).getPathOrigin(this));
                    AlbumBean albumBean = new AlbumBean(filepath, true, 0);
                    Bitmap bitmap = ImageUtil.getBitmapFromPath(filepath);
                    // Photos whose compressed file cannot be decoded into a bitmap are dropped, so
                    // the list can hold fewer entries than were picked.
                    if (bitmap != null) {
                        albumBean.setVidioFirst(bitmap);
                        list.add(albumBean);
                    }
                }
                // The add-cell placeholder comes back only while there is room: four loaded photos
                // give a list of five, nine give nine with no placeholder.
                if (list.size() < 9) {
                    list.add(new AlbumBean("", null, false, -1));
                }
            } else if (selectType == 1) {
                // Grabs one frame of the single picked video to use as its grid thumbnail; the
                // retriever is released at once, after the bitmap has been taken.
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(mediaItems.get(0).getPathOrigin(this));
                Bitmap bitmap = media.getFrameAtTime();
                try {
                    media.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The video entry carries both the original path and the File from getTeacherFile,
                // which updateFile uploads; no placeholder follows it.
                AlbumBean albumBean = new AlbumBean(mediaItems.get(0).getPathOrigin(this),getTeacherFile(mediaItems.get(0).getUriOrigin()).getFile(), true, 1);
                albumBean.setVidioFirst(bitmap);
                list.add(albumBean);
            } else {
                Uri url = data.getData();
                TeacherFile teacherFile = getTeacherFile(url);
                // Takes the MIME major type, so "audio/mpeg" gives "audio"; any other type shows a
                // warning and returns before the list changes, which keeps the old entries on
                // screen.
                String typename = teacherFile.getType().split("/")[0];
                if (!"audio".equals(typename)) {
                    RemindAlertDialogHelper.showOk(this, "请选择音乐文件", "", "");
                    return;
                }
                // Cleared only after the file has passed as audio, replacing everything with a
                // single music entry.
                list.clear();
                AlbumBean albumBean = new AlbumBean(teacherFile.getFilePath(), teacherFile.getFile(), true, 2);
                // Music has no picture of its own, so a bundled drawable serves as the grid
                // thumbnail.
                BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.cs_dataspace_music);
                Bitmap b = bd.getBitmap();
                albumBean.setVidioFirst(b);
                list.add(albumBean);
            }
            // Runs only when a result is accepted; the music reject path has already returned.
            classroomshowDataspaceAddItemAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Turns a content Uri into a TeacherFile for the picked file: path from FileUtil.getPath,
     * title from the file name, MIME type, size and the logged-in teacher id.
     */
    private TeacherFile getTeacherFile(Uri url) {
        String path = FileUtil.getPath(this, url);
        File file = new File(path);
        String name = file.getName();
        try {
            FileUtil.FormetFileSize(FileUtil.getFileSizes(file));
        } catch (Exception e) {

        }
        FileTypeUtil.isAudioFileType(path);
        String MIMEType = FileTypeUtil.getMIMEType(file);
        TeacherFile teacherFile = new TeacherFile();
        LoginUserModel.ReturnResultBean resultBean = SharePreferenceUtil.getUserDate(this);
        // The stored id is parsed as an int, so an id that is not a number makes Integer.parseInt
        // throw NumberFormatException.
        teacherFile.setTeacherid(Integer.parseInt(resultBean.getId()));
        teacherFile.setTitle(name);
        teacherFile.setType(MIMEType);
        teacherFile.setFilePath(path);
        // If the size cannot be read, the exception is printed and the size is left unset, but the
        // TeacherFile is still returned.
        try {
            teacherFile.setFilesize(FileUtil.getFileSizes(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        teacherFile.setTeacherid(Integer.parseInt(resultBean.getId()));
        teacherFile.setFile(file);
        return teacherFile;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                updateFile(list);
                break;
        }
    }


    /**
     * 提交图片
     *
     * @param teacherFileList
     */
    private void updateFile(List<AlbumBean> teacherFileList) {
        // Text is required: whitespace alone fails the trimmed check and blocks the upload.
        if (edit_content.getText().toString().trim().isEmpty()) {
            RemindAlertDialogHelper.showOk(this, "说点什么...", null);
            return;
        } else if (teacherFileList.size() == 1 && !teacherFileList.get(0).isPick()) {
            RemindAlertDialogHelper.showOk(this, "请选择图片或视频或音乐", null);
            return;
        }
        // Opens the progress dialog whose tooltip_txt view onLoading later writes percentages
        // into; each callback closes it.
        MsgTipManager.show(this, MsgTipManager.DOING, "上传中...");
        RequestParams params = new RequestParams();
        for (int i = 0; i < teacherFileList.size(); i++) {
            if (teacherFileList.get(i).isPick()) {
                if (teacherFileList.get(i).getIsPicOrVideo() == 0) {
                    if(teacherFileList.get(i).getFile()!=null){
                        // Each image goes in its own part named by its list index, "file0",
                        // "file1" and so on, and only if the entry has a File.
                        params.addBodyParameter("file"+i, teacherFileList.get(i).getFile(), "*/*");
                    }
                } else if (teacherFileList.get(i).getIsPicOrVideo() == 1) {
                    //视频
                    params.addBodyParameter("file", teacherFileList.get(0).getFile(), "*/*");
                    // Video and music are sent under one part name, "file", with a filetype field
                    // telling them apart.
                    params.addBodyParameter("filetype", "video");
                } else if (teacherFileList.get(i).getIsPicOrVideo() == 2) {
                    //音乐
                    params.addBodyParameter("file", teacherFileList.get(0).getFile(), "*/*");
                    params.addBodyParameter("filetype", "music");
                }

            }
        }
        // The "image" filetype is added once, outside the loop, based on the first entry; the
        // placeholder comes last, so a photo list always starts with a picked image.
        if (teacherFileList.get(0).isPick() && teacherFileList.get(0).getIsPicOrVideo() == 0) {
            params.addBodyParameter("filetype", "image");
        }
        params.addBodyParameter("teacherid", "" + returnResultBean.getId());
        params.addBodyParameter("classid", "" + returnResultBean.getClassid());
        params.addBodyParameter("content", edit_content.getText().toString());

        // A single xUtils HttpUtils made for this upload, built with a timeout value of 99999.
        HttpUtils http = new HttpUtils(99999);
        http.send(HttpRequest.HttpMethod.POST,
                "https://appchild.example/app/class/dynamic/add",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        // Only upload progress is shown, not download. The tooltip text uses float
                        // division: 512 of 2048 bytes gives 0.25 × 100 = "25%".
                        if (isUploading) {
                            LogUtil.e(TAG, "total:" + total +
                                    "  current:" + current + "  c/t:" + (current / total) + "  show:" + (int) (((float) current / (float) total) * 100) + "%");
                            TextView textView = ((TextView) MsgTipManager.getAlertDialog().getWindow().findViewById(R.id.tooltip_txt));
                            textView.setText((int) (((float) current / (float) total) * 100) + "%");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        MsgTipManager.closeTip();
                        RemindAlertDialogHelper.showOk(ClassroomshowDataspaceAddActivity.this, "上传失败", null);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        MsgTipManager.closeTip();
                        LogUtil.e("https://appchild.example/app/class/dynamic/add", responseInfo.result);
                        ViewResultState viewResultState = ViewResultState.objectFromData(responseInfo.result);
                        // A reply that ViewResultState cannot parse gives null, and a generic
                        // message is shown.
                        if (viewResultState == null) {
                            RemindAlertDialogHelper.showOk(ClassroomshowDataspaceAddActivity.this, VolleyReqUtil.RESULT_1, null);
                        } else if ("1".equals(viewResultState.getState())) {

                            // Only after the success tip has been shown for TOOLTIP_SHOWTIME_1000
                            // does this listener set RESULT_OK and finish the activity.
                            MsgTipManager.OnEndLitener onEndLitener = new MsgTipManager.OnEndLitener() {
                                @Override
                                public void mOnEndLitener() {
                                    ClassroomshowDataspaceAddActivity.this.setResult(RESULT_OK);
                                    ClassroomshowDataspaceAddActivity.this.finish();
                                }
                            };
                            MsgTipManager.show(ClassroomshowDataspaceAddActivity.this, MsgTipManager.SUCCESS, "上传成功", MsgTipManager.TOOLTIP_SHOWTIME_1000, onEndLitener);
                        } else {
                            // Any other state shows the server's own message text, and the
                            // activity stays open so the user can try again.
                            RemindAlertDialogHelper.showOk(ClassroomshowDataspaceAddActivity.this, viewResultState.getContext(), null);
                        }
                    }

                });
    }

    /**
     * 提交图片
     *
     * @param teacherFileList
     */
    private void updateFileOKHttp(List<AlbumBean> teacherFileList) {
        // Same checks as updateFile, but it posts through OkHttp; image and video entries each go
        // in a part named "file" plus the list index, and music entries are not added.
        if (edit_content.getText().toString().trim().isEmpty()) {
            RemindAlertDialogHelper.showOk(this, "说点什么...", null);
            return;
        } else if (teacherFileList.size() == 1 && !teacherFileList.get(0).isPick()) {
            RemindAlertDialogHelper.showOk(this, "请选择图片或视频", null);
            return;
        }
        MsgTipManager.show(this, MsgTipManager.DOING, "上传中...");
        PostFormBuilder params = OkHttpUtils.post().url("https://appchild.example/app/class/dynamic/add");
        for (int i = 0; i < teacherFileList.size(); i++) {
            if (teacherFileList.get(i).isPick()) {
                if (teacherFileList.get(i).getIsPicOrVideo() == 0) {
                    // Reads getFile().getName() straight away, so an image entry without a File
                    // would throw here, unlike the null check in updateFile.
                    params.addFile("file" + i, teacherFileList.get(i).getFile().getName(), teacherFileList.get(i).getFile());
                    // Repeated for each image; the filetype here is "img", not the "image" that
                    // updateFile sends.
                    params.addParams("filetype", "img");
                } else if (teacherFileList.get(i).getIsPicOrVideo() == 1) {
                    params.addFile("file" + i, teacherFileList.get(i).getFile().getName(), teacherFileList.get(i).getFile());
                    params.addParams("filetype", "video");
                }

            }
        }
        params.addParams("teacherid", "" + returnResultBean.getId());
        params.addParams("classid", "" + returnResultBean.getClassid());
        params.addParams("content", edit_content.getText().toString());
        // The reply is handled as in updateFile: state "1" shows the success tip and then finishes
        // with RESULT_OK, and other states show the server message.
        params.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int i) {
                MsgTipManager.closeTip();
                RemindAlertDialogHelper.showOk(ClassroomshowDataspaceAddActivity.this, "上传失败", null);
            }

            @Override
            public void onResponse(String result, int i) {

                MsgTipManager.closeTip();
                LogUtil.e("https://appchild.example/app/class/dynamic/add", result);
                ViewResultState viewResultState = ViewResultState.objectFromData(result);
                if (viewResultState == null) {
                    RemindAlertDialogHelper.showOk(ClassroomshowDataspaceAddActivity.this, VolleyReqUtil.RESULT_1, null);
                } else if ("1".equals(viewResultState.getState())) {

                    MsgTipManager.OnEndLitener onEndLitener = new MsgTipManager.OnEndLitener() {
                        @Override
                        public void mOnEndLitener() {
                            ClassroomshowDataspaceAddActivity.this.setResult(RESULT_OK);
                            ClassroomshowDataspaceAddActivity.this.finish();
                        }
                    };
                    MsgTipManager.show(ClassroomshowDataspaceAddActivity.this, MsgTipManager.SUCCESS, "上传成功", MsgTipManager.TOOLTIP_SHOWTIME_1000, onEndLitener);
                } else {
                    RemindAlertDialogHelper.showOk(ClassroomshowDataspaceAddActivity.this, viewResultState.getContext(), null);
                }
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                LogUtil.e(TAG, "progress:" + progress +
                        "  total:" + total + "  id:" + id);
                TextView textView = ((TextView) MsgTipManager.getAlertDialog().getWindow().findViewById(R.id.tooltip_txt));
                textView.setText((int) ((progress / (float) total) * 100) + "%");
            }
        });
    }
}
