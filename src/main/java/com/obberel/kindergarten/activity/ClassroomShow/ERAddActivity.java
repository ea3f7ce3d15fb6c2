/*
 * Lets a user add a new archive record for a child or edit an existing one, then sends it to the
 * server. The Parcelable extra "date" picks the mode: a ChildInfoModel.ReturnResultBean means add,
 * and anything else is cast to an existing ClassroomQueryChildArchiveModel record to edit. Form
 * state lives in fields. Term and learn follow their radio groups, startDate and endDate come from
 * the date picker callbacks, and hobby, skill and health sit in returnResultBean, which the
 * base-info editor activity fills. On send, getDate builds a ChildArchive and classroomReq posts
 * it as an add or an edit. The Volley callbacks then show an error, or show a tip and finish with
 * RESULT_OK.
 */
package com.obberel.kindergarten.activity.ClassroomShow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.model.ChildArchive;
import com.obberel.kindergarten.model.ChildInfoModel;
import com.obberel.kindergarten.model.ClassroomQueryChildArchiveModel;
import com.obberel.kindergarten.model.ViewResultState;
import com.obberel.kindergarten.tools.DateTimePickDialogUtil;
import com.obberel.kindergarten.tools.DateUtil;
import com.obberel.kindergarten.tools.MsgTipManager;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;
import com.obberel.kindergarten.view.TitleBar;
import com.obberel.kindergarten.view.yahei.CustomFontYaHeiEditText;
import com.obberel.kindergarten.view.yahei.CustomFontYaHeiTextView;

import java.util.Calendar;
import java.util.Date;

/**
 * The activity is its own Volley result listener, click listener and date picker callback, so
 * every response, tap and picked date comes back into this one instance and its fields.
 */
