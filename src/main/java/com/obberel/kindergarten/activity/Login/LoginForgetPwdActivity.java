/*
 * Resets a teacher's password after the SMS code is checked through SMSSDK. Tapping send checks
 * the phone, starts a 60-second countdown on the button and asks SMSSDK for a code. It also
 * registers an event handler that reacts to both sending and checking. Tapping commit checks the
 * fields and submits the typed code; once SMSSDK reports the code correct, the handler posts
 * forgetPassword, and onRequestSuccess or onRequestError reports the result. The Timer task runs
 * off the main thread and, like the SMSSDK callbacks, reaches the views only through handler.
 */
package com.obberel.kindergarten.activity.Login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.model.ViewResultState;
import com.obberel.kindergarten.tools.LogUtil;
import com.obberel.kindergarten.tools.MsgTipManager;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.SharePreferenceUtil;
import com.obberel.kindergarten.tools.StringUtil;
import com.obberel.kindergarten.tools.Utils;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 短信验证
 *
 */
public class LoginForgetPwdActivity extends BaseActivity implements VolleyReqUtil.VolleyResultListener,View.OnClickListener{
    private static final String TAG = "LoginForgetPwdActivity";

    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private LoginReqImpl loginReq = new LoginReqImpl();

    private ImageView iv_back;
    private EditText editv_phone,editv_password,editv_code;
    private Button btn_sendcode, btn_commit;
    private Timer timer;
    private EventHandler eventHandler;
    /**
     * 60 means no countdown is running. sendCode sends only while it is 60, and the timer puts it
     * back to 60 once it passes 0.
     */
    private int msgSendTime = 60;//发送信息剩余时间
    private static final int HANDLER_CODE_COUNTDOWN = 0;//handler
    private static final int HANDLER_CODE_AlertDialog = 1;//handler
    private static final int HANDLER_CODE_SENDFAIL = 2;//handler
    /**
     * Created on the main thread, so messages from the Timer thread and from the SMSSDK callbacks
     * are handled where the views can be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_CODE_COUNTDOWN:
                    // The timer sets 60 only after counting past zero, so this tick ends the
                    // countdown and restores the button label.
                    if(msgSendTime == 60){
                        if (timer != null) {
                            timer.cancel();
                            btn_sendcode.setText("发 送");
                        }
                    }else{
                        // Shows the two-digit text the timer put under key "0", for example "05".
                        btn_sendcode.setText(msg.getData().getString("0"));
                    }

                    break;
                case HANDLER_CODE_AlertDialog://验证码错误
                    // Closes the progress tip opened by resetPassword before the alert is shown.
                    MsgTipManager.closeTip();
                    LogUtil.e(TAG, "验证码错误");
                    RemindAlertDialogHelper.showOk(LoginForgetPwdActivity.this, "验证码错误", null);
                    break;
                case HANDLER_CODE_SENDFAIL://验证码发送失败
                    btn_sendcode.setText("发 送");
                    RemindAlertDialogHelper.showOk(LoginForgetPwdActivity.this, "验证码发送失败", null);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_forgetpassword);
        volleyReqUtil.registerListener(this);
        initView();
        initDate();
    }

    private void initView(){
        iv_back = (ImageView) findViewById(R.id.iv_back);
        editv_phone = (EditText) findViewById(R.id.editv_phone);
        editv_password = (EditText) findViewById(R.id.editv_password);
        editv_code = (EditText) findViewById(R.id.editv_code);
        btn_sendcode = (Button) findViewById(R.id.btn_sendcode);
        btn_commit = (Button) findViewById(R.id.btn_commit);

        iv_back.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        btn_sendcode.setOnClickListener(this);
    }
    private void initDate(){
        editv_phone.setText(SharePreferenceUtil.getUserDate(this).getUsername());
        editv_phone.setFocusable(true);
        editv_phone.setFocusableInTouchMode(true);
        editv_phone.requestFocus();
        editv_phone.setSelection(editv_phone.length());
    }
    /**
     * 校验输入后提交重置密码请求
     * @param username 用户名
     * @param password 密码
     * @param code 验证码
     */
    private void resetPassword(final String username,final String password,String code){

        // Only an empty phone or password is rejected here; the phone format is checked in
        // sendCode.
        if(StringUtil.isEmpty(username)){//用户名未输入
            RemindAlertDialogHelper.showOk(this, "请输入正确手机号", null);
        }else if (StringUtil.isEmpty(password)){//密码未输入
            RemindAlertDialogHelper.showOk(this, "请输入密码", null);
        } else{
            // The tip stays up until the code check fails or the reset request answers.
            MsgTipManager.show(this, MsgTipManager.DOING,"处理中...");

            checkCode(username,password,code);
        }

    }

