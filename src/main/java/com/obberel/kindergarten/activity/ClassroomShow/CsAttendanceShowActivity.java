/*
 * Shows the kindergarten-wide rate and each class's rate as one block of text. The values arrive
 * as Intent extras "date1" and "date2" from the attendance entry screen and are drawn once in
 * onCreate. A signrate reply routed through onRequestSuccess is filtered by the user's kcode and
 * drawn again with the same setDate, but the new values are not stored in the fields.
 */
package com.obberel.kindergarten.activity.ClassroomShow;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.model.CsAttendanceRateModel;
import com.obberel.kindergarten.model.LoginUserModel;
import com.obberel.kindergarten.tools.MsgTipManager;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.SharePreferenceUtil;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤率展示
 */
public class CsAttendanceShowActivity extends BaseActivity implements View.OnClickListener
        , VolleyReqUtil.VolleyResultListener {
    private ImageView ivBack;//返回
    private TextView tv_content;//内容

    private CsAttendanceRateModel.ReturnResultBean.GartenratesBean gartenratesBean;
    private List<CsAttendanceRateModel.ReturnResultBean.ClassratesBean> classratesBeanlist;//不同年级的考勤率

    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();//volley请求
    private ClassroomReqImpl classroomReq = new ClassroomReqImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs_attendance_show);
        // Registered so that a rate reply routed here can redraw the text.
        volleyReqUtil.registerListener(this);
        gartenratesBean = getIntent().getParcelableExtra("date1");
        // Either extra may be null; setDate leaves out any null part.
        classratesBeanlist = getIntent().getParcelableArrayListExtra("date2");
        initView();
        initDate();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tv_content = (TextView) findViewById(R.id.tv_content);
        ivBack.setOnClickListener(this);
    }

    private void initDate() {
        // Must run after initView, because setDate writes into tv_content.
        setDate(classratesBeanlist,gartenratesBean);
    }

    private void setDate(List<CsAttendanceRateModel.ReturnResultBean.ClassratesBean> classratesBeanlist,
                         CsAttendanceRateModel.ReturnResultBean.GartenratesBean gartenratesBean) {
        // Builds the text in a fixed order. For example, an overall rate of 95% with classes A at
        // 90% and B at 80% gives "全园：95%\n\nA：90%\nB：80%". If the list is present but the overall
        // rate is null, the text starts with the blank line, and an empty list still adds that
        // line.
        String s = "";
        if (gartenratesBean != null) {
            s += "全园：" + gartenratesBean.getGartenrate();
        }
        if (classratesBeanlist != null) {
            s += "\n\n";
            for (int i = 0; i < classratesBeanlist.size(); i++) {
                CsAttendanceRateModel.ReturnResultBean.ClassratesBean classratesBean = classratesBeanlist.get(i);
                s += classratesBean.getClassname()+"："+classratesBean.getClassrate();
                // No newline after the last class, so the text ends on that class's rate.
                if (i != classratesBeanlist.size() - 1) {
                    s += "\n";
                }
            }
        }
        tv_content.setText("" + s);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }


    @Override
    public void onRequestSuccess(String msg, String tag) {
        // Closes any tip first; any other tag is ignored.
        MsgTipManager.closeTip();
        switch (tag) {
            case "http://appchild.example/app/class/child/signrate":
                //考勤率展示
                setSignRateDate(msg, tag);
                break;
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        MsgTipManager.closeTip();
        RemindAlertDialogHelper.showOk(this, "数据错误", null);
    }

    private void setSignRateDate(String msg, String tag) {
        if ("".equals(msg)) {
            RemindAlertDialogHelper.showOk(this, "数据错误", null);
        } else {
            CsAttendanceRateModel rateModel = CsAttendanceRateModel.objectFromData(msg);
            if (rateModel == null) {
                RemindAlertDialogHelper.showOk(this, "数据错误", null);
            } else {
                // Only errorCode "200" redraws the text; any other code shows the server message,
                // and a null result changes nothing.
                if ("200".equals(rateModel.getErrorCode())) {
                    if (rateModel.getReturnResult() != null) {
                        LoginUserModel.ReturnResultBean resultBean = SharePreferenceUtil.getUserDate(this);
                        List<CsAttendanceRateModel.ReturnResultBean.ClassratesBean> classratesBeanList = getClassRates(rateModel.getReturnResult().getClassrates(),
                                resultBean.getKcode());
                        CsAttendanceRateModel.ReturnResultBean.GartenratesBean gartenratesBean = getSchoolRate(rateModel.getReturnResult().getGartenrates(), resultBean.getKcode());
                        // Redraws from the fresh lists but leaves the fields taken from the extras
                        // unchanged.
                        setDate(classratesBeanList,gartenratesBean);
                    }
                } else {
                    RemindAlertDialogHelper.showOk(this, rateModel.getShowMessage(), null);
                }
            }
        }
    }

    /**
     * Keeps, in order, the entries whose kcode equals the user's, and returns an empty list if
     * there are none.
     */
    private List<CsAttendanceRateModel.ReturnResultBean.ClassratesBean> getClassRates(List<CsAttendanceRateModel.ReturnResultBean.ClassratesBean> classrates, String school) {
        List<CsAttendanceRateModel.ReturnResultBean.ClassratesBean> classratesBeanResult = new ArrayList<>();
        for (int i = 0; i < classrates.size(); i++) {
            CsAttendanceRateModel.ReturnResultBean.ClassratesBean classratesBean = classrates.get(i);
            if (school.equals(classratesBean.getKcode())) {
                classratesBeanResult.add(classratesBean);
            }
        }
        return classratesBeanResult;
    }

    /**
     * The last matching entry wins, and null is returned when none match, which setDate then
     * leaves out.
     */
    private CsAttendanceRateModel.ReturnResultBean.GartenratesBean getSchoolRate(List<CsAttendanceRateModel.ReturnResultBean.GartenratesBean> gartenrates, String school) {
        CsAttendanceRateModel.ReturnResultBean.GartenratesBean gartenratesBeanResult = null;
        for (int i = 0; i < gartenrates.size(); i++) {
            CsAttendanceRateModel.ReturnResultBean.GartenratesBean gartenrate = gartenrates.get(i);
            if (school.equals(gartenrate.getKcode())) {
                gartenratesBeanResult = gartenrate;
            }
        }
        return gartenratesBeanResult;
    }
}
