/*
 * Builds the class photo screen inside a fragment: a list with a header row of three entry tiles
 * and a GradeAdapter. onCreateView inflates the layout; initView finds the views and hides the
 * layout's own entry row, initHeadView inflates the header and attaches it to the list, and
 * initDate hides the back arrow and sets the adapter, so the header is added before the adapter.
 * Tapping the classroom tile opens ClassromshowAllchildActivity with class id "1", and the teacher
 * cookbook tile opens ClassroomshowDataspace3Activity. The child cookbook tile has a listener but
 * no matching case in onClick, so tapping it does nothing.
 */
package com.obberel.kindergarten.fragments;

import android.content.Context;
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
import com.obberel.kindergarten.activity.ClassroomShow.ClassromshowAllchildActivity;
import com.obberel.kindergarten.activity.ClassroomShow.ClassroomshowDataspace3Activity;
import com.obberel.kindergarten.adapter.GradeAdapter;
import com.obberel.kindergarten.model.GradeModel;
import com.obberel.kindergarten.view.TitleBar;
import com.obberel.kindergarten.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面效果：班图
 * 用途：处理班图逻辑
 */

public class ClassroomshowFragment extends Fragment implements View.OnClickListener {

    /**
     * Captured from getActivity in onCreateView and used for the adapter and for starting
     * activities.
     */
    private Context context;
    private View view;

    private ImageView iv_back;
    private TitleBar tb_title;
    private XListView xlv_content;

    private RelativeLayout rlay_classroom;
    private RelativeLayout rlay_child_cookbook;
    private RelativeLayout rlay_teacher_cookbook;

    private GradeAdapter gradeAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        view = inflater.inflate(R.layout.classroomshow, container, false);
        initView();
        initHeadView();
        initDate();
        return view;
    }

    private void initView() {
        tb_title = (TitleBar) view.findViewById(R.id.tb_title);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        // 布局里的一排入口给ClassroomShowActivity用，这里用列表的头部那一排
        view.findViewById(R.id.llay_head).setVisibility(View.GONE);
        xlv_content = (XListView) view.findViewById(R.id.xlv_content);

    }

    private void initDate() {
        iv_back.setVisibility(View.GONE);

        // The adapter is built from the context alone; no item list is passed in here.
        gradeAdapter = new GradeAdapter(context);
        xlv_content.setAdapter(gradeAdapter);


    }

    private void initHeadView() {
        // Inflated with no parent, then attached as a list header so the three tiles scroll
        // together with the list content.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.classroomshow_head, null);
        rlay_classroom = (RelativeLayout) headView.findViewById(R.id.rlay_classroom);
        rlay_child_cookbook = (RelativeLayout) headView.findViewById(R.id.rlay_child_cookbook);
        rlay_teacher_cookbook = (RelativeLayout) headView.findViewById(R.id.rlay_teacher_cookbook);


        // All three tiles route to onClick, which tells them apart by view id.
        rlay_classroom.setOnClickListener(this);
        rlay_child_cookbook.setOnClickListener(this);
        rlay_teacher_cookbook.setOnClickListener(this);

        xlv_content.addHeaderView(headView);

    }

    /**
     * Builds 20 sample items; every index divisible by 3 (0, 3, ..., 18, seven items) becomes
     * content type 1 with one video URL, and the other thirteen become type 0 with three picture
     * URLs.
     */
    private List<GradeModel> testDate() {
        List<GradeModel> list = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            GradeModel gradeModel = new GradeModel();
            // Every item gets the same author fields and counters, so only the content type and
            // media differ between items.
            gradeModel.setHeadimg("http://203.0.113.10:9999/Books/34_201610041021.jpg");
            gradeModel.setNickname("测试用户");
            gradeModel.setDate(1000L);
            gradeModel.setPhotoname("我的相册");
            gradeModel.setBrower(43);
            gradeModel.setCollect(20);
            gradeModel.setPraise(3);

            if (i % 3 == 0) {
                gradeModel.setContentType(1);
                gradeModel.setVideoUrl("http://203.0.113.10:9999/Videos/sample2.mp4");
            } else {
                gradeModel.setContentType(0);
                List<String> pictures = new ArrayList<>();
                pictures.add("http://203.0.113.10:9999/Books/34_201610041021.jpg");
                pictures.add("http://203.0.113.10:9999/Books/50_201610041021.jpg");
                pictures.add("http://203.0.113.10:9999/Books/49_201610041021.jpg");
                gradeModel.setPictures(pictures);
            }
            list.add(gradeModel);
        }

        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlay_classroom:
                Intent intent = new Intent(context, ClassromshowAllchildActivity.class);
                // The class id is passed as the fixed string "1" under the activity's
                // DATA_CLASSROOMID key.
                intent.putExtra(ClassromshowAllchildActivity.DATA_CLASSROOMID, "1");
                context.startActivity(intent);
                break;
            // This opens the same activity as the teacher space tile on the home page.
            case R.id.rlay_teacher_cookbook:
                Intent intentDataspace = new Intent(context, ClassroomshowDataspace3Activity.class);
                context.startActivity(intentDataspace);


        }


    }


}
