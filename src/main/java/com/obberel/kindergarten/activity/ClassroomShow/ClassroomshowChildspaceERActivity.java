/*
 * Shows a child's growth-archive entries in a pull-to-refresh list loaded in pages and opens
 * ERAddActivity to add or edit an entry. The child record comes from the "date" extra, and its id
 * keys every getChildArchive request. refreshType is shared state: the list callbacks set it
 * before sending a request, and onRequestSuccess reads it to decide whether the page replaces the
 * adapter's list (0) or is appended (1). Both the add button and an item tap start ERAddActivity
 * with request code 11, and any RESULT_OK return reloads from offset 0.
 */
package com.obberel.kindergarten.activity.ClassroomShow;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.adapter.ChildspaceERAdapter;
import com.obberel.kindergarten.model.ChildInfoERModel;
import com.obberel.kindergarten.model.ChildInfoModel;
import com.obberel.kindergarten.model.ClassroomQueryChildArchiveModel;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;
import com.obberel.kindergarten.view.TitleBar;
import com.obberel.kindergarten.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 小孩成长档案
 */
public class ClassroomshowChildspaceERActivity extends BaseActivity implements View.OnClickListener, VolleyReqUtil.VolleyResultListener {
    private static String TAG = ClassroomshowChildspaceERActivity.class.getSimpleName();
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private ClassroomReqImpl classroomReq = new ClassroomReqImpl();
    /**
     * Child record from the "date" extra; its getId() is sent with every archive request and it is
     * passed unchanged to ERAddActivity from the add button.
     */
    private ChildInfoModel.ReturnResultBean resultBean;
    private TitleBar tb_title;
    private ImageView iv_back;
    private ImageView iv_add;
    private XListView xlv_content;
    private ImageView iv_userimg;
    private TextView tv_name;
    private TextView tv_sex;
    private TextView tv_classroom;
    private TextView tv_parentname;
    private TextView tv_parentphone1;
    private TextView tv_parentphone2;
    private boolean isAdd = true;
    private ChildspaceERAdapter childspaceERAdapter = null;
    /**
     * 0 means the next response replaces the list; 1 means it is appended. It is set before a
     * request and read when that request's response arrives.
     */
    private int refreshType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classroomshow_childspace_er);
        volleyReqUtil.registerListener(this);
        resultBean = getIntent().getParcelableExtra("date");
        initView();
        initDate();
    }

    /**
     * 获取控件
     */
    private void initView() {
        // The child's name, sex, class and parent fields are looked up in this separately inflated
        // header layout, not in the activity's content view.
        View view = LayoutInflater.from(this).inflate(R.layout.classroomshow_childspace_er_head, null);
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_add = (ImageView) findViewById(R.id.iv_add);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        iv_userimg = (ImageView) view.findViewById(R.id.iv_userimg);
        tv_sex = (TextView) view.findViewById(R.id.tv_sex);
        tv_classroom = (TextView) view.findViewById(R.id.tv_classroom);
        tv_parentname = (TextView) view.findViewById(R.id.tv_parentname);
        tv_parentphone1 = (TextView) view.findViewById(R.id.tv_parentphone1);
        tv_parentphone2 = (TextView) view.findViewById(R.id.tv_parentphone2);
        xlv_content = (XListView) findViewById(R.id.xlv_content);
        iv_back.setOnClickListener(this);
        iv_add.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initDate() {
        childspaceERAdapter = new ChildspaceERAdapter(this);
        // Load-more starts enabled; onRequestSuccess turns it off when a page comes back short or
        // null.
        xlv_content.setPullRefreshEnable(true);
        xlv_content.setPullLoadEnable(true);
        xlv_content.setAdapter(childspaceERAdapter);
        xlv_content.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshType = 0;
                refresh();
            }

            @Override
            public void onLoadMore() {
                refreshType = 1;
                loadMore();
            }
        });

        xlv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List row positions are one ahead of adapter indexes here; after subtracting, the
                // first row gives -1 and is ignored.
                position = position - 1;
                if (position >= 0) {
                    ClassroomQueryChildArchiveModel.ReturnResultListBean returnResultListBean = childspaceERAdapter.getList().get(position);
                    if (returnResultListBean != null) {
                        // Only an entry with status 1 opens in the editor; any other status shows
                        // a prompt to edit the latest archive instead.
                        if (1 == returnResultListBean.getStatus()) {
                            Intent intent = new Intent(ClassroomshowChildspaceERActivity.this, ERAddActivity.class);
                            intent.putExtra("date", returnResultListBean);
                            startActivityForResult(intent, 11);
                        } else {
                            RemindAlertDialogHelper.showOk(ClassroomshowChildspaceERActivity.this, "请编辑最新档案", null);
                        }
                    }
                }
            }
        });
        // Loads the first page as soon as the list is set up, so the screen fills without the user
        // pulling.
        refresh();
    }

    private void refresh() {
        // Resets the mode so the response replaces the adapter's contents; offset 0 requests the
        // first page.
        refreshType = 0;
        classroomReq.getChildArchive(volleyReqUtil, resultBean.getId(), 0);
    }

    private void loadMore() {
        // The offset is the number of entries already shown; with 20 loaded, the next request asks
        // from offset 20.
        classroomReq.getChildArchive(volleyReqUtil, resultBean.getId(), childspaceERAdapter.getCount() >= 0 ? childspaceERAdapter.getCount() : 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any screen returning RESULT_OK to this activity triggers
        // a full reload from the first page.
        if (resultCode == RESULT_OK) {
            refresh();
        }
    }

    /**
     * Builds a ChildInfoERModel from fixed sample values, with ten identical ReturnResultBean
     * entries in its list.
     */
    private ChildInfoERModel testDate() {
        ChildInfoERModel childInfoERModel = new ChildInfoERModel();
        childInfoERModel.setId(0);
        childInfoERModel.setUserimg("http://images.example/photos/sample1.jpg");
        childInfoERModel.setUsername("李老师");
        childInfoERModel.setClassroom("二年级1班");
        childInfoERModel.setSex("0");
        childInfoERModel.setParentname("李老师");
        childInfoERModel.setParentphone1("13000000000");
        childInfoERModel.setParentphone2("13000000000");

        List<ChildInfoModel.ReturnResultBean> childInfoModelList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            ChildInfoModel.ReturnResultBean returnResultBean = new ChildInfoModel.ReturnResultBean();
            returnResultBean.setUsername("王小明");
            returnResultBean.setNickname("王小明");
            returnResultBean.setNickimg("http://images.example/photos/sample1.jpg");
            returnResultBean.setClassname("二年级1班");
            returnResultBean.setSex(0);
            returnResultBean.setParentname("李老师");
            returnResultBean.setMtel("13000000000");
            returnResultBean.setScore("68");
            returnResultBean.setHobbys("钢琴-口琴-捉迷藏");
            returnResultBean.setSkil("钢琴-口琴-捉迷藏");
            returnResultBean.setHealth("非常健康-健康-感冒");
            returnResultBean.setClassname("http://media.example/photos/sample2.jpg");
            returnResultBean.setHonor("http://media.example/photos/sample3.jpg");
            childInfoModelList.add(returnResultBean);
        }
        childInfoERModel.setList(childInfoModelList);
        return childInfoERModel;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                Intent intent = new Intent(this, ERAddActivity.class);
                // The add button passes the child record, while an item tap passes the chosen
                // archive entry under the same "date" key.
                intent.putExtra("date", resultBean);
                startActivityForResult(intent, 11);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        // Stopped before the response is parsed, so the pull indicator clears on every outcome,
        // including parse failures.
        xlv_content.stopRefresh();
        if ("".equals(msg)) {
            RemindAlertDialogHelper.showOk(this, "数据错误", null);
        } else {
            ClassroomQueryChildArchiveModel archiveModel = ClassroomQueryChildArchiveModel.objectFromData(msg);
            if (archiveModel == null) {
                RemindAlertDialogHelper.showOk(this, "数据错误", null);
            } else {
                // Only error code "200" is handled as data; any other code shows the server's
                // getShowMessage text and leaves the list unchanged.
                if ("200".equals(archiveModel.getErrorCode())) {
                    if (archiveModel.getReturnResultList() == null) {
                        xlv_content.setPullLoadEnable(false);
                    } else {
                        // A page of fewer than 10 entries is taken as the last one; for example, 7
                        // results disable load-more, and a full 10 keep it on.
                        if (archiveModel.getReturnResultList().size() < 10) {
                            xlv_content.setPullLoadEnable(false);
                        } else {
                            xlv_content.setPullLoadEnable(true);
                        }
                    }
                    // refreshType selects between the two adapter calls: setList replaces the
                    // whole list, and addDate appends the new page.
                    if (refreshType == 0) {
                        childspaceERAdapter.setList(archiveModel.getReturnResultList());
                    } else {
                        childspaceERAdapter.addDate(archiveModel.getReturnResultList());
                    }
                } else {
                    RemindAlertDialogHelper.showOk(this, archiveModel.getShowMessage(), null);
                }
            }
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        // The pull indicator is cleared before the fixed error text is shown, so the list can be
        // pulled again.
        xlv_content.stopRefresh();
        RemindAlertDialogHelper.showOk(this, "数据错误", null);
    }
}
