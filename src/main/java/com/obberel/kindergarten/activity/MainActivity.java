/*
 * Shows seven bottom tabs, each tied by index to one fragment in fragments, so tabNames and
 * fragments must stay the same length and order. selectTab adds a fragment the first time its tab
 * is picked, and afterwards only shows or hides it, which keeps each fragment's state between
 * switches. The carousel fragment sits outside the tab content and is visible only for the first
 * two tabs. refreshHome updates the home badge on resume and after each tab click. A result for
 * request code 11 refreshes the party fragment.
 */
package com.obberel.kindergarten.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.fragments.BaseFragmentActivity;
import com.obberel.kindergarten.fragments.ChildupFragment;
import com.obberel.kindergarten.fragments.ClassromshowAllchildFragment;
import com.obberel.kindergarten.fragments.ClassroomshowFragment;
import com.obberel.kindergarten.fragments.HomeFragment;
import com.obberel.kindergarten.fragments.HomeFragment2;
import com.obberel.kindergarten.fragments.MeFragment;
import com.obberel.kindergarten.fragments.PartymemFragment;
import com.obberel.kindergarten.view.cycleviewpager.CycleFragment;

/**
 * 主界面：底部一排标签，每个标签一个Fragment
 */
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {
    private final String[] tabNames = {"首页", "园所", "班图", "成长档案", "幼儿成长", "党建", "我的"};
    private final HomeFragment2 homeFragment2 = new HomeFragment2();
    private final PartymemFragment partymemFragment = new PartymemFragment();
    /**
     * homeFragment2 and partymemFragment are also held in their own fields, so refreshHome and
     * onActivityResult can reach them without an index.
     */
    private final Fragment[] fragments = {homeFragment2, new HomeFragment(), new ClassroomshowFragment(),
            new ClassromshowAllchildFragment(), new ChildupFragment(), partymemFragment, new MeFragment()};
    private View fragment_cycle;
    private TextView[] tabs;
    /**
     * Stays -1 until selectTab(0) runs in onCreate; refreshHome indexes fragments with it, so
     * refreshHome must only run after that.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        // 首页的轮播图在界面布局里，首页Fragment通过getFragmentManager()找到它
        getFragmentManager().beginTransaction().add(R.id.fragment_cycle, new CycleFragment()).commit();
        // Runs the add at once, so the carousel fragment is attached before selectTab(0) adds the
        // home fragment.
        getFragmentManager().executePendingTransactions();
        fragment_cycle = findViewById(R.id.fragment_cycle);
        LinearLayout llay_tabs = (LinearLayout) findViewById(R.id.llay_tabs);
        tabs = new TextView[tabNames.length];
        for (int i = 0; i < tabNames.length; i++) {
            tabs[i] = new TextView(this);
            tabs[i].setText(tabNames[i]);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setTag(i);
            tabs[i].setOnClickListener(this);
            // Zero width with weight 1 splits the bar evenly, so each of the seven tabs takes a
            // seventh.
            llay_tabs.addView(tabs[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        selectTab(0);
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
        // Executes the transaction at once, so isAdded already reflects this add on the next
        // selectTab call.
        getSupportFragmentManager().executePendingTransactions();
        current = index;
        // e.g. index 1 shows the carousel, while index 2 hides it with GONE so it takes no space.
        fragment_cycle.setVisibility(index < 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * 首页显示时刷新角标
     */
    private void refreshHome() {
        if (fragments[current] == homeFragment2) {
            homeFragment2.setMsgState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshHome();
    }

    /**
     * 党建添加活动由本界面startActivityForResult(intent, 11)打开，成功后刷新党建列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11 && resultCode == RESULT_OK) {
            partymemFragment.onRefresh();
        }
    }

    @Override
    public void onClick(View view) {
        // The tag is the Integer index set in onCreate.
        selectTab((Integer) view.getTag());
        refreshHome();
    }
}
