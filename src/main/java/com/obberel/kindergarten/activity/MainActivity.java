package com.obberel.kindergarten.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.fragments.BaseFragmentActivity;

/**
 * 主界面：底部一排标签，每个标签一个Fragment
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {
    private final String[] tabNames = {};
    private final Fragment[] fragments = {};
    private TextView[] tabs;
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        LinearLayout llay_tabs = (LinearLayout) findViewById(R.id.llay_tabs);
        tabs = new TextView[tabNames.length];
        for (int i = 0; i < tabNames.length; i++) {
            tabs[i] = new TextView(this);
            tabs[i].setText(tabNames[i]);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setTag(i);
            tabs[i].setOnClickListener(this);
            llay_tabs.addView(tabs[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        if (tabNames.length > 0) {
            selectTab(0);
        }
    }

    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index && !fragments[i].isAdded()) {
                transaction.add(R.id.flay_content, fragments[i]);
            } else if (i == index) {
                transaction.show(fragments[i]);
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.title_bg : R.color.text_hint));
        }
        transaction.commit();
        getSupportFragmentManager().executePendingTransactions();
        current = index;
    }

    @Override
    public void onClick(View view) {
        selectTab((Integer) view.getTag());
    }
}
