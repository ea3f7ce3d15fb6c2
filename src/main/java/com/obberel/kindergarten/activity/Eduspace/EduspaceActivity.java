/*
 * Shows a paged list of class media posts, with pull-to-refresh, load-more and a button that opens
 * the add screen. Every request goes through ClassroomReqImpl.getMediaList on volleyReqUtil, whose
 * listener is this activity. refreshType records whether the next response should replace the list
 * (0) or be appended to it (1). onRequestSuccess parses an EduspaceModel, turns load-more on or
 * off by comparing the page size with App.questCount, and updates the adapter. When
 * EduspaceAddActivity returns RESULT_OK, the list reloads from offset 0. JCVideoPlayer playback is
 * released on pause and gets the first chance to handle back presses.
 */
package com.obberel.kindergarten.activity.Eduspace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseAppCompatActivity;
import com.obberel.kindergarten.activity.ClassroomShow.ClassroomReqImpl;
import com.obberel.kindergarten.adapter.EduspaceItemAdapter;
import com.obberel.kindergarten.application.App;
import com.obberel.kindergarten.model.EduspaceModel;
import com.obberel.kindergarten.tools.MsgTipManager;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;
import com.obberel.kindergarten.view.TitleBar;
import com.obberel.kindergarten.view.xlistview.XListView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * 空间管理
 */
public class EduspaceActivity extends BaseAppCompatActivity implements View.OnClickListener, VolleyReqUtil.VolleyResultListener {
    /**
     * Request code for EduspaceAddActivity. onActivityResult only reloads when this code comes
     * back.
     */
    public static final int RESULT=10;
    private TitleBar tbTitle;
    private ImageView ivBack;
    private ImageView iv_add;
    private XListView listContent;
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private EduspaceItemAdapter eduspaceItemAdapter;
    private ClassroomReqImpl classroomReq = new ClassroomReqImpl();//班级相关数据请求
    /**
     * It is set just before each request and read only when a response arrives. If a refresh and a
     * load-more overlap, both responses are handled with whichever value was set last.
     */
    private int refreshType = 0;// 刷新方式 0 刷新 1 加载更多


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eduspace);
        //请求注册
        volleyReqUtil.registerListener(this);
        initView();
        initDate();
    }


    private void initView() {
        tbTitle = (TitleBar) findViewById(R.id.tb_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        listContent = (XListView) findViewById(R.id.list_content);
        iv_add.setOnClickListener(this);
        ivBack.setOnClickListener(this);


    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();// 释放视频播放资源
    }

    @Override
    public void onBackPressed() {
        // 如果事件未处理
        if (!JCVideoPlayer.backPress()) {
            super.onBackPressed();// 执行默认操作
        }
    }

    private void initDate() {
        listContent.setPullRefreshEnable(true);
        listContent.setPullLoadEnable(true);
        listContent.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshType = 0;
                // A refresh always asks for the first page, offset 0.
                classroomReq.getMediaList(volleyReqUtil, 0);

            }

            @Override
            public void onLoadMore() {
                refreshType = 1;
                // The next page starts at the number of items already shown. For example, after 20
                // items the offset is 20.
                classroomReq.getMediaList(volleyReqUtil, eduspaceItemAdapter.getCount() >= 0 ? eduspaceItemAdapter.getCount() : 0);
            }
        });
        eduspaceItemAdapter = new EduspaceItemAdapter(this);
        listContent.setAdapter(eduspaceItemAdapter);

        // The tip is closed in both onRequestSuccess and onRequestError.
        MsgTipManager.show(this, MsgTipManager.DOING,"\u5904\u7406\u4e2d...");
        classroomReq.getMediaList(volleyReqUtil, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.iv_add:
                Intent intent = new Intent(EduspaceActivity.this, EduspaceAddActivity.class);
                intent.putExtra(EduspaceAddActivity.INPUT_TYPE, EduspaceAddActivity.INPUT_TYPE_EDUSPACE);
                startActivityForResult(intent,RESULT);
                break;

        }
    }


    @Override
    public void onRequestSuccess(String msg, String tag) {
        //处理结果 json 数据解析
        MsgTipManager.closeTip();
        listContent.stopRefresh();
        // An empty response body is treated as a data error, and the list stays as it was.
        if("".equals(msg)){
            RemindAlertDialogHelper.showOk(this, "\u6570\u636e\u9519\u8bef", null);
        }else {
            EduspaceModel eduspaceModel = EduspaceModel.objectFromData(msg);
            if (eduspaceModel == null) {
                RemindAlertDialogHelper.showOk(this, "\u6570\u636e\u9519\u8bef", null);
            } else {
                if ("200".equals(eduspaceModel.getErrorCode())) {
                    // 请求数据成功
                    //设置刷新模式
                    if(eduspaceModel.getReturnResultList()==null){
                        listContent.setPullLoadEnable(false);
                    }else {
                        if (eduspaceModel.getReturnResultList().size() < App.questCount) {
                            listContent.setPullLoadEnable(false);
                        } else {
                            listContent.setPullLoadEnable(true);
                        }
                    }
                    // Mode 0 replaces the adapter contents with the new page. Mode 1 appends the
                    // page through addDate.
                    if (refreshType == 0) {
                        eduspaceItemAdapter.setObjects(eduspaceModel.getReturnResultList());
                    } else {
                        eduspaceItemAdapter.addDate(eduspaceModel.getReturnResultList());
                    }
                    eduspaceItemAdapter.notifyDataSetChanged();

                } else {
                    // Any errorCode other than "200" shows the server's message.
                    RemindAlertDialogHelper.showOk(this, eduspaceModel.getShowMessage(), null);
                }
            }
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        MsgTipManager.closeTip();
        // stopRefresh runs on failure too, so the pull header does not stay in its refreshing
        // state.
        listContent.stopRefresh();
        RemindAlertDialogHelper.showOk(this, "\u6570\u636e\u9519\u8bef", null);// 显示错误信息
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the add screen triggers a reload. onRefresh sets
        // refreshType to 0, so the response replaces the list rather than adding to it.
        if (RESULT == requestCode && resultCode == RESULT_OK) {
            listContent.mListViewListener.onRefresh();
            classroomReq.getMediaList(volleyReqUtil, 0);
        }
    }
}
