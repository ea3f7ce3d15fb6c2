/*
 * Shows the guide layout and listens for login responses from its own VolleyReqUtil.
 * onRequestSuccess parses the body as a ViewResult of UserModel. It shows an alert when the body
 * is empty, cannot be parsed, has state "0" (using the server's message) or carries no user. Only
 * a response that carries a user reaches the STAYTIME wait. Any request error shows the generic
 * data-error alert.
 */
package com.obberel.kindergarten.activity.Login;

import android.os.Bundle;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.model.UserModel;
import com.obberel.kindergarten.model.ViewResult;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;

public class GuideActivity extends BaseActivity implements VolleyReqUtil.VolleyResultListener {

    /**
     * Wait in milliseconds (3000 ms, or 3 seconds), applied after a valid user arrives.
     */
    private static final int STAYTIME = 3000; //停留时间
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private LoginReqImpl loginReq = new LoginReqImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);
        // The listener is registered before initDate, so responses to any request sent from there
        // reach this activity.
        volleyReqUtil.registerListener(this);
        initView();
        initDate();
    }

    private void initView(){

    }
    private void initDate(){
        autoLogin();
    }

    private void autoLogin(){

    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        if("".equals(msg)){
            RemindAlertDialogHelper.showOk(this, "数据错误", null);
        }else{
            ViewResult<UserModel> userModelViewResult = ViewResult.fromJson(msg, UserModel.class);
            if(userModelViewResult == null){
                RemindAlertDialogHelper.showOk(this, "数据错误", null);
            }else if("0".equals(userModelViewResult.getState())){
                RemindAlertDialogHelper.showOk(this, userModelViewResult.getShowMessage(), null);
            }else{
                UserModel userModel = userModelViewResult.getReturnResult();
                if(userModel == null){
                    RemindAlertDialogHelper.showOk(this, "数据错误", null);
                }else{
                    try
                    {
                        Thread.sleep(STAYTIME);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        RemindAlertDialogHelper.showOk(this, "数据错误", null);
    }
}
