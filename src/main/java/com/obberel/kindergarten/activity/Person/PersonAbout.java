/*
 * Static about screen: onCreate inflates the layout, wires the views and fills the text view with
 * a fixed description of the app's purpose.
 */
package com.obberel.kindergarten.activity.Person;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.view.TitleBar;
import com.obberel.kindergarten.view.yahei.CustomFontYaHeiTextView;

/**
 * des:PersonAbout界面
 */
public class PersonAbout extends BaseActivity implements View.OnClickListener{
    private LinearLayout personAbout;
    private TitleBar tbTitle;
    private ImageView ivBack;
    private CustomFontYaHeiTextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_about);
        initView();
        initDate();
    }

    private void initView() {
        personAbout = (LinearLayout) findViewById(R.id.person_about);
        tbTitle = (TitleBar) findViewById(R.id.tb_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);

        tvContent = (CustomFontYaHeiTextView) findViewById(R.id.tv_content);

        // Only the back icon gets this listener, so onClick needs no id check.
        ivBack.setOnClickListener(this);
    }

    private void initDate() {
        // The text is built in code, with a newline and a tab indent, and not read from resources.
        String content = "建设目的：\n" +
                "\t提升实验幼儿园的信息化水平，增强实验园示范特点，促进家园沟通，加深家长对实验园服务理念的认识。\n";

         tvContent.setText(content);
    }

    @Override
    public void onClick(View v) {
        // Any click routed here closes the screen and returns to the one below it.
        finish();
    }

}
