/*
 * Lists the articles of one of three categories, chosen by the INPUT_TYPE extra, and opens or adds
 * articles. Each load goes through CHReqImpl.getArticles with a category string, the class id from
 * stored user data and an offset. Responses arrive later in onRequestSuccess. There the shared
 * refreshType field, set just before each request by onRefresh, onLoadMore or onActivityResult,
 * decides whether the list is replaced or appended to. Tapping a row opens ChildcareShowActivity
 * with the article and its category. The add button opens ChildcareAddActivity for result code
 * 100, and a successful add reloads the list from the start.
 */
package com.obberel.kindergarten.activity.Childcare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.adapter.MessageHealthCareAdapter;
import com.obberel.kindergarten.application.App;
import com.obberel.kindergarten.model.MessageArticleModel;
import com.obberel.kindergarten.model.MessageClassroomModel;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.SharePreferenceUtil;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;
import com.obberel.kindergarten.view.TitleBar;
import com.obberel.kindergarten.view.xlistview.XListView;

/**
 * @类名： ChildcareHealthcareActivity.java
 * @类功能描述：保健界面
 */
public class ChildcareHealthcareActivity extends Activity implements View.OnClickListener, VolleyReqUtil.VolleyResultListener, XListView.IXListViewListener {
    //表明输入来自于卫生保健
    public static final String INPUT_TYPE_HEALTHCARE = "INPUT_TYPE_HEALTHCARE";
    //表明输入来自于育儿经验分享
    public static final String INPUT_TYPE_CHILDSHARE = "INPUT_TYPE_CHILDSHARE";
    //表明输入来自于资讯精华
    public static final String INPUT_TYPE_CONSULT = "INPUT_TYPE_CONSULT";

    //区分由那个原因激活本本类
    public static final String INPUT_TYPE = "INPUT_TYPE";
    /**
     * Holds one of the three INPUT_TYPE_* values, or null; if it matches none of them, no title is
     * set, no request is made and no category is forwarded.
     */
    private String inputType;//页面来至

    // 网络请求
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    // 接口调用类
    private CHReqImpl chReq = new CHReqImpl();

    // 顶部标题栏
    private TitleBar tbTitle;
    //返回按键
    private ImageView ivBack;
    //添加
    private ImageView iv_add;

    // 文章列表
    private XListView listContent;
    // 文章列表的适配器
    private MessageHealthCareAdapter messageHealthCareAdapter;

