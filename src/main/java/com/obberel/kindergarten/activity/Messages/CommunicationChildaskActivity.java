/*
 * Shows a paged, pull-to-refresh list of questions in either a parent or a child mode chosen by an
 * Intent extra, and opens a detail screen when a row is tapped. onCreate registers the activity as
 * the request listener, reads the mode, wires the views, and then triggers the first load through
 * onRefresh. onRefresh and onLoadMore set refreshType just before sending a request, and
 * onRequestSuccess reads that flag to decide whether the returned page replaces or extends the
 * adapter's list. Returning from the detail screen always reloads from offset 0.
 */
package com.obberel.kindergarten.activity.Messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.activity.Communication.CommunicationReqImpl;
import com.obberel.kindergarten.adapter.CommunicatioChildaskAdapter;
import com.obberel.kindergarten.application.App;
import com.obberel.kindergarten.model.ChildaskModel;
import com.obberel.kindergarten.model.QuestionListModel;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;
import com.obberel.kindergarten.view.TitleBar;
import com.obberel.kindergarten.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class CommunicationChildaskActivity extends BaseActivity implements View.OnClickListener, VolleyReqUtil.VolleyResultListener, XListView.IXListViewListener {
    private TitleBar tb_title;
    private ImageView iv_back;
    private XListView list_content;

    private CommunicatioChildaskAdapter communicatioChildaskAdapter;

    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    /**
     * Intent extra key whose value picks the mode. Only INPUT_TYPE_PARENTASK selects the parent
     * branch in each check, so any other value, including a missing extra, behaves as the child
     * mode.
     */
    public static final String INPUT_TYPE = "INPUT_DATA_TYPE";
    public static final String INPUT_TYPE_CHILDASK = "INPUT_TYPE_CHILDASK";
    public static final String INPUT_TYPE_PARENTASK = "INPUT_TYPE_PARENTASK";
    private String inputType;
    private CommunicationReqImpl communicationReq = new CommunicationReqImpl();

    /**
     * 0 means the pending request restarts the list at offset 0 and its result replaces the rows;
     * 1 means it fetches the next page and its result is appended.
     */
    private int refreshType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.communication_childask);
        // Registered before initDate, because initDate ends by calling onRefresh, whose response
        // is delivered to this listener.
        volleyReqUtil.registerListener(this);
        inputType = getIntent().getStringExtra(INPUT_TYPE);
        initView();
        initDate();

    }

    private void initView() {
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        list_content = (XListView) findViewById(R.id.list_content);
        iv_back.setOnClickListener(this);
        list_content.setXListViewListener(this);
    }

    private void initDate() {
        list_content.setPullLoadEnable(true);
        list_content.setPullRefreshEnable(true);
        communicatioChildaskAdapter = new CommunicatioChildaskAdapter(this);
        list_content.setAdapter(communicatioChildaskAdapter);
        list_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter indexes are one behind list positions here: position 0 is ignored, and
                // tapping position 3 opens adapter item 2.
                if (position > 0) {
                    QuestionListModel.ReturnResultListBean childaskModel = (QuestionListModel.ReturnResultListBean) communicatioChildaskAdapter.getItem(position - 1);
                    Intent intent = new Intent(CommunicationChildaskActivity.this, CommunicationChildaskItemLookActivity.class);
                    intent.putExtra(CommunicationChildaskItemLookActivity.DATE_CONTENT, childaskModel);
                    // onActivityResult does not check this request code or the result code, so any
                    // return from the detail screen triggers a reload.
                    startActivityForResult(intent, RESULT_ITEM);
                }
            }
        });
        if (INPUT_TYPE_PARENTASK.equals(inputType)) {
            tb_title.setTitle_text("家长提问");
        } else {
            tb_title.setTitle_text("育儿问答");
        }
        // The first load reuses the pull-to-refresh path, so it starts at offset 0 and replaces
        // whatever the adapter holds.
        onRefresh();
    }

    private List<ChildaskModel> testDate() {
        List<ChildaskModel> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            ChildaskModel childaskModel = new ChildaskModel();
            childaskModel.setId(i);
            childaskModel.setTitle("孩子得了手足口病怎么办？");
            childaskModel.setAuto("王老师");
            childaskModel.setTime(100000L);
            childaskModel.setReply(i);
            list.add(childaskModel);
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    public static final int RESULT_ITEM = 10;

    @Override
    public void onRequestSuccess(String msg, String tag) {
        // Called on both the success and error paths so the refresh indicator ends either way.
        list_content.stopRefresh();
        // An empty body gets a generic error dialog; otherwise the body is parsed and its error
        // code must be "200" before the list is touched.
        if ("".equals(msg)) {
            RemindAlertDialogHelper.showOk(this, "数据错误", null);
        } else {
            QuestionListModel questionListModel = QuestionListModel.objectFromData(msg);
            if (!"200".equals(questionListModel.getErrorCode())) {
                RemindAlertDialogHelper.showOk(this, questionListModel.getShowMessage(), null);
            } else {
                // Load-more stays enabled only after a full page: a null list, or fewer than
                // App.questCount items, means there are no more pages. For example, with a page
                // size of 10 and 7 items returned, pull-to-load is switched off.
                if (questionListModel.getReturnResultList() == null) {
                    list_content.setPullLoadEnable(false);
                } else {
                    if (questionListModel.getReturnResultList().size() < App.questCount) {
                        list_content.setPullLoadEnable(false);
                    } else {
                        list_content.setPullLoadEnable(true);
                    }
                }
                // Uses the flag set by whichever of onRefresh or onLoadMore sent this request.
                if (refreshType == 0) {
                    communicatioChildaskAdapter.setList(questionListModel.getReturnResultList());
                } else {
                    communicatioChildaskAdapter.addDate(questionListModel.getReturnResultList());
                }
            }
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        list_content.stopRefresh();
        RemindAlertDialogHelper.showOk(this, "数据错误", null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both arguments are ignored; the list is simply fetched again from the start.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Offset 0 together with refreshType 0 makes onRequestSuccess replace the adapter's
        // contents.
        refreshType = 0;
        if (INPUT_TYPE_PARENTASK.equals(inputType)) {
            communicationReq.questionList(volleyReqUtil, 0, "parent");
        } else {
            communicationReq.questionList(volleyReqUtil, 0, "child");
        }
    }

    @Override
    public void onLoadMore() {
        // The offset is the number of rows already loaded; e.g. with 20 rows shown, the next
        // request starts at 20 and its items are appended.
        refreshType = 1;
        if (INPUT_TYPE_PARENTASK.equals(inputType)) {
            communicationReq.questionList(volleyReqUtil, communicatioChildaskAdapter.getCount(), "parent");
        } else {
            communicationReq.questionList(volleyReqUtil, communicatioChildaskAdapter.getCount(), "child");
        }
    }
}
