/*
 * Shows one child's profile for the child id passed in the launching Intent under DATA_CHILDID.
 * onCreate registers the activity with volleyReqUtil, and initDate requests the child record.
 * onRequestSuccess hands a "200" reply to setDate, which fills the text fields, the three tag
 * flows and the attendance stars. returnResultBean is the shared state: it starts as a placeholder
 * holding only the id, is replaced by the server record, is passed as an extra to each detail
 * screen, and is updated in place when the base-info editor returns.
 */
package com.obberel.kindergarten.activity.ClassroomShow;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.model.ChildInfoModel;
import com.obberel.kindergarten.tools.MyBitmapUtils;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.SharePreferenceUtil;
import com.obberel.kindergarten.tools.UserBitmapLoadCallBack;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;
import com.obberel.kindergarten.view.FlowView;
import com.obberel.kindergarten.view.TitleBar;
import com.obberel.kindergarten.view.star.StarBar;

import java.util.List;

public class ClassroomshowChildspaceActivity extends BaseActivity implements View.OnClickListener, VolleyReqUtil.VolleyResultListener {
    private static final String TAG = "ClassroomshowChildspaceActivity";
    /**
     * Intent extra key for the child id, which is read as a String and later parsed as an int.
     */
    public static final String DATA_CHILDID = "DATA_CHILDID";

    /**
     * Result keys the base-info editor uses to return the updated hobby, skill and health strings.
     */
    public static final String DATA_RESULT_HOBBY = "DATA_RESULT_HOBBY";
    public static final String DATA_RESULT_SPECIAL = "DATA_RESULT_SPECIAL";
    public static final String DATA_RESULT_HEALTH = "DATA_RESULT_HEALTH";

    public static final int RESULT_BASEINFOUPDATE = 10;

    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private ClassroomReqImpl classroomReq = new ClassroomReqImpl();

    private String childid;
    /**
     * Holds only the id until the reply arrives; setDate sets it to null if the reply carries no
     * record.
     */
    private ChildInfoModel.ReturnResultBean returnResultBean;

