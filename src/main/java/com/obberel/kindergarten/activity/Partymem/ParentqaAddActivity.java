/*
 * Screen where the user types a title and a link and submits them as a party-member entry through
 * PartymemReqImpl. onCreate loads the layout, registers this activity as the listener of its own
 * VolleyReqUtil and reads the INPUT_TYPE extra. The send button checks both fields, shows a
 * loading tip and fires the request. The reply arrives in onRequestSuccess or onRequestError, and
 * both close that tip first. On a state of "1" a success tip is shown, and when it ends the
 * activity hands RESULT_OK back to its caller and finishes.
 */
package com.obberel.kindergarten.activity.Partymem;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.model.ViewResultState;
import com.obberel.kindergarten.tools.MsgTipManager;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.SharePreferenceUtil;
import com.obberel.kindergarten.tools.StringUtil;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;
import com.obberel.kindergarten.view.TitleBar;

/**
 * des:ParentqaAddActivity界面
 */
public class ParentqaAddActivity extends BaseActivity implements View.OnClickListener, VolleyReqUtil.VolleyResultListener {

    /**
     * Intent extra key whose value is read in onCreate and compared with INPUT_TYPE_ADD when
     * sending.
     */
    public final static String INPUT_TYPE = "INPUT_TYPE";
    public final static String INPUT_TYPE_ADD = "INPUT_TYPE_ADD";
    public final static String INPUT_TYPE_EDIT = "INPUT_TYPE_EDIT";

    private TitleBar tb_title;
    private ImageView iv_back;
    private ImageView iv_send;
    private EditText edit_title;
    private EditText edit_content;


    //网络请求
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    /**
     * Posts through the volleyReqUtil above, so its replies reach this activity's callbacks.
     */
    private PartymemReqImpl partymemReq = new PartymemReqImpl();
    private String inputType = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.partymen_add);
        // Done in onCreate, before the send button can be pressed, so every reply reaches this
        // activity's callbacks.
        volleyReqUtil.registerListener(this);
        inputType = this.getIntent().getStringExtra(INPUT_TYPE);
        initView();
    }


    private void initView() {
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_send = (ImageView) findViewById(R.id.iv_send);
        edit_title = (EditText) findViewById(R.id.edit_title);
        edit_content = (EditText) findViewById(R.id.edit_content);

        iv_back.setOnClickListener(this);
        iv_send.setOnClickListener(this);

    }

    private void initDate() {

        if (inputType.equals(INPUT_TYPE_ADD)) {
            tb_title.setTitle_text("添加党员");
        } else if (inputType.equals(INPUT_TYPE_ADD)) {
            tb_title.setTitle_text("编辑党员");
        }
    }


    //volleyResultListener 回调的业务
    @Override
    public void onRequestSuccess(String msg, String tag) {
        MsgTipManager.closeTip();
        //解析数据源
        ViewResultState viewResultState = ViewResultState.objectFromData(msg);
        // A null result is treated as bad data: a generic dialog is shown and the screen stays
        // open so the user can send again.
        if (viewResultState == null) {
            RemindAlertDialogHelper.showOk(this, "数据错误", null);
            return;
        }
        // Any state other than "1" is a failure, and its text from getContext is shown in the
        // dialog as is.
        if (!"1".equals(viewResultState.getState())) {
            RemindAlertDialogHelper.showOk(this, viewResultState.getContext(), null);
            return;
        }
        // Finishing waits for the end callback so the success tip stays visible for its full show
        // time before the screen closes and the caller sees RESULT_OK.
        MsgTipManager.OnEndLitener onEndLitener = new MsgTipManager.OnEndLitener() {
            @Override
            public void mOnEndLitener() {
                ParentqaAddActivity.this.setResult(Activity.RESULT_OK);
                ParentqaAddActivity.this.finish();
            }
        };

        MsgTipManager.show(this, MsgTipManager.SUCCESS, "添加成功", MsgTipManager.TOOLTIP_SHOWTIME_1000, onEndLitener);

    }

    @Override
    public void onRequestError(String msg, String tag) {

        // The loading tip from the send click is closed first so it does not stay over the error
        // dialog.
        MsgTipManager.closeTip();
        RemindAlertDialogHelper.showOk(this, "数据错误", null);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.iv_send:
                String title = edit_title.getText().toString();
                String content = edit_content.getText().toString();
                // The title is checked before the content, so when both are empty only the title
                // prompt appears; the request goes out only when both are filled.
                if (StringUtil.isEmpty(title)) {
                    MsgTipManager.show(this, MsgTipManager.REMIND, "请输入标题", MsgTipManager.TOOLTIP_SHOWTIME_1000, null);
                    return;
                }

                if (StringUtil.isEmpty(content)) {
                    MsgTipManager.show(this, MsgTipManager.REMIND, "请输入链接", MsgTipManager.TOOLTIP_SHOWTIME_1000, null);
                    return;
                }
                // This tip stays up until one of the two reply callbacks closes it.
                MsgTipManager.show(this, MsgTipManager.DOING, "加载中...");
                SharePreferenceUtil.getUserDate(this);
                // In add mode the title and the link text go to addParty.
                if (inputType.equals(INPUT_TYPE_ADD)) {
                    partymemReq.addParty(volleyReqUtil,title, content);
                } else if (inputType.equals(INPUT_TYPE_ADD)) {
                    tb_title.setTitle_text("编辑党员");
                }
                break;
        }
    }
}
