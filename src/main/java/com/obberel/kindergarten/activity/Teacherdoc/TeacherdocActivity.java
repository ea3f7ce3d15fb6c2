/*
 * Shows the teacher archive menu and opens a screen for each entry: OpenclassActivity for the
 * classroom row, and PeopleDocActivity for the other three rows with an INPUT_TYPE extra naming
 * archive entries, honours or trainings. onCreate binds the views and attaches this activity as
 * the click listener for the back button and the four rows. onClick then maps each view id to its
 * target screen.
 */
package com.obberel.kindergarten.activity.Teacherdoc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.view.TitleBar;
import com.obberel.kindergarten.view.yahei.CustomFontYaHeiTextView;

public class TeacherdocActivity extends Activity
        implements
        View.OnClickListener{


    private TitleBar tbTitle;
    private ImageView ivBack;
    private RelativeLayout rlayClassroom;
    private CustomFontYaHeiTextView customFontYaHeiTextView;
    private ImageView ivClassroom;
    private RelativeLayout rlayTeacherCookbook;
    private LinearLayout linearLayout;
    private ImageView ivTeacherCookbook;
    private RelativeLayout rlayParentask;
    private ImageView ivChildshare;
    private RelativeLayout rlay_train;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacherdoc);
        tbTitle = (TitleBar) findViewById(R.id.tb_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        rlayClassroom = (RelativeLayout) findViewById(R.id.rlay_classroom);
        ivClassroom = (ImageView) findViewById(R.id.iv_classroom);
        rlayTeacherCookbook = (RelativeLayout) findViewById(R.id.rlay_teacher_cookbook);
        linearLayout  = (LinearLayout) findViewById(R.id.linearLayout);
        ivTeacherCookbook = (ImageView) findViewById(R.id.iv_teacher_cookbook);
        rlayParentask = (RelativeLayout) findViewById(R.id.rlay_parentask);
        ivChildshare = (ImageView) findViewById(R.id.iv_childshare);
        customFontYaHeiTextView = (CustomFontYaHeiTextView) findViewById(R.id.customFontYaHeiTextView);
        rlay_train = (RelativeLayout) findViewById(R.id.rlay_train);

        // Only these five views get the listener, so only their ids reach onClick; the other views
        // bound above have no click handling here.
        ivBack.setOnClickListener(this);

        rlayClassroom.setOnClickListener(this);
        rlayTeacherCookbook.setOnClickListener(this);
        rlayParentask.setOnClickListener(this);
        rlay_train.setOnClickListener(this);

    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.rlay_parentask:
//档案：参数 INPUT_TYPE_DOC；  荣誉：参数 INPUT_TYPE_HONOUR；   培训：参数为 INPUT_TYPE_TRAIN
                Intent intent2 = new Intent(TeacherdocActivity.this, PeopleDocActivity.class);
                // The key and value are plain strings equal to the values of
                // PeopleDocAddActivity.INPUT_TYPE and INPUT_TYPE_DOC, so changing those constants
                // would not update these calls.
                intent2.putExtra("INPUT_TYPE","INPUT_TYPE_DOC");
                startActivity(intent2);
                break;
            // The row ids do not match what they open: rlay_parentask leads to archive entries and
            // rlay_teacher_cookbook to honours.
            case R.id.rlay_classroom:

                Intent intent0 = new Intent(TeacherdocActivity.this,OpenclassActivity.class);//公开课
                startActivity(intent0);
                break;

            case R.id.rlay_teacher_cookbook:
//档案：参数 INPUT_TYPE_DOC；  荣誉：参数 INPUT_TYPE_HONOUR；   培训：参数为 INPUT_TYPE_TRAIN

                Intent intent3 = new Intent(TeacherdocActivity.this,PeopleDocActivity.class);//获奖与荣誉
                intent3.putExtra("INPUT_TYPE","INPUT_TYPE_HONOUR");
                startActivity(intent3);
                break;

            case R.id.rlay_train:
//档案：参数 INPUT_TYPE_DOC；  荣誉：参数 INPUT_TYPE_HONOUR；   培训：参数为 INPUT_TYPE_TRAIN

                Intent intent4 = new Intent(TeacherdocActivity.this,PeopleDocActivity.class);//培训
                // The three PeopleDocActivity rows differ only in this extra value.
                intent4.putExtra("INPUT_TYPE","INPUT_TYPE_TRAIN");
                startActivity(intent4);
                break;

            default:
                break;
        }
    }




}
