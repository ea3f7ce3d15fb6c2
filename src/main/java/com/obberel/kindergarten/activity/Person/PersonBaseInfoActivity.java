/*
 * Shows the saved user's profile fields and opens an edit screen for each row. The name, nickname,
 * previous school, school and workplace rows all open PersonUpdateName with an input type and the
 * current text; sex and location open their own screens. Data is read again in onResume, so after
 * an edit screen closes, both the values shown and the values handed to the next edit are the
 * latest saved ones.
 */
package com.obberel.kindergarten.activity.Person;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.model.LoginUserModel;
import com.obberel.kindergarten.tools.SharePreferenceUtil;

/**
 * 基本信息：显示保存的用户资料，点击各行进入对应的修改界面
 */
public class PersonBaseInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    /**
     * Tappable rows; each has its own id and all share one click handler.
     */
    private RelativeLayout rlay_name, rlay_nick, rlay_sex, rlay_location, rlay_lastschool,
            rlay_school, rlay_station;
    /**
     * Value labels filled by initDate, one per row.
     */
    private TextView tv_name, tv_nick, tv_sex, tv_location, tv_lastschool, tv_school, tv_station;
    /**
     * Set in onResume, which runs before any click can arrive, so onClick reads the values loaded
     * most recently.
     */
    private LoginUserModel.ReturnResultBean userModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_base_info);
        // Views are found once here; their contents are filled later in onResume, which follows
        // onCreate.
        initView();
    }

    /**
     * 每次回到本界面都重新读取，修改界面保存的内容随即显示
     */
    @Override
    protected void onResume() {
        super.onResume();
        initDate();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rlay_name = (RelativeLayout) findViewById(R.id.rlay_name);
        rlay_nick = (RelativeLayout) findViewById(R.id.rlay_nick);
        rlay_sex = (RelativeLayout) findViewById(R.id.rlay_sex);
        rlay_location = (RelativeLayout) findViewById(R.id.rlay_location);
        rlay_lastschool = (RelativeLayout) findViewById(R.id.rlay_lastschool);
        rlay_school = (RelativeLayout) findViewById(R.id.rlay_school);
        rlay_station = (RelativeLayout) findViewById(R.id.rlay_station);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_nick = (TextView) findViewById(R.id.tv_nick);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_lastschool = (TextView) findViewById(R.id.tv_lastschool);
        tv_school = (TextView) findViewById(R.id.tv_school);
        tv_station = (TextView) findViewById(R.id.tv_station);

        iv_back.setOnClickListener(this);
        rlay_name.setOnClickListener(this);
        rlay_nick.setOnClickListener(this);
        rlay_sex.setOnClickListener(this);
        rlay_location.setOnClickListener(this);
        rlay_lastschool.setOnClickListener(this);
        rlay_school.setOnClickListener(this);
        rlay_station.setOnClickListener(this);
    }

    private void initDate() {
        // Replaced on each call, not merged, so the screen shows what SharePreferenceUtil holds at
        // this moment.
        userModel = SharePreferenceUtil.getUserDate(this);
        tv_name.setText(userModel.getRealname());
        tv_nick.setText(userModel.getNickname());
        // 性别：1 男，0 女，未设置时为空
        if ("1".equals(userModel.getSex())) {
            tv_sex.setText("男");
        } else if ("0".equals(userModel.getSex())) {
            tv_sex.setText("女");
        } else {
            tv_sex.setText("");
        }
        // Province and city are joined with one space, e.g. "Zhejiang" and "Hangzhou" give
        // "Zhejiang Hangzhou".
        tv_location.setText(userModel.getProvince() + " " + userModel.getCity());
        tv_lastschool.setText(userModel.getSchool());
        tv_school.setText(userModel.getKname());
        tv_station.setText(userModel.getWorkplace());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back closes only this screen.
            case R.id.iv_back:
                finish();
                break;
            case R.id.rlay_name:
                updateName(PersonUpdateName.INPUT_TYPE_NAME, userModel.getRealname());
                break;
            case R.id.rlay_nick:
                updateName(PersonUpdateName.INPUT_TYPE_NICK, userModel.getNickname());
                break;
            case R.id.rlay_sex:
                // Sex and location start without extras, unlike the text rows.
                startActivity(new Intent(this, PersonUpdateSex.class));
                break;
            case R.id.rlay_location:
                startActivity(new Intent(this, PersonUpdateLocation.class));
                break;
            case R.id.rlay_lastschool:
                // The previous-school row edits getSchool and the school row edits getKname,
                // matching the labels set in initDate.
                updateName(PersonUpdateName.INPUT_TYPE_LASTSCHOOL, userModel.getSchool());
                break;
            case R.id.rlay_school:
                updateName(PersonUpdateName.INPUT_TYPE_SCHOOL, userModel.getKname());
                break;
            case R.id.rlay_station:
                updateName(PersonUpdateName.INPUT_TYPE_STATION, userModel.getWorkplace());
                break;
            default:
                break;
        }
    }

    /**
     * 打开文字修改界面，带上修改类型和当前内容
     */
    private void updateName(String inputType, String content) {
        // Both extras use PersonUpdateName's own key constants, so the two screens agree on the
        // keys.
        Intent intent = new Intent(this, PersonUpdateName.class);
        intent.putExtra(PersonUpdateName.INPUT_TYPE, inputType);
        intent.putExtra(PersonUpdateName.DATE_CONTENT, content);
        startActivity(intent);
    }
}
