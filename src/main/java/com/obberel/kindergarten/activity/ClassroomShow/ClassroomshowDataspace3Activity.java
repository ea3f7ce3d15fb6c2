/*
 * Shows the signed-in user's file list, which is fetched through ClassroomReqImpl and
 * VolleyReqUtil and supports pull-to-refresh and paging; each row can be downloaded, opened or
 * cancelled, and a picked file can be uploaded. Each row's button label acts as its state: the
 * click handler built in initDate acts on the label, and MyRequestCallBack rewrites the label as a
 * download starts, succeeds, fails or is cancelled. Running downloads are kept in list as
 * FileModel records keyed by link URL, where the cancel path and onDestroy find them. List replies
 * reach setDate, and refreshType decides whether the returned rows replace or extend the adapter.
 */
package com.obberel.kindergarten.activity.ClassroomShow;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseAppCompatActivity;
import com.obberel.kindergarten.activity.Shared.ImgOpenActivity;
import com.obberel.kindergarten.activity.Shared.MusicPlayActivity;
import com.obberel.kindergarten.adapter.MytreeitemAdapter;
import com.obberel.kindergarten.application.App;
import com.obberel.kindergarten.model.FileInfoModel;
import com.obberel.kindergarten.model.FileListModel;
import com.obberel.kindergarten.model.LoginUserModel;
import com.obberel.kindergarten.model.TeacherFile;
import com.obberel.kindergarten.model.ViewResultState;
import com.obberel.kindergarten.tools.CommonUtils;
import com.obberel.kindergarten.tools.FileOpenUtil;
import com.obberel.kindergarten.tools.FileTypeUtil;
import com.obberel.kindergarten.tools.FileUtil;
import com.obberel.kindergarten.tools.LogUtil;
import com.obberel.kindergarten.tools.MsgTipManager;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.SharePreferenceUtil;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;
import com.obberel.kindergarten.view.TitleBar;
import com.obberel.kindergarten.view.xlistview.XListView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据空间
 */
