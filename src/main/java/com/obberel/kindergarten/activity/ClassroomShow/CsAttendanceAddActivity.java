/*
 * Lets a teacher mark attendance for each child in their class and shows the kindergarten-wide and
 * class attendance rates. On create it asks the server for the class's child list. A successful
 * reply fills the grid adapter with every child set to state 1 and then requests the rates. Saving
 * turns the adapter's current list into JSON sign records and uploads them, and a state "1" reply
 * requests the rates again. All replies come through onRequestSuccess, which routes them by
 * request tag, and the rate fields kept here are handed to the rate screen when the rate row is
 * tapped.
 */
package com.obberel.kindergarten.activity.ClassroomShow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.adapter.CsAttendanceAddAdapter;
import com.obberel.kindergarten.model.AttendanceChildModel;
import com.obberel.kindergarten.model.CsAttendanceRateModel;
import com.obberel.kindergarten.model.LoginUserModel;
import com.obberel.kindergarten.model.ViewResultState;
import com.obberel.kindergarten.tools.MsgTipManager;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.SharePreferenceUtil;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;
import com.obberel.kindergarten.view.TitleBar;
import com.obberel.kindergarten.view.contact.ContactsModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 学生考勤  录入
 */
public class CsAttendanceAddActivity extends BaseActivity implements View.OnClickListener, VolleyReqUtil.VolleyResultListener {
    private TitleBar tbTitle;
    private ImageView ivBack;
    private ImageView ivSave;

    private GridView gvContent;//班级成员
    private LinearLayout llay_rate;
    private TextView tv_allrate;
    private TextView tv_classrate;

    /**
     * Holds the editable child list; onClick reads it back with getList when saving, so it must be
     * the same adapter that is set on gvContent.
     */
    private CsAttendanceAddAdapter csAttendanceAddAdapter;

    /**
     * Set by setSignRateDate and null until a rate reply contains an entry with the user's kcode;
     * passed to the rate screen as it is.
     */
    private CsAttendanceRateModel.ReturnResultBean.GartenratesBean gartenratesBean;//全园考勤率
    private CsAttendanceRateModel.ReturnResultBean.ClassratesBean classratesBean;//班级考勤率
    /**
     * All class rates that carry the user's kcode, forwarded as the "date2" extra; null until the
     * first rate reply has been handled.
     */
    private List<CsAttendanceRateModel.ReturnResultBean.ClassratesBean> classratesBeanlist;//不同年级的考勤率

