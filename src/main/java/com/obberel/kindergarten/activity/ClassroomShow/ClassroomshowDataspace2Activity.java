/*
 * Shows a list of files grouped under month headings and lets the add button start one download
 * through the system DownloadManager. setDate flattens the groups from testDate into FileBean
 * nodes that carry id and parent ids, and SimpleTreeAdapter shows them as a tree. While the screen
 * is resumed, a ContentObserver on the downloads content URI queries the tracked download and
 * posts a 0-100 percentage through the handler to the adapter. A broadcast receiver, live from
 * onCreate to onDestroy, shows a dialog when the download whose id is stored in downloadId
 * completes. Both watchers filter on downloadId, so they follow only the download started most
 * recently.
 */
package com.obberel.kindergarten.activity.ClassroomShow;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.model.AllFileInfoModel;
import com.obberel.kindergarten.model.FileInfoModel;
import com.obberel.kindergarten.tools.DownloadManagerPro;
import com.obberel.kindergarten.tools.FileTypeUtil;
import com.obberel.kindergarten.tools.FileUtil;
import com.obberel.kindergarten.tools.LogUtil;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.view.TitleBar;
import com.obberel.kindergarten.view.treeview.FileBean;
import com.obberel.kindergarten.view.treeview.SimpleTreeAdapter;
import com.obberel.kindergarten.view.treeview.myBase.Node;
import com.obberel.kindergarten.view.treeview.myBase.TreeListViewAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ClassroomshowDataspace2Activity extends Activity implements View.OnClickListener {
    private ListView lvContent;
    private ImageView ivBack,iv_add;
    private TitleBar tbTitle;
    private SimpleTreeAdapter mAdapter;
    /**
     * A flat list of tree nodes in which each FileBean holds its own id and its parent's id.
     * testDate rebuilds it, and setDate hands it to the adapter.
     */
    private List<FileBean> mDatas=new ArrayList<>();


    private DownloadManager downloadManager;
    private DownloadManagerPro downloadManagerPro;
    private DownloadChangeObserver downloadChangeObserver;
    /**
     * Holds the id returned by enqueue in MyDown, which the observer and the receiver both compare
     * against. It stays 0 until a download has been started.
     */
    private long downloadId;
    private CompleteReceiver completeReceiver;
    private static final String TAG="ClassroomshowDataspaceActivity";
    /**
     * Request code matched in onActivityResult for a picked file.
     */
    private static final int INTENT_SELECTEFILE=11;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classroomshow_dataspace);
        initView();
        initDate();
        // The completion receiver is registered here and unregistered in onDestroy, so completions
        // are caught for the whole life of the activity, not just while it is visible.
        register();
        // Both arguments are ignored; setDate always rebuilds the tree from testDate.
        setDate("","");

    }


    private void register() {
        completeReceiver=new CompleteReceiver();
        registerReceiver(completeReceiver,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
    protected void onResume() {
        super.onResume();
        //这里注册contentObserver是为了获取下载的进度
        getContentResolver().registerContentObserver(DownloadManagerPro.CONTENT_URI, true, downloadChangeObserver);
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Matches the registration in onResume, so progress is tracked only while the screen is in
        // the foreground.
        getContentResolver().unregisterContentObserver(downloadChangeObserver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(completeReceiver);
    }

    private void initView() {
        tbTitle = (TitleBar)findViewById(R.id.tb_title);
        iv_add= (ImageView) findViewById(R.id.iv_add);
        ivBack = (ImageView)findViewById(R.id.iv_back);
        lvContent = (ListView)findViewById(R.id.lv_content);
        iv_add.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    private void initDate() {
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // onCreate runs before onResume, so the observer already exists when onResume registers
        // it.
        downloadChangeObserver=new DownloadChangeObserver();
    }

    private void setDate(String date,String key) {
        testDate();
        try {
            mAdapter = new SimpleTreeAdapter<>(lvContent, this,mDatas, 1);

            mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener()
            {
                @Override
                public void onClick(Node node, int position)
                {
                    // Only leaf nodes react to a tap, by showing the node's name as a toast;
                    // tapping a heading does nothing here.
                    if (node.isLeaf())
                    {
                        Toast.makeText(getApplicationContext(), node.getName(), Toast.LENGTH_SHORT).show();

                    }
                }
            });

            mAdapter.expandOrCollapse(0);
            mAdapter.expandOrCollapse(1);
            mAdapter.expandOrCollapse(2);
            lvContent.setAdapter(mAdapter);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds three groups of 5, 4 and 3 entries, since the inner loop runs 5 - i times, with
     * lengths 0, 30, 60 and so on. It then flattens them into mDatas as heading and child nodes.
     */
    private void testDate() {
        List<AllFileInfoModel>allFileInfoModels=new ArrayList<>();
        for (int i=0;i<3;i++){
            List<FileInfoModel> fileModels=new ArrayList<>();
            AllFileInfoModel allFileInfoModel=new AllFileInfoModel();
            for (int j=0;j<5-i;j++){
                FileInfoModel fileInfoModel=new FileInfoModel();
                fileInfoModel.setLength(j*30);
                if (i==0){
                    fileInfoModel.setDate("2016-12-31");
                    fileInfoModel.setName("文档.txt");
                    fileInfoModel.setType("doc");
                }else if (i==1){
                    fileInfoModel.setDate("2016-11-31");
                    fileInfoModel.setName("周报.doc");
                    fileInfoModel.setType("doc");
                }else if (i==2){
                    fileInfoModel.setDate("2016-10-31");
                    fileInfoModel.setName("如果不曾拥有你.mp4");
                    fileInfoModel.setType("music");
                }
                fileInfoModel.setUrl("http://www.sample-site.example/Images/Friends/USERA/qq.jpg");
                fileModels.add(fileInfoModel);
            }
            allFileInfoModel.setList(fileModels);
            if (i==0){
                allFileInfoModel.setTitle("2016-12");
            }else if (i==1){
                allFileInfoModel.setTitle("2016-11");
            }else if (i==2){
                allFileInfoModel.setTitle("2016-10");
            }
            allFileInfoModels.add(allFileInfoModel);

        }
        mDatas.clear();
        // Each heading gets id count with parent 0, and its children take the following ids with
        // the heading's id as parent. Traced: heading 1 has children 2 to 6, heading 7 has
        // children 8 to 11, and heading 12 has children 13 to 15.
        int parent=0;
        int count=1;
        for (int i=0;i<allFileInfoModels.size();i++){
            mDatas.add(new FileBean(count,0,allFileInfoModels.get(i).getTitle(),null));
            // parent starts at 0, so the first heading sets it explicitly. Each later heading gets
            // it from the count++ and parent=count at the end of the previous pass.
            if (i==0){
                parent=count;
            }
            List<FileInfoModel> fileInfoModelList=allFileInfoModels.get(i).getList();
            for (int j=0;j<fileInfoModelList.size();j++){
                count++;
                mDatas.add(new FileBean(count,parent,allFileInfoModels.get(i).getTitle(),fileInfoModelList.get(j)));
            }
            count++;
            parent=count;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                MyDown();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==INTENT_SELECTEFILE&&resultCode==RESULT_OK){
            //返回文件路径
            Uri url=data.getData();
            String str=FileUtil.getPath(this, url);
            File file=new File(str);
            String name=file.getName();
            try {
                String size=FileUtil.FormetFileSize(FileUtil.getFileSizes(file));
            } catch (Exception e) {
            }
            boolean isAu= FileTypeUtil.isAudioFileType(str);
            String fileType=FileTypeUtil.getMIMEType(file);
        }
    }


    //获取当前下载的字节大小和总字节大小以及下载状态
    public int[] getBytesAndStatus(long downloadId) {
        // Returns {bytes downloaded, total bytes, status}. It stays {-1, -1, 0} when the query
        // returns no row, and the cursor is closed in finally on every path.
        int[] bytesAndStatus = new int[] { -1, -1, 0 };
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }

    /**
     * Each press enqueues a new request. The download is allowed only over Wi-Fi and not while
     * roaming, shows a visible notification, and is saved as "mydown" in the app's external
     * Downloads directory.
     */
    private void MyDown() {

            downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            downloadManagerPro = new DownloadManagerPro(downloadManager);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://203.0.113.10:9999/Videos/ruguobucengyongyouni.mp4"));
//设置在什么网络情况下进行下载
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
//设置通知栏标题
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            request.setTitle("下载");
            request.setDescription("今日头条正在下载");
            request.setAllowedOverRoaming(false);
//设置文件存放目录
            request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, "mydown");
//返回这个下载任务的id，可以通过这个id删除任务
            downloadId=downloadManager.enqueue(request);

    }

    /**
     * 利用ContentObser获取下载进度
     *
     */
    class DownloadChangeObserver extends ContentObserver{

        public DownloadChangeObserver() {
            // handler is an instance field set when the activity is built, so it already exists
            // when initDate creates this observer. onChange is delivered through it.
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            // Fires for any change under the downloads URI, including other apps' downloads;
            // updateView narrows the query to downloadId.
            updateView();
        }
        public void updateView(){
            DownloadManager.Query query=new DownloadManager.Query().setFilterById(downloadId);
            Cursor cursor=downloadManager.query(query);
            // No row yet (nothing started from this screen): nothing to show.
            if (!cursor.moveToNext()) {
                cursor.close();
                return;
            }
            int count=cursor.getColumnCount();
           int total_size_i=cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            int size_i=cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            long total_size = cursor.getLong(total_size_i);
            long size = cursor.getLong(size_i);
            cursor.close();

            LogUtil.e(TAG, String.format("total_size:%s    size:%s",total_size,size));
            Message msg=new Message();
            msg.what=0;
            Bundle bundle=new Bundle();
            // Percentage of bytes downloaded, for the progress bar's 0-100. For example, 500/1000
            // gives 50. While the total is still unknown (-1 or 0) it stays 0.
            bundle.putInt("process", total_size > 0 ? (int) (size * 100 / total_size) : 0);
            msg.setData(bundle);
            // The message goes to the handler, which runs on the thread that created the activity
            // and passes the percentage to the adapter.
            handler.sendMessage(msg);
        }
    }

    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // what 0 is the only message type; its "process" value is the 0-100 percentage
                    // computed in updateView.
                    mAdapter.setProcess(msg.getData().getInt("process"));
                    break;

            }
        }
    };

    //广播监听下载的完成
    class CompleteReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this screen's own download shows the dialog.
            long completeDownLoadId=intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID,-1);
            if (completeDownLoadId == downloadId) {
                RemindAlertDialogHelper.showOk(ClassroomshowDataspace2Activity.this,"下载完成",null);
            }
        }
    }
}
