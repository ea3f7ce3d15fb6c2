/*
 * Shows one teacher's record list (documents or honours) or a three-tab training pager, depending
 * on the INPUT_TYPE extra read in onCreate. In the list modes, requests go through
 * TeacherDocReqImpl on the shared VolleyReqUtil. Their results come back to onRequestSuccess or
 * onRequestError, and refreshType tells the success handler whether to replace the adapter
 * contents or append to them. In training mode the list is hidden and three TeacherTabFragment
 * pages are built instead. The add button opens PeopleDocAddActivity with the same type, and a
 * RESULT_OK return triggers a fresh first-page load.
 */
package com.obberel.kindergarten.activity.Teacherdoc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.adapter.TeacherDocItemAdapter;
import com.obberel.kindergarten.application.App;
import com.obberel.kindergarten.fragments.BaseFragmentActivity;
import com.obberel.kindergarten.fragments.TeacherTabFragment;
import com.obberel.kindergarten.model.LoginUserModel;
import com.obberel.kindergarten.model.TeacherdocDocAModel;
import com.obberel.kindergarten.tools.MyBitmapUtils;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.SharePreferenceUtil;
import com.obberel.kindergarten.tools.UserBitmapLoadCallBack;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;
import com.obberel.kindergarten.view.TitleBar;
import com.obberel.kindergarten.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 档案的主页界面，及增加的入口
 */

