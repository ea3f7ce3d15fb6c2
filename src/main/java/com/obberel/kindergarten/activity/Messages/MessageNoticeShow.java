/*
 * Shows one notice, passed as a parcelable bean under the "date" extra. If the bean is unread,
 * initDate sends a read request and fills the views only when the reply has state "1". On that
 * success, MsgManager marks the message read in the local store, the bean's read count rises by
 * one and isread becomes 1. Leaving through the back image or the back key puts the possibly
 * updated bean into a RESULT_OK result under "date", so the caller can refresh its own copy.
 */
package com.obberel.kindergarten.activity.Messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.SqlLItePal.MsgManager;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.model.MessageClassroomModel;
import com.obberel.kindergarten.model.ViewResultState;
import com.obberel.kindergarten.tools.DateUtil;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.SharePreferenceUtil;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;
import com.obberel.kindergarten.view.TitleBar;
import com.obberel.kindergarten.view.yahei.CustomFontYaHeiTextView;

/**
 * 消息详情界面
 */
public class MessageNoticeShow extends BaseActivity implements VolleyReqUtil.VolleyResultListener, View.OnClickListener {
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private MessageReqImpl messageReq = new MessageReqImpl();
    private RelativeLayout messageNoticeShow;
    private TitleBar tbTitle;
    private ImageView ivBack;
    private CustomFontYaHeiTextView tvTitle;
    private CustomFontYaHeiTextView tvTime;
    private CustomFontYaHeiTextView tvContent;

    /**
     * Bean that is shown and then handed back; onRequestSuccess changes it, so the result carries
     * the new read state.
     */
    private MessageClassroomModel.ReturnResultListBean returnResultListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_notice_show);
        volleyReqUtil.registerListener(this);

        // Callers must supply this extra, because initDate uses the bean without a null check.
        returnResultListBean = getIntent().getParcelableExtra("date");

        initView();
        initDate();
    }

    private void initView() {
        messageNoticeShow = (RelativeLayout) findViewById(R.id.message_notice_show);
        tbTitle = (TitleBar) findViewById(R.id.tb_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvTitle = (CustomFontYaHeiTextView) findViewById(R.id.tv_title);
        tvTime = (CustomFontYaHeiTextView) findViewById(R.id.tv_time);
        tvContent = (CustomFontYaHeiTextView) findViewById(R.id.tv_content);

        ivBack.setOnClickListener(this);
    }

    private void initDate() {
        // An isread of 0 means unread, and the views stay empty until the read request succeeds.
        // For any other value, e.g. 1, the text is shown at once and no request is sent.
        if (returnResultListBean.getIsread() == 0) {
            // The id goes as a string, together with the phone number from the saved user data.
            messageReq.readMessage(volleyReqUtil, returnResultListBean.getId() + "",
                    SharePreferenceUtil.getUserDate(this).getTel());
        } else {
            setDate();
        }

    }

    private void setDate() {
        tvTitle.setText(returnResultListBean.getTitle() + "");
        // The pattern gives year.month.day followed by 24-hour time with seconds.
        tvTime.setText("" + DateUtil.GetStringFromLong(returnResultListBean.getCreatetime(), "yyyy.MM.dd HH:mm:ss"));
        tvContent.setText(returnResultListBean.getContent());
    }


    @Override
    public void onRequestSuccess(String msg, String tag) {
        // A null parse and a state other than "1" both show a dialog and leave the views empty;
        // only state "1" marks the message read.
        ViewResultState viewResultState = ViewResultState.objectFromData(msg);
        if (viewResultState == null) {
            RemindAlertDialogHelper.showOk(MessageNoticeShow.this, "数据错误", null);
        } else if (!"1".equals(viewResultState.getState())) {
            RemindAlertDialogHelper.showOk(MessageNoticeShow.this, viewResultState.getContext(), null);
        } else {
            MsgManager.updateReadOne(returnResultListBean.getId(),
                    SharePreferenceUtil.getUserDate(this).getId());
            // The count rises locally, e.g. from 3 to 4, so the caller sees the new count without
            // fetching it again.
            returnResultListBean.setReadnums(returnResultListBean.getReadnums() + 1);
            returnResultListBean.setIsread(1);
            setDate();
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        // After a failed request setDate never runs, so the views stay empty behind the dialog.
        RemindAlertDialogHelper.showOk(MessageNoticeShow.this, "数据错误", null);
    }

    @Override
    public void onClick(View v) {
        // Only the back image has this listener, so any click returns the bean.
        Intent intent = new Intent();
        intent.putExtra("date", returnResultListBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                Intent intent = new Intent();
                intent.putExtra("date", returnResultListBean);
                setResult(RESULT_OK, intent);
                finish();
                // Returns before super.onKeyDown, so the default back handling does not run; the
                // result has already been set.
                return false;
            }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
