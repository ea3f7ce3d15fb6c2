/*
 * Edits one text field of the teacher profile, chosen by the INPUT_TYPE extra, with the old value
 * from DATE_CONTENT placed in the box. initDate sets the title and hint from the type. Saving
 * trims the text and stops on empty input, showing a dialog only for name or nickname; otherwise
 * it shows a loading tip and posts an update through PersonReqImpl.updateBasicInfo.
 * onRequestSuccess closes the tip. When the reply state is "1", it shows a success tip whose end
 * callback stores the new text under the matching preference key and finishes the screen.
 */
package com.obberel.kindergarten.activity.Person;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.model.ViewResultState;
import com.obberel.kindergarten.tools.MsgTipManager;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.SharePreferenceKeys;
import com.obberel.kindergarten.tools.SharePreferenceUtil;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;
import com.obberel.kindergarten.view.TitleBar;
import com.obberel.kindergarten.view.yahei.CustomFontYaHeiEditText;

public class PersonUpdateName extends BaseActivity implements View.OnClickListener, VolleyReqUtil.VolleyResultListener {
    /**
     * Intent extra keys, and the INPUT_TYPE values that pick which field this screen edits.
     */
    public static final String INPUT_TYPE = "INPUT_TYPE";
    public static final String DATE_CONTENT = "DATE_CONTENT";
    public static final String INPUT_TYPE_NAME = "INPUT_TYPE_NAME";
    public static final String INPUT_TYPE_NICK = "INPUT_TYPE_NICK";
    public static final String INPUT_TYPE_LASTSCHOOL = "INPUT_TYPE_LASTSCHOOL";
    public static final String INPUT_TYPE_SCHOOL = "INPUT_TYPE_SCHOOL";
    public static final String INPUT_TYPE_STATION = "INPUT_TYPE_STATION";
    private TitleBar titlebar;
    private LinearLayout personUpdateName;
    private ImageView ivBack;
    private ImageView ivSave;
    private CustomFontYaHeiEditText editContent;
    private String inputType;
    private String oldContent;
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private PersonReqImpl personReq = new PersonReqImpl();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_update_name);
        volleyReqUtil.registerListener(this);
        // Both extras are read before initDate, which uses them; an unknown or missing type leaves
        // the layout's default title and hint.
        inputType = getIntent().getStringExtra(INPUT_TYPE);
        oldContent = getIntent().getStringExtra(DATE_CONTENT);
        initView();
        initDate();
    }

    private void initView() {
        titlebar = (TitleBar) findViewById(R.id.titlebar);

        personUpdateName = (LinearLayout) findViewById(R.id.person_update_name);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivSave = (ImageView) findViewById(R.id.iv_save);
        editContent = (CustomFontYaHeiEditText) findViewById(R.id.edit_content);
        ivBack.setOnClickListener(this);
        ivSave.setOnClickListener(this);
    }

    private void initDate() {

        if (INPUT_TYPE_NAME.equals(inputType)) {
            titlebar.setTitle_text("修改名字");
            editContent.setHint("请输入名字");
        } else if (INPUT_TYPE_NICK.equals(inputType)) {
            titlebar.setTitle_text("修改昵称");
            editContent.setHint("请输入昵称");
        } else if (INPUT_TYPE_LASTSCHOOL.equals(inputType)) {
            titlebar.setTitle_text("修改毕业学校");
            editContent.setHint("请输入毕业学校");
        } else if (INPUT_TYPE_SCHOOL.equals(inputType)) {
            titlebar.setTitle_text("修改所在园所");
            editContent.setHint("请输入所在园所");
        } else if (INPUT_TYPE_STATION.equals(inputType)) {
            titlebar.setTitle_text("修改所在岗位");
            editContent.setHint("请输入所在岗位");
        }
        editContent.setText("" + oldContent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                // The trimmed copy only decides emptiness; each request below sends the field text
                // as typed.
                String content=""+editContent.getText();
                if (content==null){
                    content="";
                }else {
                    content=content.trim();
                }
                // Blank input ends the save for every type, but only name and nickname show a
                // dialog; other types return silently.
                if ("".equals(content)){
                    if(INPUT_TYPE_NAME .equals(inputType)){
                        RemindAlertDialogHelper.showOk(this, "名字不能为空", "",
                                "");
                    } else if(INPUT_TYPE_NICK .equals(inputType)){
                        RemindAlertDialogHelper.showOk(this, "昵称不能为空", "",
                                "");
                    }
                    break;
                }
                // The loading tip opened here is closed in onRequestSuccess or onRequestError.
                MsgTipManager.show(this, MsgTipManager.DOING, "加载中...");
                // Name goes to realname, nickname to nickname, LASTSCHOOL to school and STATION to
                // workplace; positions left "" are omitted from the request.
                if (INPUT_TYPE_NAME .equals(inputType)){
                    personReq.updateBasicInfo(volleyReqUtil,SharePreferenceUtil.getUserDate(this).getId(),
                    ""+editContent.getText(),"","","","","","","","","");
                }else if (INPUT_TYPE_NICK .equals(inputType)){
                    personReq.updateBasicInfo(volleyReqUtil,SharePreferenceUtil.getUserDate(this).getId(),
                            "",""+editContent.getText(),"","","","","","","","");
                }else if (INPUT_TYPE_LASTSCHOOL .equals(inputType)){
                    personReq.updateBasicInfo(volleyReqUtil,SharePreferenceUtil.getUserDate(this).getId(),
                            "","","","","","","",""+editContent.getText(),"","");
                }else if (INPUT_TYPE_SCHOOL .equals(inputType)){
                    personReq.updateBasicInfo(volleyReqUtil,SharePreferenceUtil.getUserDate(this).getId(),
                            "","","","","","","","","","");
                }else if (INPUT_TYPE_STATION .equals(inputType)){
                    personReq.updateBasicInfo(volleyReqUtil,SharePreferenceUtil.getUserDate(this).getId(),
                            "","","","","","","","","",""+editContent.getText());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        MsgTipManager.closeTip();
        // Unlike the location and sex screens, only a state of exactly "1" is success here; a null
        // result or any other state shows a dialog, using the server's text from getContext for
        // the latter.
        ViewResultState viewResultState=ViewResultState.objectFromData(msg);
        if (viewResultState==null){
            RemindAlertDialogHelper.showOk(this, "数据错误",
                    null);
        }else if (!"1".equals(viewResultState.getState())){
            RemindAlertDialogHelper.showOk(this, viewResultState.getContext(),
                    null);
        }else {
            // Preferences are written and the screen closed only when the success tip ends, and
            // the box is read again at that moment; the key follows inputType, so a nickname edit,
            // for example, writes USER_USERNICKNAME.
            MsgTipManager.show(this, MsgTipManager.SUCCESS, "修改成功", MsgTipManager.TOOLTIP_SHOWTIME_2000, new MsgTipManager.OnEndLitener() {
                        @Override
                        public void mOnEndLitener() {
                            if(INPUT_TYPE_NAME .equals(inputType)) {
                                SharePreferenceUtil.saveStringData(PersonUpdateName.this, SharePreferenceKeys.USER_REALNAME, "" + editContent.getText());
                            } else if(INPUT_TYPE_NICK .equals(inputType)) {
                                SharePreferenceUtil.saveStringData(PersonUpdateName.this, SharePreferenceKeys.USER_USERNICKNAME, "" + editContent.getText());
                            } else if (INPUT_TYPE_LASTSCHOOL .equals(inputType)){
                                SharePreferenceUtil.saveStringData(PersonUpdateName.this, SharePreferenceKeys.USER_LASTSCHOOL, "" + editContent.getText());
                            } else if (INPUT_TYPE_SCHOOL .equals(inputType)){
                                SharePreferenceUtil.saveStringData(PersonUpdateName.this, SharePreferenceKeys.USER_KNAME, "" + editContent.getText());
                            } else if (INPUT_TYPE_STATION .equals(inputType)){
                                SharePreferenceUtil.saveStringData(PersonUpdateName.this, SharePreferenceKeys.USER_STATION, "" + editContent.getText());
                            }
                            finish();
                        }
                    }
            );
        }
    }

    /**
     * Closes the loading tip opened on save and shows a fixed failure dialog; the error text in
     * msg is not displayed.
     */
    @Override
    public void onRequestError(String msg, String tag) {
        MsgTipManager.closeTip();
        RemindAlertDialogHelper.showOk(this, "发布失败",
                null);
    }
}
