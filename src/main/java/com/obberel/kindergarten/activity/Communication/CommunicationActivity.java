/*
 * Serves as a menu screen that sends each tap to another screen and does no work of its own. It
 * inflates R.layout.childcare and registers the back icon and three rows with one shared click
 * handler. Each row opens its target with a string extra that picks the mode. The space and
 * parent-ask rows both open ChildcareHealthcareActivity under the key "INPUT_TYPE" with different
 * values. The child-ask row opens CommunicationChildaskActivity under the key "INPUT_DATA_TYPE"
 * instead.
 */
package com.obberel.kindergarten.activity.Communication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.activity.Childcare.ChildcareHealthcareActivity;
import com.obberel.kindergarten.activity.Messages.CommunicationChildaskActivity;

public class CommunicationActivity extends BaseActivity implements View.OnClickListener {
    private ImageView iv_back;
    private RelativeLayout rlay_childask;
    private RelativeLayout rlay_parentask;
    private RelativeLayout rlay_space;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.childcare);
        initView();
        initDate();
    }

    /**
     * All four views use this activity as their listener, so onClick has to tell them apart by
     * view id.
     */
    private void initView() {
        iv_back=(ImageView)findViewById(R.id.iv_back);
        rlay_childask=(RelativeLayout)findViewById(R.id.rlay_childask);
        rlay_parentask=(RelativeLayout)findViewById(R.id.rlay_parentask);
        rlay_space=(RelativeLayout)findViewById(R.id.rlay_space);
        iv_back.setOnClickListener(this);
        rlay_childask.setOnClickListener(this);
        rlay_parentask.setOnClickListener(this);
        rlay_space.setOnClickListener(this);

    }
    private void initDate() {

    }
    @Override
    public void onClick(View v) {
        // A view id not matched by any case falls through and does nothing.
        switch (v.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.rlay_space:
                Intent intentSpace = new Intent(CommunicationActivity.this, ChildcareHealthcareActivity.class);
                // ChildcareHealthcareActivity reads "INPUT_TYPE" to choose its mode, and this
                // value selects the healthcare mode. The parent-ask row reaches the same screen
                // with a different value.
                intentSpace.putExtra("INPUT_TYPE", "INPUT_TYPE_HEALTHCARE");
                startActivity(intentSpace);

                break;
            case R.id.rlay_parentask:
                Intent intentParentask = new Intent(CommunicationActivity.this, ChildcareHealthcareActivity.class);
                intentParentask.putExtra("INPUT_TYPE", "INPUT_TYPE_CHILDSHARE");
                startActivity(intentParentask);

                break;
            case R.id.rlay_childask:
                Intent intentChildask = new Intent(CommunicationActivity.this, CommunicationChildaskActivity.class);
                // The key here is "INPUT_DATA_TYPE", not "INPUT_TYPE", so the target screen must
                // read this exact key.
                intentChildask.putExtra("INPUT_DATA_TYPE", "INPUT_TYPE_CHILDASK");
                startActivity(intentChildask);

                break;
        }
    }

}
