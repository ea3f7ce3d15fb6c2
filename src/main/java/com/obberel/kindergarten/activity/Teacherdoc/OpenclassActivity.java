/*
 * Lists a teacher's open-class entries fetched page by page, lets the user pull to refresh or load
 * more, and opens each entry as text or as a full-screen video. Every load goes through
 * teacherDocReq.getDocHonour with the stored user's id and a start offset, and results come back
 * through onRequestSuccess or onRequestError because this activity registers itself on
 * volleyReqUtil. refreshType, set before each request, tells onRequestSuccess whether to replace
 * or append the adapter's list. The add button opens an editor for a result, and a successful
 * return reloads from the start.
 */
package com.obberel.kindergarten.activity.Teacherdoc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseAppCompatActivity;
import com.obberel.kindergarten.activity.Eduspace.EduspaceAddActivity;
import com.obberel.kindergarten.adapter.TeacherOpenclassItemAdapter;
import com.obberel.kindergarten.application.App;
import com.obberel.kindergarten.model.LoginUserModel;
import com.obberel.kindergarten.model.TeacherdocOpenClassModel;
import com.obberel.kindergarten.tools.CommonUtils;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.SharePreferenceUtil;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;
import com.obberel.kindergarten.view.xlistview.XListView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class OpenclassActivity extends BaseAppCompatActivity implements VolleyReqUtil.VolleyResultListener, View.OnClickListener, XListView.IXListViewListener {

    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();

    private ImageView iv_back;
    private ImageView iv_add;
    private XListView lv_content;
    /**
     * Request code for the add screen; onActivityResult reloads only when both it and RESULT_OK
     * match.
     */
    public static final int RESULT = 10;

    private TeacherOpenclassItemAdapter teacherOpenclassItemAdapter;
    private TeacherDocReqImpl teacherDocReq = new TeacherDocReqImpl();
    private LoginUserModel.ReturnResultBean resultBean;
    /**
     * 0 means the next response replaces the list and 1 means it is appended; only the methods
     * that start requests set it.
     */
    private int refreshType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_openclass);
        volleyReqUtil.registerListener(this);
        initView();
        initDate();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        lv_content = (XListView) findViewById(R.id.lv_content);
        iv_back.setOnClickListener(this);
        iv_add.setOnClickListener(this);
    }

    private void initDate() {
        // The user record must already be stored, since its id is read for every request.
        resultBean = SharePreferenceUtil.getUserDate(this);
        teacherOpenclassItemAdapter = new TeacherOpenclassItemAdapter(this);
        lv_content.setPullRefreshEnable(true);
        lv_content.setPullLoadEnable(true);
        lv_content.setAdapter(teacherOpenclassItemAdapter);
        lv_content.setXListViewListener(this);
        teacherDocReq.getDocHonour(volleyReqUtil, "" + resultBean.getId(), "gongkaike", 0);

        lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Click positions are one ahead of the adapter's list, so position 1 maps to
                // element 0.
                TeacherdocOpenClassModel.ReturnResultListBean returnResultListBean = teacherOpenclassItemAdapter.getObjects().get(position - 1);
                if (returnResultListBean != null) {
                    // An empty link marks a text-only entry, shown via OSText; any other link is
                    // encoded by CommonUtils and played full screen.
                    if ("".equals(returnResultListBean.getLink())) {
                        Intent intent = new Intent(OpenclassActivity.this, OSText.class);
                        intent.putExtra("txt", "" + returnResultListBean.getContent());
                        startActivity(intent);
                    } else {
                        JCVideoPlayerStandard.startFullscreen(OpenclassActivity.this, JCVideoPlayerStandard.class, CommonUtils.getLinkWidthUTF8(returnResultListBean.getLink()), "");
                    }
                }
            }
        });

    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        lv_content.stopRefresh();
        // An empty body is treated like a failure, and a body whose errorCode is not the string
        // "200" shows the server's own message instead.
        if ("".equals(msg)) {
            RemindAlertDialogHelper.showOk(this, "数据错误", null);
        } else {
            TeacherdocOpenClassModel openClassModel = TeacherdocOpenClassModel.objectFromData(msg);
            if (!"200".equals(openClassModel.getErrorCode())) {
                RemindAlertDialogHelper.showOk(this, openClassModel.getShowMessage(), null);
            } else {
                // A short page ends paging: with questCount 10, a page of 7 items turns load-more
                // off, a page of 10 keeps it on, and a null list also turns it off.
                if (openClassModel.getReturnResultList() == null) {
                    lv_content.setPullLoadEnable(false);
                } else {
                    if (openClassModel.getReturnResultList().size() < App.questCount) {
                        lv_content.setPullLoadEnable(false);
                    } else {
                        lv_content.setPullLoadEnable(true);
                    }
                }
                if (refreshType == 0) {
                    teacherOpenclassItemAdapter.setObjects(openClassModel.getReturnResultList());
                } else {
                    teacherOpenclassItemAdapter.addDate(openClassModel.getReturnResultList());
                }
                teacherOpenclassItemAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        lv_content.stopRefresh();
        RemindAlertDialogHelper.showOk(this, "数据错误", null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                Intent intent = new Intent(this, EduspaceAddActivity.class);
                intent.putExtra("INPUT_TYPE", "INPUT_TYPE_OPENCLASS");
                startActivityForResult(intent, RESULT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (RESULT == requestCode && resultCode == RESULT_OK) {
            refreshType = 0;
            teacherDocReq.getDocHonour(volleyReqUtil, "" + resultBean.getId(), "gongkaike", 0);
        }
    }

    @Override
    public void onRefresh() {
        refreshType = 0;
        teacherDocReq.getDocHonour(volleyReqUtil, "" + resultBean.getId(), "gongkaike", 0);
    }

    @Override
    public void onLoadMore() {
        refreshType = 1;
        // The next page starts at the number of items already shown, for example 20 after two full
        // pages of 10; a negative count would fall back to 0.
        int fromId = teacherOpenclassItemAdapter.getCount() >= 0 ? teacherOpenclassItemAdapter.getCount() : 0;
        teacherDocReq.getDocHonour(volleyReqUtil, "" + resultBean.getId(), "gongkaike", fromId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases any playing video when the activity leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Gives the video player the first chance to handle back; the activity closes only if the
        // player declines.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
