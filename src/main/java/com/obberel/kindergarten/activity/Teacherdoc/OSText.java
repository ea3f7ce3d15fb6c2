/*
 * Displays a block of text passed in the "txt" intent extra on a full screen, with a back button
 * that closes it.
 */
package com.obberel.kindergarten.activity.Teacherdoc;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;

public class OSText extends BaseActivity implements View.OnClickListener{

    private ImageView iv_back;
    private TextView tv_txt;
    private String txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacherdoc_openclass_txt);
        initView();
        initDate();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_txt = (TextView) findViewById(R.id.tv_txt);
        iv_back.setOnClickListener(this);
    }

    private void initDate() {
        txt = getIntent().getStringExtra("txt");
        // Concatenating with an empty string turns a missing extra into the text "null" instead of
        // passing null to setText.
        tv_txt.setText(""+txt);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered, so any click here finishes the activity.
        finish();
    }
}
