/*
 * Shows one question handed over by the list screen (its text, author, date and circular avatar)
 * above a paged list of answers, and lets the user post a reply. The question arrives as a
 * Parcelable extra under DATE_CONTENT, and its id keys every answer request. The first load,
 * pull-to-refresh, load-more, refresh() and the reload after a successful post all set refreshType
 * before requesting; onRequestSuccess tells responses apart by tag, and setDate uses refreshType
 * to replace or append. Replies are sent with the stored login user's id read from shared
 * preferences.
 */
package com.obberel.kindergarten.activity.Messages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.activity.Communication.CommunicationReqImpl;
import com.obberel.kindergarten.adapter.CommunicatioChildaskItemLookAdapter;
import com.obberel.kindergarten.application.App;
import com.obberel.kindergarten.model.AnswerListModel;
import com.obberel.kindergarten.model.LoginUserModel;
import com.obberel.kindergarten.model.QuestionListModel;
import com.obberel.kindergarten.model.ViewResultState;
import com.obberel.kindergarten.tools.DateUtil;
import com.obberel.kindergarten.tools.MsgTipManager;
import com.obberel.kindergarten.tools.SharePreferenceUtil;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;
import com.obberel.kindergarten.view.xlistview.XListView;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CommunicationChildaskItemLookActivity extends BaseActivity implements View.OnClickListener, VolleyReqUtil.VolleyResultListener {

    private TextView tvTitle, tv_nametime;
    private EditText editReplycontent;
    private Button btnReply;
    private ImageView ivBack, ivHeadimg, ivHeadimg2;
    private XListView xlstContent;
    private View llay_all;
    private CommunicatioChildaskItemLookAdapter communicatioChildaskAdapter;
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private CommunicationReqImpl communicationReq = new CommunicationReqImpl();
    /**
     * 0 makes setDate replace the answer list, 1 makes it append the returned page.
     */
    private int refreshType = 0;
    private QuestionListModel.ReturnResultListBean resultListBean;

    /**
     * Key for the selected question. initDate reads fields of it right away, so the activity
     * expects this extra to be present.
     */
    public final static String DATE_CONTENT = "DATE_CONTENT";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.communication_childask_item_look);
        volleyReqUtil.registerListener(this);
        resultListBean = (QuestionListModel.ReturnResultListBean) getIntent().getParcelableExtra(DATE_CONTENT);
        initView();
        initDate();
    }

    private void initView() {
        llay_all = findViewById(R.id.llay_all);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivHeadimg = (ImageView) findViewById(R.id.iv_headimg);
        ivHeadimg2 = (ImageView) findViewById(R.id.iv_headimg2);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tv_nametime = (TextView) findViewById(R.id.tv_nametime);
        editReplycontent = (EditText) findViewById(R.id.tv_content);
        btnReply = (Button) findViewById(R.id.btn_reply);
        xlstContent = (XListView) findViewById(R.id.xlist_content);
        ivBack.setOnClickListener(this);
        btnReply.setOnClickListener(this);
    }

    private void initDate() {
        tvTitle.setText(resultListBean.getContent());
        // Nickname and creation time, formatted as a date only, joined by two spaces.
        tv_nametime.setText(resultListBean.getNickname() + "  " + DateUtil.GetStringFromLong(resultListBean.getCreatetime(), "yyyy-MM-dd"));
        // The same drawable shows while the avatar loads and if loading fails; the image is
        // cropped to a circle.
        Glide.with(this)
                .load(resultListBean.getNickimg())
                .placeholder(R.drawable.tubiao)
                .error(R.drawable.tubiao)
                .bitmapTransform(new CropCircleTransformation(this))
                .into(ivHeadimg);

        communicatioChildaskAdapter = new CommunicatioChildaskItemLookAdapter(this);
        xlstContent.setPullRefreshEnable(true);
        xlstContent.setPullLoadEnable(true);
        // Android ListView on older versions accepts header views only before setAdapter, which is
        // why this comes first.
        xlstContent.addHeaderView(LayoutInflater.from(this).inflate(R.layout.xlistview_footer_null, null));
        xlstContent.setAdapter(communicatioChildaskAdapter);
        xlstContent.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshType = 0;
                communicationReq.answerList(volleyReqUtil, 0, resultListBean.getId() + "");
            }

            @Override
            public void onLoadMore() {
                refreshType = 1;
                // The offset is the adapter's current count, floored at 0; e.g. with 10 answers
                // shown, the next page is requested from 10 and appended.
                communicationReq.answerList(volleyReqUtil,
                        communicatioChildaskAdapter.getCount() >= 0 ? communicatioChildaskAdapter.getCount() : 0, resultListBean.getId() + "");
            }
        });
        // The initial request matches onRefresh but relies on refreshType still holding its
        // initial 0.
        communicationReq.answerList(volleyReqUtil, 0, resultListBean.getId() + "");
    }

    /**
     * Public reload from offset 0 that replaces the answer list.
     */
    public void refresh() {
        refreshType = 0;
        communicationReq.answerList(volleyReqUtil, 0, resultListBean.getId() + "");
    }

    /**
     * A null parse result shows the generic RESULT_1 tip, and an error code other than "200" shows
     * the server's message. Otherwise it applies the paging rule and then replaces or appends
     * according to refreshType.
     */
    private void setDate(String msg, final String tag) {

        AnswerListModel answerListModel = AnswerListModel.objectFromData(msg);
        if (answerListModel == null) {
            MsgTipManager.show(CommunicationChildaskItemLookActivity.this, MsgTipManager.REMIND, VolleyReqUtil.RESULT_1, MsgTipManager.TOOLTIP_SHOWTIME_1000, null);
        } else {
            if (!"200".equals(answerListModel.getErrorCode())) {
                MsgTipManager.show(CommunicationChildaskItemLookActivity.this, MsgTipManager.REMIND, answerListModel.getShowMessage(), MsgTipManager.TOOLTIP_SHOWTIME_1000, null);
            } else {
                // Load-more stays on only when at least App.questCount answers came back; a null
                // or shorter page means the end was reached.
                if (answerListModel.getReturnResultList() == null) {
                    xlstContent.setPullLoadEnable(false);
                } else {
                    if (answerListModel.getReturnResultList().size() < App.questCount) {
                        xlstContent.setPullLoadEnable(false);
                    } else {
                        xlstContent.setPullLoadEnable(true);
                    }
                }
                if (refreshType == 0) {
                    communicatioChildaskAdapter.setList(answerListModel.getReturnResultList());
                } else {
                    communicatioChildaskAdapter.addDate(answerListModel.getReturnResultList());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.btn_reply:
                // This progress tip stays up until onRequestSuccess or onRequestError closes it
                // with closeTip.
                MsgTipManager.show(CommunicationChildaskItemLookActivity.this, MsgTipManager.DOING, "处理中...");
                String content = editReplycontent.getText().toString();
                LoginUserModel.ReturnResultBean resultBean = SharePreferenceUtil.getUserDate(CommunicationChildaskItemLookActivity.this);
                // The stored user id is a string and must hold a decimal integer, or
                // Integer.parseInt throws NumberFormatException before any request is sent.
                communicationReq.answeradd(volleyReqUtil, Integer.parseInt(resultBean.getId()), content, resultListBean.getId());
                break;
        }
    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        MsgTipManager.closeTip();
        // Responses are told apart by their tag, which here is the request URL; a tag matching
        // neither case only closes the tip.
        switch (tag) {
            case "http://api.kindergarten.example/app/qa/answer/list":
                // Both indicators are stopped because the tag does not say whether a refresh or a
                // load-more started the request.
                xlstContent.stopRefresh();
                xlstContent.stopLoadMore();
                setDate(msg, tag);
                break;
            case "http://api.kindergarten.example/app/qa/answer/add":
                ViewResultState viewResultState = ViewResultState.objectFromData(msg);
                // State "1" means the reply was accepted. When the 1000 ms tip ends, the callback
                // clears the input and reloads answers from offset 0 in replace mode.
                if ("1".equals(viewResultState.getState())) {
                    MsgTipManager.show(this, MsgTipManager.SUCCESS, "提交成功", MsgTipManager.TOOLTIP_SHOWTIME_1000, new MsgTipManager.OnEndLitener() {
                        @Override
                        public void mOnEndLitener() {
                            editReplycontent.setText("");
                            refreshType = 0;
                            communicationReq.answerList(volleyReqUtil, 0, resultListBean.getId() + "");
                        }
                    });
                } else {
                    // Any other state shows the response's own context text as the reminder.
                    MsgTipManager.show(CommunicationChildaskItemLookActivity.this, MsgTipManager.REMIND, viewResultState.getContext(), MsgTipManager.TOOLTIP_SHOWTIME_1000, null);
                }
                break;
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        MsgTipManager.closeTip();
        xlstContent.stopRefresh();
        xlstContent.stopLoadMore();
        MsgTipManager.show(CommunicationChildaskItemLookActivity.this, MsgTipManager.REMIND, VolleyReqUtil.RESULT_1, MsgTipManager.TOOLTIP_SHOWTIME_1000, null);
    }
}
