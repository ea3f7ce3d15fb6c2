/*
 * Lets a signed-in user write an article with a title, rich text with inline images, and a set of
 * target classes, then submit it under one of three categories chosen by the INPUT_TYPE intent
 * extra. Tapping the class row fetches the school's classes through volleyReqUtil. The reply is
 * routed by tag in onRequestSuccess to schoolData, which opens a multi-choice dialog whose
 * confirmed MyChooseWhoLook becomes the selection. Sending validates the fields and calls
 * chReq.addArticle; sendData then finishes with RESULT_OK on success. Images picked from the media
 * picker or from CreateBmpFactory2 are uploaded with HttpUtils and inserted into edit_content, and
 * a layout listener lifts btn_img above the soft keyboard.
 */
package com.obberel.kindergarten.activity.Childcare;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.activity.ClassroomShow.ClassroomReqImpl;
import com.obberel.kindergarten.model.AlbumBean;
import com.obberel.kindergarten.model.LoginUserModel;
import com.obberel.kindergarten.model.SchookClassModel;
import com.obberel.kindergarten.model.TeacherFile;
import com.obberel.kindergarten.model.ViewResultState;
import com.obberel.kindergarten.model.ViewReturnResult;
import com.obberel.kindergarten.tools.CreateBmpFactory2;
import com.obberel.kindergarten.tools.FileTypeUtil;
import com.obberel.kindergarten.tools.FileUtil;
import com.obberel.kindergarten.tools.ImageUtil;
import com.obberel.kindergarten.tools.LogUtil;
import com.obberel.kindergarten.tools.MsgTipManager;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.SharePreferenceUtil;
import com.obberel.kindergarten.tools.StringUtil;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;
import com.obberel.kindergarten.view.HtmlEditText.PictureAndTextEditorView;
import com.obberel.kindergarten.view.TitleBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * 添加新的页面
 */
