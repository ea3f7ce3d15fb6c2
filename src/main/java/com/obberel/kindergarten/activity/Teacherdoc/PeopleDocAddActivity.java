/*
 * Lets a teacher add one record of three kinds (an archive entry, an award or honour, or a
 * training), chosen by the INPUT_TYPE string extra, and uploads it through TeacherDocReqImpl.
 * onCreate registers the activity as the listener for request results, reads the extra and binds
 * the views. initDate then sets the title and shows or hides the end date and scope rows for that
 * kind. The date picker reports back through savaBirthday and savaBirthdayLong, which use
 * dateTimeselectedType to choose the start or end field. Sending checks the input, shows a loading
 * tip and posts; the request callbacks close that tip and either finish with RESULT_OK or show an
 * error.
 */
package com.obberel.kindergarten.activity.Teacherdoc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.model.LoginUserModel;
import com.obberel.kindergarten.model.ViewResultState;
import com.obberel.kindergarten.tools.DateTimePickDialogUtil;
import com.obberel.kindergarten.tools.DateUtil;
import com.obberel.kindergarten.tools.MsgTipManager;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.SharePreferenceUtil;
import com.obberel.kindergarten.tools.StringUtil;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;
import com.obberel.kindergarten.view.TitleBar;

import java.util.Calendar;
import java.util.Date;

/**
 * 添加档案与荣誉
 */
