/*
 * One activity class serves three successive steps of a leader's login: choosing a school, then
 * one of its teachers, then one of that teacher's classes. The TYPE extra picks the step. The
 * school step fetches its list over the network, while the later steps read lists already held in
 * the static fields. Each tap stores the chosen item in a static field, then starts a fresh
 * instance for the next step, so those fields must be set before that instance is created. The
 * final tap overwrites the saved user with the chosen teacher and class and opens MainActivity.
 */
package com.obberel.kindergarten.activity.Login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.ActivityCollector;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.activity.ClassroomShow.ClassroomReqImpl;
import com.obberel.kindergarten.activity.MainActivity;
import com.obberel.kindergarten.adapter.LoginLeaderAdapter;
import com.obberel.kindergarten.model.AllGardenModel;
import com.obberel.kindergarten.model.LoginUserModel;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.SharePreferenceUtil;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;
import com.obberel.kindergarten.view.TitleBar;
import com.obberel.kindergarten.view.xlistview.XListView;

/**
 * 领导登录-选择学校/老师/班级界面
 */
public class LoginLeader extends BaseActivity implements View.OnClickListener, VolleyReqUtil.VolleyResultListener, AdapterView.OnItemClickListener {

    private static final String TAG = "PersonUpdateLocation";
    /**
     * Intent extra key whose value is one of the three TYPE_ constants; it decides which list this
     * instance shows.
     */
    public static final String TYPE = "TYPE";
    public static final String DATE = "DATE";
    public static final String TYPE_SCHOOL = "TYPE_SCHOOL";
    public static final String TYPE_TEACHER = "TYPE_TEACHER";
    public static final String TYPE_CLASS = "TYPE_CLASS";
    private TitleBar tb_title;
    private ImageView iv_back;
    private XListView lv_location;
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private ClassroomReqImpl classroomReq = new ClassroomReqImpl();
    private String strType = "";
    private LoginLeaderAdapter loginLeaderAdapter;
    /**
     * Static so the school step's instance and the later instances share them; school holds the
     * parsed server list, and selectSchool and selectTeacher hold the taps of the earlier steps.
     */
    public static AllGardenModel school;
    public static AllGardenModel.ReturnResultListBean selectSchool;
    public static AllGardenModel.ReturnResultListBean.TeacherlistBean selectTeacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_update_location);
        // Registered before initData, because the school step sends its request from there and the
        // reply comes back through onRequestSuccess.
        volleyReqUtil.registerListener(this);
        // Every caller must supply TYPE, since switching on a null String throws a
        // NullPointerException in initData.
        strType = getIntent().getStringExtra(TYPE);
        initView();
        initData();
    }

    private void initView() {
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        lv_location = (XListView) findViewById(R.id.lv_location);

        iv_back.setOnClickListener(this);
        lv_location.setOnItemClickListener(this);
    }

    private void initData() {
        // Header and footer are collapsed and pull actions turned off, so the list is static; the
        // header still occupies position 0, which onItemClick relies on.
        lv_location.updateHeaderHeight(0);
        lv_location.updateFooterHeight(0);
        lv_location.setPullRefreshEnable(false);
        lv_location.setPullLoadEnable(false);
        loginLeaderAdapter = new LoginLeaderAdapter(this);
        lv_location.setAdapter(loginLeaderAdapter);
        switch (strType) {
            case TYPE_SCHOOL:
                tb_title.setTitle_text("选择学校");
                // The garden list is requested with the saved user's kcode; nothing is shown until
                // onRequestSuccess fills the adapter.
                classroomReq.getGarten(volleyReqUtil, SharePreferenceUtil.getUserDate(this).getKcode());
                break;
            case TYPE_TEACHER:
                tb_title.setTitle_text("选择老师");
                // Teacher rows come from the school picked in the previous instance, with no
                // request; an empty or missing list leaves the screen blank.
                if (selectSchool.getTeacherlist() != null && selectSchool.getTeacherlist().size() > 0) {
                    LayoutInflater factory = LayoutInflater.from(this);
                    // A footer row is added only when there is data, matching the position bounds
                    // checked in onItemClick.
                    lv_location.addFooterView(factory.inflate(R.layout.person_update_location_item, null));
                    loginLeaderAdapter.setData(selectSchool.getTeacherlist(), TYPE_TEACHER);
                }
                break;
            case TYPE_CLASS:
                tb_title.setTitle_text("选择班级");
                // Class rows come from selectTeacher, which the teacher step set before starting
                // this instance.
                if (selectTeacher.getSchclass().size() > 0) {
                    LayoutInflater factory = LayoutInflater.from(this);
                    lv_location.addFooterView(factory.inflate(R.layout.person_update_location_item, null));
                    loginLeaderAdapter.setData(selectTeacher.getSchclass(), TYPE_CLASS);
                }
                break;
        }
    }

    @Override
    public void onRequestSuccess(String result, String tag) {
        // The parsed result is kept in the static school so that onItemClick can map a tapped
        // position back to a school; null means the text could not be parsed.
        school = AllGardenModel.objectFromData(result);
        if (school == null) {
            RemindAlertDialogHelper.showOk(this, "数据错误", null);
            return;
        }
        // Success is the error code string "200"; any other code shows the server's own message.
        if (!"200".equals(school.getErrorCode())) {
            RemindAlertDialogHelper.showOk(this, school.getShowMessage(), null);
            return;
        }
        // An empty list shows nothing, and no footer is added.
        if (school.getReturnResultList().size() > 0) {
            LayoutInflater factory = LayoutInflater.from(this);
            lv_location.addFooterView(factory.inflate(R.layout.person_update_location_item, null));
            loginLeaderAdapter.setData(school.getReturnResultList(), TYPE_SCHOOL);
        }
    }

    @Override
    public void onRequestError(String error, String tag) {
        RemindAlertDialogHelper.showOk(this, "数据错误", error, tag);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Example with 3 items: positions 1 to 3 map to list indices 0 to 2, while 0 (header) and
        // 4 (footer) fail this bound and are ignored.
        if (i < 1 || i > loginLeaderAdapter.getCount()) return;//头部与底部视图不可选
        // Each step is a new instance of this same activity, so the previous step stays on the
        // back stack.
        Intent intent = new Intent(this, LoginLeader.class);
        // 列表带有头部视图，位置需减一
        switch (strType) {
            case TYPE_SCHOOL:
                AllGardenModel.ReturnResultListBean schoolBean = school.getReturnResultList().get(i - 1);
                intent.putExtra(TYPE, TYPE_TEACHER);
                // The selection is stored before starting the next instance, whose initData reads
                // it.
                selectSchool = schoolBean;
                startActivity(intent);
                break;
            case TYPE_TEACHER:
                AllGardenModel.ReturnResultListBean.TeacherlistBean teacherlistBean = selectSchool.getTeacherlist().get(i - 1);
                intent.putExtra(TYPE, TYPE_CLASS);
                selectTeacher = teacherlistBean;
                startActivity(intent);
                break;
            case TYPE_CLASS:
                AllGardenModel.ReturnResultListBean.TeacherlistBean.SchclassBean scbean = selectTeacher.getSchclass().get(i - 1);
                // Starts from the saved user and overwrites its identity and class fields with the
                // chosen teacher's, so the app then runs as that teacher; numeric ids become
                // strings through the +"" concatenation.
                LoginUserModel.ReturnResultBean userModel = SharePreferenceUtil.getUserDate(LoginLeader.this);
                userModel.setRealname(selectTeacher.getRealname());
                userModel.setId(selectTeacher.getId()+"");
                userModel.setBirthday(selectTeacher.getBirthday());
                userModel.setSex(selectTeacher.getSex()+"");
                userModel.setProvince(selectTeacher.getProvince());
                userModel.setCity(selectTeacher.getCity());
                userModel.setTel(selectTeacher.getTel());
                userModel.setImgopts(selectTeacher.getImgopts()+"");
                userModel.setNickimg(selectTeacher.getNickimg());
                userModel.setClassid(scbean.getId()+"");
                userModel.setClassname(scbean.getClassname());
                userModel.setAutologin(true);
                userModel.setSchoolid(selectTeacher.getSchoolid()+"");
                // School name and code come from the school step's selection, not from the
                // teacher.
                userModel.setKname(selectSchool.getKname());
                userModel.setKcode(selectSchool.getKcode());
                // The edited model is saved before MainActivity starts, so the next screen reads
                // the teacher's data.
                SharePreferenceUtil.saveUserDate(LoginLeader.this, userModel);
                Intent intent2 = new Intent(LoginLeader.this,MainActivity.class);
                startActivity(intent2);
                // Activities are closed through ActivityCollector by the names passed here; this
                // instance does not call finish() itself.
                ActivityCollector.finishOneActivity("LoginClassTeacherActivity");
                ActivityCollector.finishOneActivity("LoginLeader");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Back closes only the current step, so the previous step's list shows again.
                finish();
                break;
        }
    }
}
