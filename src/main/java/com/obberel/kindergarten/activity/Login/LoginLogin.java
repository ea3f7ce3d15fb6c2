/*
 * Handles phone and password login and sends the user to the screen for their role. On create, a
 * saved auto-login flag refills the fields from the stored user and logs in at once; otherwise the
 * last username is prefilled. A manual login checks the input, makes sure a push registration id
 * exists, shows a progress tip and posts the request through LoginReqImpl. The reply arrives in
 * onRequestSuccess, routed by tag. A teacher with one class is saved and sent to MainActivity, one
 * with several picks a class in a dialog handled by MyOnClickListener, and a leader is sent to
 * LoginLeader's school step.
 */
package com.obberel.kindergarten.activity.Login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.activity.ClassroomShow.ClassroomReqImpl;
import com.obberel.kindergarten.activity.MainActivity;
import com.obberel.kindergarten.application.App;
import com.obberel.kindergarten.model.LoginUserModel;
import com.obberel.kindergarten.tools.LogUtil;
import com.obberel.kindergarten.tools.MsgTipManager;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.SharePreferenceKeys;
import com.obberel.kindergarten.tools.SharePreferenceUtil;
import com.obberel.kindergarten.tools.StringUtil;
import com.obberel.kindergarten.tools.Utils;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;

import java.util.List;
import java.util.Set;

/**
 * 登陆页面
 */
