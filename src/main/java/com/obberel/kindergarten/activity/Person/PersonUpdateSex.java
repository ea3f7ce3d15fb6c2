/*
 * Sets the teacher's gender by tapping one of two rows, with check marks reflecting the value
 * stored under USER_SEX. A boy-row tap posts gender "1" and a girl-row tap posts "0" through
 * PersonReqImpl.updateBasicInfo, remembering the choice in selected. onRequestSuccess then marks
 * that row, stores the same value in preferences and finishes. A state of "0" or an empty or null
 * reply leaves everything unchanged and shows a dialog.
 */
package com.obberel.kindergarten.activity.Person;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.model.ViewResultState;
import com.obberel.kindergarten.tools.MsgTipManager;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.SharePreferenceKeys;
import com.obberel.kindergarten.tools.SharePreferenceUtil;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;

public class PersonUpdateSex extends BaseActivity implements View.OnClickListener,
        VolleyReqUtil.VolleyResultListener {

    private static final String TAG = "PersonUpdateSex";
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private PersonReqImpl personReq = new PersonReqImpl();

    private ImageView iv_back;

    private ImageView iv_boy_selected;
    private ImageView iv_gril_seleted;
    private RelativeLayout rlay_boy;
    private RelativeLayout rlay_gril;
    /**
     * Last tapped choice, 1 for boy and 0 for girl; onRequestSuccess reads it when the reply
     * arrives, so a second tap before then decides what is marked and saved.
     */
    private int selected=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_update_sex);
        volleyReqUtil.registerListener(this);

        initView();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }



    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_boy_selected = (ImageView) findViewById(R.id.iv_boy_selected);
        iv_gril_seleted = (ImageView) findViewById(R.id.iv_gril_seleted);
        rlay_boy = (RelativeLayout) findViewById(R.id.rlay_boy);
        rlay_gril = (RelativeLayout) findViewById(R.id.rlay_gril);

        iv_back.setOnClickListener(this);
        rlay_boy.setOnClickListener(this);
        rlay_gril.setOnClickListener(this);
    }

    private void initData() {
        String sex=SharePreferenceUtil.getStringData(this,SharePreferenceKeys.USER_SEX);
        // An empty stored value marks neither row; "1" marks the boy row, and any other value, "0"
        // included, marks the girl row.
        if ("".equals(sex)){
            iv_boy_selected.setVisibility(View.INVISIBLE);
            iv_gril_seleted.setVisibility(View.INVISIBLE);
        }else {
            if ("1".equals(sex)){
                iv_boy_selected.setVisibility(View.VISIBLE);
                iv_gril_seleted.setVisibility(View.INVISIBLE);
            }else {
                iv_boy_selected.setVisibility(View.INVISIBLE);
                iv_gril_seleted.setVisibility(View.VISIBLE);
            }
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rlay_boy:
                selected=1;
                MsgTipManager.show(this, MsgTipManager.DOING, "加载中...");
                // Only the gender position carries a value, so the request holds just the id and
                // gender.
                personReq.updateBasicInfo(volleyReqUtil, SharePreferenceUtil.getUserDate(this).getId(),
                        "", "", "" +selected, "", "", "", "", ""
                        , "","");
                break;
            case R.id.rlay_gril:
                selected=0;
                MsgTipManager.show(this, MsgTipManager.DOING, "加载中...");
                personReq.updateBasicInfo(volleyReqUtil, SharePreferenceUtil.getUserDate(this).getId(),
                        "", "", "" +selected, "", "", "", "", ""
                        , "","");
                break;
            default:
                break;
        }
    }


    @Override
    public void onRequestSuccess(String msg, String tag) {
        MsgTipManager.closeTip();
        // A null or empty reply skips parsing and shows the data-error dialog; among parsed
        // replies only state "0" is a rejection.
        if (!"".equals(msg)&&msg!=null) {
            Gson gson = new Gson();
            ViewResultState viewResultState = gson.fromJson(msg, ViewResultState.class);
            if (viewResultState == null) {
                RemindAlertDialogHelper.showOk(this, "数据错误", msg,
                        tag);
            } else if ("0".equals(viewResultState.getState())) {
                RemindAlertDialogHelper.showOk(this, viewResultState.getContext(), msg,
                        tag);
            } else {
                // Check marks are set from selected, matching the value saved next; finish follows
                // at once.
                if (selected==0){
                    iv_boy_selected.setVisibility(View.INVISIBLE);
                    iv_gril_seleted.setVisibility(View.VISIBLE);
                }else {
                    iv_boy_selected.setVisibility(View.VISIBLE);
                    iv_gril_seleted.setVisibility(View.INVISIBLE);
                }
                SharePreferenceUtil.saveStringData(this,SharePreferenceKeys.USER_SEX, selected+"");
                finish();
            }
        }else {
            RemindAlertDialogHelper.showOk(this, "数据错误", msg,
                    tag);
        }

    }

    /**
     * Clears the loading tip shown in onClick and shows the raw error message.
     */
    @Override
    public void onRequestError(String msg, String tag) {
        MsgTipManager.closeTip();
        RemindAlertDialogHelper.showOk(this, "数据错误",
                msg, tag);
    }


}