public class ChildcareAddActivity extends BaseActivity implements View.OnClickListener,
        VolleyReqUtil.VolleyResultListener, CreateBmpFactory2.CreateCall {
    /**
     * Log tag passed to LogUtil in the image upload callbacks.
     */
    private static final String TAG = "MessagePublishActivity";
    private View parent;
    private TitleBar tb_title;
    private ImageView iv_back;
    private ImageView iv_send;
    private RelativeLayout rlay_content;
    private RelativeLayout rlay_wholook;
    private RelativeLayout rlay_addimg;
    private TextView tv_wholook;
    private TextView tv_title;
    private PictureAndTextEditorView edit_content;
    /**
     * Holds the class-choice dialog so both of its buttons can cancel it; replaced each time
     * showWhoLook runs.
     */
    private AlertDialog alertDialog;
    /**
     * Request code for the media picker, matched in onActivityResult.
     */
    public final static int RESULT_IMG = 11;

    /**
     * One VolleyReqUtil is shared by chReq and classroomReq; since this activity registers as its
     * listener, replies to both arrive in onRequestSuccess or onRequestError and are told apart by
     * tag.
     */
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private CHReqImpl chReq = new CHReqImpl();
    private ClassroomReqImpl classroomReq = new ClassroomReqImpl();

    private Button btn_img;
    /**
     * Created in initView with this activity as both context and CreateCall, so images it produces
     * come back through backimg.
     */
    private CreateBmpFactory2 createBmpFactory;

    /**
     * Intent extra key whose value should be one of the three constants below; it picks both the
     * title text and the category code sent.
     */
    public static final String INPUT_TYPE = "INPUT_TYPE";
    public static final String INPUT_TYPE_CONSULT = "INPUT_TYPE_CONSULT";//资讯精华
    public static final String INPUT_TYPE_HEALTHCARE = "INPUT_TYPE_HEALTHCARE";//卫生保健
    public static final String INPUT_TYPE_CHILDSHARE = "INPUT_TYPE_CHILDSHARE";//育儿经验分享

    /**
     * Read once in onCreate; if it matches none of the constants, the title is not changed and the
     * send branch issues no request.
     */
    private String inputDataType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.childcare_add);
        // Registered before any request can be made so every reply reaches this activity.
        volleyReqUtil.registerListener(this);

        inputDataType = getIntent().getStringExtra(INPUT_TYPE);
        initView();
        // Runs after initView because it reads btn_img's layout params and hands views to the
        // keyboard listener.
        initDate();
    }

    private void initView() {
        parent = findViewById(R.id.parent);
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_send = (ImageView) findViewById(R.id.iv_send);
        tv_title = (TextView) findViewById(R.id.tv_title);
        edit_content = (PictureAndTextEditorView) findViewById(R.id.edit_content);
        rlay_wholook = (RelativeLayout) findViewById(R.id.rlay_wholook);
        rlay_addimg = (RelativeLayout) findViewById(R.id.rlay_addimg);
        rlay_content = (RelativeLayout) findViewById(R.id.rlay_content);
        tv_wholook = (TextView) findViewById(R.id.tv_wholook);
        btn_img = (Button) findViewById(R.id.btn_img);
        createBmpFactory = new CreateBmpFactory2(this, this);
        iv_back.setOnClickListener(this);
        iv_send.setOnClickListener(this);
        rlay_wholook.setOnClickListener(this);
        rlay_addimg.setOnClickListener(this);
        btn_img.setOnClickListener(this);
    }

    //对照着入口，显示不同的标题
    private void initDate() {
        RelativeLayout.LayoutParams btnLp = (RelativeLayout.LayoutParams) btn_img.getLayoutParams();
        // Records the button's laid-out bottom margin before the keyboard listener changes it; the
        // listener adds the keyboard height to this value and later restores it.
        marginHeight = btnLp.bottomMargin;
        controlKeyboardLayout(rlay_content, btn_img);
        if (INPUT_TYPE_HEALTHCARE.equals(inputDataType)) {//卫生保健
            tb_title.setTitle_text("添加卫生保健");
        } else if (INPUT_TYPE_CHILDSHARE.equals(inputDataType)) {//育儿经验分享
            tb_title.setTitle_text("添加育儿经验分享");
        } else if (INPUT_TYPE_CONSULT.equals(inputDataType)) {//资讯精华
            tb_title.setTitle_text("添加资讯精华");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_send:
                // Checked in order title, content, class text; the first empty one shows a
                // one-second reminder and nothing is sent.
                String title = tv_title.getText().toString();
                String content = edit_content.getText().toString();
                // Concatenating with "" turns the CharSequence into a String.
                String wholook = tv_wholook.getText() + "";
                if (StringUtil.isEmpty(title)) {
                    MsgTipManager.show(this, MsgTipManager.REMIND, "请输入标题", MsgTipManager.TOOLTIP_SHOWTIME_1000, null);
                } else if (StringUtil.isEmpty(content)) {
                    MsgTipManager.show(this, MsgTipManager.REMIND, "请输入内容", MsgTipManager.TOOLTIP_SHOWTIME_1000, null);
                } else if (StringUtil.isEmpty(wholook)) {
                    MsgTipManager.show(this, MsgTipManager.REMIND, "请选择班级", MsgTipManager.TOOLTIP_SHOWTIME_1000, null);
                } else {
                    // This loading tip is closed in onRequestSuccess or onRequestError.
                    MsgTipManager.show(this, MsgTipManager.DOING, "加载中...");

                    if (INPUT_TYPE_HEALTHCARE.equals(inputDataType)) {//卫生保健
                        LoginUserModel.ReturnResultBean userModel = SharePreferenceUtil.getUserDate(this);
                        // Each type sends its own category code; recipients are the confirmed
                        // chooser's class ids joined by commas, for example "3,7".
                        chReq.addArticle(volleyReqUtil, userModel.getId() + "", "weisheng", title, content, myChooseWhoLook.sendContent());
                    } else if (INPUT_TYPE_CHILDSHARE.equals(inputDataType)) {//育儿经验分享
                        LoginUserModel.ReturnResultBean userModel = SharePreferenceUtil.getUserDate(this);
                        chReq.addArticle(volleyReqUtil, userModel.getId() + "", "yuer", title, content, myChooseWhoLook.sendContent());
                    } else if (INPUT_TYPE_CONSULT.equals(inputDataType)) {//资讯精华
                        LoginUserModel.ReturnResultBean userModel = SharePreferenceUtil.getUserDate(this);
                        chReq.addArticle(volleyReqUtil, userModel.getId() + "", "zixun", title, content, myChooseWhoLook.sendContent());
                    }
                }
                break;
            case R.id.rlay_wholook:
                MsgTipManager.show(this, MsgTipManager.DOING, "加载中...");

                // The class list is fetched again on every tap, for the stored user's school; the
                // reply goes onRequestSuccess, then schoolData, then showWhoLook.
                classroomReq.getClass(volleyReqUtil, SharePreferenceUtil.getUserDate(this).getSchoolid());
                break;
            case R.id.rlay_addimg:
                MediaOptions.Builder builder = new MediaOptions.Builder();
                // Single photo only, so onActivityResult reads just the first selected item.
                MediaOptions options = builder.selectPhoto().canSelectMultiPhoto(false).build();
                MediaPickerActivity.open(this, RESULT_IMG, options);
                break;
            case R.id.btn_img:
                // The factory shows its own picker and delivers the file to backimg.
                createBmpFactory.show();
                break;
        }
    }

    /**
     * 选择分组弹出框
     */
    private void showWhoLook(List<SchookClassModel.ReturnResultListBean> resultListBean) {
        //所有的班级
        if (resultListBean == null) {
            // A null list is treated as empty, so the dialog still opens, just with no rows.
            resultListBean = new ArrayList<>();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");
        // The names array is parallel to the list by index; the chooser maps a row's which index
        // back into the same list.
        String[] classNames = new String[resultListBean.size()];
        for (int i = 0; i < resultListBean.size(); i++) {
            classNames[i] = resultListBean.get(i).getClassname();
        }
        // A fresh chooser with an empty selection per dialog; passing null checked states makes
        // every row start unticked, matching that.
        final MyChooseWhoLook chooser = new MyChooseWhoLook(resultListBean);
        builder.setMultiChoiceItems(classNames, null, chooser);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
                // Only confirming replaces myChooseWhoLook; cancelling keeps the earlier choice
                // and its shown text.
                myChooseWhoLook = chooser;
                // Names appear in the order they were ticked, so ticking B then A shows "B,A".
                tv_wholook.setText(myChooseWhoLook.show() + "");
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialog.cancel();
            }
        });
        alertDialog = builder.show();
    }


    /**
     * Null until the first confirmed class choice; its sendContent is read when sending.
     */
    MyChooseWhoLook myChooseWhoLook;

    /**
     * Tracks ticked classes in tick order: items is the full list indexed like the dialog rows,
     * list holds the current selection.
     */
    class MyChooseWhoLook implements DialogInterface.OnMultiChoiceClickListener {
        private List<SchookClassModel.ReturnResultListBean> list = new ArrayList<>();
        private List<SchookClassModel.ReturnResultListBean> items = new ArrayList<>();

        public MyChooseWhoLook(List<SchookClassModel.ReturnResultListBean> items) {
            this.items = items;
            list.clear();
        }

        /**
         * Joins class names with commas and no trailing comma; an empty selection gives "".
         */
        private String show() {
            String result = "";
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    result += list.get(i).getClassname();
                } else {
                    result += list.get(i).getClassname() + ",";
                }
            }
            return result;
        }

        /**
         * Same joining as show but with ids; ticking ids 4 then 9 gives "4,9".
         */
        private String sendContent() {
            String result = "";
            for (int i = 0; i < list.size(); i++) {
                if (i == list.size() - 1) {
                    result += list.get(i).getId();
                } else {
                    result += list.get(i).getId() + ",";
                }
            }
            return result;
        }

        @Override
        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
            // Unticking removes the first element equal to that row's bean, so a row ticked,
            // unticked and ticked again appears once.
            if (isChecked) {
                list.add(items.get(which));
            } else {
                list.remove(items.get(which));
            }
        }
    }

    /**
     * 创建添加图片的对话框，调用backimg方法
     */
    @Override
    public void backimg(final File file) {
        // Sends the file as one multipart part named "file" declared as image/jpeg.
        RequestParams params = new RequestParams();
        params.addBodyParameter("file", file, "image/jpeg");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://appchild.school.example/app/msg/addArticleImg",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        // On failure only a two-second tip is shown and nothing is inserted.
                        MsgTipManager.show(ChildcareAddActivity.this, MsgTipManager.SUCCESS, "上传失败", MsgTipManager.TOOLTIP_SHOWTIME_2000, null);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (responseInfo != null) {
                            ViewReturnResult viewResultState = ViewReturnResult.objectFromData(responseInfo.result);
                            // Only errorCode "200" leads to insertion; other codes show nothing
                            // here.
                            if ("200".equals(viewResultState.getErrorCode())) {
                                LogUtil.e(TAG, responseInfo.result);

                                if (responseInfo != null) {
                                    Bitmap bitmap = null;
                                    try {
                                        // The bitmap is decoded from the local file that was just
                                        // uploaded, not downloaded back; an IOException is only
                                        // printed.
                                        bitmap = ImageUtil.getBitmapFormUri(ChildcareAddActivity.this,
                                                Uri.fromFile(file));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    // Scaled with ImageUtil against the x960 dimension before it
                                    // goes into the editor.
                                    bitmap = ImageUtil.resizeImageBitmap(bitmap,
                                            (int) getResources().getDimension(R.dimen.x960), 0);
                                    // The editor receives the local path, the server's
                                    // returnResult and the bitmap together.
                                    edit_content.insertBitmap(file.getPath(), viewResultState.getReturnResult(),
                                            bitmap);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled picks are ignored.
        if (RESULT_IMG == requestCode && resultCode == RESULT_OK) {
            List<MediaItem> mediaItems = MediaPickerActivity.getMediaItemSelected(data);
            // The picker was opened in single-photo mode, so the first item is the pick.
            MediaItem mediaItem = mediaItems.get(0);
            // Pairs the picker's original path with the File resolved by getTeacherFile from the
            // original Uri.
            AlbumBean albumBean = new AlbumBean(mediaItem.getPathOrigin(this), getTeacherFile(mediaItem.getUriOrigin()).getFile(), true, 0);
            List<AlbumBean> list = new ArrayList<>();
            list.add(albumBean);
            updateFile(list);
        }

    }

    /**
     * Every file in the list is added as a "file" part of one request, and finalFile keeps the
     * last one for insertion; here the list always has one item. An empty list does nothing.
     */
    private void updateFile(final List<AlbumBean> teacherFileList) {
        if (teacherFileList.size() > 0) {
            MsgTipManager.show(this, MsgTipManager.DOING, "上传中...");
            RequestParams params = new RequestParams();
            File file = null;
            for (int i = 0; i < teacherFileList.size(); i++) {
                params.addBodyParameter("file", teacherFileList.get(i).getFile(), "image/jpeg");
                file = teacherFileList.get(i).getFile();
            }
            HttpUtils http = new HttpUtils();
            // Copied into a local for use inside the anonymous callback.
            File finalFile = file;
            http.send(HttpRequest.HttpMethod.POST,
                    "https://appchild.school.example/app/msg/addArticleImg",
                    params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException exception, String msg) {
                            // The upload tip is closed before the dialog on both outcomes.
                            MsgTipManager.closeTip();
                            RemindAlertDialogHelper.showOk(ChildcareAddActivity.this, "上传失败", null);
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            MsgTipManager.closeTip();
                            LogUtil.e("http://appchild.school.example/app/class/childphoto/add", responseInfo.result);

                            if (responseInfo != null) {
                                ViewReturnResult viewResultState = ViewReturnResult.objectFromData(responseInfo.result);
                                // Non-200 codes show the same failure dialog as a network error.
                                if ("200".equals(viewResultState.getErrorCode())) {
                                    LogUtil.e(TAG, responseInfo.result);
                                    if (responseInfo != null) {
                                        Bitmap bitmap = null;
                                        try {
                                            bitmap = ImageUtil.getBitmapFormUri(ChildcareAddActivity.this,
                                                    Uri.fromFile(finalFile));
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }

                                        bitmap = ImageUtil.resizeImageBitmap(bitmap,
                                                (int) getResources().getDimension(R.dimen.x960), 0);
                                        edit_content.insertBitmap(finalFile.getPath(), viewResultState.getReturnResult(),
                                                bitmap);
                                    }
                                } else {
                                    RemindAlertDialogHelper.showOk(ChildcareAddActivity.this, "上传失败", null);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Resolves a content Uri to a path with FileUtil and fills a TeacherFile with name, MIME type,
     * size and the teacher id parsed from the stored user id; Integer.parseInt throws
     * NumberFormatException if that id is not numeric. The caller only uses getFile.
     */
    private TeacherFile getTeacherFile(Uri url) {
        String path = FileUtil.getPath(this, url);
        File file = new File(path);
        String name = file.getName();
        try {
            // The formatted size is discarded and any exception is swallowed.
            FileUtil.FormetFileSize(FileUtil.getFileSizes(file));
        } catch (Exception e) {
        }
        //判断是否为音频文件
        FileTypeUtil.isAudioFileType(path);
        String type = FileTypeUtil.getMIMEType(file);
        TeacherFile teacherFile = new TeacherFile();
        LoginUserModel.ReturnResultBean resultBean = SharePreferenceUtil.getUserDate(this);
        teacherFile.setTeacherid(Integer.parseInt(resultBean.getId()));
        teacherFile.setTitle(name);
        teacherFile.setType(type);
        teacherFile.setFilePath(path);
        try {
            // If reading the size fails it is printed and the size stays unset.
            teacherFile.setFilesize(FileUtil.getFileSizes(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        teacherFile.setTeacherid(Integer.parseInt(resultBean.getId()));
        teacherFile.setFile(file);
        return teacherFile;
    }


    @Override
    public void onRequestSuccess(String msg, String tag) {
        MsgTipManager.closeTip();
        // Routes by request tag; a reply only reaches its handler when its tag equals one of these
        // strings exactly, otherwise only the tip is closed.
        switch (tag) {
            case "http://appchild.example/app/class/list":
                schoolData(msg, tag);
                break;

            case "http://appchild.school.example/app/msg/addArticle":
                sendData(msg, tag);
                break;
        }
    }

    private void sendData(String msg, String tag) {
        // A null parse shows a generic error; a state other than "1" shows the server's own text.
        ViewResultState viewResultState = ViewResultState.objectFromData(msg);
        if (viewResultState == null) {
            RemindAlertDialogHelper.showOk(this, "数据错误", null);
        } else if (!"1".equals(viewResultState.getState())) {
            RemindAlertDialogHelper.showOk(this, viewResultState.getContext(), null);
        } else {
            // The activity finishes only after the two-second success tip ends, returning
            // RESULT_OK to the caller.
            MsgTipManager.OnEndLitener onEndLitener = new MsgTipManager.OnEndLitener() {
                @Override
                public void mOnEndLitener() {
                    setResult(RESULT_OK);
                    finish();
                }
            };
            MsgTipManager.show(this, MsgTipManager.SUCCESS, "发布成功", MsgTipManager.TOOLTIP_SHOWTIME_2000, onEndLitener);
        }
    }


    private void schoolData(String msg, String tag) {
        // An empty body is rejected before parsing.
        if ("".equals(msg)) {
            RemindAlertDialogHelper.showOk(this, "数据错误", null);
        } else {
            SchookClassModel schookClassModel = SchookClassModel.objectFromData(msg);
            //判断请求结果是否为空
            if (schookClassModel == null) {
                RemindAlertDialogHelper.showOk(this, "数据错误", null);
            } else {
                // The class list counts errorCode "200" as success, whereas article submission
                // uses state "1".
                if ("200".equals(schookClassModel.getErrorCode())) {
                    showWhoLook(schookClassModel.getReturnResultList());
                } else {
                    RemindAlertDialogHelper.showOk(this, schookClassModel.getShowMessage(), null);
                }
            }
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        // Any failed request, class list or submission, gets the same generic dialog.
        MsgTipManager.closeTip();
        RemindAlertDialogHelper.showOk(this, "数据错误", null);
    }

    /**
     * True while the button is lifted; ensures the margin is raised once per keyboard show and
     * restored once on hide.
     */
    private boolean isMeasure = false;
    private int marginHeight = 0;

    /**
     * The global layout listener is added once and never removed, so it runs on every layout pass
     * of parentView.
     */
    private void controlKeyboardLayout(final View parentView, final View moveView) {

        parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //先从parentView拿到显示区域(可以不盖住软键盘的区域)
                Rect rect = new Rect();
                // The visible display frame excludes the area covered by the soft keyboard.
                parentView.getWindowVisibleDisplayFrame(rect);

                //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = parentView.getRootView().getHeight() - rect.bottom;
                //若不可视区域高度大于100，则键盘显示
                if (rootInvisibleHeight > 100) {
                    // Example: a root 1920 high with frame bottom 1100 leaves 820 hidden, which is
                    // over 100, so the keyboard counts as shown and the bottom margin becomes
                    // marginHeight + 820.
                    if (!isMeasure) {
                        isMeasure = true;
                        RelativeLayout.LayoutParams btnLp = (RelativeLayout.LayoutParams) moveView.getLayoutParams();
                        // setMargins also zeroes the left, top and right margins.
                        btnLp.setMargins(0, 0, 0, marginHeight + rootInvisibleHeight);
                        moveView.requestLayout();
                    }
                } else if (isMeasure) {
                    // On hide, the bottom margin returns to the value recorded in initDate.
                    isMeasure = false;
                    RelativeLayout.LayoutParams btnLp = (RelativeLayout.LayoutParams) moveView.getLayoutParams();
                    btnLp.setMargins(0, 0, 0, marginHeight);
                    moveView.requestLayout();
                }
            }
        });
    }


}
