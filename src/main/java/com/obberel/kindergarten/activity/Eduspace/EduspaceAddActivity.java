/*
 * Lets a teacher write text, attach one video or music file and upload them as a multipart POST.
 * The INPUT_TYPE extra sets the mode. INPUT_TYPE_EDUSPACE offers video and music and posts to the
 * class media endpoint with a classid. Any other value offers only video and posts to the teacher
 * archive endpoint. Picking from the dialog opens the media picker or the system content chooser.
 * onActivityResult resolves the chosen file through getTeacherFile, checks its MIME top-level type
 * and keeps it as the only entry of list, with selecttype set to match. Saving calls updateFile,
 * which shows upload progress. When the server answers state "1", updateFile sets RESULT_OK and
 * finishes, which makes EduspaceActivity reload.
 */
package com.obberel.kindergarten.activity.Eduspace;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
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
import com.obberel.kindergarten.model.AlbumBean;
import com.obberel.kindergarten.model.LoginUserModel;
import com.obberel.kindergarten.model.TeacherFile;
import com.obberel.kindergarten.model.ViewResultState;
import com.obberel.kindergarten.tools.FileTypeUtil;
import com.obberel.kindergarten.tools.FileUtil;
import com.obberel.kindergarten.tools.LogUtil;
import com.obberel.kindergarten.tools.MsgTipManager;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.SharePreferenceUtil;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;
import com.obberel.kindergarten.view.TitleBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * 空间 - 添加
 */
