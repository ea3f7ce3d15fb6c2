/*
 * Compose screen for a class notice or a child notice; the INPUT_DATA_TYPE extra picks which and
 * sets the title bar text. Tapping the audience row requests the school's class list. Its reply
 * opens a multi-choice dialog, and a confirmed selection becomes the chooser whose comma-separated
 * class ids go out with the message. Tapping send checks the title, content and audience, then
 * posts with category "SECUTITY" or "CLASSNOTICE". Replies to both requests come into
 * onRequestSuccess and are routed by request tag; a successful send shows a tip and ends with
 * RESULT_OK.
 */
package com.obberel.kindergarten.activity.Messages;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.SqlLItePal.MsgModel;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.activity.ClassroomShow.ClassroomReqImpl;
import com.obberel.kindergarten.model.LoginUserModel;
import com.obberel.kindergarten.model.SchookClassModel;
import com.obberel.kindergarten.model.ViewResultState;
import com.obberel.kindergarten.tools.MsgTipManager;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.SharePreferenceUtil;
import com.obberel.kindergarten.tools.StringUtil;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;
import com.obberel.kindergarten.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息发布界面
 */
public class MessagePublishActivity extends BaseActivity implements View.OnClickListener, VolleyReqUtil.VolleyResultListener {
    private static final String TAG = "MessagePublishActivity";
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private MessageReqImpl messageReq = new MessageReqImpl();
    private ClassroomReqImpl classroomReq = new ClassroomReqImpl();
    private TitleBar tb_title;
    private ImageView iv_back;
    private ImageView iv_send;
    private TextView tv_title;
    private EditText edit_content;
    private RelativeLayout rlay_wholook;
    private TextView tv_wholook;

    /**
     * Holds one of the three INPUT_DATA_TYPE_ values, or null; the title setup and the send paths
     * compare against it.
     */
    private String inputDataType;
    public static final String INPUT_DATA_TYPE = "INPUT_DATA_TYPE";
    // 班级公告
    public static final String INPUT_DATA_TYPE_CLASSNOTICE = "INPUT_DATA_TYPE_CLASSNOTICE";
    // 幼儿通知
    public static final String INPUT_DATA_TYPE_SECUTITY = "INPUT_DATA_TYPE_SECUTITY";
    // 幼儿分享
    public static final String INPUT_DATA_TYPE_CHILDSHARE = "INPUT_DATA_TYPE_CHILDSHARE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_publish);
        volleyReqUtil.registerListener(this);

