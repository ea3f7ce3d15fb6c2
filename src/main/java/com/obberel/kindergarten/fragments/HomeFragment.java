/*
 * Runs the home page: six tiles that each open an activity, and an image carousel held by a
 * CycleFragment obtained from the hosting activity. onCreateView inflates the layout; initView
 * looks up the carousel and tiles and routes every tile tap to onClick; initDate builds one ADInfo
 * per image URL, a padded list of ImageViews, and configures the carousel. Because infos and views
 * are kept in fields, onHiddenChanged can hand the same data back to the carousel when this
 * fragment is shown again.
 */
package com.obberel.kindergarten.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.ClassroomShow.ClassroomShowActivity;
import com.obberel.kindergarten.activity.ClassroomShow.ClassroomshowDataspace3Activity;
import com.obberel.kindergarten.activity.Communication.CommunicationActivity;
import com.obberel.kindergarten.activity.Eduspace.EduspaceActivity;
import com.obberel.kindergarten.activity.Messages.MessageActivity;
import com.obberel.kindergarten.activity.Teacherdoc.TeacherdocActivity;
import com.obberel.kindergarten.model.ADInfo;
import com.obberel.kindergarten.tools.ViewFactory;
import com.obberel.kindergarten.view.cycleviewpager.CycleFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面效果：首页
 * 用途：处理首页的逻辑
 */

public class HomeFragment extends Fragment implements View.OnClickListener {

    private List<ImageView> views = new ArrayList<>();
    private List<ADInfo> infos = new ArrayList<>();
    private View view;

    private RelativeLayout rlay_homecom;
    private RelativeLayout rlay_classshow;
    private RelativeLayout rlay_childspace;
    private RelativeLayout rlay_eatspace;
    private RelativeLayout rlay_teacherspace;
    private RelativeLayout rlay_teacherdevef;

    private CycleFragment cycleFragment;
    private String[] imageUrls = {
            "http://images.example/Images/Friends/demo/home_img_5.png",
            "http://images.example/Images/Friends/demo/home_img_1.png",
            "http://images.example/Images/Friends/demo/home_img_2.png",


    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home, container, false);

        initView();
        initDate();
        return view;
    }

    private void initView() {
        // Found through the activity's framework FragmentManager rather than this support
        // fragment's own managers; it must be assigned here before initDate calls into it.
        cycleFragment = (CycleFragment) getActivity().getFragmentManager().findFragmentById(R.id.fragment_cycle);

        rlay_homecom = (RelativeLayout) view.findViewById(R.id.rlay_homecom);
        rlay_classshow = (RelativeLayout) view.findViewById(R.id.rlay_classshow);
        rlay_childspace = (RelativeLayout) view.findViewById(R.id.rlay_childspace);
        rlay_eatspace = (RelativeLayout) view.findViewById(R.id.rlay_eatspace);
        rlay_teacherspace = (RelativeLayout) view.findViewById(R.id.rlay_teacherspace);
        rlay_teacherdevef = (RelativeLayout) view.findViewById(R.id.rlay_teacherdevef);

        rlay_homecom.setOnClickListener(this);
        rlay_classshow.setOnClickListener(this);
        rlay_childspace.setOnClickListener(this);
        rlay_eatspace.setOnClickListener(this);
        rlay_teacherspace.setOnClickListener(this);
        rlay_teacherdevef.setOnClickListener(this);

    }

    @SuppressLint("NewApi")
    private void initDate() {


        // One ADInfo per URL, so three entries for the three URLs in imageUrls. A recreated view
        // starts again from empty lists.
        infos.clear();
        views.clear();
        for (int i = 0; i < imageUrls.length; i++) {
            ADInfo info = new ADInfo();
            info.setUrl(imageUrls[i]);
            info.setContent("图片-->" + i);
            infos.add(info);
        }

        // 将最后一个ImageView添加进来
        views.add(ViewFactory.getImageView(getActivity(), infos.get(infos.size() - 1).getUrl()));
        // The views wrap the images with a copy of the last before and a copy of the first after,
        // so three URLs give five views in the order 3, 1, 2, 3, 1; reading infos.size() - 1 above
        // needs at least one URL.
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(getActivity(), infos.get(i).getUrl()));
        }
        // 将第一个ImageView添加进来
        views.add(ViewFactory.getImageView(getActivity(), infos.get(0).getUrl()));

        // 设置循环，在调用setData方法前调用
        cycleFragment.setCycle(true);
        // views holds two more entries than infos; taps on carousel images go to
        // mAdCycleViewListener.
        cycleFragment.setData(views, infos, mAdCycleViewListener);
        //设置轮播
        cycleFragment.setWheel(true);

        // 设置轮播时间
        cycleFragment.setTime(2000);
        //设置圆点指示图标组居中显示
        cycleFragment.setIndicatorCenter();
    }

    /**
     * 首页和园所共用一个轮播图，再次显示时换回本页的图片
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            cycleFragment.setData(views, infos, mAdCycleViewListener);
            cycleFragment.setTime(2000);
        }
    }

    private CycleFragment.ImageCycleViewListener mAdCycleViewListener = new CycleFragment.ImageCycleViewListener() {

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            // In cycle mode the reported position is lowered by one, matching the extra copy of
            // the last image at the front of views; e.g. position 1 becomes 0.
            if (cycleFragment.isCycle()) {
                position = position - 1;
            }

        }

    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlay_homecom:
                // The intent variable declared here is reassigned by the later cases, since its
                // scope is the whole switch block.
                Intent intent = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.rlay_classshow:
                intent = new Intent(getActivity(), ClassroomShowActivity.class);
                startActivity(intent);
                break;
            case R.id.rlay_childspace:
                intent = new Intent(getActivity(), CommunicationActivity.class);
                startActivity(intent);
                break;
            case R.id.rlay_eatspace:
                intent = new Intent(getActivity(), EduspaceActivity.class);
                startActivity(intent);
                break;
            case R.id.rlay_teacherspace:
                // Opens the same activity as the teacher cookbook tile in ClassroomshowFragment.
                Intent intentDataspace = new Intent(getActivity(), ClassroomshowDataspace3Activity.class);
                startActivity(intentDataspace);
                break;
            case R.id.rlay_teacherdevef:
                intent = new Intent(getActivity(), TeacherdocActivity.class);
                startActivity(intent);
                break;
        }
    }

}
