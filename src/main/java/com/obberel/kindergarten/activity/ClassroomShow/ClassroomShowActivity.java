/*
 * Shows the feed for the logged-in user's class in a pull-to-refresh list, and uploads photos or a
 * video picked from the device. initDate reads the user record from shared preferences, and its
 * class id drives every list request. Replies arrive through onRequestSuccess or onRequestError
 * because the activity registers itself with volleyReqUtil. The refreshType field is set just
 * before each request, so the single success callback knows whether to replace the list or append
 * to it. Picked media become TeacherFile objects and are posted as a multipart form, and a return
 * from the add screen reloads the feed from offset 0.
 */
package com.obberel.kindergarten.activity.ClassroomShow;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseAppCompatActivity;
import com.obberel.kindergarten.adapter.GradeAdapter;
import com.obberel.kindergarten.model.DynamicListModel;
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
import com.obberel.kindergarten.view.xlistview.XListView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * Acts as the click listener for the header rows and the back and add icons, and as the result
 * listener for every feed request made through volleyReqUtil.
 */
public class ClassroomShowActivity extends BaseAppCompatActivity implements View.OnClickListener, VolleyReqUtil.VolleyResultListener {
    private ImageView iv_back;
    private ImageView iv_add;

    private RelativeLayout rlay_classroom;//本班全体小孩的展示
    private RelativeLayout rlay_child_cookbook;//二年级1班食谱
    private RelativeLayout rlay_teacher_cookbook;//老师的拍照列表

    /**
     * Logged-in user record; it stays null until initDate loads it, so any handler that reads the
     * class or teacher id must run after onCreate.
     */
    private LoginUserModel.ReturnResultBean resultBean;

    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private ClassroomReqImpl classroomReq = new ClassroomReqImpl();

    private XListView xlv_content;
    private GradeAdapter gradeAdapter;
    /**
     * A value of 0 means the next successful reply replaces the adapter list, and 1 means it is
     * appended; it is set before each getDynamicList call.
     */
    private int refreshType = 0;

    private AlertDialog.Builder builder;
    /**
     * Dialog item indexes match the picker branches below: index 0 picks photos and any other
     * index picks a video.
     */
    private String[] item_sel = new String[]{"照片", "视频"};

    private List<String> selectImgs = new ArrayList<>();