public class ERAddActivity extends BaseActivity
        implements VolleyReqUtil.VolleyResultListener, View.OnClickListener, DateTimePickDialogUtil.Callback {
    /**
     * Registered in onCreate, so server replies reach onRequestSuccess or onRequestError on this
     * activity.
     */
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private ClassroomReqImpl classroomReq = new ClassroomReqImpl();

    private TitleBar tbTitle;
    private ImageView ivBack;
    private ImageView ivSend;

    // 开始时间
    private CustomFontYaHeiTextView tvStarttime;
    // 结束时间
    private CustomFontYaHeiTextView tvEndtime;
    // 班级
    private CustomFontYaHeiTextView tvClassroom;
    // 学期
    private RadioGroup rgTerm;
    private RadioButton radioButton;
    private RadioButton rgTerm1;
    private RadioButton rgTerm2;
    // 兴趣爱好
    private RelativeLayout rlayHobby;
    private CustomFontYaHeiTextView tvHobby;
    // 特长
    private RelativeLayout rlaySpecial;
    private CustomFontYaHeiTextView tvSpecial;
    // 健康状况
    private RelativeLayout rlayHealth;
    private CustomFontYaHeiTextView tvHealth;
    // 学习质量
    private RadioGroup rgLearn;
    private RadioButton rgLearn1;
    private RadioButton rgLearn2;
    private RadioButton rgLearn3;
    private RadioButton rgLearn4;
    private RadioButton rgLearn5;
    private RadioButton rgLearn6;
    // 所获荣誉
    private CustomFontYaHeiEditText editHonor;

    // 时间选择
    private DateTimePickDialogUtil dateTimePickDialogUtil = null;
    /**
     * Set to 1 when the start field is tapped and to 2 for the end field; both picker callbacks
     * treat any value other than 1 as the end date.
     */
    private int dateTimeselectedType = 0;

    // 学期
    private String term = "春季学期";
    // 学习质量
    private String learn = "A+";
    // 开始时间
    private Calendar startDate;
    // 结束时间
    private Calendar endDate;
    // 是否是添加学籍
    private boolean isAdd = true;
    // 班级id数据
    private ChildInfoModel.ReturnResultBean resultBean;
    // 成长消息赋值数据
    private ClassroomQueryChildArchiveModel.ReturnResultListBean resultListBean;

    public static final String INPUT_TYPE_DOC   = "INPUT_TYPE_DOC";
    public static final String INPUT_TYPE_HONOUR = "INPUT_TYPE_HONOUR";

    /**
     * Keys that the editor activity must use for its result extras; onActivityResult reads hobby,
     * skill and health under these names.
     */
    public static final String DATA_RESULT_HOBBY = "DATA_RESULT_HOBBY";
    public static final String DATA_RESULT_SPECIAL = "DATA_RESULT_SPECIAL";
    public static final String DATA_RESULT_HEALTH = "DATA_RESULT_HEALTH";

    /**
     * Request code for the editor activity; onActivityResult acts only on results carrying this
     * code.
     */
    public static final int RESULT_BASEINFOUPDATE = 10;

    /**
     * Working copy of hobby, skill and health. It is passed to the editor activity and copied into
     * the ChildArchive by getDate. In edit mode setDateEdit seeds it from the record; in add mode
     * it holds only what the editor returns.
     */
    ChildInfoModel.ReturnResultBean returnResultBean = new ChildInfoModel.ReturnResultBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classroomshow_er_add);
        // The instanceof test below decides the mode, so a null or any other Parcelable takes the
        // edit branch.
        Parcelable mresultBean = getIntent().getParcelableExtra("date");
        if (mresultBean instanceof ChildInfoModel.ReturnResultBean) {
            isAdd = true;
            resultBean = (ChildInfoModel.ReturnResultBean) mresultBean;
        } else {
            isAdd = false;
            resultListBean = (ClassroomQueryChildArchiveModel.ReturnResultListBean) mresultBean;
        }
        // Registered before any view is wired, so no request can be sent before the listener is in
        // place.
        volleyReqUtil.registerListener(this);
        // initView must run first, because initDate and setDateEdit use the views it looks up.
        initView();
        initDate();
    }

    /**
     * 获取组件
     */
    private void initView() {
        tbTitle = (TitleBar) findViewById(R.id.tb_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivSend = (ImageView) findViewById(R.id.iv_send);
        tvStarttime = (CustomFontYaHeiTextView) findViewById(R.id.tv_starttime);
        tvEndtime = (CustomFontYaHeiTextView) findViewById(R.id.tv_endtime);
        tvClassroom = (CustomFontYaHeiTextView) findViewById(R.id.tv_classroom);
        rgTerm = (RadioGroup) findViewById(R.id.rg_term);
        rlayHobby = (RelativeLayout) findViewById(R.id.rlay_hobby);
        tvHobby = (CustomFontYaHeiTextView) findViewById(R.id.tv_hobby);
        rlaySpecial = (RelativeLayout) findViewById(R.id.rlay_special);
        tvSpecial = (CustomFontYaHeiTextView) findViewById(R.id.tv_special);
        rlayHealth = (RelativeLayout) findViewById(R.id.rlay_health);
        tvHealth = (CustomFontYaHeiTextView) findViewById(R.id.tv_health);
        rgLearn = (RadioGroup) findViewById(R.id.rg_learn);
        editHonor = (CustomFontYaHeiEditText) findViewById(R.id.edit_honor);

        rgTerm1 = (RadioButton) findViewById(R.id.rg_term_1);
        rgTerm2 = (RadioButton) findViewById(R.id.rg_term_2);
        rgLearn1 = (RadioButton) findViewById(R.id.rg_learn_1);
        rgLearn2 = (RadioButton) findViewById(R.id.rg_learn_2);
        rgLearn3 = (RadioButton) findViewById(R.id.rg_learn_3);
        rgLearn4 = (RadioButton) findViewById(R.id.rg_learn_4);
        rgLearn5 = (RadioButton) findViewById(R.id.rg_learn_5);
        rgLearn6 = (RadioButton) findViewById(R.id.rg_learn_6);
        ivBack.setOnClickListener(this);
        ivSend.setOnClickListener(this);
        tvStarttime.setOnClickListener(this);
        tvEndtime.setOnClickListener(this);
        rlayHobby.setOnClickListener(this);
        rlaySpecial.setOnClickListener(this);
        rlayHealth.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initDate() {
        // The stored term is the checked button's label text. setDateEdit compares that same text
        // against the spring label, so the label and the stored value must match.
        rgTerm.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) findViewById(checkedId);
                term = radioButton.getText() + "";
            }
        });

        rgLearn.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) findViewById(checkedId);
                learn = radioButton.getText() + "";
            }
        });

        // In add mode only the class label is filled; startDate and endDate stay null until the
        // user picks both.
        if (isAdd) {
            tvClassroom.setText("班       级：" + resultBean.getClassname());
        } else {
            setDateEdit();
        }
    }

    /**
     * 赋值
     */
    private void setDateEdit() {
        // The stored start and end times are treated as epoch milliseconds, both for the Calendar
        // and for the yyyy-MM-dd labels.
        startDate = Calendar.getInstance();
        startDate.setTime(new Date(resultListBean.getStarttime()));
        endDate = Calendar.getInstance();
        endDate.setTime(new Date(resultListBean.getEndtime()));
        // Set before the radio buttons are checked below. Checking a button fires the group
        // listeners, which then overwrite term and learn with that button's label.
        term = resultListBean.getTerm();
        learn = resultListBean.getLearning();
        returnResultBean.setHobbys(resultListBean.getHobby());
        returnResultBean.setSkil(resultListBean.getSkil());
        returnResultBean.setHealth(resultListBean.getHealth());
        tvStarttime.setText("开始日期：" + DateUtil.GetStringFromLong(resultListBean.getStarttime(), "yyyy-MM-dd"));
        tvEndtime.setText("结束日期：" + DateUtil.GetStringFromLong(resultListBean.getEndtime(), "yyyy-MM-dd"));
        tvClassroom.setText("班       级：" + resultListBean.getClassname());
        // Only an exact match of the spring label checks the first button; every other stored
        // term, including null, checks the second.
        if ("春季学期".equals(resultListBean.getTerm())) {
            rgTerm1.setChecked(true);
        } else {
            rgTerm2.setChecked(true);
        }
        tvHobby.setText("兴趣爱好：" + resultListBean.getHobby());
        tvSpecial.setText("特       长：" + resultListBean.getSkil());
        tvHealth.setText("健康状况：" + resultListBean.getHealth());
        // An unknown or missing grade checks no button, but learn keeps the stored value, so it is
        // sent back unchanged.
        switch (resultListBean.getLearning() + "") {
            case "A+":
                rgLearn1.setChecked(true);
                break;
            case "A":
                rgLearn2.setChecked(true);
                break;
            case "B+":
                rgLearn3.setChecked(true);
                break;
            case "B":
                rgLearn4.setChecked(true);
                break;
            case "C+":
                rgLearn5.setChecked(true);
                break;
            case "C":
                rgLearn6.setChecked(true);
                break;
            default:
                break;
        }
        // A missing honor shows as empty.
        editHonor.setText(resultListBean.getHonor() == null ? "" : resultListBean.getHonor());
    }

    /**
     * 提交数据
     *
     * @return
     */
    private ChildArchive getDate() {
        // Builds the request body from the current field state; onClick calls it only after both
        // dates are set.
        ChildArchive childArchive = new ChildArchive();
        // startDate and endDate are set only by setDateEdit or by the picker callback. In add
        // mode, onClick sends only once both dates are picked.
        childArchive.setStarttime(startDate.getTime());
        childArchive.setEndtime(endDate.getTime());
        // Add mode takes the child and class ids from the class bean. Edit mode takes them from
        // the record and also copies the record id, so the server receives the row to update.
        if (isAdd) {
            childArchive.setChildid(resultBean.getId());
            childArchive.setClassid(resultBean.getClassid());
            childArchive.setClassname(resultBean.getClassname());
        } else {
            childArchive.setChildid(resultListBean.getChildid());
            childArchive.setClassid(resultListBean.getClassid());
            childArchive.setClassname(resultListBean.getClassname());
            childArchive.setId(resultListBean.getId());
        }
        childArchive.setTerm(term);
        childArchive.setHobby(returnResultBean.getHobbys());
        childArchive.setSkil(returnResultBean.getSkil());
        childArchive.setLearning(learn);
        childArchive.setHealth(returnResultBean.getHealth());
        // Appending "" turns the Editable into a String; an empty field gives "".
        childArchive.setHonor(editHonor.getText() + "");
        // Every add or edit is sent with status 1.
        childArchive.setStatus(1);
        return childArchive;
    }

    /**
     * 请求成功
     *
     * @param result
     * @param requestUrl
     */
    @Override
    public void onRequestSuccess(String result, String requestUrl) {
        // A reply that does not parse comes back null and gets the generic error dialog.
        ViewResultState viewResultState = ViewResultState.objectFromData(result);
        if (viewResultState == null) {
            RemindAlertDialogHelper.showOk(this, "数据错误", null);
        } else if (!"1".equals(viewResultState.getState())) {
            RemindAlertDialogHelper.showOk(this, viewResultState.getContext(), null);
        } else {
            MsgTipManager.show(this, MsgTipManager.SUCCESS, "成功", MsgTipManager.TOOLTIP_SHOWTIME_2000, new MsgTipManager.OnEndLitener() {
                @Override
                public void mOnEndLitener() {
                    // Set inside the tip's end callback, so the caller sees RESULT_OK only after
                    // the 2000 ms tip has finished.
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

    /**
     * 请求失败
     *
     * @param error
     * @param requestUrl
     */
    @Override
    public void onRequestError(String error, String requestUrl) {
        // Every failed request shows the same generic message, whichever URL it was for.
        RemindAlertDialogHelper.showOk(this, "数据错误", null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_send:
                // This guard keeps getDate from reading a null Calendar. In edit mode setDateEdit
                // has set both dates, so it always passes there.
                if (startDate == null || endDate == null) {
                    RemindAlertDialogHelper.showOk(this, "请选择开始日期和结束日期", null);
                } else if (isAdd) {
                    classroomReq.addChildArchive(volleyReqUtil, getDate());
                } else {
                    classroomReq.editChildArchive(volleyReqUtil, getDate());
                }
                break;
            case R.id.rlay_hobby:
            case R.id.rlay_special:
            case R.id.rlay_health:
                // All three rows open the same editor with the current values. The editor's answer
                // comes back under RESULT_BASEINFOUPDATE.
                Intent intent = new Intent(this, ClassroomshowChildspaceBaseInfoUpdateActivity.class);
                intent.putExtra(ClassroomshowChildspaceBaseInfoUpdateActivity.DATE_MYDATE, returnResultBean);
                intent.putExtra(ClassroomshowChildspaceBaseInfoUpdateActivity.DATE_ISSAVE, "0");
                startActivityForResult(intent, RESULT_BASEINFOUPDATE);
                break;
            case R.id.tv_starttime:
                // The picker always opens on today's date formatted yyyy-MM-dd, not on the date
                // already chosen.
                dateTimePickDialogUtil = new DateTimePickDialogUtil(this,
                        DateUtil.GetStringFromLong(new Date().getTime(), "yyyy-MM-dd"), this);
                dateTimePickDialogUtil.dateTimePicKDialog(this);
                dateTimeselectedType = 1;
                break;
            case R.id.tv_endtime:
                dateTimePickDialogUtil = new DateTimePickDialogUtil(this,
                        DateUtil.GetStringFromLong(new Date().getTime(), "yyyy-MM-dd"), this);
                dateTimePickDialogUtil.dateTimePicKDialog(this);
                dateTimeselectedType = 2;
                break;
            default:
                break;
        }
    }

    @Override
    public void savaBirthday(String showDate) {
        // Only updates the visible label; savaBirthdayLong stores the value that is actually sent.
        // For example, with type 1 a pick of 2020-03-01 sets the start label, and everything else
        // goes to the end label.
        if (dateTimeselectedType == 1) {
            tvStarttime.setText("开始日期：" + showDate);
        } else {
            tvEndtime.setText("结束日期：" + showDate);
        }
    }

    @Override
    public void savaBirthdayLong(Calendar calendar) {
        if (dateTimeselectedType == 1) {
            // Keeps the Calendar instance the picker hands over; getDate reads its time when the
            // send button is pressed.
            startDate = calendar;
        } else {
            endDate = calendar;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled editor leaves the earlier values untouched. An absent extra yields null,
        // which string concatenation shows as "null" in the label.
        if (RESULT_BASEINFOUPDATE == requestCode && resultCode == RESULT_OK) {
            returnResultBean.setHobbys(data.getStringExtra(DATA_RESULT_HOBBY));
            returnResultBean.setSkil(data.getStringExtra(DATA_RESULT_SPECIAL));
            returnResultBean.setHealth(data.getStringExtra(DATA_RESULT_HEALTH));
            tvHobby.setText("兴趣爱好：" + returnResultBean.getHobbys());
            tvSpecial.setText("特       长：" + returnResultBean.getSkil());
            tvHealth.setText("健康状况：" + returnResultBean.getHealth());
        }
    }
}