        inputDataType = getIntent().getStringExtra(INPUT_DATA_TYPE);
        initView();
        initDate();
    }

    private void initView() {
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_send = (ImageView) findViewById(R.id.iv_send);
        tv_title = (TextView) findViewById(R.id.tv_title);
        edit_content = (EditText) findViewById(R.id.edit_content);
        rlay_wholook = (RelativeLayout) findViewById(R.id.rlay_wholook);
        tv_wholook = (TextView) findViewById(R.id.tv_wholook);


        iv_back.setOnClickListener(this);
        iv_send.setOnClickListener(this);
        rlay_wholook.setOnClickListener(this);
    }

    private void initDate() {
        if (INPUT_DATA_TYPE_CLASSNOTICE.equals(inputDataType)) {
            tb_title.setTitle_text("编辑班级公告");
        } else if (INPUT_DATA_TYPE_SECUTITY.equals(inputDataType)) {
            tb_title.setTitle_text("编辑幼儿通知");
        } else if (INPUT_DATA_TYPE_CHILDSHARE.equals(inputDataType)) {
            tb_title.setTitle_text("编辑班级通知");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_send:
                // The checks run in the order title, content, audience, and only the first empty
                // one is reported.
                String title = tv_title.getText().toString();
                String content = edit_content.getText().toString();
                // The audience text is filled only when the class dialog is confirmed. Confirming
                // with nothing checked leaves it empty as well, so that case is caught here too.
                String wholook = "" + tv_wholook.getText().toString();
                if (StringUtil.isEmpty(title)) {
                    MsgTipManager.show(MessagePublishActivity.this, MsgTipManager.REMIND, "请输入标题", MsgTipManager.TOOLTIP_SHOWTIME_1000, null);
                } else if (StringUtil.isEmpty(content)) {
                    MsgTipManager.show(MessagePublishActivity.this, MsgTipManager.REMIND, "请输入内容", MsgTipManager.TOOLTIP_SHOWTIME_1000, null);
                } else if (StringUtil.isEmpty(wholook)) {
                    MsgTipManager.show(MessagePublishActivity.this, MsgTipManager.REMIND, "请选择班级", MsgTipManager.TOOLTIP_SHOWTIME_1000, null);
                } else {
                    // The loading tip stays up until onRequestSuccess or onRequestError closes it.
                    MsgTipManager.show(MessagePublishActivity.this, MsgTipManager.DOING, "加载中...");
                    if (INPUT_DATA_TYPE_SECUTITY.equals(inputDataType)) {
                        //发送通知
                        LoginUserModel.ReturnResultBean userModel = SharePreferenceUtil.getUserDate(MessagePublishActivity.this);
                        // The last argument is the confirmed chooser's ids, e.g. classes 4 and 9
                        // give "4,9"; the sender is the saved user's id as a string.
                        messageReq.sendClassroomMessage(volleyReqUtil, title, content, "notic",
                                "SECUTITY", userModel.getId() + "", myChooseWhoLook.sendContent());
                    } else if (INPUT_DATA_TYPE_CLASSNOTICE.equals(inputDataType)) {
                        //班级公告
                        LoginUserModel.ReturnResultBean userModel = SharePreferenceUtil.getUserDate(MessagePublishActivity.this);
                        messageReq.sendClassroomMessage(volleyReqUtil, title, content, "notic",
                                "CLASSNOTICE", userModel.getId() + "", myChooseWhoLook.sendContent());
                    }
                }
                break;
            case R.id.rlay_wholook:
                // The class dialog opens only when the class list reply arrives, not here.
                MsgTipManager.show(MessagePublishActivity.this, MsgTipManager.DOING, "加载中...");
                // Classes are fetched for the school of the saved user.
                classroomReq.getClass(volleyReqUtil, SharePreferenceUtil.getUserDate(this).getSchoolid());
                break;
        }
    }

    /**
     * Kept so the dialog's buttons can cancel it; it is set when builder.show() returns.
     */
    private AlertDialog alertDialog;
    /**
     * Chooser from the most recently confirmed dialog; the send path reads its ids.
     */
    private MyChooseWhoLook myChooseWhoLook;


    private void showWhoLook(List<SchookClassModel.ReturnResultListBean> resultListBean) {
        // A null list becomes an empty one, which gives a dialog with no items.
        if (resultListBean == null) {
            resultListBean = new ArrayList<>();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Positions in classNames match positions in the list, so the chooser can map a checked
        // index back to its class bean.
        String[] classNames = new String[resultListBean.size()];
        for (int i = 0; i < resultListBean.size(); i++) {
            SchookClassModel.ReturnResultListBean returnResultListBean = resultListBean.get(i);
            classNames[i] = returnResultListBean.getClassname();
        }
        // A fresh chooser starts with no items checked; it replaces the sent one only on confirm.
        final MyChooseWhoLook chooser = new MyChooseWhoLook(resultListBean);
        // Passing null for the checked array starts every box unchecked, which matches the
        // chooser's empty selection.
        builder.setMultiChoiceItems(classNames, null, chooser);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming adopts the chooser and shows its class names, e.g. "Class A,Class B".
                alertDialog.cancel();
                myChooseWhoLook = chooser;
                tv_wholook.setText("" + myChooseWhoLook.show());
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling keeps the previous chooser and audience text unchanged.
                alertDialog.cancel();
            }
        });

        // show() builds and displays the dialog, and the field is set before any button can be
        // tapped.
        alertDialog = builder.show();

    }


    @Override
    public void onRequestSuccess(String msg, String tag) {
        // The loading tip closes first for every reply, whichever request it belongs to.
        MsgTipManager.closeTip();
        // The tag is the request's URL, so each case must match the address the request helper
        // used.
        switch (tag) {
            case "http://appchild.example/app/class/list":
                schoolData(msg, tag);
                break;
            case "https://app.kindergarten.example/app/msg/add":
                sendData(msg, tag);
                break;
        }

    }

    /**
     * Send reply: a null parse or a state other than "1" shows a dialog and keeps the screen open.
     */
    private void sendData(String msg, String tag) {
        ViewResultState viewResultState = ViewResultState.objectFromData(msg);
        if (viewResultState == null) {
            RemindAlertDialogHelper.showOk(this, "数据错误", null);
        } else if (!"1".equals(viewResultState.getState())) {
            RemindAlertDialogHelper.showOk(this, viewResultState.getContext(), null);
        } else {
            // Runs when the success tip ends and closes the screen with RESULT_OK, so the caller
            // can reload.
            MsgTipManager.OnEndLitener onEndLitener = new MsgTipManager.OnEndLitener() {
                @Override
                public void mOnEndLitener() {
                    setResult(RESULT_OK);
                    finish();
                }
            };
            // For a class notice, a MsgModel of type CLASSNOTICE is saved locally before the tip
            // is shown; a child notice shows only the tip.
            if (INPUT_DATA_TYPE_CLASSNOTICE.equals(inputDataType)) {
                MsgModel msgModel = new MsgModel();
                if (INPUT_DATA_TYPE_SECUTITY.equals(inputDataType)) {
                    msgModel.setType("SECUTITY");
                } else if (INPUT_DATA_TYPE_CLASSNOTICE.equals(inputDataType)) {
                    msgModel.setType("CLASSNOTICE");
                }
                msgModel.save();
                MsgTipManager.show(MessagePublishActivity.this, MsgTipManager.SUCCESS, "发布成功", MsgTipManager.TOOLTIP_SHOWTIME_1000, onEndLitener);
            } else if (INPUT_DATA_TYPE_SECUTITY.equals(inputDataType)) {
                MsgTipManager.show(MessagePublishActivity.this, MsgTipManager.SUCCESS, "发布成功", MsgTipManager.TOOLTIP_SHOWTIME_1000, onEndLitener);
            }
        }
    }

    /**
     * Class list reply: an empty body or an unparsable reply shows an error, errorCode "200" opens
     * the chooser, and any other code shows the server's message.
     */
    private void schoolData(String msg, String tag) {
        if ("".equals(msg)) {
            RemindAlertDialogHelper.showOk(this, "数据错误", null);
        } else {
            SchookClassModel schookClassModel = SchookClassModel.objectFromData(msg);
            if (schookClassModel == null) {
                RemindAlertDialogHelper.showOk(this, "数据错误", null);
            } else if ("200".equals(schookClassModel.getErrorCode())) {
                showWhoLook(schookClassModel.getReturnResultList());
            } else {
                RemindAlertDialogHelper.showOk(this, schookClassModel.getShowMessage(), null);
            }
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        MsgTipManager.closeTip();
        // Any failed request, including the class list request, is reported as a publish failure.
        RemindAlertDialogHelper.showOk(this, "发布失败", null);
    }


    /**
     * Multi-choice listener that mirrors the checked boxes as a list of class beans, kept in the
     * order they were ticked.
     */
    class MyChooseWhoLook implements DialogInterface.OnMultiChoiceClickListener {

        /**
         * list holds the ticked classes in order; items is the full list, indexed the same way as
         * the dialog.
         */
        private List<SchookClassModel.ReturnResultListBean> list = new ArrayList<>();
        private List<SchookClassModel.ReturnResultListBean> items = new ArrayList<>();

        public MyChooseWhoLook(
                List<SchookClassModel.ReturnResultListBean> items) {
            this.items = items;
            list.clear();
        }

        /**
         * Joins class names with commas and adds none after the last one: names A and B give
         * "A,B", and an empty selection gives "".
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
         * Same join over ids: ids 4 and 9 give "4,9".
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
        public void onClick(DialogInterface dialog, int which,
                            boolean isChecked) {
            if (isChecked) {
                // Unticking removes the bean by equals, and ticking it again appends it at the
                // end, so the order follows the latest ticks.
                list.add(items.get(which));
            } else {
                list.remove(items.get(which));
            }
        }

    }


}
