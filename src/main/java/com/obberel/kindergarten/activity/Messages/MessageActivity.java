/*
 * Menu screen for the communication features: each row starts another activity and the back icon
 * closes this one. onCreate inflates the layout, and initView binds the four rows and the back
 * icon to onClick. The two recipe rows open the same CookBookActivity and choose the child or the
 * teacher view through the DATA_USERTYPE extra.
 */
package com.obberel.kindergarten.activity.Messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;

/**
 * 沟通
 */
public class MessageActivity extends BaseActivity implements View.OnClickListener{
    private ImageView  iv_back;

    private RelativeLayout rlay_classroom;
    private RelativeLayout rlay_child_cookbook;
    private RelativeLayout rlay_teacher_cookbook;
    private RelativeLayout rlay_parentask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message2);

        initView();
        initDate();
    }


    private void initView(){
        iv_back=(ImageView) findViewById(R.id.iv_back);

        rlay_classroom=(RelativeLayout) findViewById(R.id.rlay_classroom);
        rlay_child_cookbook=(RelativeLayout) findViewById(R.id.rlay_child_cookbook);
        rlay_teacher_cookbook=(RelativeLayout) findViewById(R.id.rlay_teacher_cookbook);
        rlay_parentask= (RelativeLayout) findViewById(R.id.rlay_parentask);

        iv_back.setOnClickListener(this);
        rlay_classroom.setOnClickListener(this);
        rlay_child_cookbook.setOnClickListener(this);
        rlay_teacher_cookbook.setOnClickListener(this);
        rlay_parentask.setOnClickListener(this);
    }

    private void initDate(){

    }

    public void setMsgRemin(){

    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the ids are the ones registered in initView.
        switch (v.getId()){
            case R.id.iv_back:
            {
                finish();
                break;
            }
            case R.id.rlay_classroom:
            {
                //进入班级通知列表
                Intent intent =new Intent(MessageActivity.this, MessageNoticeActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.rlay_child_cookbook:
            {
                //进入宝宝成长食谱
                Intent intent =new Intent(MessageActivity.this, CookBookActivity.class);
                // Picks the child variant of the shared recipe activity.
                intent.putExtra(CookBookActivity.DATA_USERTYPE,CookBookActivity.DATA_USERTYPE_CHILDER);
                startActivity(intent);
                break;
            }
            case R.id.rlay_teacher_cookbook:
            {
                //进入教师营养食谱
                Intent intent =new Intent(MessageActivity.this, CookBookActivity.class);
                // Same activity as the child recipe row; only the user-type extra differs.
                intent.putExtra(CookBookActivity.DATA_USERTYPE,CookBookActivity.DATA_USERTYPE_TEACHER);
                startActivity(intent);
                break;
            }

            case R.id.rlay_parentask:{
                Intent intentChildask=new Intent(this, CommunicationChildaskActivity.class);
                // The type is passed as a literal key and value pair rather than through a
                // constant of the target class.
                intentChildask.putExtra("INPUT_DATA_TYPE","INPUT_TYPE_PARENTASK");
                startActivity(intentChildask);
            break;
            }
            default:
             break;
        }
    }
}
