/*
 * Shows one child's photos in a pull-to-refresh list and lets the user upload new ones. The list
 * is loaded a page at a time through classroomReq.photos on volleyReqUtil, and its responses come
 * back to onRequestSuccess or onRequestError and then into setDate. The shared refreshType flag
 * decides whether a page replaces the adapter's list or is appended to it. The add button opens a
 * multi-photo picker, and onActivityResult turns up to nine picked images into AlbumBeans.
 * updateFile compresses them and posts them as a multipart request, then reloads the list from
 * offset 0 if the upload succeeds. The child comes from the "date" intent extra, which must be
 * present before initDate runs, because the first refresh reads its id.
 */
package com.obberel.kindergarten.activity.ClassroomShow;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.adapter.GradePhoneAdapter;
import com.obberel.kindergarten.model.AlbumBean;
import com.obberel.kindergarten.model.ChildInfoModel;
import com.obberel.kindergarten.model.ClassshowChildPhotos;
import com.obberel.kindergarten.model.ImageGridViewModel;
import com.obberel.kindergarten.model.LoginUserModel;
import com.obberel.kindergarten.model.PhotoDetailModel;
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
import com.obberel.kindergarten.view.xlistview.XListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class ClassroomshowChildspacePhotoDetailActivity extends BaseActivity implements View.OnClickListener, VolleyReqUtil.VolleyResultListener {
    private TitleBar tb_title;
    private LinearLayout llay_back;
    private ImageView iv_back,iv_add;
    private XListView xlv;
    private GradePhoneAdapter gradePhoneAdapter;
    private VolleyReqUtil volleyReqUtil=new VolleyReqUtil();
    private ClassroomReqImpl classroomReq=new ClassroomReqImpl();
    /**
     * Is 0 when the next successful page should replace the adapter's list, and 1 when it should
     * be appended. The pull listener sets it before each request, and setDate reads it when the
     * response arrives.
     */
    private int refreshType = 0;
    /**
     * Is read from the "date" parcelable extra in onCreate. Its id is the child id for both
     * listing and uploading, and its teacherid is sent with every upload.
     */
    private ChildInfoModel.ReturnResultBean returnResultBean;
    /**
     * Request code used to open the media picker; onActivityResult matches on it.
     */
    public static final int RESULT_IMG=11;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classroomshow_childask_phone);
        // Registration comes before initDate because initDate sends the first request, and that
        // request's callbacks must reach this activity.
        volleyReqUtil.registerListener(this);
        returnResultBean = (ChildInfoModel.ReturnResultBean) getIntent().getParcelableExtra("date");
        initView();
        initDate();
    }

    private void initView() {
        iv_back = (ImageView)findViewById(R.id.iv_back);
        tb_title = (TitleBar)findViewById(R.id.tb_title);
        xlv = (XListView)findViewById(R.id.xlv);
        llay_back= (LinearLayout) findViewById(R.id.llay_back);
        iv_add= (ImageView) findViewById(R.id.iv_add);
        iv_back.setOnClickListener(this);
        iv_add.setOnClickListener(this);
    }
    private void initDate() {
        xlv.setPullLoadEnable(true);
        xlv.setPullRefreshEnable(true);
        gradePhoneAdapter = new GradePhoneAdapter(this);
        xlv.setAdapter(gradePhoneAdapter);
        xlv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshType = 0;
                refresh();
            }

            @Override
            public void onLoadMore() {
                refreshType = 1;
                loadMore();
            }
        });

        refresh();

    }


    //刷新
    private void refresh() {
        // The last argument is the offset as a string. "0" always asks for the first page, which
        // replaces the list.
        refreshType = 0;
        classroomReq.photos(volleyReqUtil,returnResultBean.getId()+"","0");
    }
    //请求更多
    private void loadMore() {
        // The offset is the number of items the adapter already holds, so with 10 photos shown the
        // next request asks from offset 10. The ternary turns a negative count into 0. onLoadMore
        // has already set refreshType to 1, so the page is appended.
        classroomReq.photos(volleyReqUtil,returnResultBean.getId()+"",(gradePhoneAdapter.getCount() >= 0 ? gradePhoneAdapter.getCount() : 0)+"");
    }

    /**
     * An empty body, or one ClassshowChildPhotos cannot parse, shows a data-error dialog with the
     * raw body and key. Only errorCode "200" counts as success.
     */
    private void setDate(String date,String key) {
        if ("".equals(date)){
          RemindAlertDialogHelper.showOk(this,"数据错误",date,key);
        }else {
            ClassshowChildPhotos classshowChildPhotos=ClassshowChildPhotos.objectFromData(date);
            if (classshowChildPhotos==null){
                RemindAlertDialogHelper.showOk(this,"数据错误",date,key);
            }else {
                if ("200".equals(classshowChildPhotos.getErrorCode())){
                    // A null list, or a page of fewer than 10 items, is treated as the last page
                    // and turns off load-more; 10 or more keeps it on. For example, a page of 7
                    // disables it and a page of 10 enables it.
                    if (classshowChildPhotos.getReturnResultList()==null){
                        xlv.setPullLoadEnable(false);
                    }else {
                        if (classshowChildPhotos.getReturnResultList().size()<10){
                            xlv.setPullLoadEnable(false);
                        }else {
                            xlv.setPullLoadEnable(true);
                        }
                    }
                    if (refreshType == 0) {
                        gradePhoneAdapter.setList(classshowChildPhotos.getReturnResultList());
                    } else {
                        gradePhoneAdapter.addDate(classshowChildPhotos.getReturnResultList());
                    }
                }else {
                    // Any other error code shows the server's own showMessage text.
                    RemindAlertDialogHelper.showOk(this,classshowChildPhotos.getShowMessage(),date,key);
                }
            }
        }
    }
    /**
     * Builds five PhotoDetailModel groups, each with a title and 5, 7, 9, 3 and 1 copies of a
     * single image URL.
     */
    private List<PhotoDetailModel> testDate() {
        List<PhotoDetailModel> lists = new ArrayList<>();
        for (int j = 0; j < 5; j++) {
            PhotoDetailModel photoDetailModel = new PhotoDetailModel();
            List<ImageGridViewModel> list = new ArrayList<>();
            int n = 0;
            String url = "";
            switch (j) {
                case 0:
                    url = "http://photos.sample-site.example/Images/Friends/USERA/qq.jpg";
                    n = 5;
                    photoDetailModel.setTitle("2017/01/08");
                    break;
                case 1:
                    url = "http://photos.sample-site.example/Images/Friends/USERB/userb.jpg";
                    n = 7;
                    photoDetailModel.setTitle("2017/01/07");
                    break;
                case 2:
                    url = "http://photos.sample-site.example/Images/Friends/USERC/WX.jpg";
                    n = 9;
                    photoDetailModel.setTitle("2017/01/06");
                    break;
                case 3:
                    url = "http://photos.sample-site.example/Images/Friends/USERD/userd.jpg";
                    n = 3;
                    photoDetailModel.setTitle("2017/01/05");
                    break;
                case 4:
                    url = "http://photos.sample-site.example/Images/Friends/USERE/WX.jpg";
                    n = 1;
                    photoDetailModel.setTitle("2017/01/04");
                    break;
            }
            // Each group gets n separate ImageGridViewModel entries that all point at the same
            // URL.
            for (int i = 0; i < n; i++) {
                ImageGridViewModel imageGridViewModel = new ImageGridViewModel();
                imageGridViewModel.setUrl(url);
                list.add(imageGridViewModel);
            }


            photoDetailModel.setList(list);
            lists.add(photoDetailModel);
        }
        return lists;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                // Limits the picker to photos with multi-select on. The result comes back to
                // onActivityResult under RESULT_IMG.
                MediaOptions.Builder builder = new MediaOptions.Builder();
                MediaOptions options = builder.selectPhoto()
                        .canSelectMultiPhoto(true)
                        .build();
                MediaPickerActivity.open(this, RESULT_IMG, options);
                break;
        }
    }

    /**
     * 数据获取状态回调监听
     * @param date
     * @param key
     */
    @Override
    public void onRequestSuccess(String date, String key) {
        // The refresh indicator is stopped on both the success and the error path, so the list
        // never stays in its loading state.
        xlv.stopRefresh();
        setDate(date,key);
    }

    @Override
    public void onRequestError(String date, String key) {
        xlv.stopRefresh();
        // The error dialog passes empty strings in place of the response body and key.
        RemindAlertDialogHelper.showOk(this,"数据错误","","");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results from this screen's picker call that ended with RESULT_OK are handled;
        // cancels are ignored.
        if (RESULT_IMG == requestCode && resultCode == RESULT_OK) {
            List<MediaItem> mediaItems = MediaPickerActivity.getMediaItemSelected(data);
            List<AlbumBean> albumBeanList=new ArrayList<>();
            // At most nine items are taken, so picking 12 uploads only the first 9 in picker
            // order.
            for (int i=0;i<(mediaItems.size()>9?9:mediaItems.size());i++){
                // The File comes from getTeacherFile, which resolves the item's origin content URI
                // to a filesystem path.
                AlbumBean albumBean=new AlbumBean(mediaItems.get(i).getPathOrigin(this),getTeacherFile(mediaItems.get(i).getUriOrigin()).getFile(),true,0);
                albumBeanList.add(albumBean);
            }
            updateFile(albumBeanList);
        }
    }


    /**
     * An empty list returns before any tip or request. Otherwise the progress tip is shown here,
     * and both HTTP callbacks close it.
     */
    private void updateFile(List<AlbumBean> teacherFileList) {
        if (teacherFileList.size() > 0) {
            MsgTipManager.show(this, MsgTipManager.DOING,"上传中...");
        } else {
            return;
        }
        RequestParams params = new RequestParams();
        for (int i = 0; i < teacherFileList.size(); i++) {
            if (teacherFileList.get(i).isPick()) {
                // Only entries whose isPick() is true are sent. Each is compressed by ImageUtil
                // first, and the compressed file goes under "file" plus its list index, such as
                // file0 and file1. A "filetype" of "img" is added once for each file sent.
                String picPath=ImageUtil.getCompressedImgPath(this,teacherFileList.get(i).getFile().getPath());
                params.addBodyParameter("file"+i,new File(picPath),"*/*");
                params.addBodyParameter("filetype","img");
            }
        }
        // Both ids are sent as decimal strings taken from the child passed in the intent.
        params.addBodyParameter("teacherid", returnResultBean.getTeacherid()+"");
        params.addBodyParameter("childid", returnResultBean.getId()+"");

        HttpUtils http = new HttpUtils();
        // The upload goes through xUtils HttpUtils rather than volleyReqUtil, so its result goes
        // to this anonymous callback and never reaches onRequestSuccess.
        http.send(HttpRequest.HttpMethod.POST, "https://appchild.example/app/class/childphoto/add", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        MsgTipManager.closeTip();
                        RemindAlertDialogHelper.showOk(ClassroomshowChildspacePhotoDetailActivity.this, "上传失败", null);
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        MsgTipManager.closeTip();
                        LogUtil.e("https://appchild.example/app/class/childphoto/add", responseInfo.result);
                        final ViewResultState resultState = ViewResultState.objectFromData(responseInfo.result);
                        if (resultState == null) {
                            // A body that ViewResultState cannot parse shows the generic
                            // VolleyReqUtil.RESULT_1 message.
                            RemindAlertDialogHelper.showOk(ClassroomshowChildspacePhotoDetailActivity.this, VolleyReqUtil.RESULT_1, null);
                        } else {
                            // Only state "1" counts as success. On success the list is refreshed
                            // from offset 0.
                            if ("1".equals(resultState.getState())) {
                                MsgTipManager.show(ClassroomshowChildspacePhotoDetailActivity.this, MsgTipManager.SUCCESS, "上传成功", MsgTipManager.TOOLTIP_SHOWTIME_1000, null);
                                // refresh resets refreshType to 0 and asks from offset 0, so the
                                // new photos replace the current list.
                                refresh();
                            }else {
                                // Any other state shows the server's getContext text.
                                RemindAlertDialogHelper.showOk(ClassroomshowChildspacePhotoDetailActivity.this, resultState.getContext(), null);
                            }
                        }
                    }
                });
    }

    /**
     * Resolves the content URI to a path and builds a TeacherFile with the file's name, MIME type,
     * path and size. The teacher id comes from the logged-in user stored in SharePreferenceUtil,
     * and this local returnResultBean hides the field of the same name. Integer.parseInt throws if
     * that stored id is not numeric. The caller uses only getFile from the result.
     */
    private TeacherFile getTeacherFile(Uri url){
        String str=FileUtil.getPath(this, url);
        File file=new File(str);
        String name=file.getName();
        try {
            String size=FileUtil.FormetFileSize(FileUtil.getFileSizes(file));
        } catch (Exception e) {
        }
        boolean isAu= FileTypeUtil.isAudioFileType(str);
        String fileType=FileTypeUtil.getMIMEType(file);
        TeacherFile teacherFile=new TeacherFile();
        LoginUserModel.ReturnResultBean returnResultBean= SharePreferenceUtil.getUserDate(this);
        teacherFile.setTeacherid(Integer.parseInt(returnResultBean.getId()));
        teacherFile.setTitle(name);
        teacherFile.setType(fileType);
        teacherFile.setFilePath(str);
        // If the size cannot be read, the stack trace is printed and the file size is left unset.
        try {
            teacherFile.setFilesize(FileUtil.getFileSizes(file));
        } catch (Exception e) {
            e.printStackTrace();
        }
        teacherFile.setTeacherid(Integer.parseInt(returnResultBean.getId()));
        teacherFile.setFile(file);
        return teacherFile;
    }
}