    //标示是否是刷新
    private int refreshType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.childcare_healthcare);
        // The listener must be registered before initDate, because initDate sends the first
        // request and its reply comes back through this activity's callbacks.
        volleyReqUtil.registerListener(this);//注册消息请求事件

        // Read before initView and initDate, since both branch on it.
        inputType = getIntent().getStringExtra(INPUT_TYPE);//获取传递过来的数据
        initView();//页面相关初始化
        initDate();//数据相关的初始化
    }

    /**
     * 页面相关初化话
     */
    private void initView() {
        // 顶部标题栏
        tbTitle = (TitleBar) findViewById(R.id.tb_title);
        // 返回按键
        ivBack = (ImageView) findViewById(R.id.iv_back);
        // 添加按键
        iv_add = (ImageView) findViewById(R.id.iv_add);

/* 填充listView */
        listContent = (XListView) findViewById(R.id.list_content);
        // Load-more stays off until a response returns a full page.
        listContent.setPullLoadEnable(false);
        listContent.setXListViewListener(this);
        listContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The list position is shifted by one from the adapter index, so pos 0 and
                // positions at or past count + 1 are ignored; for example, pos 3 opens adapter
                // item 2.
                if (pos - 1 >= 0 && pos - 1 < messageHealthCareAdapter.getCount()) {
                    MessageArticleModel.ReturnResultListBean article = messageHealthCareAdapter.getItem(pos - 1);
                    Intent intent = new Intent(ChildcareHealthcareActivity.this, ChildcareShowActivity.class);
                    // ChildcareShowActivity reads this back with getParcelableExtra, so the bean
                    // type must stay Parcelable.
                    intent.putExtra(ChildcareShowActivity.DATA, article);
                    //传递页面来源
                    if (INPUT_TYPE_HEALTHCARE.equals(inputType)) {
                        intent.putExtra(ChildcareShowActivity.INPUT_TYPE, ChildcareShowActivity.INPUT_TYPE_HEALTHCARE);
                    } else if (INPUT_TYPE_CHILDSHARE.equals(inputType)) {
                        intent.putExtra(ChildcareShowActivity.INPUT_TYPE, ChildcareShowActivity.INPUT_TYPE_CHILDSHARE);
                    } else if (INPUT_TYPE_CONSULT.equals(inputType)) {
                        intent.putExtra(ChildcareShowActivity.INPUT_TYPE, ChildcareShowActivity.INPUT_TYPE_CONSULT);
                    }
                    startActivity(intent);
                }
            }
        });

        // 设置点击事件处理
        ivBack.setOnClickListener(this);
        // Both buttons share onClick, which tells them apart by view id.
        iv_add.setOnClickListener(this);
    }

    /**
     * 数据相关的初始化
     */
    private void initDate() {
        //设置标题内容
        if (INPUT_TYPE_HEALTHCARE.equals(inputType)) {
            tbTitle.setTitle_text("卫生保健");
        } else if (INPUT_TYPE_CHILDSHARE.equals(inputType)) {
            tbTitle.setTitle_text("育儿经验分享");
        } else if (INPUT_TYPE_CONSULT.equals(inputType)) {
            tbTitle.setTitle_text("资讯精华");
        }
        // The row click handler set in initView reads this adapter, so it is created before the
        // first request fills it.
        messageHealthCareAdapter = new MessageHealthCareAdapter(this);
        listContent.setPullRefreshEnable(true);
        listContent.setPullLoadEnable(false);
        listContent.setAdapter(messageHealthCareAdapter);
        // refreshType is still 0 here, so the first response replaces the empty list.
        refresh();//页面刷新
    }

    /**
     * 页面刷新
     */
    private void refresh() {
        // A full refresh always asks from offset "0"; the category string picks the article set
        // and the class id limits it to the user's class.
        if (INPUT_TYPE_HEALTHCARE.equals(inputType)) {//信息来是卫生保健
            chReq.getArticles(volleyReqUtil, "weisheng", SharePreferenceUtil.getUserDate(this).getClassid(), "0");
        } else if (INPUT_TYPE_CHILDSHARE.equals(inputType)) {//信息来至育儿经验分享
            chReq.getArticles(volleyReqUtil, "yuer", SharePreferenceUtil.getUserDate(this).getClassid(), "0");
        } else if (INPUT_TYPE_CONSULT.equals(inputType)) {//信息来自于资讯精华
            chReq.getArticles(volleyReqUtil, "zixun", SharePreferenceUtil.getUserDate(this).getClassid(), "0");
        }
    }

    /**
     * 增加部分页面刷新
     */
    private void refreshadd() {
        if (INPUT_TYPE_HEALTHCARE.equals(inputType)) {//信息来是卫生保健
            // The offset is the number of items already loaded; with 20 rows shown, the request
            // asks for items from "20" on. The reply is appended because onLoadMore set
            // refreshType to 1.
            chReq.getArticles(volleyReqUtil, "weisheng", SharePreferenceUtil.getUserDate(this).getClassid(), messageHealthCareAdapter.getCount() + "");
        } else if (INPUT_TYPE_CHILDSHARE.equals(inputType)) {//信息来至育儿经验分享
            chReq.getArticles(volleyReqUtil, "yuer", SharePreferenceUtil.getUserDate(this).getClassid(), messageHealthCareAdapter.getCount() + "");
        } else if (INPUT_TYPE_CONSULT.equals(inputType)) {//信息来自于资讯精华
            chReq.getArticles(volleyReqUtil, "zixun", SharePreferenceUtil.getUserDate(this).getClassid(), messageHealthCareAdapter.getCount() + "");
        }
    }

    /**
     * @功能描述：初始化列表信息，用于测试
     */
    private void setTestDate() {
        for (int i = 0; i < 4; i++) {
            MessageClassroomModel.ReturnResultListBean messageClassroomModel = new MessageClassroomModel.ReturnResultListBean();
            switch (i) {
                case 0:
                    messageClassroomModel.setTitle("百度");
                    messageClassroomModel.setContent("http://www.baidu.com");
                    break;
                case 1:
                    messageClassroomModel.setTitle("甲某的书籍");
                    messageClassroomModel.setContent("http://www.library.example");
                    break;
                case 2:
                    messageClassroomModel.setTitle("阿里巴巴");
                    messageClassroomModel.setContent("http://www.alibaba.com");
                    break;
                case 3:
                    messageClassroomModel.setTitle("乙某测试");
                    messageClassroomModel.setContent("http://192.168.1.200:8080/kindergarten/app/sharing.jsp");
                    break;
            }
        }
        listContent.setAdapter(messageHealthCareAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                Intent intent = new Intent(this, ChildcareAddActivity.class);
                if (INPUT_TYPE_HEALTHCARE.equals(inputType)) {
                    intent.putExtra(INPUT_TYPE, INPUT_TYPE_HEALTHCARE);
                } else if (INPUT_TYPE_CHILDSHARE.equals(inputType)) {
                    intent.putExtra(INPUT_TYPE, INPUT_TYPE_CHILDSHARE);
                } else if (INPUT_TYPE_CONSULT.equals(inputType)) {
                    intent.putExtra(INPUT_TYPE, INPUT_TYPE_CONSULT);
                }
                // Request code 100 is the one onActivityResult checks for.
                startActivityForResult(intent, 100);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //添加内容成功
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            // Reset to 0 so the reloaded first page replaces the list instead of being appended.
            refreshType = 0;
            refresh();
        }
    }

    /**
     * @功能描述：消息请求成功，在回调函数中处理后台传回的数据
     */
    @Override
    public void onRequestSuccess(String msg, String tag) {
        // Stopped first so the pull-to-refresh indicator ends whatever the outcome.
        listContent.stopRefresh();
        MessageArticleModel messageArticleModel = MessageArticleModel.objectFromData(msg);
        // A null model means msg could not be parsed.
        if (messageArticleModel == null) {
            RemindAlertDialogHelper.showOk(ChildcareHealthcareActivity.this, "数据错误", null);
        } else if (!"200".equals(messageArticleModel.getErrorCode())) {
            // For any code other than "200", the code itself is shown as the dialog text.
            RemindAlertDialogHelper.showOk(ChildcareHealthcareActivity.this, messageArticleModel.getErrorCode(), null);
        } else if ("200".equals(messageArticleModel.getErrorCode())) {
            if (messageArticleModel.getReturnResultList() == null) {
                listContent.setPullLoadEnable(false);
            } else if (messageArticleModel.getReturnResultList().size() < App.questCount) {
                listContent.setPullLoadEnable(false);
            } else {
                listContent.setPullLoadEnable(true);
            }
            // 0 means a fresh load that replaces the rows; any other value means a load-more that
            // adds to them.
            if (refreshType == 0) {
                messageHealthCareAdapter.setList(messageArticleModel.getReturnResultList());
            } else {
                messageHealthCareAdapter.addDate(messageArticleModel.getReturnResultList());
            }
        } else {
            RemindAlertDialogHelper.showOk(ChildcareHealthcareActivity.this, messageArticleModel.getErrorCode(), null);
        }
    }

    /**
     * @功能描述：消息请求失败,显示错误信息
     */
    @Override
    public void onRequestError(String msg, String tag) {
        // On failure the indicator is stopped and the current rows stay as they were.
        listContent.stopRefresh();
        RemindAlertDialogHelper.showOk(ChildcareHealthcareActivity.this, "数据错误", null);

    }

    @Override
    public void onRefresh() {
        // Marks the next response as a replacement before the request goes out.
        refreshType = 0;
        refresh();
    }

    @Override
    public void onLoadMore() {
        // Marks the next response as an append before the request goes out.
        refreshType = 1;
        refreshadd();
    }
}
