/*
 * Lets the user edit a child's hobbies, skills and health tags from the child record passed in the
 * launching Intent, then return or upload the result. onCreate reads that record and a save-mode
 * flag and wires the back and save buttons. setDate then builds one HobbyModel list per group from
 * a fixed option array, marking each option found in the record, and binds each list to its grid.
 * On save, every entry whose state is 1 is joined with "-" into strHobby, strSpecation and
 * strHealth. With flag "0" the strings are returned as the activity result at once; otherwise they
 * go to classroomReq.upHobby, and onRequestSuccess returns them only after the server confirms.
 */
package com.obberel.kindergarten.activity.ClassroomShow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.adapter.ChildspaceBaseInfoUpdateAdapter;
import com.obberel.kindergarten.model.ChildInfoModel;
import com.obberel.kindergarten.model.HobbyModel;
import com.obberel.kindergarten.model.ViewResultState;
import com.obberel.kindergarten.tools.MsgTipManager;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;
import com.obberel.kindergarten.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ClassroomshowChildspaceBaseInfoUpdateActivity extends BaseActivity implements View.OnClickListener, VolleyReqUtil.VolleyResultListener {
    private static String TAG = "ClassroomshowChildspaceActivity";
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private ClassroomReqImpl classroomReq = new ClassroomReqImpl();
    /**
     * Child record read from the DATE_MYDATE extra; setDate calls its list getters directly, so it
     * must be present and its three lists non-null.
     */
    private ChildInfoModel.ReturnResultBean returnResultBean;
    private TitleBar tb_title;        // 标题
    private ImageView iv_back;
    private ImageView iv_save;      // 保存
    private GridView gv_hobbys;
    private GridView gv_special;
    private GridView gv_health;
    private String childid;
    /**
     * Built by setDate and read by onClick, in option order; the save path reads each entry's
     * state as it stands when save is tapped.
     */
    private List<HobbyModel> hobbys;
    private List<HobbyModel> specations;
    private List<HobbyModel> healths;
    private String strHobby = "";
    private String strSpecation = "";
    private String strHealth = "";
    /**
     * Read from the DATE_ISSAVE extra; only the exact value "0" skips the network call, and any
     * other value, null included, uploads the changes.
     */
    private String strIsSave = "";
    public static String DATE_CHILD = "DATE_CHILD";
    public static String DATE_MYDATE = "DATE_MYDATE";
    public static String DATE_ISSAVE = "DATE_ISSAVE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classroomshow_childspace_hobby);
        // Registered before any request is made, so that onRequestSuccess and onRequestError
        // receive the upHobby response.
        volleyReqUtil.registerListener(this);
        returnResultBean = getIntent().getParcelableExtra(DATE_MYDATE);
        strIsSave = getIntent().getStringExtra(DATE_ISSAVE);
        initView();
        initDate();
        // setDate does not use either argument, so the empty strings have no effect.
        setDate("", "");
    }

    /**
     * 获取控件
     */
    private void initView() {
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_save = (ImageView) findViewById(R.id.iv_save);
        gv_hobbys = (GridView) findViewById(R.id.gv_hobbys);
        gv_special = (GridView) findViewById(R.id.gv_special);
        gv_health = (GridView) findViewById(R.id.gv_health);
        iv_back.setOnClickListener(this);
        iv_save.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initDate() {
    }

    /**
     * 设置数据
     */
    private void setDate(String msg, String tag) {
        // Each option becomes one HobbyModel whose id is its array index and whose state is 1 when
        // the record's hobby list holds an equal string, and 0 otherwise. For example, a record
        // listing "钢琴" and "口琴" gives state 1 to entries 0 and 3 and state 0 to the other seven.
        hobbys = new ArrayList<>();
        String[] strhobbys = new String[]{"钢琴", "舞蹈", "画画", "口琴", "捉迷藏", "讲故事", "动漫", "跑步", "唱歌"};
        for (int i = 0; i < strhobbys.length; i++) {
            HobbyModel hobbyModel = new HobbyModel();
            hobbyModel.setId(i);
            boolean ishave = false;
            // The scan does not stop at the first match, so a repeated value in the record just
            // sets the same flag again; matching is exact String.equals.
            for (int j = 0; j < returnResultBean.getListHobbys().size(); j++) {
                if (strhobbys[i].equals(returnResultBean.getListHobbys().get(j))) {
                    ishave = true;
                }
            }
            if (ishave) {
                hobbyModel.setState(1);
            } else {
                hobbyModel.setState(0);
            }
            // Type tags the group (0 hobby, 1 skill, 2 health) for the shared adapter class.
            hobbyModel.setType(0);
            hobbyModel.setContent(strhobbys[i]);
            hobbys.add(hobbyModel);
        }
        gv_hobbys.setAdapter(new ChildspaceBaseInfoUpdateAdapter(this, hobbys));
        specations = new ArrayList<>();
        String[] strspecations = new String[]{"钢琴", "舞蹈", "画画", "口琴", "捉迷藏", "讲故事", "动漫", "跑步", "唱歌"};
        for (int i = 0; i < strspecations.length; i++) {
            HobbyModel hobbyModel = new HobbyModel();
            hobbyModel.setId(i);
            boolean ishave = false;
            // Skills are matched against getListSkils, which is separate from the hobby list even
            // though the option array is the same.
            for (int j = 0; j < returnResultBean.getListSkils().size(); j++) {
                if (strspecations[i].equals(returnResultBean.getListSkils().get(j))) {
                    ishave = true;
                }
            }
            if (ishave) {
                hobbyModel.setState(1);
            } else {
                hobbyModel.setState(0);
            }
            hobbyModel.setType(1);
            hobbyModel.setContent(strhobbys[i]);
            specations.add(hobbyModel);
        }
        gv_special.setAdapter(new ChildspaceBaseInfoUpdateAdapter(this, specations));
        healths = new ArrayList<>();
        // Health has its own seven options, so its ids run 0 to 6, unlike the nine-entry arrays
        // above.
        String[] strheaths = new String[]{"非常健康", "健康", "感冒", "咳嗽", "青霉素过敏", "海鲜过敏", "花粉过敏"};
        for (int i = 0; i < strheaths.length; i++) {
            HobbyModel hobbyModel = new HobbyModel();
            hobbyModel.setId(i);
            boolean ishave = false;
            for (int j = 0; j < returnResultBean.getListHealths().size(); j++) {
                if (strheaths[i].equals(returnResultBean.getListHealths().get(j))) {
                    ishave = true;
                }
            }
            if (ishave) {
                hobbyModel.setState(1);
            } else {
                hobbyModel.setState(0);
            }
            hobbyModel.setType(2);
            hobbyModel.setContent(strheaths[i]);
            healths.add(hobbyModel);
        }

        gv_health.setAdapter(new ChildspaceBaseInfoUpdateAdapter(this, healths));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_save:
                // 每次保存都从当前选择重新拼接
                strHobby = "";
                strSpecation = "";
                strHealth = "";
                for (int i = 0; i < hobbys.size(); i++) {
                    if (1 == hobbys.get(i).getState()) {
                        // Each selected value is followed by "-"; selecting entries 0 and 3 gives
                        // "钢琴-口琴-" here, which becomes "钢琴-口琴" after the trim below.
                        strHobby = strHobby + hobbys.get(i).getContent() + "-";
                    }
                }

                for (int i = 0; i < specations.size(); i++) {
                    if (1 == specations.get(i).getState()) {
                        strSpecation = strSpecation + specations.get(i).getContent() + "-";
                    }
                }
                for (int i = 0; i < healths.size(); i++) {
                    if (1 == healths.get(i).getState()) {
                        strHealth = strHealth + healths.get(i).getContent() + "-";
                    }
                }

                // Only a non-empty string is cut, so with nothing selected the value stays "" and
                // substring never sees a negative end.
                if (strHobby.trim().length() > 0) {
                    strHobby = strHobby.substring(0, strHobby.length() - 1);
                }
                if (strSpecation.trim().length() > 0) {
                    strSpecation = strSpecation.substring(0, strSpecation.length() - 1);
                }
                if (strHealth.trim().length() > 0) {
                    strHealth = strHealth.substring(0, strHealth.length() - 1);
                }

                // In this mode nothing is sent; the three strings go back under the DATA_RESULT_*
                // keys, and the break leaves the switch before the upload call.
                if ("0".equals(strIsSave)) {
                    Intent intent = new Intent();
                    intent.putExtra("DATA_RESULT_HOBBY", strHobby);
                    intent.putExtra("DATA_RESULT_SPECIAL", strSpecation);
                    intent.putExtra("DATA_RESULT_HEALTH", strHealth);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                }
                // Numeric ids are turned into strings with + ""; the two "" arguments are sent
                // unchanged with the three joined strings.
                classroomReq.upHobby(volleyReqUtil, returnResultBean.getChildarchiveid() + "", returnResultBean.getId() + "", strHobby, strSpecation, strHealth, "", "", returnResultBean.getClassid() + "", returnResultBean.getClassname());
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        // An empty response body is treated as a data error and the activity stays open.
        if ("".equals(msg)) {
            RemindAlertDialogHelper.showOk(this, "数据错误", null);
        } else {
            ViewResultState userModelViewResult = ViewResultState.objectFromData(msg);
            if (userModelViewResult == null) {
                RemindAlertDialogHelper.showOk(this, "数据错误", null);
            } else {
                // Only state "1" counts as success; any other state shows the server's getContext
                // text and leaves the screen open for another try.
                if (!"1".equals(userModelViewResult.getState())) {
                    RemindAlertDialogHelper.showOk(this, userModelViewResult.getContext(), null);
                } else {
                    // The result is set and the activity finished only from the tip's end
                    // callback, so it closes after the success message has been shown.
                    MsgTipManager.show(this, MsgTipManager.SUCCESS, "修改成功", MsgTipManager.TOOLTIP_SHOWTIME_1000, new MsgTipManager.OnEndLitener() {
                        @Override
                        public void mOnEndLitener() {
                            Intent intent = new Intent();
                            intent.putExtra("DATA_RESULT_HOBBY", strHobby);
                            intent.putExtra("DATA_RESULT_SPECIAL", strSpecation);
                            intent.putExtra("DATA_RESULT_HEALTH", strHealth);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        // Any transport error shows the fixed VolleyReqUtil.RESULT_1 text; msg is not displayed,
        // and the edited values remain for retry.
        RemindAlertDialogHelper.showOk(this, VolleyReqUtil.RESULT_1, null);
    }
}
