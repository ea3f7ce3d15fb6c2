/*
 * Builds a home screen of twelve tappable tiles over an image carousel whose CycleFragment belongs
 * to the hosting activity. onCreateView inflates the layout, registers this fragment as the reply
 * listener of its own VolleyReqUtil, wires the tiles in initView and then asks HomeReqImpl for the
 * banner images of the stored user's kcode. The reply reaches onRequestSuccess, which parses it
 * and, only on error code "200", rebuilds the shared infos and views lists through setDate and
 * hands them to the carousel. Any other outcome shows a dialog. onHiddenChanged reapplies the same
 * lists, and setMsgState refreshes three badges created in initView.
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
import com.obberel.kindergarten.SqlLItePal.MsgManager;
import com.obberel.kindergarten.activity.Childcare.ChildcareHealthcareActivity;
import com.obberel.kindergarten.activity.ClassroomShow.ClassromshowAllchildActivity;
import com.obberel.kindergarten.activity.ClassroomShow.ClassroomShowActivity;
import com.obberel.kindergarten.activity.ClassroomShow.ClassroomshowDataspace3Activity;
import com.obberel.kindergarten.activity.ClassroomShow.CsAttendanceAddActivity;
import com.obberel.kindergarten.activity.Communication.CommunicationActivity;
import com.obberel.kindergarten.activity.Eduspace.EduspaceActivity;
import com.obberel.kindergarten.activity.Home.HomeReqImpl;
import com.obberel.kindergarten.activity.Messages.CommunicationChildaskActivity;
import com.obberel.kindergarten.activity.Messages.CookBookActivity;
import com.obberel.kindergarten.activity.Messages.MessageClassroomActivity;
import com.obberel.kindergarten.activity.Teacherdoc.TeacherdocActivity;
import com.obberel.kindergarten.model.ADInfo;
import com.obberel.kindergarten.model.HomeIndeximgsModel;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.SharePreferenceUtil;
import com.obberel.kindergarten.tools.ViewFactory;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;
import com.obberel.kindergarten.view.cycleviewpager.CycleFragment;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

/**
 * 首页Fragment
 */
public class HomeFragment2 extends Fragment implements View.OnClickListener, VolleyReqUtil.VolleyResultListener {
    /**
     * Looked up in the activity's framework FragmentManager, not in a child manager of this
     * fragment, so its lifetime follows the activity rather than this fragment.
     */
    private CycleFragment cycleFragment;

    private RelativeLayout rlay_1;
    /**
     * Plain View used only as the anchor of badgeViewNc; rlay_2_1 anchors badgeViewCc and
     * rlay_10_1 anchors badgeViewTc.
     */
    private View rlay_1_1;
    private RelativeLayout rlay_2;
    private View rlay_2_1;
    private RelativeLayout rlay_3;
    private RelativeLayout rlay_4;
    private RelativeLayout rlay_5;
    private RelativeLayout rlay_6;
    private RelativeLayout rlay_7;
    private RelativeLayout rlay_8;
    private RelativeLayout rlay_9;
    private RelativeLayout rlay_10;
    private View rlay_10_1;
    private RelativeLayout rlay_11;
    private RelativeLayout rlay_12;


    //广告View ，图片资源
    private List<ImageView> views = new ArrayList<ImageView>();
    //广告数据
    private List<ADInfo> infos = new ArrayList<ADInfo>();

    /**
     * Root of the inflated layout; initView finds every child through it, so it must be assigned
     * before initView runs.
     */
    private View view;

    /**
     * homeReq builds the banner request and volleyReqUtil delivers its reply to the listener
     * registered on it.
     */
    private HomeReqImpl homeReq = new HomeReqImpl();
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();

    /**
     * Assigned in initView, so setMsgState depends on onCreateView having run first.
     */
    private QBadgeView badgeViewNc;
    private QBadgeView badgeViewTc;
    private QBadgeView badgeViewCc;