    /**
     * Every request on this screen goes through this one instance, so its replies reach this
     * activity only after registerListener in onCreate.
     */
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();//volley请求
    private ClassroomReqImpl classroomReq = new ClassroomReqImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cs_attendance_add);
        // Registered before initDate sends the child-list request, so that request's reply has a
        // listener to go to.
        volleyReqUtil.registerListener(this);
        initView();
        // Needs initView first, because it sets the adapter on gvContent.
        initDate();
        setDate();
    }

    private void initView() {
        tbTitle = (TitleBar) findViewById(R.id.tb_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivSave = (ImageView) findViewById(R.id.iv_save);
        gvContent = (GridView) findViewById(R.id.gv_content);
        llay_rate = (LinearLayout) findViewById(R.id.llay_rate);
        tv_classrate = (TextView) findViewById(R.id.tv_classrate);
        tv_allrate = (TextView) findViewById(R.id.tv_allrate);

        ivBack.setOnClickListener(this);
        ivSave.setOnClickListener(this);
        llay_rate.setOnClickListener(this);
    }

    private void initDate() {
        csAttendanceAddAdapter = new CsAttendanceAddAdapter(this);
        LoginUserModel.ReturnResultBean userModel = SharePreferenceUtil.getUserDate(this);
        gvContent.setAdapter(csAttendanceAddAdapter);
        // Starts the request chain: the child-list reply then triggers the rate request in
        // setListDate.
        classroomReq.allChilds(volleyReqUtil, userModel.getClassid());
    }

    private void setDate() {

    }

    /**
     * Builds one AttendanceChildModel per fixed name, each with state 0 and no child id set.
     */
    public List<AttendanceChildModel> testDate() {
        List<AttendanceChildModel> list = new ArrayList<>();
        List<String> nameList = new ArrayList<>();
        nameList.add("令狐冲");
        nameList.add("任盈盈");
        nameList.add("东方不败");
        nameList.add("曲阳");
        nameList.add("田伯光");
        nameList.add("任我行");
        nameList.add("左冷禅");
        nameList.add("冲虚道长");
        nameList.add("岳灵珊");
        nameList.add("桃干仙");
        nameList.add("桃根仙");
        nameList.add("桃花仙");
        nameList.add("桃实仙");
        nameList.add("桃叶仙");
        nameList.add("桃枝仙");
        nameList.add("林平之");
        nameList.add("林震南");
        nameList.add("林远图");
        for (int i = 0; i < nameList.size(); i++) {
            AttendanceChildModel attendanceChildModel = new AttendanceChildModel();
            attendanceChildModel.setName(nameList.get(i));
            attendanceChildModel.setState(0);
            list.add(attendanceChildModel);
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                // Shows a progress tip, which is closed by onRequestSuccess or onRequestError.
                MsgTipManager.show(this, MsgTipManager.DOING, "处理中...");
                List<AttendanceChildModel> list = csAttendanceAddAdapter.getList();
                List<ChildSign> childSigns = new ArrayList<>();
                // Builds one ChildSign per adapter row, using the state the grid holds now (1
                // unless the teacher changed it). content and signtime stay null, and Gson leaves
                // null fields out of the JSON by default.
                for (int i = 0; i < list.size(); i++) {
                    ChildSign childSign = new ChildSign();
                    childSign.childid = list.get(i).getChildid();
                    childSign.signstate = list.get(i).getState();
                    // Reads the stored login data for every field of every row, so all rows carry
                    // the same school and class values.
                    childSign.kcode = SharePreferenceUtil.getUserDate(this).getKcode();
                    childSign.kname = SharePreferenceUtil.getUserDate(this).getKname();
                    childSign.classcode = SharePreferenceUtil.getUserDate(this).getClasscode();
                    childSign.classid = SharePreferenceUtil.getUserDate(this).getClassid();
                    childSign.classname = SharePreferenceUtil.getUserDate(this).getClassname();
                    childSigns.add(childSign);
                }
                String s = "";
                for (int i = 0; i < list.size(); i++) {
                    s += list.get(i).getChildid() + "-" + list.get(i).getState() + ",";
                }
                // The records go as a JSON array, for example
                // [{"childid":5,"signstate":1,...},{...}] for two rows. The class code, class id,
                // class name and kcode are also sent as separate arguments.
                classroomReq.upChildSign(volleyReqUtil, new Gson().toJson(childSigns)
                        , SharePreferenceUtil.getUserDate(this).getClasscode()
                        , SharePreferenceUtil.getUserDate(this).getClassid()
                        , SharePreferenceUtil.getUserDate(this).getClassname()
                        , SharePreferenceUtil.getUserDate(this).getKcode()
                );
                break;
            case R.id.llay_rate:
                //查看考勤率
                Intent intent = new Intent(this, CsAttendanceShowActivity.class);
                // Both extras may be null if no rate reply has arrived yet; the show screen leaves
                // out any null part.
                intent.putExtra("date1", gartenratesBean);
                // The raw cast holds because getClassRates builds an ArrayList.
                intent.putParcelableArrayListExtra("date2", (ArrayList) classratesBeanlist);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        // Closed before dispatch, so every reply ends the progress tip; a tag not listed below is
        // ignored.
        MsgTipManager.closeTip();
        switch (tag) {
            case "http://appchild.example/app/class/childlist":
                //班级幼儿列表接口
                setListDate(msg, tag);
                break;
            case "http://appchild.example/app/class/child/sign":
                //录入考勤
                setSignDate(msg, tag);
                break;
            case "http://appchild.example/app/class/child/signrate":
                //考勤率展示(多园)
                setSignRateDate(msg, tag);
                break;
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        MsgTipManager.closeTip();
        // Any failure, whatever its tag, gets the same generic error dialog.
        RemindAlertDialogHelper.showOk(this, "数据错误", null);
    }

    private void setListDate(String msg, String tag) {
        // An empty body counts as an error; anything else is passed on to objectFromData.
        if ("".equals(msg)) {
            RemindAlertDialogHelper.showOk(this, "数据错误", null);
        } else {
            ContactsModel contactsModel = ContactsModel.objectFromData(msg);
            // Only errorCode "200" counts as success; any other code shows the server's
            // showMessage.
            if ("200".equals(contactsModel.getErrorCode())) {
                List<ContactsModel.ReturnResultListBean> listBeanList = contactsModel.getReturnResultList();
                List<AttendanceChildModel> list = new ArrayList<>();
                for (int i = 0; i < listBeanList.size(); i++) {
                    AttendanceChildModel attendanceChildModel = new AttendanceChildModel();
                    attendanceChildModel.setChildid(listBeanList.get(i).getId());
                    attendanceChildModel.setName(listBeanList.get(i).getRealname());
                    // State 1 is the starting value for every child before the teacher edits it.
                    attendanceChildModel.setState(1);
                    list.add(attendanceChildModel);
                }
                csAttendanceAddAdapter.setList(list);
                csAttendanceAddAdapter.notifyDataSetChanged();
                // Asks for the rates, passing the current epoch time in milliseconds as text.
                classroomReq.getChildSignRate(volleyReqUtil, new Date().getTime() + "");

            } else {
                RemindAlertDialogHelper.showOk(this, contactsModel.getShowMessage(), null);
            }
        }
    }

    //实体类
    class ChildSign {
        Integer childid;
        Integer signstate;
        String kcode;
        String kname;
        String classcode;
        String classid;
        String classname;
        String content;
        Date signtime;
    }


    private void setSignDate(String msg, String tag) {
        if ("".equals(msg)) {
            RemindAlertDialogHelper.showOk(this, "数据错误", null);
        } else {
            ViewResultState viewResultState = ViewResultState.objectFromData(msg);
            if (viewResultState == null) {
                RemindAlertDialogHelper.showOk(this, "数据错误", null);
            } else {
                // State "1" means the save worked; the rates are requested again so the labels
                // show the new figures.
                if ("1".equals(viewResultState.getState())) {
                    RemindAlertDialogHelper.showOk(this, "录入考勤成功", null);
                    classroomReq.getChildSignRate(volleyReqUtil, new Date().getTime() + "");
                } else {
                    // Any other state shows the server's context text.
                    RemindAlertDialogHelper.showOk(this, viewResultState.getContext(), null);
                }
            }
        }
    }

    private void setSignRateDate(String msg, String tag) {
        if ("".equals(msg)) {
            RemindAlertDialogHelper.showOk(this, "数据错误", null);
        } else {
            CsAttendanceRateModel rateModel = CsAttendanceRateModel.objectFromData(msg);
            if (rateModel == null) {
                RemindAlertDialogHelper.showOk(this, "数据错误", null);
            } else {
                if ("200".equals(rateModel.getErrorCode())) {
                    // A 200 reply without a result leaves the screen unchanged.
                    if (rateModel.getReturnResult() != null) {
                        LoginUserModel.ReturnResultBean resultBean = SharePreferenceUtil.getUserDate(this);
                        // Matches on the user's kcode and classid; the classid is passed in as the
                        // parameter named classcode.
                        classratesBean = getClassRate(rateModel.getReturnResult().getClassrates(),
                                resultBean.getKcode(), resultBean.getClassid());
                        classratesBeanlist = getClassRates(rateModel.getReturnResult().getClassrates(),
                                resultBean.getKcode());
                        gartenratesBean = getSchoolRate(rateModel.getReturnResult().getGartenrates(), resultBean.getKcode());
                        // When there is no rate for this school, the label shows 0.00% instead of
                        // keeping its old text.
                        if (gartenratesBean == null) {
                            tv_allrate.setText("全园：0.00%");
                        } else {
                            tv_allrate.setText("全园：" + gartenratesBean.getGartenrate());
                        }
                        if (classratesBean == null) {
                            tv_classrate.setText("班级：0.00%");
                        } else {
                            tv_classrate.setText("班级：" + classratesBean.getClassrate());
                        }

                    }
                } else {
                    RemindAlertDialogHelper.showOk(this, rateModel.getShowMessage(), null);
                }
            }
        }
    }

    /**
     * Scans the whole list without stopping, so with duplicates the last match wins, and it
     * returns null when nothing matches. The bean's classid is compared as text, so class 12
     * matches "12". The list and both keys must be non-null.
     */
    private CsAttendanceRateModel.ReturnResultBean.ClassratesBean getClassRate(List<CsAttendanceRateModel.ReturnResultBean.ClassratesBean> classrates, String school, String classcode) {
        CsAttendanceRateModel.ReturnResultBean.ClassratesBean classratesBeanResult = null;
        for (int i = 0; i < classrates.size(); i++) {
            CsAttendanceRateModel.ReturnResultBean.ClassratesBean classratesBean = classrates.get(i);
            if (school.equals(classratesBean.getKcode()) && classcode.equals(classratesBean.getClassid() + "")) {
                classratesBeanResult = classratesBean;
            }
        }
        return classratesBeanResult;
    }

    /**
     * Keeps the list order and returns an empty list, not null, when nothing matches.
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
     * Uses the same last-match-wins scan as getClassRate, keyed only on kcode.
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
