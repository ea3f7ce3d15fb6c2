/*
 * Shows a collapsible tree list in a ListView under a title bar, built by SimpleTreeAdapter from
 * the FileBean list held in mDatas. onCreate binds the views, then setDate fills mDatas through
 * testDate, wraps it in the adapter, toggles the first three rows and attaches the adapter.
 * Tapping a leaf row shows its name in a toast, and the title bar's left button closes the screen.
 */
package com.obberel.kindergarten.activity.Home;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.view.TitleBar;
import com.obberel.kindergarten.view.treeview.FileBean;
import com.obberel.kindergarten.view.treeview.SimpleTreeAdapter;
import com.obberel.kindergarten.view.treeview.myBase.Node;
import com.obberel.kindergarten.view.treeview.myBase.TreeListViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class MeAtivity extends BaseActivity implements TitleBar.TitleBarClickListener{

    private static final String TAG = "MeAtivity";
    /**
     * This list is handed to the adapter in setDate, so it must be filled before the adapter is
     * created.
     */
    private List<FileBean> mDatas = new ArrayList<FileBean>();
    private TitleBar tb_title;
    private ListView lv_content;

    private TreeListViewAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_me);
        initView();
        initDate();
        setDate();
    }
    private void initView(){
        tb_title = (TitleBar)findViewById(R.id.tb_title);
        lv_content = (ListView)findViewById(R.id.lv_content);

        tb_title.setTopBarClickListener(this);
    }
    private void initDate(){

    }
    private void setDate(){
        testDate();

        try {
            // The adapter constructor can throw IllegalAccessException; if it does, the list is
            // left without any adapter.
            mAdapter = new SimpleTreeAdapter<FileBean>(lv_content, this, mDatas, 10);
            mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
                @Override
                public void onClick(Node node, int position) {
                    // Branch rows produce no toast here.
                    if (node.isLeaf()) {
                        Toast.makeText(getApplicationContext(), node.getName(),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // These calls run before setAdapter, so the list first draws with these rows already
            // toggled.
            mAdapter.expandOrCollapse(0);
            mAdapter.expandOrCollapse(1);
            mAdapter.expandOrCollapse(2);
            lv_content.setAdapter(mAdapter);

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
    private void testDate(){

    }

    @Override
    public void leftClick() {
        MeAtivity.this.finish();
    }

    @Override
    public void rightClick() {

    }
}