    private String[] imageUrls = new String[]{
            "http://images.example/Images/Friends/demo/home_img_5.png",
            "http://images.example/Images/Friends/demo/home_img_1.png",
            "http://images.example/Images/Friends/demo/home_img_2.png"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.home2, container, false);
        // Registered before initDate starts the request, so its reply has a listener to reach.
        volleyReqUtil.registerListener(this);
        initView();
        initDate();
        return view;
    }

    /**
     * The banner reply that comes after the view is gone is dropped.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        volleyReqUtil.registerListener(null);
    }



    private void initDate() {
        // The banner request is keyed by the kindergarten code in the locally stored user data;
        // its reply arrives in onRequestSuccess or onRequestError.
        homeReq.indeximgs(volleyReqUtil,SharePreferenceUtil.getUserDate(getActivity()).getKcode());
    }

    private void initView() {
        cycleFragment = (CycleFragment) getActivity().getFragmentManager().findFragmentById(R.id.fragment_cycle);
        rlay_1 = (RelativeLayout) view.findViewById(R.id.rlay_1);
        rlay_1_1 = view.findViewById(R.id.rlay_1_1);
        rlay_2 = (RelativeLayout) view.findViewById(R.id.rlay_2);
        rlay_2_1 = view.findViewById(R.id.rlay_2_1);
        rlay_3 = (RelativeLayout) view.findViewById(R.id.rlay_3);
        rlay_4 = (RelativeLayout) view.findViewById(R.id.rlay_4);
        rlay_5 = (RelativeLayout) view.findViewById(R.id.rlay_5);
        rlay_6 = (RelativeLayout) view.findViewById(R.id.rlay_6);
        rlay_7 = (RelativeLayout) view.findViewById(R.id.rlay_7);
        rlay_8 = (RelativeLayout) view.findViewById(R.id.rlay_8);
        rlay_9 = (RelativeLayout) view.findViewById(R.id.rlay_9);
        rlay_10 = (RelativeLayout) view.findViewById(R.id.rlay_10);
        rlay_10_1 = view.findViewById(R.id.rlay_10_1);
        rlay_11 = (RelativeLayout) view.findViewById(R.id.rlay_11);
        rlay_12 = (RelativeLayout) view.findViewById(R.id.rlay_12);
        // The badges hang on the small anchor views, not on the clickable tile layouts.
        badgeViewNc=MsgManager.createBadgeView(getActivity(),rlay_1_1);
        badgeViewTc=MsgManager.createBadgeView(getActivity(),rlay_10_1);
        badgeViewCc=MsgManager.createBadgeView(getActivity(),rlay_2_1);

        rlay_1.setOnClickListener(this);
        rlay_2.setOnClickListener(this);
        rlay_3.setOnClickListener(this);
        rlay_4.setOnClickListener(this);
        rlay_5.setOnClickListener(this);
        rlay_6.setOnClickListener(this);
        rlay_7.setOnClickListener(this);
        rlay_8.setOnClickListener(this);
        rlay_9.setOnClickListener(this);
        rlay_10.setOnClickListener(this);
        rlay_11.setOnClickListener(this);
        rlay_12.setOnClickListener(this);
    }

    /**
     * Does nothing for a null or empty list, so the banner keeps whatever it had before. A second
     * successful response replaces infos and views.
     */
    @SuppressLint("NewApi")
    private void setDate(List<HomeIndeximgsModel.ReturnResultListBean> listBeen) {
        if(listBeen != null && listBeen.size()>0){
            infos.clear();
            views.clear();
            for (int i = 0; i < listBeen.size(); i++) {
                ADInfo info = new ADInfo();
                // Concatenating with "" turns a null link or description into the text "null"
                // rather than storing null.
                info.setUrl(listBeen.get(i).getLink() + "");
                info.setContent(listBeen.get(i).getDesc() + "");
                infos.add(info);
            }
            // 将最后一个ImageView添加进来
            views.add(ViewFactory.getImageView(getActivity(), infos.get(infos.size() - 1).getUrl()));
            for (int i = 0; i < infos.size(); i++) {
                views.add(ViewFactory.getImageView(getActivity(), infos.get(i).getUrl()));
            }
            // 将第一个ImageView添加进来
            views.add(ViewFactory.getImageView(getActivity(), infos.get(0).getUrl()));

            // 设置循环，在调用setData方法前调用
            cycleFragment.setCycle(true);

            // 加载数据
            cycleFragment.setData(views, infos, mAdCycleViewListener);
            //设置轮播
            cycleFragment.setWheel(true);

            // 设置轮播时间
            cycleFragment.setTime(5000);
            //设置圆点指示图标组居中显示
            cycleFragment.setIndicatorCenter();
        }
    }

    /**
     * 首页和园所共用一个轮播图，再次显示时换回本页的图片
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // infos stays empty until a first successful reply, so before that nothing is pushed and
        // the carousel keeps what it was last given.
        if (!hidden && !infos.isEmpty()) {
            cycleFragment.setData(views, infos, mAdCycleViewListener);
            // Same interval value that setDate sets.
            cycleFragment.setTime(5000);
        }
    }

    /**
     * Passed to the carousel with every setData call; while cycling it shifts a views index back
     * to an infos index, e.g. position 1 becomes 0.
     */
    private CycleFragment.ImageCycleViewListener mAdCycleViewListener = new CycleFragment.ImageCycleViewListener() {
        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {
            if (cycleFragment.isCycle()) {
                position = position - 1;
            }
        }
    };

    /**
     * Maps each tile id to the activity it opens; rlay_2 and rlay_10 open the same
     * CookBookActivity with different DATA_USERTYPE extras, and an id not listed does nothing.
     */
    @Override
    public void onClick(View view) {
        Intent intent ;
        switch (view.getId()) {
            case R.id.rlay_1://对内通知
                intent= new Intent(getActivity(),MessageClassroomActivity.class);
                intent.putExtra("INPUT_DATA_TYPE","INPUT_DATA_TYPE_SECUTITY");
                startActivity(intent);
                break;
            case R.id.rlay_2://儿童菜谱
                intent= new Intent(getActivity(),CookBookActivity.class);
                intent.putExtra(CookBookActivity.DATA_USERTYPE,CookBookActivity.DATA_USERTYPE_CHILDER);
                startActivity(intent);
                break;
            case R.id.rlay_3://答疑中心
                intent= new Intent(getActivity(),CommunicationChildaskActivity.class);
                intent.putExtra("INPUT_DATA_TYPE","INPUT_TYPE_PARENTASK");
                startActivity(intent);
                break;
            case R.id.rlay_4://班级秀
                intent= new Intent(getActivity(),ClassroomShowActivity.class);
                startActivity(intent);
                break;
            case R.id.rlay_5://幼教空间
                intent= new Intent(getActivity(),EduspaceActivity.class);
                startActivity(intent);
                break;
            case R.id.rlay_6://数据空间
                intent= new Intent(getActivity(),ClassroomshowDataspace3Activity.class);
                startActivity(intent);
                break;
            case R.id.rlay_7://幼儿通讯
                intent= new Intent(getActivity(),CommunicationActivity.class);
                startActivity(intent);
                break;
            case R.id.rlay_8://儿童健康
                intent= new Intent(getActivity(),ChildcareHealthcareActivity.class);
                intent.putExtra("INPUT_TYPE", "INPUT_TYPE_CONSULT");
                startActivity(intent);
                break;
            case R.id.rlay_9://班级秀
                intent= new Intent(getActivity(),ClassromshowAllchildActivity.class);
                startActivity(intent);
                break;
            case R.id.rlay_10://老师菜谱
                intent= new Intent(getActivity(),CookBookActivity.class);
                intent.putExtra(CookBookActivity.DATA_USERTYPE,CookBookActivity.DATA_USERTYPE_TEACHER);
                startActivity(intent);
                break;
            case R.id.rlay_11://考勤通知
                intent= new Intent(getActivity(),CsAttendanceAddActivity.class);
                startActivity(intent);
                break;
            case R.id.rlay_12://师资档案
                intent= new Intent(getActivity(),TeacherdocActivity.class);
                startActivity(intent);
                break;

        }
    }

    /**
     * Reads the user id from stored data on every call; the two cookbook badges share module
     * "cookbook" with child and teacher subtypes, while the notice badge uses "notic" with no
     * subtype.
     */
    public void setMsgState() {
        MsgManager.msgRedHintShow("cookbook", "COOKBOOK_CHILD",
                SharePreferenceUtil.getUserDate(getActivity()).getId(),badgeViewCc);
        MsgManager.msgRedHintShow("cookbook", "COOKBOOK_TEACHER",
                SharePreferenceUtil.getUserDate(getActivity()).getId(),badgeViewTc);
        MsgManager.msgRedHintShow("notic",
                SharePreferenceUtil.getUserDate(getActivity()).getId(),badgeViewNc);

    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        // An empty reply is treated as a data error without attempting to parse it.
        if ("".equals(msg)) {
            RemindAlertDialogHelper.showOk(getActivity(), "数据错误", null);
        } else {
            HomeIndeximgsModel indeximgsModel = HomeIndeximgsModel.objectFromData(msg);
            if (indeximgsModel == null) {
                RemindAlertDialogHelper.showOk(getActivity(), "数据错误", null);
            } else if ("200".equals(indeximgsModel.getErrorCode())) {
                setDate(indeximgsModel.getReturnResultList());
            } else {
                RemindAlertDialogHelper.showOk(getActivity(), indeximgsModel.getShowMessage(), null);
            }
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        // Every transport failure shows the same generic dialog; the tag argument is not read in
        // either callback.
        RemindAlertDialogHelper.showOk(getActivity(), "数据错误", null);
    }
}