    private TitleBar tb_title;
    private ImageView iv_back;//返回
    private ImageView iv_userimg;
    private TextView tv_name;
    private TextView tv_sex;
    private TextView tv_classroom;
    private TextView tv_parentphone1;
    private TextView tv_parentphone2;
    private RelativeLayout rlay_hobby;
    private FlowView flow_hobby;
    private RelativeLayout rlay_special;
    private FlowView flow_special;
    private RelativeLayout rlay_health;
    private FlowView flow_health;
    private TextView tv_attendance;
    private StarBar starBar;
    private View view_attendance;
    private RelativeLayout llay_photos;
    private RelativeLayout llay_er;
    private RelativeLayout llay_childhealth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classroomshow_childspace);
        volleyReqUtil.registerListener(this);
        // A missing extra leaves childid null, which makes the parseInt in initDate throw.
        childid = getIntent().getStringExtra(DATA_CHILDID);

        initView();
        initDate();
    }

    private void initView() {
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_userimg = (ImageView) findViewById(R.id.iv_userimg);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_classroom = (TextView) findViewById(R.id.tv_classroom);
        tv_parentphone1 = (TextView) findViewById(R.id.tv_parentphone1);
        tv_parentphone2 = (TextView) findViewById(R.id.tv_parentphone2);
        rlay_hobby = (RelativeLayout) findViewById(R.id.rlay_hobby);
        flow_hobby = (FlowView) findViewById(R.id.flow_hobby);
        rlay_special = (RelativeLayout) findViewById(R.id.rlay_special);
        flow_special = (FlowView) findViewById(R.id.flow_special);
        rlay_health = (RelativeLayout) findViewById(R.id.rlay_health);
        flow_health = (FlowView) findViewById(R.id.flow_health);
        tv_attendance = (TextView) findViewById(R.id.tv_attendance);
        starBar = (StarBar) findViewById(R.id.starBar);
        view_attendance = findViewById(R.id.view_attendance);
        llay_photos = (RelativeLayout) findViewById(R.id.llay_photos);
        llay_er = (RelativeLayout) findViewById(R.id.llay_er);
        llay_childhealth = (RelativeLayout) findViewById(R.id.llay_childhealth);
        iv_back.setOnClickListener(this);
        rlay_hobby.setOnClickListener(this);
        rlay_special.setOnClickListener(this);
        rlay_health.setOnClickListener(this);
        view_attendance.setOnClickListener(this);
        llay_photos.setOnClickListener(this);
        llay_er.setOnClickListener(this);
        llay_childhealth.setOnClickListener(this);
    }

    private void initDate() {
        returnResultBean = new ChildInfoModel.ReturnResultBean();
        // Seeding the id means a click made before the reply arrives still passes a bean that
        // identifies the child.
        returnResultBean.setId(Integer.parseInt(childid));
        classroomReq.getChildSpace(volleyReqUtil, childid);
    }

    private void setDate(ChildInfoModel childInfoModel) {
        // The server record replaces the placeholder entirely, including the seeded id.
        returnResultBean = childInfoModel.getReturnResult();

        if (returnResultBean != null) {
            // A class id of 0 is filled from the logged-in user's class, parsed from its String
            // form.
            if (returnResultBean.getClassid() == 0) {
                returnResultBean.setClassid(Integer.parseInt(SharePreferenceUtil.getUserDate(this).getClassid()));
            }

            // Backslashes in the avatar path are turned into forward slashes before the image is
            // loaded.
            MyBitmapUtils.instance(this).display(iv_userimg, returnResultBean.getNickimg().replace("\\", "/"),
                    new UserBitmapLoadCallBack(false, true));
            tb_title.setTitle_text("宝贝空间");
            tv_name.setText("姓  名：" + returnResultBean.getRealname());
            // Sex 0 is shown as 女 and any other value as 男.
            tv_sex.setText("性  别：" + (returnResultBean.getSex() == 0 ? "女" : "男"));
            tv_classroom.setText("班  级：" + returnResultBean.getClassname());
            tv_parentphone1.setText("爸爸手机：" + returnResultBean.getFtel());
            tv_parentphone2.setText("妈妈手机：" + returnResultBean.getMtel());

            addAllHhs();

            // signrate is a fraction scaled to a five-star mark: 0.75 gives 0.75 * 100 / 20 = 3.75
            // stars, and the label below shows 75%.
            starBar.setStarMark(returnResultBean.getSignrate() * 100.0F / 20.0F);
            // The percentage is truncated to an int before the % sign is appended.
            tv_attendance.setText(String.format(getResources().getString(R.string.classroom_childspace_4), (int)(returnResultBean.getSignrate() * 100.0F) + "%"));
        }
    }

    /**
     * Clears all three flows first so repeated calls, such as after the editor returns, do not
     * duplicate tags. Horizontal spacing comes from dimen y10 and vertical spacing from y20.
     */
    private void addAllHhs() {
        flow_hobby.removeAllViews();
        flow_health.removeAllViews();
        flow_special.removeAllViews();
        int leftright = (int) getResources().getDimension(R.dimen.y10);
        int topbottom = (int) getResources().getDimension(R.dimen.y20);
        addHhs(flow_hobby, returnResultBean.getListHobbys(), R.drawable.btn_bg_clicked_3, leftright, topbottom);
        addHhs(flow_health, returnResultBean.getListHealths(), R.drawable.btn_bg_clicked_4, leftright, topbottom);
        addHhs(flow_special, returnResultBean.getListSkils(), R.drawable.btn_bg_clicked_2, leftright, topbottom);
    }

    /**
     * Inflates one tag view per string and sets the given background drawable. Each tag is added
     * with the horizontal spacing as the first and third spacing arguments and the vertical
     * spacing as the second and fourth.
     */
    private void addHhs(final FlowView flowView, final List<String> list, int bg, int childleftright, int childtopbottom) {
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.classroomshow_childspace_hobby_item2, null);
            TextView myText = (TextView) view.findViewById(R.id.tv_name);
            myText.setText(list.get(i));
            myText.setBackground(getResources().getDrawable(bg));
            flowView.addView(view, childleftright, childtopbottom, childleftright, childtopbottom);
        }
    }

    private ChildInfoModel testDate() {
        ChildInfoModel childInfoModel = new ChildInfoModel();
        ChildInfoModel.ReturnResultBean returnResultBean = new ChildInfoModel.ReturnResultBean();
        returnResultBean.setUsername("张小明");
        returnResultBean.setNickname("张小明");
        returnResultBean.setNickimg("http://images.example/avatar.jpg");
        returnResultBean.setClassname("二年级1班");
        returnResultBean.setSex(0);
        returnResultBean.setParentname("王老师");
        returnResultBean.setMtel("13800000000");
        returnResultBean.setScore("68");
        returnResultBean.setHobbys("钢琴-口琴-捉迷藏");
        returnResultBean.setSkil("钢琴-口琴-捉迷藏");
        returnResultBean.setHealth("非常健康-健康-感冒");
        childInfoModel.setReturnResult(returnResultBean);
        return childInfoModel;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The hobby and skill rows share the base-info editor, which is started for a result
            // so its changes come back to onActivityResult.
            case R.id.rlay_hobby:
            case R.id.rlay_special:
                intent = new Intent(this, ClassroomshowChildspaceBaseInfoUpdateActivity.class);
                intent.putExtra(ClassroomshowChildspaceBaseInfoUpdateActivity.DATE_MYDATE, returnResultBean);
                startActivityForResult(intent, RESULT_BASEINFOUPDATE);
                break;
            // The health row and the child-health row open the same screen, with the bean under
            // the "data" key.
            case R.id.rlay_health:
                intent = new Intent(this, ChildHealthActivity.class);
                intent.putExtra("data", returnResultBean);
                startActivity(intent);
                break;
            case R.id.view_attendance:
                // The extra key is the constant declared on
                // ClassroomshowChildspaceAttendanceActivity, so the launched screen has to read
                // that same key.
                intent = new Intent(this, ClassroomshowChildspaceAttendance2Activity.class);
                intent.putExtra(ClassroomshowChildspaceAttendanceActivity.DATE_MYDATE, returnResultBean);
                startActivity(intent);
                break;

            case R.id.llay_childhealth:
                intent = new Intent(this, ChildHealthActivity.class);
                intent.putExtra("data", returnResultBean);
                startActivity(intent);
                break;
            // These two screens take the bean under the key "date".
            case R.id.llay_er:
                intent = new Intent(this, ClassroomshowChildspaceERActivity.class);
                intent.putExtra("date", returnResultBean);
                startActivity(intent);
                break;
            case R.id.llay_photos:
                intent = new Intent(this, ClassroomshowChildspacePhotoDetailActivity.class);
                intent.putExtra("date", returnResultBean);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        // An empty body is rejected before parsing; a non-empty body is parsed and accepted only
        // when errorCode is "200".
        if ("".equals(msg)) {
            RemindAlertDialogHelper.showOk(this, "数据错误", null);
        } else {
            ChildInfoModel childInfoModel = ChildInfoModel.objectFromData(msg);
            if ("200".equals(childInfoModel.getErrorCode())) {
                setDate(childInfoModel);
            } else {
                RemindAlertDialogHelper.showOk(this, childInfoModel.getShowMessage(), null);
            }
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        // Network errors show the shared generic message from VolleyReqUtil.
        RemindAlertDialogHelper.showOk(this, VolleyReqUtil.RESULT_1, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the editor gets here. The three returned strings are
        // written into the current bean, and the tag flows are redrawn from its list getters.
        if (RESULT_BASEINFOUPDATE == requestCode && resultCode == RESULT_OK) {
            returnResultBean.setHobbys(data.getStringExtra(DATA_RESULT_HOBBY));
            returnResultBean.setSkil(data.getStringExtra(DATA_RESULT_SPECIAL));
            returnResultBean.setHealth(data.getStringExtra(DATA_RESULT_HEALTH));
            addAllHhs();
        }
    }
}
