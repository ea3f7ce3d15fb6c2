/*
 * Shows a pull-to-refresh list of party items fetched over HTTP, opens an item's link in a web
 * view when tapped, and offers an add button that starts a separate entry screen. Requests go out
 * through partymemReq on the fragment's own VolleyReqUtil, and replies come back to
 * onRequestSuccess or onRequestError because the fragment registers itself as that util's
 * listener. refreshType links the two sides: onRefresh sets it to 0 so the reply replaces the
 * list, and onLoadMore sets it to 1 so the reply is appended.
 */
package com.obberel.kindergarten.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.Partymem.ParentqaAddActivity;
import com.obberel.kindergarten.activity.Partymem.PartymemReqImpl;
import com.obberel.kindergarten.activity.Shared.WebViewActivity;
import com.obberel.kindergarten.adapter.PartymemItemAdapter;
import com.obberel.kindergarten.application.App;
import com.obberel.kindergarten.model.PartymemModel;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;
import com.obberel.kindergarten.view.TitleBar;
import com.obberel.kindergarten.view.xlistview.XListView;

public class PartymemFragment extends Fragment implements VolleyReqUtil.VolleyResultListener,XListView.IXListViewListener,View.OnClickListener{

    private TitleBar tbTitle;
    private ImageView iv_add;
    private XListView xlvContent;
    private PartymemItemAdapter partymemItemAdapter;
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private PartymemReqImpl partymemReq = new PartymemReqImpl();
    /**
     * onRequestSuccess reads this to choose between replacing and appending, so each request
     * method sets it before sending.
     */
    private int refreshType=0;//0:刷新,1:加载更多

    public PartymemFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The listener is registered here, before onViewCreated sends the first request, so that
        // first reply already has a receiver.
        volleyReqUtil.registerListener(this);
        return inflater.inflate(R.layout.partymem,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initDate();
    }

    private void initView(View view) {
        tbTitle = (TitleBar) view.findViewById(R.id.tb_title);
        iv_add = (ImageView) view.findViewById(R.id.iv_add);
        xlvContent = (XListView) view.findViewById(R.id.xlv_content);
        iv_add.setOnClickListener(this);
    }

    /**
     * Load more starts disabled and is turned on only after a reply brings a full page; the first
     * request passes 0 as its start, the same as onRefresh.
     */
    private void initDate() {
        partymemItemAdapter = new PartymemItemAdapter(getActivity());
        xlvContent.setPullRefreshEnable(true);
        xlvContent.setPullLoadEnable(false);
        xlvContent.setAdapter(partymemItemAdapter);
        xlvContent.setXListViewListener(this);

        xlvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is not treated as a data row, so positions shift by one: tapping
                // position 3 opens adapter item 2, and tapping position 0 does nothing.
                if(i-1>=0){
                    PartymemModel.ReturnResultListBean resultListBean = partymemItemAdapter.getItem(i-1);
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("DATA_TITLE", resultListBean.getTitle());
                    // Appending an empty string makes the extra a String whatever type getLink
                    // returns.
                    intent.putExtra("DATA_ID", resultListBean.getLink()+"");
                    PartymemFragment.this.startActivity(intent);
                }
            }
        });

        partymemReq.getQueryParty(volleyReqUtil,0);
    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        // The refresh indicator is stopped before any check, so it ends on every reply, including
        // bad ones.
        xlvContent.stopRefresh();
        if ("".equals(msg)) {
            RemindAlertDialogHelper.showOk(getActivity(), "数据错误", null);
        } else {
            PartymemModel partymemModel = PartymemModel.objectFromData(msg);

            // A null model from objectFromData gets the same generic error dialog as an empty
            // reply.
            if (partymemModel == null) {
                RemindAlertDialogHelper.showOk(getActivity(), "数据错误", null);
            } else if ("200".equals(partymemModel.getErrorCode())) {

                // A reply with no list, or with fewer than App.questCount items, counts as the
                // last page and disables load more; if questCount were 10, a reply of 7 turns it
                // off and a reply of 10 turns it on.
                if (((partymemModel.getReturnResultList() == null)))
                    xlvContent.setPullLoadEnable(false);
                else
                if (partymemModel.getReturnResultList().size() < App.questCount) {
                    xlvContent.setPullLoadEnable(false);
                } else {
                    xlvContent.setPullLoadEnable(true);
                }

                // 0 replaces the adapter's list with this page; any other value appends the page
                // after the items already shown.
                if (refreshType == 0) {
                    partymemItemAdapter.setList(partymemModel.getReturnResultList());

                } else
                    partymemItemAdapter.addDate(partymemModel.getReturnResultList());
            } else {
                // For any code other than 200, the dialog text is the error code itself.
                RemindAlertDialogHelper.showOk(getActivity(), partymemModel.getErrorCode(), null);
            }
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        xlvContent.stopRefresh();
        RemindAlertDialogHelper.showOk(getActivity(), "数据错误", null);
    }

    @Override
    public void onRefresh() {
        refreshType=0;
        partymemReq.getQueryParty(volleyReqUtil,0);
    }

    @Override
    public void onLoadMore() {
        refreshType=1;
        // The adapter's current item count is passed as the start of the next page, so with 20
        // items shown the request asks from 20.
        partymemReq.getQueryParty(volleyReqUtil,partymemItemAdapter.getCount());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
        	case R.id.iv_add:
        		Intent intent = new Intent(getActivity(), ParentqaAddActivity.class);
        		intent.putExtra("INPUT_TYPE", "INPUT_TYPE_ADD");
        		// This is started through the host activity with request code 11, so the result
        		// goes to the activity's onActivityResult and not to this fragment's.
        		getActivity().startActivityForResult(intent, 11);
        		break;

            default:
                break;

        }

    }
}