public class PeopleDocActivity extends BaseFragmentActivity implements VolleyReqUtil.VolleyResultListener, View.OnClickListener, XListView.IXListViewListener {
    /**
     * Intent extra key. Its value must equal one of the constants below, or no branch in initDate,
     * onRefresh or onLoadMore matches and nothing is requested.
     */
    public final static String INPUT_TYPE = "INPUT_TYPE";
    public final static String INPUT_TYPE_DOC = "INPUT_TYPE_DOC";//我的档案的
    public final static String INPUT_TYPE_HONOUR = "INPUT_TYPE_HONOUR";//获奖与荣誉
    public final static String INPUT_TYPE_TRAIN = "INPUT_TYPE_TRAIN";//培训
    public final static String INPUT_TYPE_TRAIN_YUANNEI = "INPUT_TYPE_TRAIN_YUANNEI";//园内培训
    public final static String INPUT_TYPE_TRAIN_GUONEI = "INPUT_TYPE_TRAIN_GUONEI";//国内专家
    public final static String INPUT_TYPE_TRAIN_GUOWAI = "INPUT_TYPE_TRAIN_GUOWAI";//国外专家
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private TeacherDocReqImpl teacherDocReq = new TeacherDocReqImpl();
    /**
     * Overwritten in onCreate by the intent extra, so it becomes null when the extra is absent;
     * the equals checks against the constants then all return false.
     */
    private String inputType = "";
    /**
     * 0 makes onRequestSuccess replace the adapter contents (refresh or first load); 1 makes it
     * append (load more).
     */
    private int refreshType = 0;
    private LoginUserModel.ReturnResultBean resultBean;
    private TeacherDocItemAdapter teacherDocItemAdapter;
    private List<Fragment> fragmentListTrain = new ArrayList<>();
    private TitleBar tb_title;
    private ImageView iv_back, iv_add;
    private TextView[] sortTv;
    private LinearLayout llay_sort;
    private TextView tv_1, tv_2, tv_3;
    private ViewPager vp_sort;
    private XListView lv_content;
    /**
     * Record whether the second and third training tabs have been told to start loading, so each
     * start call happens once.
     */
    private boolean isFirstTv2 = false, isFirstTv3 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.teacher_doc);
        // Registered before initDate, because initDate sends the first request and its result must
        // be delivered to this activity.
        volleyReqUtil.registerListener(this);
        inputType = getIntent().getStringExtra(INPUT_TYPE);
        initView();
        initDate();
    }

    /**
     * Only binds views and click handlers; what is shown is decided later in initDate.
     */
    private void initView() {
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        llay_sort = (LinearLayout) findViewById(R.id.llay_sort);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        vp_sort = (ViewPager) findViewById(R.id.vp_sort);
        lv_content = (XListView) findViewById(R.id.lv_content);
        iv_back.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        tv_1.setOnClickListener(this);
        tv_2.setOnClickListener(this);
        tv_3.setOnClickListener(this);

    }

    /**
     * 初始化列表
     */
    private void initListView() {
        // Both pull directions start enabled; onRequestSuccess turns load-more off once a short
        // page arrives.
        lv_content.setPullRefreshEnable(true);
        lv_content.setPullLoadEnable(true);
        lv_content.setXListViewListener(this);
        lv_content.setAdapter(teacherDocItemAdapter);
    }

    private void initDate() {
        // Every request sends this stored user's id, so a stored login must exist before this
        // screen opens.
        resultBean = SharePreferenceUtil.getUserDate(this);
        teacherDocItemAdapter = new TeacherDocItemAdapter(this);
        teacherDocItemAdapter.setIntype(inputType);
        if (INPUT_TYPE_DOC.equals(inputType)) {//我的档案
            initListView();
            tb_title.setTitle_text("档案");
            // The final 0 is the start position; onLoadMore passes the number of items already in
            // the adapter in the same place.
            teacherDocReq.getDocHonour(volleyReqUtil, resultBean.getId() + "", "dangan", 0);
        } else if (INPUT_TYPE_HONOUR.equals(inputType)) {//获奖荣誉
            initListView();
            tb_title.setTitle_text("获奖与荣誉");
            teacherDocReq.getDocHonour(volleyReqUtil, resultBean.getId() + "", "rongyu", 0);
        } else if (INPUT_TYPE_TRAIN.equals(inputType)) {//培训
            tb_title.setTitle_text("培训");
            vp_sort.setVisibility(View.VISIBLE);
            llay_sort.setVisibility(View.VISIBLE);
            lv_content.setVisibility(View.GONE);
            // The array order matches page indexes, which trainSelected relies on to colour the
            // right tab.
            sortTv = new TextView[]{tv_1, tv_2, tv_3};
            // Page 0 gets INPUT_TYPE_TRAIN_YUANNEI, page 1 INPUT_TYPE_TRAIN_GUONEI and page 2
            // INPUT_TYPE_TRAIN_GUOWAI.
            for (int i = 0; i < 3; i++) {
                TeacherTabFragment tabFragment = new TeacherTabFragment();
                tabFragment.setId(resultBean.getId());
                switch (i) {
                    case 0:
                        tabFragment.setInputType(INPUT_TYPE_TRAIN_YUANNEI);
                        break;
                    case 1:
                        tabFragment.setInputType(INPUT_TYPE_TRAIN_GUONEI);
                        break;
                    case 2:
                        tabFragment.setInputType(INPUT_TYPE_TRAIN_GUOWAI);
                        break;
                }
                fragmentListTrain.add(tabFragment);
            }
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
                public void destroyItem(ViewGroup container, int position,
                                        Object object) {
                    super.destroyItem(container, position, object);
                }
            });
            vp_sort.setCurrentItem(0);
            // With three pages, a limit of 3 keeps every fragment alive once created, so switching
            // tabs does not drop a loaded page.
            vp_sort.setOffscreenPageLimit(3);
            vp_sort.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // For example, the first swipe to page 1 calls initQuestGuonei and sets
                    // isFirstTv2; later visits to page 1 only recolour the tabs.
                    if (position == 1 && !isFirstTv2) {
                        ((TeacherTabFragment) fragmentListTrain.get(1)).initQuestGuonei();
                        isFirstTv2 = true;
                    }
                    if (position == 2 && !isFirstTv3) {
                        ((TeacherTabFragment) fragmentListTrain.get(2)).initQuestGuowai();
                        isFirstTv3 = true;
                    }
                    trainSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Builds a header view from the stored user's photo, name, age, sex, class and phone.
     */
    private View initHead() {
        View view = LayoutInflater.from(this).inflate(R.layout.teacher_doc_head, null);
        ImageView iv_userimg = (ImageView) view.findViewById(R.id.iv_userimg);
        TextView tv_sex = (TextView) view.findViewById(R.id.tv_sex);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        TextView tv_age = (TextView) view.findViewById(R.id.tv_age);
        TextView tv_classroom = (TextView) view.findViewById(R.id.tv_classroom);
        TextView tv_parentphone = (TextView) view.findViewById(R.id.tv_parentphone);
        MyBitmapUtils.instance(this).display(iv_userimg, resultBean.getNickimg(), new UserBitmapLoadCallBack(false, false));
        tv_name.setText("姓  名：" + resultBean.getRealname());
        tv_age.setText("年  龄：" + resultBean.getAge());
        // Only the value "1" shows 男; any other value shows 女.
        tv_sex.setText("性  别：" + (resultBean.getSex().equals("1") ? "男" : "女"));
        tv_classroom.setText("班  级：" + resultBean.getClassname());
        tv_parentphone.setText("手  机：" + resultBean.getTel());
        return view;
    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        // Called first so the pull-refresh indicator stops on every path below, including the
        // error returns.
        lv_content.stopRefresh();
        // An empty response body is treated as a data error and leaves the list unchanged.
        if ("".equals(msg)) {
            RemindAlertDialogHelper.showOk(this, "数据错误", null);
            return;
        }
        TeacherdocDocAModel docModel = TeacherdocDocAModel.objectFromData(msg);
        // Any error code other than "200" shows the server's message and leaves the list
        // unchanged.
        if (!"200".equals(docModel.getErrorCode())) {
            RemindAlertDialogHelper.showOk(this, docModel.getShowMessage(), null);
            return;
        }
        // A null list, or fewer than App.questCount items, is taken as the last page and disables
        // load-more; a full page keeps it enabled.
        if (docModel.getReturnResultList() == null) {
            lv_content.setPullLoadEnable(false);
        } else if (docModel.getReturnResultList().size() < App.questCount) {
            lv_content.setPullLoadEnable(false);
        } else {
            lv_content.setPullLoadEnable(true);
        }
        // With refreshType 0 the list is replaced; otherwise the new items are appended after the
        // current ones.
        if (refreshType == 0) {
            teacherDocItemAdapter.setObjects(docModel.getReturnResultList());
        } else {
            teacherDocItemAdapter.addDate(docModel.getReturnResultList());
        }
        teacherDocItemAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestError(String msg, String tag) {
        // Stops the refresh indicator and shows a generic data error; adapter contents are kept.
        lv_content.stopRefresh();
        RemindAlertDialogHelper.showOk(this, "数据错误", null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add: {
                // The current type is forwarded so the add screen knows which kind of record to
                // create. onActivityResult checks only the result code, not request code 10.
                Intent intent = new Intent(this, PeopleDocAddActivity.class);
                if (INPUT_TYPE_DOC.equals(inputType)) {
                    intent.putExtra(INPUT_TYPE, INPUT_TYPE_DOC);
                } else if (INPUT_TYPE_HONOUR.equals(inputType)) {
                    intent.putExtra(INPUT_TYPE, INPUT_TYPE_HONOUR);
                } else if (INPUT_TYPE_TRAIN.equals(inputType)) {
                    intent.putExtra(INPUT_TYPE, INPUT_TYPE_TRAIN);
                }
                startActivityForResult(intent, 10);
                break;
            }
            case R.id.tv_1:
                vp_sort.setCurrentItem(0);
                break;
            case R.id.tv_2:
                vp_sort.setCurrentItem(1);
                break;
            case R.id.tv_3:
                vp_sort.setCurrentItem(2);
                break;
        }
    }

    /**
     * Highlights the tab label at index and resets the others to white. sortTv is set only in
     * training mode, which is also the only mode that installs the page listener calling this.
     */
    private void trainSelected(int index) {
        for (int i = 0; i < sortTv.length; i++) {
            if (i == index) {
                sortTv[i].setBackgroundColor(getResources().getColor(R.color.btn_bg_clicked_2));
            } else {
                sortTv[i].setBackgroundColor(getResources().getColor(R.color.cFFFFFF));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After a successful add, the first page is fetched again. In training each tab reloads
        // its own first page.
        if (resultCode == RESULT_OK) {
            // Resetting to 0 makes the reloaded first page replace the list instead of being
            // appended to it.
            refreshType = 0;
            if (INPUT_TYPE_DOC.equals(inputType)) {
                teacherDocReq.getDocHonour(volleyReqUtil, resultBean.getId() + "", "dangan", 0);
            } else if (INPUT_TYPE_HONOUR.equals(inputType)) {
                teacherDocReq.getDocHonour(volleyReqUtil, resultBean.getId() + "", "rongyu", 0);
            } else if (INPUT_TYPE_TRAIN.equals(inputType)) {
                for (Fragment tab : fragmentListTrain) {
                    ((TeacherTabFragment) tab).onRefresh();
                }
            }
        }
    }

    /**
     * Pull-down handler: reloads from position 0 in replace mode. A type matching none of the
     * branches sends no request.
     */
    @Override
    public void onRefresh() {
        refreshType = 0;
        if (INPUT_TYPE_DOC.equals(inputType)) {
            teacherDocReq.getDocHonour(volleyReqUtil, resultBean.getId() + "", "dangan", 0);
        } else if (INPUT_TYPE_HONOUR.equals(inputType)) {
            teacherDocReq.getDocHonour(volleyReqUtil, resultBean.getId() + "", "rongyu", 0);
        } else if (INPUT_TYPE_TRAIN_GUONEI.equals(inputType)) {
            teacherDocReq.getDocHonour(volleyReqUtil, resultBean.getId() + "", "peixun", 0);
        }
    }

    @Override
    public void onLoadMore() {
        refreshType = 1;
        if (INPUT_TYPE_DOC.equals(inputType)) {
            // The start position is the current item count. For example, with 10 items shown, the
            // request starts at 10 and the result is appended because refreshType is 1.
            teacherDocReq.getDocHonour(volleyReqUtil, resultBean.getId() + "", "dangan", teacherDocItemAdapter.getCount() >= 0 ? teacherDocItemAdapter.getCount() : 0);
        } else if (INPUT_TYPE_HONOUR.equals(inputType)) {
            teacherDocReq.getDocHonour(volleyReqUtil, resultBean.getId() + "", "rongyu", teacherDocItemAdapter.getCount() >= 0 ? teacherDocItemAdapter.getCount() : 0);
        } else if (INPUT_TYPE_TRAIN_GUONEI.equals(inputType)) {
            teacherDocReq.getDocHonour(volleyReqUtil, resultBean.getId() + "", "peixun", teacherDocItemAdapter.getCount() >= 0 ? teacherDocItemAdapter.getCount() : 0);
        }
    }
}