public class ClassroomshowDataspace3Activity extends BaseAppCompatActivity implements View.OnClickListener,
        VolleyReqUtil.VolleyResultListener,
        XListView.IXListViewListener {
    private static final String TAG = "ClassroomshowDataspaceActivity";

    private TitleBar tbTitle;
    private ImageView iv_add;
    private ImageView ivBack;
    private XListView lvContent;
    private MytreeitemAdapter mAdapter;
    private MytreeitemAdapter.MyClick myClick;
    private LoginUserModel.ReturnResultBean resultBean;
    private static final int INTENT_SELECTEFILE = 11;
    private FileListModel.ReturnResultListBean allFileInfoModel;
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private ClassroomReqImpl classroomReq = new ClassroomReqImpl();
    /**
     * Set just before each list request and read in setDate when the reply arrives, so the reply
     * is applied by the mode of the most recent request.
     */
    private int refreshType = 0;// 0代表刷新 1加载更多
    private static final int FAILURE = -1;
    private static final int PROCESSING = 1;
    private AlertDialog alertDialog = null;
    private ProgressBar progressBar = null;
    private TextView tv_down = null;
    /**
     * One FileModel per running download. Entries are added in download and removed by the
     * callback's success, failure or cancel handlers, so a URL found here means a download for it
     * is still in flight.
     */
    private List<FileModel> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classroomshow_dataspace);
        // Registering comes before initDate because initDate sends the first list request, whose
        // reply must reach onRequestSuccess or onRequestError.
        volleyReqUtil.registerListener(this);
        initView();
        initDate();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any video that was started from the open action, so playback does not continue in
        // the background.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Downloads still running stop with the screen.
        for (FileModel fileModel : new ArrayList<>(list)) {
            fileModel.getHandler().cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // If the video player consumes the back press (for example, to leave fullscreen), the
        // activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    private void initView() {
        tbTitle = (TitleBar) findViewById(R.id.tb_title);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        ivBack = (ImageView) findViewById(R.id.iv_back);

        lvContent = (XListView) findViewById(R.id.lv_content);

        iv_add.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    private void initDate() {
        // Dispatches on the clicked button's current label: "下载" starts a download, "打开" opens the
        // item, and "取消" cancels the running download for the item's URL.
        myClick = new MytreeitemAdapter.MyClick() {
            @Override
            public void myCick(final FileListModel.ReturnResultListBean item, ProgressBar progressBar, View view) {
                // Appending "" turns the CharSequence label into a String so the switch can
                // compare it with the label constants.
                String text = ((Button) view).getText() + "";
                switch (text) {
                    case "下载":
                        download(item, progressBar, view);
                        break;
                    case "打开":
                        String name = FileUtil.getNameFromUrl(item.getLinkurl());
                        // Local copy location: the user's file root plus the file name taken from
                        // the link URL, the same name download saves under.
                        String path = FileUtil.getFileRootPath(SharePreferenceUtil.getUserDate(ClassroomshowDataspace3Activity.this).getUsername()) + "/" + name;
                        // The item type is a MIME string, so "video/mp4" gives "video" as type[0];
                        // only the part before the slash picks the branch.
                        String[] type = item.getType().split("/");
                        switch (type[0]) {
                            case "video":
                                // Video streams straight from the encoded link URL, so it does not
                                // need the downloaded copy.
                                JCVideoPlayerStandard.startFullscreen(ClassroomshowDataspace3Activity.this, JCVideoPlayerStandard.class,
                                        CommonUtils.getLinkWidthUTF8(item.getLinkurl()), "");
                                break;
                            case "audio":
                                // Audio also hands over the remote link, not the local path.
                                Intent intent = new Intent(ClassroomshowDataspace3Activity.this, MusicPlayActivity.class);
                                intent.putExtra("DATA_ID", item.getLinkurl());
                                intent.putExtra("DATA_TITLE", item.getTitle());
                                startActivity(intent);
                                break;

                            case "image":
                                Intent intent1 = new Intent(ClassroomshowDataspace3Activity.this, ImgOpenActivity.class);
                                // Images and every other type open the local path, so they depend
                                // on the download having finished first.
                                intent1.putExtra("date", path);
                                startActivity(intent1);
                                break;
                            default:
                                try {
                                    startActivity(FileOpenUtil.openFile(path));
                                } catch (ActivityNotFoundException ex) {
                                    // A file type with no matching viewer app produces a toast
                                    // instead of a crash.
                                    Toast.makeText(ClassroomshowDataspace3Activity.this, "没有可以打开此文件的应用", Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                        break;
                    case "取消":
                        FileModel fileModel = getFileModel(item.getLinkurl());
                        if (fileModel != null) {
                            Button btn = (Button) view;
                            btn.setText("下载");
                            // The label is reset here right away. Removing the record and hiding
                            // the progress bar are left to MyRequestCallBack.onCancelled.
                            fileModel.getHandler().cancel();
                        }
                        break;
                }
            }
        };
        mAdapter = new MytreeitemAdapter(this);
        mAdapter.setMyClick(myClick);
        lvContent.setAdapter(mAdapter);
        // Loading more stays off until setDate sees a full page in a reply.
        lvContent.setPullRefreshEnable(true);
        lvContent.setPullLoadEnable(false);
        lvContent.setXListViewListener(this);

        resultBean = SharePreferenceUtil.getUserDate(this);
        // The first page is requested at offset 0; the reply arrives through onRequestSuccess.
        classroomReq.getFileList(volleyReqUtil, resultBean.getId(), 0);
    }

    /**
     * Linear search of list by exact URL match. It skips null entries and returns null when no
     * download for that URL is being tracked.
     */
    private FileModel getFileModel(String url) {
        for (int i = 0; i < list.size(); i++) {
            FileModel fileModel = list.get(i);
            if (fileModel != null) {
                if (fileModel.getUrl().equals(url)) {
                    return fileModel;
                }
            }
        }
        return null;
    }

    /**
     * Saves the item under the user's file root with the name taken from the URL. A fresh
     * MyRequestCallBack is bound to this row's progress bar and button, so progress and label
     * changes land on the row that was clicked.
     */
    private HttpHandler download(FileListModel.ReturnResultListBean item, ProgressBar progressBar, View view) {
        HttpUtils httpUtils = new HttpUtils();
        String filename = FileUtil.getNameFromUrl(item.getLinkurl());
        String path = FileUtil.getFileRootPath(SharePreferenceUtil.getUserDate(ClassroomshowDataspace3Activity.this).getUsername()).getPath() + FileUtil.separator + filename;
        MyRequestCallBack myRequestCallBack = new MyRequestCallBack(item, progressBar, view);
        HttpHandler<File> httpHandler = httpUtils.download(item.getLinkurl(), path, true, true, myRequestCallBack);
        httpUtils.configRequestThreadPoolSize(5);
        // A record is added only when none exists for this link, so list holds at most one entry
        // per URL.
        FileModel registered = getFileModel(item.getLinkurl());
        if (registered == null) {
            FileModel fileModel = new FileModel();
            fileModel.setHandler(httpHandler);
            fileModel.setUrl(item.getLinkurl());
            fileModel.setHttpUtils(httpUtils);
            list.add(fileModel);
        }
        return httpHandler;
    }

    /**
     * Handles a list reply. An empty body, an unparsable body or an error code other than "200"
     * shows an alert. Otherwise the rows replace or extend the adapter depending on refreshType.
     * Stopping the refresh header comes first, so it ends whatever the outcome.
     */
    private void setDate(String result, String tag) {
        lvContent.stopRefresh();
        if ("".equals(result)) {
            RemindAlertDialogHelper.showOk(this, "数据错误", null);
        } else {
            FileListModel fileListModel = FileListModel.objectFromData(result);
            if (fileListModel == null) {
                RemindAlertDialogHelper.showOk(this, "数据错误", null);
            } else if ("200".equals(fileListModel.getErrorCode())) {
                if (fileListModel == null) {
                    RemindAlertDialogHelper.showOk(this, VolleyReqUtil.RESULT_1, null);
                } else {
                    List<FileListModel.ReturnResultListBean> returnResultList = fileListModel.getReturnResultList();
                    // A page shorter than App.questCount, or a missing list, is taken as the last
                    // page and turns off load-more. A full page leaves it on, since more rows may
                    // follow.
                    if (returnResultList == null) {
                        lvContent.setPullLoadEnable(false);
                    } else if (returnResultList.size() < App.questCount) {
                        lvContent.setPullLoadEnable(false);
                    } else {
                        lvContent.setPullLoadEnable(true);
                    }
                    if (refreshType == 0) {
                        // Mode 0 (refresh or first load) replaces every row. Mode 1 (load more)
                        // appends the new page after the existing rows.
                        mAdapter.setObjects(fileListModel.getReturnResultList());
                    } else {
                        mAdapter.addDate(fileListModel.getReturnResultList());
                    }

                    mAdapter.notifyDataSetChanged();
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                RemindAlertDialogHelper.showOk(this, fileListModel.getShowMessage(), null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                ClassroomshowDataspace3Activity.this.finish();
                break;
            case R.id.iv_add:
                // Opens the system picker for any openable file. The choice comes back in
                // onActivityResult under INTENT_SELECTEFILE.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                try {
                    startActivityForResult(
                            Intent.createChooser(intent, "选择上传的文件"),
                            INTENT_SELECTEFILE);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "Please install a File Manager.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        refreshType = 0;
        classroomReq.getFileList(volleyReqUtil, resultBean.getId(), 0);
    }

    @Override
    public void onLoadMore() {
        refreshType = 1;
        // The number of rows already shown is used as the next offset, so with 20 rows loaded the
        // next request starts at 20.
        classroomReq.getFileList(volleyReqUtil, resultBean.getId(), mAdapter.getCount() >= 0 ? mAdapter.getCount() : 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick from this screen's chooser is handled; other results are ignored.
        if (requestCode == INTENT_SELECTEFILE && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            // The content URI is resolved to a filesystem path. If it cannot be resolved, nothing
            // is uploaded and no message is shown.
            String FilePath = FileUtil.getPath(this, uri);
            if (FilePath == null || FilePath.isEmpty())
                return;
            File file = new File(FilePath);
            String fileName = file.getName();
            // If reading the size throws, the formatted size stays "0B".
            String fileSize = "0B";
            try {
                fileSize = FileUtil.FormetFileSize(FileUtil.getFileSizes(file));
            } catch (Exception e) {

            }
            boolean isAudioFileType = FileTypeUtil.isAudioFileType(FilePath);
            // The MIME type derived from the file becomes the type field of the upload and later
            // picks the open branch for this file's row.
            String fileType = FileTypeUtil.getMIMEType(file);

            TeacherFile teacherFile = new TeacherFile();
            LoginUserModel.ReturnResultBean resultBean = SharePreferenceUtil.getUserDate(this);
            teacherFile.setTeacherid(Integer.parseInt(resultBean.getId()));
            teacherFile.setTitle(fileName);
            teacherFile.setType(fileType);
            teacherFile.setFilePath(FilePath);
            try {
                teacherFile.setFilesize(FileUtil.getFileSizes(file));
            } catch (Exception e) {
                e.printStackTrace();
            }
            teacherFile.setTeacherid(Integer.parseInt(resultBean.getId()));
            // Only a file that still exists on disk is sent; a stale path shows a toast instead.
            if (file.exists()) {
                updateFile(file, teacherFile);
            } else {
                Toast.makeText(this, "file not exists", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Sends the file and its metadata as one multipart POST. The progress tip opened here is
     * updated by onLoading and closed by onSuccess or onFailure.
     */
    private void updateFile(File file, TeacherFile teacherFile) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("file", file, "*/*");
        params.addBodyParameter("teacherid", "" + teacherFile.getTeacherid());//上传用户ID
        params.addBodyParameter("title", teacherFile.getTitle());
        params.addBodyParameter("desc", "" + teacherFile.getDesc());           //说明
        params.addBodyParameter("filesize", "" + teacherFile.getFilesize());  // 大小
        params.addBodyParameter("ispublic", teacherFile.getIspublic()); //是否公开
        params.addBodyParameter("type", teacherFile.getType());           //文件类型

        MsgTipManager.show(this, MsgTipManager.DOING, "上传中...");

        HttpUtils http = new HttpUtils(999999);
        http.send(HttpRequest.HttpMethod.POST, "http://upload.example/app/class/file/upload", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        if (isUploading) {
                            // Upload progress as a percentage, e.g. 300 of 1200 bytes gives 25.0,
                            // shown as "25%" in the tip's tooltip_txt view.
                            float v = ((float) current / total) * 100;
                            TextView progressTxt = (TextView) MsgTipManager.getAlertDialog().getWindow().findViewById(R.id.tooltip_txt);
                            progressTxt.setText((int) v + "%");
                        }
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        MsgTipManager.closeTip();
                        ViewResultState viewResultState = ViewResultState.objectFromData(responseInfo.result);
                        // A state of "1" means the server accepted the file. The success tip shows
                        // for TOOLTIP_SHOWTIME_1000, and its end listener then reloads the list.
                        if ("1".equals(viewResultState.getState())) {
                            MsgTipManager.OnEndLitener onEndLitener = new MsgTipManager.OnEndLitener() {
                                @Override
                                public void mOnEndLitener() {
                                    // Reset to refresh mode so the reloaded first page replaces
                                    // the rows and the new file shows up.
                                    refreshType = 0;
                                    classroomReq.getFileList(volleyReqUtil, resultBean.getId(), 0);
                                }
                            };
                            MsgTipManager.show(ClassroomshowDataspace3Activity.this, MsgTipManager.SUCCESS,
                                    "上传成功", MsgTipManager.TOOLTIP_SHOWTIME_1000, onEndLitener);
                        } else {
                            // Any other state shows the server's own message from getContext.
                            RemindAlertDialogHelper.showOk(ClassroomshowDataspace3Activity.this, viewResultState.getContext(), null);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        MsgTipManager.closeTip();
                        RemindAlertDialogHelper.showOk(
                                ClassroomshowDataspace3Activity.this, "上传失败", null);
                    }
                });
    }

    /**
     * One instance per download, tied to the row's item, progress bar and button. It keeps the
     * label in step with the download state, which the click handler in initDate reads back.
     */
    class MyRequestCallBack extends RequestCallBack {
        private FileListModel.ReturnResultListBean returnResultListBean;
        private ProgressBar progressBar;
        private View view;

        public MyRequestCallBack(FileListModel.ReturnResultListBean item, ProgressBar progressBar, View view) {
            this.returnResultListBean = item;
            this.progressBar = progressBar;
            this.view = view;
        }

        @Override
        public void onStart() {
            ((Button) view).setText("取消");
            // The bar appears when the transfer starts; the success, failure and cancel handlers
            // hide it again.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            LogUtil.e(TAG, "onLoading");
            // Bytes received become a whole percentage, e.g. 512 of 2048 gives 25, against a
            // maximum of 100.
            int percent = (int) ((float) current / total * 100);
            LogUtil.e(TAG, percent + "");
            progressBar.setMax(100);
            progressBar.setProgress(percent);
        }

        @Override
        public void onCancelled() {
            LogUtil.e(TAG, "onCancelled");
            ((Button) view).setText("下载");
            // Dropping the record means a later tap on "下载" registers a fresh handler for this
            // URL.
            FileModel fileModel = getFileModel(returnResultListBean.getLinkurl());
            if (fileModel != null) {
                list.remove(fileModel);
                progressBar.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onSuccess(ResponseInfo responseInfo) {
            LogUtil.e(TAG, "onSuccess");
            ((Button) view).setText("打开");

            // The record is removed because the download has finished; the progress bar is only
            // hidden when a record was found.
            FileModel fileModel = getFileModel(returnResultListBean.getLinkurl());
            if (fileModel != null) {
                list.remove(fileModel);
                progressBar.setVisibility(View.INVISIBLE);

            }
        }

        /**
         * The label goes back to "下载" so the download can be tried again.
         */
        @Override
        public void onFailure(HttpException error, String msg) {
            LogUtil.e(TAG, "onFailure");
            ((Button) view).setText("下载");
            FileModel fileModel = getFileModel(returnResultListBean.getLinkurl());
            if (fileModel != null) {
                list.remove(fileModel);
                progressBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onRequestSuccess(String result, String tag) {
        // Every list reply goes to setDate, whatever its tag.
        setDate(result, tag);
    }

    @Override
    public void onRequestError(String msg, String tag) {
        // Stops the pull header so it does not stay spinning after a failed request.
        lvContent.stopRefresh();
        RemindAlertDialogHelper.showOk(this, "数据错误", null);
    }

    /**
     * Tracks one running download: its handler, used to cancel it; its link URL, the key
     * getFileModel matches on; and the HttpUtils that started it.
     */
    class FileModel {
        private HttpHandler handler;
        private String url;
        private HttpUtils httpUtils;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public HttpHandler getHandler() {
            return handler;
        }

        public void setHandler(HttpHandler handler) {
            this.handler = handler;
        }

        public HttpUtils getHttpUtils() {
            return httpUtils;
        }

        public void setHttpUtils(HttpUtils httpUtils) {
            this.httpUtils = httpUtils;
        }
    }

    private List<FileInfoModel> testDate() {

        List<FileInfoModel> list = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            FileInfoModel fileInfoModel = new FileInfoModel();
            fileInfoModel.setLength(i * 30);

            if (i == 0) {
                fileInfoModel.setDate("2016-12-31");
                fileInfoModel.setName("文档.txt");
                fileInfoModel.setType("doc");
            } else if (i == 1) {
                fileInfoModel.setDate("2016-11-31");
                fileInfoModel.setName("周报.doc");
                fileInfoModel.setType("doc");
            } else if (i == 2) {
                fileInfoModel.setDate("2016-10-31");
                fileInfoModel.setName("七龙珠.mp3");
                fileInfoModel.setType("music");
                fileInfoModel.setUrl("http://203.0.113.10:9999/Videos/七龙珠.mp3");
            } else {
                fileInfoModel.setDate("2016-10-31");
                fileInfoModel.setName("张三.jpg");
                fileInfoModel.setType("music");
                fileInfoModel.setUrl("http://images.example/Images/Friends/ZHANGSAN/qq.jpg");

            }
            list.add(fileInfoModel);
        }

        return list;
    }

}
