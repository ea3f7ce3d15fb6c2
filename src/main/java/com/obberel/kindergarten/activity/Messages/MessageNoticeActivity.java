/*
 * Menu screen for two notice categories; tapping either row opens MessageClassroomActivity with an
 * INPUT_DATA_TYPE extra that names its category. onCreate binds the views and has MsgManager
 * attach a QBadgeView to an inner layout of each row. onResume then asks MsgManager to show or
 * hide the red hint for each category for the logged-in user, so the badges refresh each time the
 * screen comes back to the front. The back image finishes the activity.
 */
package com.obberel.kindergarten.activity.Messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.SqlLItePal.MsgManager;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.tools.SharePreferenceUtil;
import com.obberel.kindergarten.view.TitleBar;

import q.rorbin.badgeview.QBadgeView;

public class MessageNoticeActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar tbTitle;
    private ImageView ivBack;
    private LinearLayout linearLayout;
    private RelativeLayout rlayChildCookbook;
    private ImageView ivChildCookbook;
    private RelativeLayout rlayTeacherCookbook;
    private ImageView ivTeacherCookbook;
    private RelativeLayout rlayTeacherCookbook_1;
    private RelativeLayout rlay_child_cookbook_1;


    /**
     * Badge on the teacher-cookbook row; setRedHintState ties it to CLASSNOTICE messages.
     */
    private QBadgeView badgeViewTc;
    /**
     * Badge on the child-cookbook row, tied to SECUTITY messages.
     */
    private QBadgeView badgeViewCc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_notice);

        tbTitle = (TitleBar) findViewById(R.id.tb_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        rlayChildCookbook = (RelativeLayout) findViewById(R.id.rlay_child_cookbook);
        rlay_child_cookbook_1 = (RelativeLayout) findViewById(R.id.rlay_child_cookbook_1);
        ivChildCookbook = (ImageView) findViewById(R.id.iv_child_cookbook);
        rlayTeacherCookbook = (RelativeLayout) findViewById(R.id.rlay_teacher_cookbook);
        rlayTeacherCookbook_1 = (RelativeLayout) findViewById(R.id.rlay_teacher_cookbook_1);
        linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        ivTeacherCookbook = (ImageView) findViewById(R.id.iv_teacher_cookbook);


        // Badges go on the inner _1 layouts, while clicks are taken by the outer rows.
        badgeViewTc = MsgManager.createBadgeView(this, rlayTeacherCookbook_1);
        badgeViewCc = MsgManager.createBadgeView(this, rlay_child_cookbook_1);

        //添加监听
        ivBack.setOnClickListener(this);
        rlayChildCookbook.setOnClickListener(this);
        rlayTeacherCookbook.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here rather than in onCreate updates the badges after the user returns from
        // the list screen, where messages may have been read.
        setRedHintState();
    }

    /**
     * Both calls pass the module "notic" and the saved user's id. The category strings are the
     * same ones that MessagePublishActivity sends with new messages.
     */
    private void setRedHintState() {
        MsgManager.msgRedHintShow("notic", "CLASSNOTICE",
                SharePreferenceUtil.getUserDate(this).getId(), badgeViewTc);

        MsgManager.msgRedHintShow("notic", "SECUTITY",
                SharePreferenceUtil.getUserDate(this).getId(), badgeViewCc);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // The child row opens the SECUTITY list, which matches the badge on that row.
            case R.id.rlay_child_cookbook:
                Intent intent = new Intent(MessageNoticeActivity.this, MessageClassroomActivity.class);
                intent.putExtra("INPUT_DATA_TYPE", "INPUT_DATA_TYPE_SECUTITY");
                startActivity(intent);
                break;
            // The teacher row opens the CLASSNOTICE list, which matches its badge.
            case R.id.rlay_teacher_cookbook:
                Intent intent1 = new Intent(MessageNoticeActivity.this, MessageClassroomActivity.class);
                intent1.putExtra("INPUT_DATA_TYPE", "INPUT_DATA_TYPE_CLASSNOTICE");
                startActivity(intent1);
                break;

        }
    }


}