    /**
     * Request codes passed to the media picker and the add screen, and matched again in
     * onActivityResult.
     */
    public static final int RESULT_IMG = 10;
    public static final int RESULT_VIDEO = 11;
    public static final int RESULT_ADD = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classroomshow);

        // Registering before initDate matters because initDate fires the first feed request, whose
        // reply is delivered to this listener.
        volleyReqUtil.registerListener(this);
        initView();
        initHeadView();
        initDate();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        xlv_content = (XListView) findViewById(R.id.xlv_content);

        iv_add.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing feed video when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the video player consumes the back press (returns true), the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    private void initDate() {
        gradeAdapter = new GradeAdapter(this);
        xlv_content.setAdapter(gradeAdapter);
        xlv_content.setPullRefreshEnable(true);
        xlv_content.setPullLoadEnable(true);
        xlv_content.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshType = 0;
                // A pull-down always restarts from offset 0 and, through refreshType 0, replaces
                // the list.
                classroomReq.getDynamicList(volleyReqUtil, resultBean.getClassid(), 0);
            }

            @Override
            public void onLoadMore() {
                // The offset is the number of rows already shown; with 20 rows loaded the request
                // passes 20 and the reply is appended.
                refreshType = 1;
                classroomReq.getDynamicList(volleyReqUtil, resultBean.getClassid(),
                        gradeAdapter.getCount() >= 0 ? gradeAdapter.getCount() : 0);
            }
        });

        // Loaded after the list listener is attached but before the first request below, which
        // reads the class id from it.
        resultBean = SharePreferenceUtil.getUserDate(this);

        classroomReq.getDynamicList(volleyReqUtil, resultBean.getClassid(), 0);

        builder = new AlertDialog.Builder(this);
        builder.setItems(item_sel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Photo mode allows several selections and video mode allows one, which matches
                // updateFile sending only the first item when it is a video.
                if (which == 0) {
                    MediaOptions.Builder builder = new MediaOptions.Builder();
                    MediaOptions options = builder.selectPhoto()
                            .canSelectMultiPhoto(true).build();
                    MediaPickerActivity.open(ClassroomShowActivity.this, RESULT_IMG, options);
                } else {
                    MediaOptions.Builder builder = new MediaOptions.Builder();
                    MediaOptions options = builder.selectVideo()
                            .canSelectMultiVideo(false).build();
                    MediaPickerActivity.open(ClassroomShowActivity.this, RESULT_VIDEO, options);
                }
            }
        });
    }

    private void initHeadView() {
        rlay_classroom = (RelativeLayout) findViewById(R.id.rlay_classroom);
        rlay_child_cookbook = (RelativeLayout) findViewById(R.id.rlay_child_cookbook);
        rlay_teacher_cookbook = (RelativeLayout) findViewById(R.id.rlay_teacher_cookbook);

        rlay_classroom.setOnClickListener(this);
        rlay_child_cookbook.setOnClickListener(this);
        rlay_teacher_cookbook.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                // The user record travels as an extra, and the add screen is started for a result
                // so that RESULT_OK triggers a feed reload.
                intent = new Intent(this, ClassroomshowDataspaceAddActivity.class);
                intent.putExtra(ClassroomshowDataspaceAddActivity.DATE_MYDATE, resultBean);
                startActivityForResult(intent, RESULT_ADD);
                break;
            case R.id.rlay_classroom:
                intent = new Intent(this, ClassromshowAllchildActivity.class);
                intent.putExtra(ClassromshowAllchildActivity.DATA_CLASSROOMID, resultBean.getClassid());
                startActivity(intent);
                break;
            case R.id.rlay_teacher_cookbook:
                Intent intentDataspace = new Intent(this, ClassroomshowDataspace3Activity.class);
                startActivity(intentDataspace);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both picker codes share one path: each selected item's original URI is resolved into a
        // TeacherFile, then the whole list is uploaded.
        if ((requestCode == RESULT_VIDEO || requestCode == RESULT_IMG) && resultCode == RESULT_OK) {
            List<MediaItem> mediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
            List<TeacherFile> teacherFiles = new ArrayList<>();
            for (int i = 0; i < mediaSelectedList.size(); i++) {
                teacherFiles.add(getTeacherFile(mediaSelectedList.get(i).getUriOrigin()));
            }
            updateFile(teacherFiles);
        } else if (requestCode == RESULT_ADD && resultCode == RESULT_OK) {
            // Returning from the add screen reloads from offset 0, so the fresh first page
            // replaces the current list.
            refreshType = 0;
            classroomReq.getDynamicList(volleyReqUtil, resultBean.getClassid(), 0);
        }
    }

    /**
     * Resolves the content URI to a filesystem path and fills a TeacherFile with its name, MIME
     * type, path, size and teacher id. Integer.parseInt throws NumberFormatException if the stored
     * user id is not numeric, and a failed size lookup is printed and leaves the size unset.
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

        String mimeType = FileTypeUtil.getMIMEType(file);

        TeacherFile teacherFile = new TeacherFile();

        // Re-reads the user record from preferences; this local hides the field of the same name.
        LoginUserModel.ReturnResultBean resultBean = SharePreferenceUtil.getUserDate(this);

        teacherFile.setTeacherid(Integer.parseInt(resultBean.getId()));
        teacherFile.setTitle(name);
        teacherFile.setType(mimeType);
        teacherFile.setFilePath(path);
        try {
            teacherFile.setFilesize(FileUtil.getFileSizes(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        teacherFile.setTeacherid(Integer.parseInt(resultBean.getId()));
        teacherFile.setFile(file);
        return teacherFile;
    }

    /**
     * Builds a multipart POST from the picked files. The first file's MIME type decides the mode,
     * so an empty list throws IndexOutOfBoundsException at get(0).
     */
    private void updateFile(List<TeacherFile> teacherFileList) {
        RequestParams params = new RequestParams();
        //File上传
        if (teacherFileList.get(0).getType().startsWith("video")) {
            params.addBodyParameter("file", teacherFileList.get(0).getFile(), "*/*");
            params.addBodyParameter("filetype", "video");
        } else {
            for (int i = 0; i < teacherFileList.size(); i++) {
                params.addBodyParameter("file" + i, teacherFileList.get(i).getFile(), "*/*");
            }
            params.addBodyParameter("filetype","image");
        }
        // Teacher and class ids come from the field loaded in initDate, and the text body is sent
        // empty.
        params.addBodyParameter("teacherid", resultBean.getId());
        params.addBodyParameter("classid", resultBean.getClassid());
        params.addBodyParameter("content", "");

        // The progress tip stays up until one of the two callbacks closes it.
        MsgTipManager.show(this, MsgTipManager.DOING, "上传中...");

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://appchild.example/app/class/dynamic/add",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        MsgTipManager.closeTip();
                        RemindAlertDialogHelper.showOk(ClassroomShowActivity.this, "上传失败", null);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        MsgTipManager.closeTip();

                        LogUtil.e("https://appchild.example/app/class/dynamic/add", responseInfo.result);

                        // An unparseable reply shows the generic VolleyReqUtil message; state "1"
                        // counts as success, and any other state shows the server's own text.
                        ViewResultState viewResultState = ViewResultState.objectFromData(responseInfo.result);
                        if (viewResultState == null) {
                            RemindAlertDialogHelper.showOk(ClassroomShowActivity.this, VolleyReqUtil.RESULT_1, null);
                        } else {
                            if ("1".equals(viewResultState.getState())) {
                                MsgTipManager.OnEndLitener onEndLitener = new MsgTipManager.OnEndLitener() {
                                    @Override
                                    public void mOnEndLitener() {

                                    }
                                };
                                // The success tip shows for TOOLTIP_SHOWTIME_1000 and its end
                                // listener does nothing.
                                MsgTipManager.show(ClassroomShowActivity.this, MsgTipManager.SUCCESS, "上传成功", MsgTipManager.TOOLTIP_SHOWTIME_1000, onEndLitener);
                            } else {
                                RemindAlertDialogHelper.showOk(ClassroomShowActivity.this, viewResultState.getContext(), null);
                            }
                        }
                    }
                });
    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        // Ends the pull-down indicator for both refresh and load-more replies.
        xlv_content.stopRefresh();
        DynamicListModel dynamicListModel = DynamicListModel.objectFromData(msg);
        if (dynamicListModel == null) {
            RemindAlertDialogHelper.showOk(this, "数据错误", null);
        } else {
            // Only errorCode "200" updates the list; any other code shows the server's
            // showMessage.
            if ("200".equals(dynamicListModel.getErrorCode())) {
                // A reply with no rows or fewer than 10 is taken as the last page and turns off
                // pull-to-load; a reply of 7 rows disables it, while 10 rows keeps it on.
                if (dynamicListModel.getReturnResultList() == null) {
                    xlv_content.setPullLoadEnable(false);
                } else if (dynamicListModel.getReturnResultList().size() < 10) {
                    xlv_content.setPullLoadEnable(false);
                } else {
                    xlv_content.setPullLoadEnable(true);
                }
                // refreshType was set by whichever call started this request: 0 replaces the
                // adapter contents and 1 appends to them.
                if (refreshType == 0) {
                    gradeAdapter.setList(dynamicListModel.getReturnResultList());
                } else {
                    gradeAdapter.addDate(dynamicListModel.getReturnResultList());
                }
                gradeAdapter.notifyDataSetChanged();
            } else {
                RemindAlertDialogHelper.showOk(this, dynamicListModel.getShowMessage(), null);
            }
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        // Any transport error ends the refresh indicator and shows a generic data-error dialog.
        xlv_content.stopRefresh();
        RemindAlertDialogHelper.showOk(this, "数据错误", null);
    }
}