public class EduspaceAddActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar tbTitle;
    private ImageView ivBack;
    private ImageView ivSave;
    private EditText edit_content;
    private ImageView iv_image;

    /**
     * Request codes for the music chooser and the video picker. onActivityResult branches on them.
     */
    public static final int RESULT_MUSIC = 10;
    public static final int RESULT_VIDEO = 11;
    public static final String INPUT_TYPE = "INPUT_TYPE";//文件类型
    /**
     * The value differs from the constant's name. Callers must pass this constant rather than a
     * matching literal.
     */
    public static final String INPUT_TYPE_EDUSPACE = "INPUT_TYPE_DOC";//空间
    public static final String INPUT_TYPE_OPENCLASS = "INPUT_TYPE_OPENCLASS";//公开课

    private AlertDialog.Builder builder;
    /**
     * If the extra is missing this is null. initDate then takes the video-only branch, and
     * updateFile attaches no file and posts to the archive endpoint.
     */
    private String inputType = "";
    private LoginUserModel.ReturnResultBean returnResultBean;// 老师
    /**
     * Holds at most one file, because each accepted pick clears the list before adding.
     */
    private List<AlbumBean> list = new ArrayList<AlbumBean>();// 文件列表
    /**
     * This initial value is replaced in initDate before the dialog is built.
     */
    private String[] item_sel = new String[]{"音乐", "视频"};// 类型 音乐、视频
    /**
     * Set when a pick is accepted. updateFile reads it to choose the "filetype" field, and with no
     * pick it stays 0.
     */
    private int selecttype = 0;// 0 = music  1 = video

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eduspace_add);
        // The saved login user supplies teacherid and classid for the upload in updateFile.
        returnResultBean = SharePreferenceUtil.getUserDate(this);
        inputType = getIntent().getStringExtra(INPUT_TYPE);
        initView();
        initDate();
    }

    private void initView() {
        tbTitle = (TitleBar) findViewById(R.id.tb_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivSave = (ImageView) findViewById(R.id.iv_save);
        edit_content = (EditText) findViewById(R.id.edit_content);
        iv_image = (ImageView) findViewById(R.id.iv_image);
        ivBack.setOnClickListener(this);
        ivSave.setOnClickListener(this);
        iv_image.setOnClickListener(this);

    }

    private void initDate() {
        // Index 0 is "video" in both modes, and the click handler relies on that: which == 0 opens
        // the video picker and any other index opens the music chooser.
        if (INPUT_TYPE_EDUSPACE.equals(inputType)) {
            item_sel = new String[]{"视频", "音乐"};
            tbTitle.setTitle_text(getResources().getString(R.string.eduspace_6));
        } else {
            item_sel = new String[]{"视频"};
            tbTitle.setTitle_text("添加公开课");
        }

        builder = new AlertDialog.Builder(this);
        builder.setItems(item_sel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    MediaOptions.Builder builder = new MediaOptions.Builder();
                    MediaOptions options = builder.selectVideo()
                            .canSelectMultiVideo(false)
                            .build();
                    MediaPickerActivity.open(EduspaceAddActivity.this, RESULT_VIDEO, options);
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    try {
                        startActivityForResult(Intent.createChooser(intent, "选择音乐文件"), RESULT_MUSIC);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(EduspaceAddActivity.this,
                                "Please install a File Manager.",
                                Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });


    }


    /**
     * 添加音乐   || 公开课添加视频
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick leaves the earlier selection and preview unchanged.
        if (RESULT_OK == resultCode) {
            if (requestCode == RESULT_VIDEO && resultCode == RESULT_OK) {
                List<MediaItem> mSelectedList = MediaPickerActivity.getMediaItemSelected(data);
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                // The retriever is pointed at the picked file's path so that a preview frame can
                // be taken from it.
                media.setDataSource(mSelectedList.get(0).getPathOrigin(this));
                TeacherFile file = getTeacherFile(mSelectedList.get(0).getUriOrigin());
                // The part of the MIME type before "/" is compared. For example, "video/mp4" gives
                // "video".
                String fileType = file.getType().split("/")[0];
                if ("video".equals(fileType)) {
                    Bitmap bitmap = media.getFrameAtTime();
                    iv_image.setImageBitmap(bitmap);
                    list.clear();
                    // A non-video pick shows a prompt and keeps the earlier selection.
                    list.add(new AlbumBean(mSelectedList.get(0).getPathOrigin(this), file.getFile(), true, 0));
                    selecttype = 1;

                } else {
                    RemindAlertDialogHelper.showOk(this, "请选择视频文件", "", "");

                }
                // release declares a checked IOException, so it is called inside try.
                try {
                    media.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else if (requestCode == RESULT_MUSIC && resultCode == RESULT_OK) {
                // The content Uri is resolved to a file path inside getTeacherFile.
                Uri url = data.getData();
                TeacherFile file = getTeacherFile(url);
                String fileType = file.getType().split("/")[0];
                if ("audio".equals(fileType)) {
                    list.clear();
                    // The video branch stores the picker's original path, while this branch stores
                    // the path resolved by FileUtil.
                    list.add(new AlbumBean(file.getFilePath(), file.getFile(), true, 0));
                    iv_image.setImageResource(R.drawable.cs_dataspace_music);
                    selecttype = 0;

                } else {
                    RemindAlertDialogHelper.showOk(this, "请选择音乐文件", "", "");
                }

            }
        }
    }

    /**
     * 文件获取
     *
     * @param url
     * @return
     */
    private TeacherFile getTeacherFile(Uri url) {
        // Turns the Uri into a file path and fills a TeacherFile with the saved teacher id, the
        // file name, the MIME type from FileTypeUtil, the path, the size and the File itself.
        String path = FileUtil.getPath(this, url);
        File f = new File(path);
        String mFileName = f.getName();
        try {
            FileUtil.FormetFileSize(FileUtil.getFileSizes(f));// 获得文件大小
        } catch (Exception e) {
        }
        FileTypeUtil.isAudioFileType(path);

        String type = FileTypeUtil.getMIMEType(f);
        TeacherFile teacherFile = new TeacherFile();
        LoginUserModel.ReturnResultBean userModel = SharePreferenceUtil.getUserDate(this);
        // Integer.parseInt throws NumberFormatException if the saved id is not numeric.
        teacherFile.setTeacherid(Integer.parseInt(userModel.getId()));
        teacherFile.setTitle(mFileName);
        teacherFile.setType(type);
        teacherFile.setFilePath(path);

        // A failure to read the size is only printed, and the TeacherFile is still returned
        // without it.
        try {
            teacherFile.setFilesize(FileUtil.getFileSizes(f));
        } catch (Exception e) {
            e.printStackTrace();
        }
        teacherFile.setTeacherid(Integer.parseInt(userModel.getId()));
        teacherFile.setFile(f);
        return teacherFile;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.iv_save://保存
                updateFile(list);
                break;
            case R.id.iv_image://图标显示/选择
                builder.show();
                break;
        }
    }

    /**
     * 上传
     *
     * @param teacherFileList
     */
    private void updateFile(List<AlbumBean> teacherFileList) {
        // Text that is blank after trimming blocks the upload, even when a file is attached.
        if (edit_content.getText().toString().trim().isEmpty()) {
            RemindAlertDialogHelper.showOk(this, "说点什么...", null);
        } else {
            RequestParams params = new RequestParams();
            // 添加上传文件内容
            if (INPUT_TYPE_EDUSPACE.equals(inputType)) {
                // In space mode a file is required. In open-class mode the request is sent without
                // a file when none was picked.
                if (teacherFileList.size() <= 0) {

                    RemindAlertDialogHelper.showOk(this, "请选择音乐或视频", null);
                    return;

                } else {
                    if (selecttype == 1) {
                        // Both branches attach the same "file" part, and only the "filetype" value
                        // differs.
                        params.addBodyParameter("file", teacherFileList.get(0).getFile(), "*/*");
                        params.addBodyParameter("filetype", "video");
                    } else {
                        params.addBodyParameter("file", teacherFileList.get(0).getFile(), "*/*");
                        params.addBodyParameter("filetype", "music");
                    }
                }
            } else if (INPUT_TYPE_OPENCLASS.equals(inputType)) {
                if (teacherFileList.size() > 0) {
                    params.addBodyParameter("file", teacherFileList.get(0).getFile(), "*/*");
                    params.addBodyParameter("filetype", "video");
                }
            }

            // 添加老师id
            params.addBodyParameter("teacherid", "" + returnResultBean.getId());

            String strUrl;
            // Space mode adds classid and posts to the class media endpoint. Every other mode
            // sends the fixed "type" value and posts to the teacher archive endpoint.
            if (INPUT_TYPE_EDUSPACE.equals(inputType)) {
                // 添加班级id
                params.addBodyParameter("classid", "" + returnResultBean.getClassid());
                // 添加内容
                params.addBodyParameter("content", edit_content.getText().toString());
                // 偏移量
                params.addBodyParameter("offset", "0");
                strUrl = "http://api.kindergarten.example/app/class/file/uploadMedia";
            } else {
                // 添加内容
                params.addBodyParameter("type", "gongkaike");
                params.addBodyParameter("content", edit_content.getText().toString());
                // 偏移量
                params.addBodyParameter("offset", "0");
                strUrl = "http://api.kindergarten.example/app/user/uploadTeacherArchive";
            }

            // 上传数据 连接网络
            MsgTipManager.show(this, MsgTipManager.DOING, "上传中...");
            // The xUtils HttpUtils argument is the connection timeout in milliseconds, here about
            // 16.7 minutes.
            HttpUtils http = new HttpUtils(999999);
            http.send(HttpRequest.HttpMethod.POST, strUrl, params, new RequestCallBack<String>() {
                @Override
                public void onLoading(long total, long current, boolean isUploading) {
                    super.onLoading(total, current, isUploading);
                    // The float cast avoids integer division. For example, current 250 of total
                    // 1000 gives 0.25 × 100 = 25 and the tip reads "25%".
                    if (isUploading) {
                        TextView tipTxt = (TextView) MsgTipManager.getAlertDialog().getWindow().findViewById(R.id.tooltip_txt);
                        // 设置上传文件百分比
                        tipTxt.setText((int) (current / (float) total * 100) + "%");
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    MsgTipManager.closeTip();
                    RemindAlertDialogHelper.showOk(EduspaceAddActivity.this, "上传失败", null);
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    MsgTipManager.closeTip();
                    LogUtil.e("http://api.kindergarten.example/app/class/dynamic/add", responseInfo.result);
                    ViewResultState viewResultState = ViewResultState.objectFromData(responseInfo.result);
                    // A response that cannot be parsed shows the generic VolleyReqUtil.RESULT_1
                    // message.
                    if (viewResultState == null) {
                        RemindAlertDialogHelper.showOk(EduspaceAddActivity.this, VolleyReqUtil.RESULT_1, null);
                    } else {
                        // State "1" means success. A success tip shows for TOOLTIP_SHOWTIME_1000,
                        // then the callback sets RESULT_OK and finishes, so the list screen
                        // reloads. Any other state shows the server's getContext text and stays on
                        // this screen.
                        if ("1".equals(viewResultState.getState())) {
                            MsgTipManager.OnEndLitener onEndLitener = new MsgTipManager.OnEndLitener() {
                                @Override
                                public void mOnEndLitener() {
                                    setResult(RESULT_OK);
                                    finish();
                                }
                            };
                            MsgTipManager.show(EduspaceAddActivity.this, MsgTipManager.SUCCESS, "上传成功", MsgTipManager.TOOLTIP_SHOWTIME_1000, onEndLitener);

                        } else {
                            RemindAlertDialogHelper.showOk(EduspaceAddActivity.this, viewResultState.getContext(), null);

                        }

                    }
                }

            });

        }
    }

}