    private void cuntDown() {
        // Each call makes a new Timer; sendCode calls this only when msgSendTime is 60, so only
        // one countdown runs at a time.
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread once a second. The first run is immediate, so 60
                // becomes 59 at once.
                msgSendTime--;
                String text = "";
                if (msgSendTime >= 0) {
                    // Pads single digits with a zero: 9 becomes "09" and 0 becomes "00".
                    if (msgSendTime <= 9) {
                        text = "0";
                    }
                    text = text + msgSendTime;
                } else {
                    // The run after 0 takes the count to -1, which resets it to 60; the handler
                    // then sees 60 and cancels the timer.
                    msgSendTime = 60;
                    text = "60";
                }

                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("0", text);
                message.setData(bundle);
                message.what = HANDLER_CODE_COUNTDOWN;
                handler.sendMessage(message);
            }
        };
        // No delay, then a run every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }
    /**
     * 请求短信验证码
     * @param phone 手机号
     */
    private void sendCode(String phone){

        // A bad phone shows the login_phone string and starts nothing.
        if(StringUtil.isEmpty(phone) || !Utils.validatePhone(phone) ){//手机号为空或格式错误
            RemindAlertDialogHelper.showOk(this, getResources().getString(R.string.login_phone), null);
        }else
        if(msgSendTime == 60){
            cuntDown();//倒计时


            // Country code 86 is used both to request the code and to submit it.
            SMSSDK.getVerificationCode("86",phone);
            //注册一个事件回调，用于处理sendMessage发送后的结果或register验证结果
            eventHandler = new EventHandler(){
                @Override
                public void afterEvent(int event, int result, Object data) {
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        //回调完成
                        if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {

                            //提交验证码成功
                            Log.i("sh.System.out","提交验证码成功"+data.toString());
                            // The reset request reads the phone and password fields at the moment
                            // SMSSDK confirms the code, and always sends the role teacher.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    loginReq.forgetPassword(volleyReqUtil,""+editv_phone.getText(),""+editv_password.getText(),"teacher");
                                }
                            });
                        } else if (event != SMSSDK.EVENT_GET_VERIFICATION_CODE
                                && event != SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                            Throwable throwable = (Throwable) data;
                            throwable.printStackTrace();
                        }
                    } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        // A failed submit means the code was rejected; the alert also closes the
                        // progress tip.
                        handler.sendEmptyMessage(HANDLER_CODE_AlertDialog);
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {//验证码发送失败
                        // A failed send stops the countdown and resets msgSendTime, so the user
                        // can send again at once.
                        timer.cancel();
                        msgSendTime = 60;
                        handler.sendEmptyMessage(HANDLER_CODE_SENDFAIL);
                    }
                }
            };
            //注册监听器
            SMSSDK.unregisterAllEventHandler();
            // The call just before removes any earlier handler, so only this one receives SMSSDK
            // events.
            SMSSDK.registerEventHandler(eventHandler);

        }else{//重复发送
            RemindAlertDialogHelper.showOk(this, "不可重复发送!", null);
        }
    }

    private void checkCode(String username, String userpassword, String code){
        // eventHandler is set only once a code has been requested, so committing without one shows
        // the code-error alert, which also closes the progress tip.
        if (eventHandler == null) {//未获取验证码
            handler.sendEmptyMessage(HANDLER_CODE_AlertDialog);
        } else {//验证码正确后在回调中重置密码
            SMSSDK.submitVerificationCode("86", username, code);
        }
    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        MsgTipManager.closeTip();
        // State "1" means success. A null parse shows the data-error alert, and any other state
        // shows the server's context text.
        ViewResultState viewResultState = ViewResultState.objectFromData(msg);
        if(viewResultState == null){
            RemindAlertDialogHelper.showOk(this, "数据错误", null);
        }else if(!"1".equals(viewResultState.getState())){
            RemindAlertDialogHelper.showOk(this, viewResultState.getContext(), null);
        }else{
            // The success tip shows for TOOLTIP_SHOWTIME_2000, then its end callback closes the
            // screen.
            MsgTipManager.show(LoginForgetPwdActivity.this,MsgTipManager.SUCCESS,"重置密码成功",MsgTipManager.TOOLTIP_SHOWTIME_2000,new MsgTipManager.OnEndLitener() {
                @Override
                public void mOnEndLitener() {
                    finish();
                }
            });
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        MsgTipManager.closeTip();
        RemindAlertDialogHelper.showOk(this, "重置密码失败", null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back://点击返回
                finish();
                break;
            case R.id.btn_sendcode://点击发送验证码
                sendCode(""+editv_phone.getText());
                break;
            case R.id.btn_commit://点击提交
                resetPassword(""+editv_phone.getText(),""+ editv_password.getText(),""+editv_code.getText());
                break;
            default:
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the SMSSDK handlers and stops the countdown, so neither keeps calling into this
        // closed screen.
        SMSSDK.unregisterAllEventHandler();
        if (timer != null) {
            timer.cancel();
        }
    }
}
