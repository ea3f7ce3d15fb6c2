/*
 * Hosts two health pages for one child in a ViewPager. Page 0 is a ChildHealthTabCheckFragment for
 * check-up data and page 1 is a ChildHealthTabFragment for test data; the user picks a page by
 * swiping or by tapping tv_1 or tv_2. The child record arrives as the Parcelable "data" extra, and
 * each fragment gets its input type plus a name, sex and birthday taken from that bean before the
 * adapter is set. The check page's request is posted to run after the pager is laid out, while the
 * test page's request waits for the first page-selected event, guarded by isFirst.
 */
package com.obberel.kindergarten.activity.ClassroomShow;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.fragments.BaseFragmentActivity;
import com.obberel.kindergarten.fragments.ChildHealthTabCheckFragment;
import com.obberel.kindergarten.fragments.ChildHealthTabFragment;
import com.obberel.kindergarten.model.ChildInfoModel;

import java.util.ArrayList;
import java.util.List;

/****************************************************
 * 幼儿健康
 ****************************************************/
public class ChildHealthActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Input type for the check-up fragment; INPUT_TYPE_TEST goes to the test fragment.
     */
    public static final String INPUT_TYPE_CHECK = "INPUT_TYPE_CHECK";//体检
    public static final String INPUT_TYPE_TEST = "INPUT_TYPE_TEST";
    private static final String TAG = "ActivityModel";
    private ImageView iv_back;
    private ViewPager vp_sort;
    private TextView tv_1;
    private TextView tv_2;
    private TextView[] sortTv;
    /**
     * Fixed, ordered page list: index 0 is the check fragment and index 1 the test fragment, which
     * trainSelected casts by position.
     */
    private List<Fragment> fragmentListTrain = new ArrayList<>();
    private ChildInfoModel.ReturnResultBean returnResultBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.childspace_health);
        // initDate reads this bean without a null check, so the activity must be started with a
        // "data" extra.
        returnResultBean = getIntent().getParcelableExtra("data");
        initView();
        initDate();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        vp_sort = (ViewPager) findViewById(R.id.vp_sort);

        iv_back.setOnClickListener(this);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);

    }

    /**
     * Set once the test fragment's request has been sent, so later page switches do not request it
     * again.
     */
    private boolean isFirst = false;

    private void initDate() {
        // Tab labels in page order, so a page index also indexes this array.
        sortTv = new TextView[]{tv_1, tv_2};

        ChildHealthTabCheckFragment childHealthTabCheckFragment = new ChildHealthTabCheckFragment();
        childHealthTabCheckFragment.setInputType(INPUT_TYPE_CHECK);
        childHealthTabCheckFragment.setChildname(returnResultBean.getClassname() + "");
        childHealthTabCheckFragment.setSex(returnResultBean.getSex() + "");
        childHealthTabCheckFragment.setBirthday(returnResultBean.getBirthday());
        fragmentListTrain.add(childHealthTabCheckFragment);

        ChildHealthTabFragment tabFragment = new ChildHealthTabFragment();
        tabFragment.setInputType(INPUT_TYPE_TEST);
        tabFragment.setChildname(returnResultBean.getClassname() + "");
        tabFragment.setSex(returnResultBean.getSex() + "");
        tabFragment.setBirthday(returnResultBean.getBirthday());
        fragmentListTrain.add(tabFragment);
        // 页面建好（Fragment在监听）后再请求体检数据
        vp_sort.post(new Runnable() {
            @Override
            public void run() {
                childHealthTabCheckFragment.initCheckQuest(returnResultBean);
            }
        });
        vp_sort.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragmentListTrain.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragmentListTrain.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return super.instantiateItem(container, position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE makes the pager remove and re-add its pages whenever
                // notifyDataSetChanged is called, instead of keeping them by position.
                return PagerAdapter.POSITION_NONE;
            }
        });
        vp_sort.setCurrentItem(0, true);
        // There are only two pages, so a limit of 2 keeps both fragments attached and neither
        // page's view is destroyed when switching.
        vp_sort.setOffscreenPageLimit(2);
        // The listener is set after setCurrentItem(0), so the initial selection never reaches
        // trainSelected; the first call comes from a later page change.
        vp_sort.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                trainSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Highlights the tab at index and resets the other tab to white. On the first call the loop
     * always reaches a tab that is not selected, because there are two tabs, and that triggers the
     * test fragment's request. For example, selecting page 1 hits i = 0 first, and selecting page
     * 0 hits i = 1; either way isFirst then stays true.
     */
    private void trainSelected(int index) {

        for (int i = 0; i < sortTv.length; i++) {
            if (i == index) {
                sortTv[i].setBackgroundColor(getResources().getColor(R.color.btn_bg_clicked_2));
            } else {
                if (!isFirst) {
                    ((ChildHealthTabFragment) fragmentListTrain.get(1)).initTestQuest(returnResultBean);
                    isFirst = true;
                }

                sortTv[i].setBackgroundColor(getResources().getColor(R.color.cFFFFFF));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // tv_1 and tv_2 only move the pager; the tab colours change through onPageSelected.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_1:
                vp_sort.setCurrentItem(0, true);
                break;
            case R.id.tv_2:
                vp_sort.setCurrentItem(1, true);
                break;
            default:
                break;
        }
    }


}
