/*
 * Shows one tab of teacher training records in a pull-to-refresh list. inputType picks which
 * category is queried (yuannei, guonei or guowai), and id names the record owner. Both values come
 * through setters and must be set before the view is created: initData switches on inputType right
 * away, and a switch on a null String throws NullPointerException. Requests go through
 * teacherDocReq on the fragment's own VolleyReqUtil. onRequestSuccess then uses refreshType, set
 * by whichever method sent the request, to replace or append the returned page.
 */
package com.obberel.kindergarten.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.Teacherdoc.TeacherDocReqImpl;
import com.obberel.kindergarten.adapter.TeacherDocItemAdapter;
import com.obberel.kindergarten.application.App;
import com.obberel.kindergarten.model.TeacherdocDocAModel;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;
import com.obberel.kindergarten.view.xlistview.XListView;

public class TeacherTabFragment extends Fragment implements XListView.IXListViewListener,VolleyReqUtil.VolleyResultListener {

    private XListView lvContent;
    private String inputType;
    private String id;
    private TeacherDocItemAdapter teacherDocItemAdapter;
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private TeacherDocReqImpl teacherDocReq = new TeacherDocReqImpl();
    private int refreshType=0;//0:刷新,1:加载更多

    public void setInputType(String inputType){
        this.inputType=inputType;
    }
    public void setId(String id){
        this.id=id;
    }

    public TeacherTabFragment(){
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered once per fragment instance here, not in onCreateView, so
        // creating the view again does not register it a second time.
        volleyReqUtil.registerListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing container with attachToRoot false gives the root view the parent's layout params
        // without adding it, since the fragment manager attaches the view itself.
        View view = inflater.inflate( R.layout.peopledoc_train_fragment_tab, container,false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        lvContent = (XListView) view.findViewById(R.id.lv_content);
    }

    private void initData() {
        lvContent.setPullRefreshEnable(true);
        // Load more starts enabled here and is switched off only after a reply holds less than a
        // full page.
        lvContent.setPullLoadEnable(true);
        lvContent.setXListViewListener(this);
        teacherDocItemAdapter = new TeacherDocItemAdapter(getActivity());
        teacherDocItemAdapter.setIntype(inputType);
        lvContent.setAdapter(teacherDocItemAdapter);
        // Only the yuannei type loads at once; any other inputType leaves the list empty until a
        // refresh or one of the initQuest methods sends a request.
        switch (inputType){

            case "INPUT_TYPE_TRAIN_YUANNEI":
                teacherDocReq.getDocHonour(volleyReqUtil,""+id,"peixun","yuannei",0);
                break;

            default:

                break;
        }
    }

    /**
     * These first-page loaders reset refreshType, so their reply replaces the list even if the
     * last action was a load more.
     */
    public void initQuestYuannei() {
        refreshType=0;
        teacherDocReq.getDocHonour(volleyReqUtil,""+id,"peixun","yuannei",0);
    }

    /**
     * Works like initQuestYuannei but for guonei; inputType stays unchanged, so a later refresh or
     * load more still queries the category that inputType names.
     */
    public void initQuestGuonei() {
        refreshType=0;
        teacherDocReq.getDocHonour(volleyReqUtil,""+id,"peixun","guonei",0);
    }

    /**
     * The guowai counterpart, with the same limit: a later pull to refresh queries by inputType,
     * not necessarily guowai.
     */
    public void initQuestGuowai() {
        refreshType=0;
        teacherDocReq.getDocHonour(volleyReqUtil,""+id,"peixun","guowai",0);
    }

    /**
     * Restarts the category named by inputType from 0 with refreshType 0; an inputType that
     * matches no case sends no request.
     */
    @Override
    public void onRefresh() {
        refreshType=0;
        switch (inputType){
            case "INPUT_TYPE_TRAIN_YUANNEI":
                teacherDocReq.getDocHonour(volleyReqUtil,""+id,"peixun","yuannei",0);
                break;

            case "INPUT_TYPE_TRAIN_GUONEI":
                teacherDocReq.getDocHonour(volleyReqUtil,""+id,"peixun","guonei",0);
                break;

            case "INPUT_TYPE_TRAIN_GUOWAI":
                teacherDocReq.getDocHonour(volleyReqUtil,""+id,"peixun","guowai",0);
                break;

            default:

                break;
        }
    }

    /**
     * Asks for the next page with the adapter's item count as the start, so with 10 records shown
     * the request starts at 10; the >=0 test falls back to 0 if the count is negative.
     */
    @Override
    public void onLoadMore() {
        refreshType=1;
        switch (inputType){

            case "INPUT_TYPE_TRAIN_YUANNEI":
                teacherDocReq.getDocHonour(volleyReqUtil,""+id,"peixun","yuannei",teacherDocItemAdapter.getCount()>=0?teacherDocItemAdapter.getCount():0);
                break;

            case "INPUT_TYPE_TRAIN_GUONEI":
                teacherDocReq.getDocHonour(volleyReqUtil,""+id,"peixun","guonei",teacherDocItemAdapter.getCount()>=0?teacherDocItemAdapter.getCount():0);
                break;

            case "INPUT_TYPE_TRAIN_GUOWAI":
                teacherDocReq.getDocHonour(volleyReqUtil,""+id,"peixun","guowai",teacherDocItemAdapter.getCount()>=0?teacherDocItemAdapter.getCount():0);
                break;

            default:

                break;
        }
    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        lvContent.stopRefresh();
        if ("".equals(msg)) {
            RemindAlertDialogHelper.showOk(getActivity(), "数据错误", null);
        } else {
            TeacherdocDocAModel docModel = TeacherdocDocAModel.objectFromData(msg);
            // Any code other than the string 200 shows the server's showMessage text and leaves
            // the list unchanged.
            if (!"200".equals(docModel.getErrorCode())) {
                RemindAlertDialogHelper.showOk(getActivity(), docModel.getShowMessage(), null);
            } else {
                // A missing list, or one shorter than App.questCount, marks the last page; if
                // questCount were 10, a page of 4 disables load more.
                if (((docModel.getReturnResultList() == null)))
                    lvContent.setPullLoadEnable(false);
                else
                if (docModel.getReturnResultList().size() < App.questCount) {
                    lvContent.setPullLoadEnable(false);
                } else {
                    lvContent.setPullLoadEnable(true);
                }

                // refreshType 0 replaces the adapter's objects and 1 appends to them;
                // notifyDataSetChanged runs after either branch so the list redraws.
                if (refreshType == 0) {
                    teacherDocItemAdapter.setObjects(docModel.getReturnResultList());

                } else
                    teacherDocItemAdapter.addDate(docModel.getReturnResultList());
                teacherDocItemAdapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        // The refresh header and the load-more footer stop loading on error as on success.
        lvContent.stopRefresh();
        RemindAlertDialogHelper.showOk(getActivity(), "数据错误", null);
    }



}