public class LoginLogin extends BaseActivity implements VolleyReqUtil.VolleyResultListener, View.OnClickListener {
    private static final String TAG = "LoginLogin";
    private EditText editv_phone;
    private EditText editv_password;
    private Button btn_login;
    private TextView tv_forgetword;
    /**
     * Replies to requests made on this instance come back to this activity, which registers itself
     * as its listener in onCreate.
     */
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private LoginReqImpl loginReq = new LoginReqImpl();
    private ClassroomReqImpl classroomReq = new ClassroomReqImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_login);
        // Must come before initDate, which may send the auto-login request right away.
        volleyReqUtil.registerListener(this);
        initView();
        initDate();
    }

    private void initView() {
        editv_phone = (EditText) findViewById(R.id.editv_phone);
        editv_password = (EditText) findViewById(R.id.editv_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        tv_forgetword = (TextView) findViewById(R.id.tv_forgetword);

        btn_login.setOnClickListener(this);
        tv_forgetword.setOnClickListener(this);
    }

    private void initDate() {
        // The auto-login path skips input checks and the progress tip; the stored password is the
        // raw field text saved in setLoginData, so LoginReqImpl hashes it the same way as a typed
        // one.
        if (SharePreferenceUtil.getBooleanData(this, SharePreferenceKeys.USER_AUTOLOGIN)) {
            String username = SharePreferenceUtil.getUserDate(this).getUsername();
            String password = SharePreferenceUtil.getUserDate(this).getPassword();
            editv_phone.setText("" + username);
            editv_password.setText("" + password);
            LogUtil.e(TAG, "username:" + username);
            loginReq.login(volleyReqUtil, username, password, "teacher", App.regid);
        } else {
            // Without auto-login, only the previously used username is restored and the password
            // field is cleared.
            editv_phone.setText("" + SharePreferenceUtil.getStringData(this, SharePreferenceKeys.USERNAME_KEY_BEFORE));
            editv_password.setText("");
        }
    }

    /**
     * 登录接口
     */
    private void login(String username, String password) {
        // Checks run in order (empty phone, phone format, empty password, push id), and the first
        // failure shows its message and stops.
        if (StringUtil.isEmpty(username)) {
            RemindAlertDialogHelper.showOk(this, "请输入手机号", null);
            return;
        }
        if (!Utils.validatePhone(username)) {
            RemindAlertDialogHelper.showOk(this, "手机号有误", null);
            return;
        }
        if (!Utils.validatePhone(username)) {
            RemindAlertDialogHelper.showOk(this, "手机号有误", null);
            return;
        }
        if (StringUtil.isEmpty(password)) {
            RemindAlertDialogHelper.showOk(this, "请输入密码", null);
            return;
        }
        // An empty push registration id starts JPush and reads the id again; if it is still empty
        // the login is not sent, since the request carries the id.
        if (App.regid.equals("")) {
            JPushInterface.setDebugMode(true);
            JPushInterface.init(this);
            App.regid = JPushInterface.getRegistrationID(getApplication());
            if (App.regid.equals("")) {
                RemindAlertDialogHelper.showOk(this, "登录失败", null);
                return;
            }
        }
        // The tip stays up until onRequestSuccess or onRequestError closes it.
        MsgTipManager.show(this, MsgTipManager.DOING, "处理中...");
        loginReq.login(volleyReqUtil, username, password, "teacher", App.regid);
    }

    @Override
    public void onRequestSuccess(String result, String tag) {
        MsgTipManager.closeTip();
        // An empty reply is treated as an error before any tag routing.
        if ("".equals(result)) {
            RemindAlertDialogHelper.showOk(this, "数据错误", null);
            return;
        }
        switch (tag){
            // Case labels must equal the tag strings given to post; the login case is the tag
            // LoginReqImpl.login uses, and the garden-list case does nothing.
            case "https://school-api.example/app/user/login":
                setLoginData(result, tag);
                break;
            case "http://school-api.example/app/class/gartenlist":
                break;
        }
    }

    private void setLoginData(String result, String tag) {
        // Null here means the reply could not be parsed.
        LoginUserModel loginUserModel = LoginUserModel.objectFromData(result);
        if (loginUserModel == null) {
            RemindAlertDialogHelper.showOk(this, "数据错误", null);
            return;
        }
        if (!"200".equals(loginUserModel.getErrorCode())) {
            RemindAlertDialogHelper.showOk(this, loginUserModel.getShowMessage(), null);
            return;
        }
        LoginUserModel.ReturnResultBean userModel = loginUserModel.getReturnResult();
        if (userModel == null) {
            RemindAlertDialogHelper.showOk(this, "数据错误", null);
            return;
        }
        // The password field is read when the reply arrives, and the user is saved with it so
        // auto-login can resend it.
        userModel.setPassword(editv_password.getText().toString() + "");
        LogUtil.e(TAG, "username:" + userModel.getUsername());
        SharePreferenceUtil.saveUserDate(this, userModel);
        // Only the "teacher" and "leader" role codes lead anywhere; any other role is saved and
        // stays on this screen.
        if ("teacher".equals(userModel.getRolecode())) {
            List<LoginUserModel.ReturnResultBean.ClssModel> returnResultListBeen = userModel.getSchclass();
            // A missing or empty class list shows the server message and leaves the user here.
            if (returnResultListBeen == null) {
                RemindAlertDialogHelper.showOk(this, "" + loginUserModel.getShowMessage(), null);
                return;
            } else if (returnResultListBeen.size() < 1) {
                RemindAlertDialogHelper.showOk(this, "" + loginUserModel.getShowMessage(), null);
                return;
            } else if (returnResultListBeen.size() == 1) {
                LoginUserModel.ReturnResultBean.ClssModel bean0 = returnResultListBeen.get(0);
                if (bean0 == null) {
                    RemindAlertDialogHelper.showOk(this, loginUserModel.getShowMessage(), null);
                    return;
                }
                // Class name, id and code are stored as strings; the "" prefix turns non-string
                // values into text.
                SharePreferenceUtil.saveStringData(this, SharePreferenceKeys.CLASS_NAME, "" + bean0.getClassname());
                SharePreferenceUtil.saveStringData(this, SharePreferenceKeys.CLASS_ID, "" + bean0.getId());
                SharePreferenceUtil.saveStringData(this, SharePreferenceKeys.CLASS_CODE, "" + bean0.getClasscode());
                //设置别名
                JPushInterface.setAlias(this, bean0.getId(), new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                        if (i == 0) LogUtil.e(TAG, "设置别名成功");
                    }
                });
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                // This screen is finished so back from MainActivity does not return to it.
                finish();
            } else {
                // Names are built in list order, so dialog index i selects list entry i in
                // MyOnClickListener.
                String[] classNames = new String[returnResultListBeen.size()];
                for (int i = 0; i < classNames.length; i++) {
                    classNames[i] = returnResultListBeen.get(i).getClassname();
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setItems(classNames, new MyOnClickListener(returnResultListBeen));
                builder.show();
            }
        } else if ("leader".equals(userModel.getRolecode())) {
            // The typed phone is saved for the leader, who then starts LoginLeader at the school
            // step; this screen is not finished here.
            SharePreferenceUtil.saveStringData(this, SharePreferenceKeys.USER_USERNAME, "" + editv_phone.getText());
            Intent intent = new Intent(this, LoginLeader.class);
            intent.putExtra(LoginLeader.TYPE, LoginLeader.TYPE_SCHOOL);
            startActivity(intent);
        }
    }

    @Override
    public void onRequestError(String error, String tag) {
        // Any request failure closes the tip and shows one generic message.
        MsgTipManager.closeTip();
        RemindAlertDialogHelper.showOk(this, "数据错误", null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The +"" converts each field's Editable to a String.
                login(editv_phone.getText() + "", editv_password.getText() + "");
                break;
            case R.id.tv_forgetword:
                Intent intent = new Intent(this, LoginForgetPwdActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Holds the class list shown in the dialog, so a tapped index can be resolved to its class.
     */
    class MyOnClickListener implements DialogInterface.OnClickListener {
        private List<LoginUserModel.ReturnResultBean.ClssModel> returnResultListBeen;

        public MyOnClickListener(List<LoginUserModel.ReturnResultBean.ClssModel> returnResultListBeen) {
            this.returnResultListBeen = returnResultListBeen;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Saves the same three class keys as the single-class branch, then sets the alias and
            // opens MainActivity.
            SharePreferenceUtil.saveStringData(LoginLogin.this, SharePreferenceKeys.CLASS_NAME, "" + returnResultListBeen.get(i).getClassname());
            SharePreferenceUtil.saveStringData(LoginLogin.this, SharePreferenceKeys.CLASS_ID, "" + returnResultListBeen.get(i).getId());
            SharePreferenceUtil.saveStringData(LoginLogin.this, SharePreferenceKeys.CLASS_CODE, "" + returnResultListBeen.get(i).getClasscode());
            Intent intent = new Intent(LoginLogin.this, MainActivity.class);
            //设置别名
            JPushInterface.setAlias(LoginLogin.this, returnResultListBeen.get(i).getId(), new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    if (i == 0) LogUtil.e(TAG, "设置别名成功");
                }
            });
            startActivity(intent);
            // Finished so back from MainActivity skips the login screen.
            finish();
        }
    }
}