public class PeopleDocAddActivity extends BaseActivity implements
        View.OnClickListener,
        VolleyReqUtil.VolleyResultListener,
        DateTimePickDialogUtil.Callback{

    private static final String TAG = "PeopleDocAddActivity";

    /**
     * Intent extra key whose value should be one of the three INPUT_TYPE_* strings below; any
     * other value, or none, keeps the default title and layout, and no upload branch in onClick
     * matches it.
     */
    public static final String INPUT_TYPE = "INPUT_TYPE";

    public static final String INPUT_TYPE_DOC = "INPUT_TYPE_DOC";

    public static final String INPUT_TYPE_HONOUR = "INPUT_TYPE_HONOUR";

    public static final String INPUT_TYPE_TRAIN = "INPUT_TYPE_TRAIN";

    private String inputDataType;


    private TitleBar tb_title;
    private ImageView iv_back,iv_send;
    private RelativeLayout rlay_type;
    private TextView tv_wholook,tv_starttiem,tv_endtiem;
    private EditText edit_content;

    /**
     * onCreate registers this activity on it, so upload replies arrive in onRequestSuccess or
     * onRequestError.
     */
    private VolleyReqUtil volleyReqUtil  = new VolleyReqUtil();
    private TeacherDocReqImpl teacherDocReq = new TeacherDocReqImpl();

    private DateTimePickDialogUtil dateTimePickDialogUtil = null;
    /**
     * Set by the start and end date clicks; any value other than 1 makes the picker callbacks fill
     * the end date.
     */
    private int dateTimeselectedType = 0;//1选择开始日期 2选择结束日期



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_doc_add);
        this.volleyReqUtil.registerListener(this);

        // May be null when the extra is missing; every comparison calls equals on the constant, so
        // null matches no kind instead of throwing.
        inputDataType = getIntent().getStringExtra(INPUT_TYPE);

        initView();

        initDate();
    }

    private void initView(){
        tb_title = (TitleBar)findViewById(R.id.tb_title);
        iv_back = (ImageView)findViewById(R.id.iv_back);
        iv_send = (ImageView)findViewById(R.id.iv_send);
        rlay_type = (RelativeLayout)findViewById(R.id.rlay_type);
        tv_wholook = (TextView)findViewById(R.id.tv_wholook);
        tv_starttiem = (TextView)findViewById(R.id.tv_starttiem);
        tv_endtiem = (TextView)findViewById(R.id.tv_endtiem);
        edit_content = (EditText)findViewById(R.id.edit_content);

        iv_back.setOnClickListener(this);
        iv_send.setOnClickListener(this);
        tv_starttiem.setOnClickListener(this);
        tv_endtiem.setOnClickListener(this);
        rlay_type.setOnClickListener(this);

    }

    private void initDate(){

        tv_starttiem.setText("日期：");
        tv_endtiem.setText("日期：");


        // Only archive entries keep the end date row; honours and trainings hide it, and only
        // trainings make the scope row opened by rlay_type visible.
        if(INPUT_TYPE_DOC.equals(inputDataType)){
            tb_title.setTitle_text("添加档案");
        }else if(INPUT_TYPE_HONOUR.equals(inputDataType)){
            tb_title.setTitle_text("添加获奖与荣誉");
            tv_endtiem.setVisibility(View.GONE);
        }else if(INPUT_TYPE_TRAIN.equals(inputDataType)){
            tb_title.setTitle_text("添加培训");
            tv_endtiem.setVisibility(View.GONE);
            rlay_type.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_send:
                String content = edit_content.getText().toString();

                // The checks run in the order start date, end date, content, so a missing start
                // date is reported before empty text.
                if (startDate == null){
                    MsgTipManager.show(PeopleDocAddActivity.this, MsgTipManager.REMIND, "请选择开始日期", MsgTipManager.TOOLTIP_SHOWTIME_1000, null);
                    return;
                }

                if (endDate == null) {
                    // The end date is optional: when none was picked it becomes the moment of
                    // sending, and the field keeps that value for later sends from this screen.
                    // Honours and trainings hide the end row, so for them the end date is always
                    // this default.
                    endDate = Calendar.getInstance();//默认的结束日期为当前时间
                }

                if(StringUtil.isEmpty(content)){
                    MsgTipManager.show(PeopleDocAddActivity.this, MsgTipManager.REMIND, "请输入内容", MsgTipManager.TOOLTIP_SHOWTIME_1000, null);
                    return;
                }

                // DOING shows a loading tip that stays until onRequestSuccess or onRequestError
                // closes it.
                MsgTipManager.show(PeopleDocAddActivity.this, MsgTipManager.DOING,"加载中...");

                // Each kind sends its own type code (dangan, rongyu or peixun), and both dates are
                // formatted with the pattern yyyy-MM-dd: four-digit year, two-digit month and day,
                // joined by hyphens.
                if(INPUT_TYPE_DOC.equals(inputDataType)){
                    // The user id comes from the login data in shared preferences and is turned
                    // into text by concatenation; the title is always sent empty.
                    LoginUserModel.ReturnResultBean userModel = SharePreferenceUtil.getUserDate(PeopleDocAddActivity.this);
                    //dangan  rongyu  peixun
                    teacherDocReq.addDocHonour(volleyReqUtil,""+userModel.getId(),"",content,"dangan",
                            DateUtil.GetStringFromLong(startDate.getTimeInMillis(),"yyyy-MM-dd"),DateUtil.GetStringFromLong(endDate.getTimeInMillis(),"yyyy-MM-dd"));
                }else if(INPUT_TYPE_HONOUR.equals(inputDataType)){
                    LoginUserModel.ReturnResultBean userModel = SharePreferenceUtil.getUserDate(PeopleDocAddActivity.this);
                    //dangan  rongyu  peixun
                    teacherDocReq.addDocHonour(volleyReqUtil,""+userModel.getId(),"",content,"rongyu",
                            DateUtil.GetStringFromLong(startDate.getTimeInMillis(),"yyyy-MM-dd"),DateUtil.GetStringFromLong(endDate.getTimeInMillis(),"yyyy-MM-dd"));
                }else if(INPUT_TYPE_TRAIN.equals(inputDataType)){
                    LoginUserModel.ReturnResultBean userModel = SharePreferenceUtil.getUserDate(PeopleDocAddActivity.this);
                    //dangan  rongyu  peixun
                    teacherDocReq.addDocHonour(volleyReqUtil,""+userModel.getId(),"",content,"peixun",strCheckedCode,
                            DateUtil.GetStringFromLong(startDate.getTimeInMillis(),"yyyy-MM-dd"),DateUtil.GetStringFromLong(endDate.getTimeInMillis(),"yyyy-MM-dd"));
                }

                break;

            case R.id.tv_starttiem:

                // The picker opens preset to today's date; the field it will fill is recorded in
                // dateTimeselectedType right after, before the user can pick a date.
                dateTimePickDialogUtil = new DateTimePickDialogUtil(PeopleDocAddActivity.this,
                        DateUtil.GetStringFromLong(new Date().getTime(),"yyyy-MM-dd"),this);
                dateTimePickDialogUtil.dateTimePicKDialog(PeopleDocAddActivity.this);

                dateTimeselectedType = 1;

                break;

            case R.id.rlay_type:

                showWhoLook();

                break;

            case R.id.tv_endtiem:
                // Same picker as for the start date, but it marks the end field as the target.
                dateTimePickDialogUtil = new DateTimePickDialogUtil(PeopleDocAddActivity.this,
                        DateUtil.GetStringFromLong(new Date().getTime(),"yyyy-MM-dd"),this);
                dateTimePickDialogUtil.dateTimePicKDialog(PeopleDocAddActivity.this);

                dateTimeselectedType = 2;
                break;

            default:
                break;
        }
    }

    /**
     * Current training scope: the shown label, the code sent as contenttype and its position in
     * the dialog lists. It starts at the first entry.
     */
    private String strChecked = "园内";
    private String strCheckedCode = "yuannei";
    private int strCheckedIndex = 0;
    private AlertDialog alertDialog;
    private void showWhoLook(){

        AlertDialog.Builder builder = new AlertDialog.Builder(PeopleDocAddActivity.this);
        builder.setTitle("");

        // Labels and codes are parallel arrays, so one index selects both; they must stay in the
        // same order.
        final String[] labels = {"园内", "国内", "国外"};
        final String[] codes = {"yuannei", "guonei", "guowai"};

        // A choice takes effect only on 确定; closing with 取消 keeps the label and code as they were.
        final int[] picked = {strCheckedIndex};
        // The one-element array lets the anonymous listeners change the pending choice. It starts
        // at the saved index, so reopening the dialog shows the last confirmed scope.
        builder.setSingleChoiceItems(labels, strCheckedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                picked[0] = which;
            }
        });


        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // alertDialog is assigned from builder.show() below, so it is already set by the
                // time either button can be pressed.
                alertDialog.cancel();

                strChecked = labels[picked[0]];
                strCheckedCode = codes[picked[0]];
                strCheckedIndex = picked[0];
                tv_wholook.setText(strChecked);
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                alertDialog.cancel();
            }
        });

        alertDialog = builder.show();
    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        MsgTipManager.closeTip();
        // A null parse result is handled like a failed request. A state of "1" means success, and
        // any other state shows the reply's own context text.
        ViewResultState viewResultState = ViewResultState.objectFromData(msg);

        if(viewResultState == null){
            RemindAlertDialogHelper.showOk(PeopleDocAddActivity.this,"数据错误",null);
        }else {
            if ("1".equals(viewResultState.getState())) {

                // Setting the result and finishing wait for the success tip to end, so the caller
                // receives RESULT_OK only after the confirmation has been shown.
                MsgTipManager.OnEndLitener onEndLitener = new MsgTipManager.OnEndLitener() {
                    @Override
                    public void mOnEndLitener() {
                        setResult(RESULT_OK);
                        finish();

                    }
                };

                MsgTipManager.show(PeopleDocAddActivity.this, MsgTipManager.SUCCESS, "添加成功", MsgTipManager.TOOLTIP_SHOWTIME_1000,
                        onEndLitener);

            } else {

                RemindAlertDialogHelper.showOk(PeopleDocAddActivity.this, viewResultState.getContext(), null);
            }
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        // Closes the loading tip opened by send, then shows a generic data error; the screen stays
        // open so the user can send again.
        MsgTipManager.closeTip();
        RemindAlertDialogHelper.showOk(PeopleDocAddActivity.this,"数据错误",null);
    }

    @Override
    public void savaBirthday(String showDate) {
        // This only updates the label text; savaBirthdayLong stores the matching Calendar, which
        // is what send actually uploads.
        if(dateTimeselectedType == 1){
            if(INPUT_TYPE_DOC.equals(inputDataType)){
                tv_starttiem.setText("开始日期："+showDate);
            }else{
                tv_starttiem.setText("开始日期："+showDate);
            }
        }else{
            tv_endtiem.setText("结束日期："+showDate);
        }



    }

    /**
     * Set only by savaBirthdayLong. startDate must be set before sending, while endDate may stay
     * null until send fills in the default.
     */
    private Calendar startDate;
    private Calendar endDate;

    @Override
    public void savaBirthdayLong(Calendar calendar) {
        // Keeps the Calendar as the picker delivered it; send reads its time in milliseconds when
        // formatting the upload.
        if(dateTimeselectedType == 1){
            startDate = calendar;
        }else{
            endDate = calendar;
        }
    }
}
