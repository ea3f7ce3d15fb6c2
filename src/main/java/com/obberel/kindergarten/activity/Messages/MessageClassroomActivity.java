/*
 * A paged list of notices of one kind, chosen by the INPUT_DATA_TYPE extra: SECUTITY for important
 * notices or CLASSNOTICE for class notices. initQuest and onRefresh ask for the first page at
 * offset 0, and onLoadMore asks from the adapter's current count. Each reply goes through
 * onRequestSuccess to setDateClassroom, which replaces or appends rows according to refreshType,
 * set just before each request. The add icon opens MessagePublishActivity for a result, and a
 * RESULT_OK return reloads the first page. Tapping a row opens MessageNoticeShow; on return, that
 * row's read hint and view count are updated in place. For any other type, no title is set and
 * nothing is requested.
 */
package com.obberel.kindergarten.activity.Messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.adapter.MessageClassRoomAdapter;
import com.obberel.kindergarten.application.App;
import com.obberel.kindergarten.model.LoginUserModel;
import com.obberel.kindergarten.model.MessageClassroomModel;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.SharePreferenceUtil;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;
import com.obberel.kindergarten.view.TitleBar;
import com.obberel.kindergarten.view.xlistview.XListView;

/**
 * 家园互动-班级通知
 */
public class MessageClassroomActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, VolleyReqUtil.VolleyResultListener,AdapterView.OnItemClickListener{


    /**
     * Intent key for the notice kind; the same key and value are passed on to
     * MessagePublishActivity.
     */
    public static final String INPUT_DATA_TYPE="INPUT_DATA_TYPE";
    public static final String INPUT_DATA_TYPE_CLASSROOM ="INPUT_DATA_TYPE_CLASSROOM";
    public static final String INPUT_DATA_TYPE_HEALTHCARE ="INPUT_DATA_TYPE_HEALTHCARE";
    public static final String INPUT_DATA_TYPE_SECUTITY="INPUT_DATA_TYPE_SECUTITY";//重要通知
    public static final String INPUT_DATA_TYPE_CLASSNOTICE="INPUT_DATA_TYPE_CLASSNOTICE";//班级通知
    public static final String INPUT_DATA_TYPE_CHILDSHARE="INPUT_DATA_TYPE_CHILDSHARE";//孩子秀

    /**
     * Request codes for startActivityForResult; keeping them distinct lets onActivityResult tell a
     * publish return from a detail return.
     */
    public static final int RESULT_SECUTITY=10;//发布通知返回
    public static final int RESULT_CLASSNOTICE=11;//发布通知返回
    public static final int RESULT_REDHINT=12;//详情返回

    private String  inputDataType;
    private ImageView iv_back;
    private ImageView iv_add;
    private TitleBar tb_title;

    private XListView list_content;
    private MessageClassRoomAdapter messageClassRoomAdapter;


    /**
     * Set just before each request and read when its reply arrives, to choose between replacing
     * and appending.
     */
    private int refreshType=0;//0==刷新  1==加载更多

    private VolleyReqUtil volleyReqUtil=new VolleyReqUtil();

    private MessageReqImpl messageReq=new MessageReqImpl();
    /**
     * Read once in onCreate; the class id comes from here, while the phone number is read again
     * from preferences for every request.
     */
    LoginUserModel.ReturnResultBean userModel=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_childmodel);
        volleyReqUtil.registerListener(this);
        userModel=SharePreferenceUtil.getUserDate(this);
        // With no extra this is null, and none of the type checks match.
        inputDataType=getIntent().getStringExtra(INPUT_DATA_TYPE);
        initView();
        initDate();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView(){
        tb_title= (TitleBar) findViewById(R.id.tb_title);
        iv_back=(ImageView) findViewById(R.id.iv_back);
        iv_add=(ImageView) findViewById(R.id.iv_add);
        list_content=(XListView) findViewById(R.id.list_content);

        iv_back.setOnClickListener(this);
        iv_add.setOnClickListener(this);
    }

    private void initDate(){

        messageClassRoomAdapter=new MessageClassRoomAdapter(this);
        list_content.setAdapter(messageClassRoomAdapter);
        // Both pulls start enabled; setDateClassroom turns load-more off once a page comes back
        // short.
        list_content.setPullLoadEnable(true);
        list_content.setPullRefreshEnable(true);
        list_content.setXListViewListener(this);
        list_content.setOnItemClickListener(this);

        initQuest();
    }
    /**
     * Resets refreshType so the reply replaces the list. The arguments are the fixed "notic" and
     * the kind name, then phone, class id and offset 0.
     */
    private void initQuest(){
        refreshType=0;
        if (INPUT_DATA_TYPE_SECUTITY.equals(inputDataType)){
            tb_title.setTitle_text("重要通知");
            messageReq.classroomMessage(volleyReqUtil,"notic","SECUTITY",SharePreferenceUtil.getUserDate(this).getTel(),userModel.getClassid(),0);
        }else if (INPUT_DATA_TYPE_CLASSNOTICE.equals(inputDataType)){
            tb_title.setTitle_text("班级通知");
            messageReq.classroomMessage(volleyReqUtil,"notic","CLASSNOTICE",SharePreferenceUtil.getUserDate(this).getTel(),userModel.getClassid(),0);
        }
    }
    private void setTestDateClassroom(){
        messageClassRoomAdapter=new MessageClassRoomAdapter(this);
        list_content.setAdapter(messageClassRoomAdapter);
    }
    
    private void setDateHealthCare(){

    }

    private void setDateClassroom(String data,String args){
        MessageClassroomModel messageClassroomModel=MessageClassroomModel.objectFromData(data);
        if (messageClassroomModel==null){
            RemindAlertDialogHelper.showOk(this,"数据错误",null);
        }else if (!"200".equals(messageClassroomModel.getErrorCode())){
            RemindAlertDialogHelper.showOk(this,messageClassroomModel.getShowMessage(),null);
        }else if ("200".equals(messageClassroomModel.getErrorCode())){
            // A missing list is taken to mean there are no more pages.
            if (messageClassroomModel.getReturnResultList()==null){
                list_content.setPullLoadEnable(false);
            }else {
                // A page smaller than App.questCount is the last one; with a count of 10, a reply
                // of 7 items disables load-more and a reply of 10 keeps it on.
                if (messageClassroomModel.getReturnResultList().size()<App.questCount ){
                    list_content.setPullLoadEnable(false);
                }else {
                    list_content.setPullLoadEnable(true);
                }
            }
            // 0 replaces the rows with this page; 1 appends it after the rows already shown.
            if (refreshType==0){
                messageClassRoomAdapter.setList(messageClassroomModel.getReturnResultList());
            }else {
                messageClassRoomAdapter.addDate(messageClassroomModel.getReturnResultList());
            }
            messageClassRoomAdapter.notifyDataSetChanged();
        }else {
            RemindAlertDialogHelper.showOk(this,messageClassroomModel.getShowMessage(),null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
            {
                finish();
            break;
            }
            case R.id.iv_add:
            {
                // The publisher gets the same notice kind; the request code tells onActivityResult
                // which kind was published.
                if (INPUT_DATA_TYPE_SECUTITY.equals(inputDataType)){
                    Intent intent=new Intent(this,MessagePublishActivity.class);
                    intent.putExtra(INPUT_DATA_TYPE,INPUT_DATA_TYPE_SECUTITY);
                    startActivityForResult(intent,RESULT_SECUTITY);
                }else if (INPUT_DATA_TYPE_CLASSNOTICE.equals(inputDataType)){
                    Intent intent=new Intent(this,MessagePublishActivity.class);
                    intent.putExtra(INPUT_DATA_TYPE,INPUT_DATA_TYPE_CLASSNOTICE);
                    startActivityForResult(intent,RESULT_CLASSNOTICE);
                }
                break;
            }
            default:
            break;
        }
    }

    @Override
    public void onRefresh() {
        // Same request as initQuest, without setting the title again.
        refreshType=0;
        if (INPUT_DATA_TYPE_SECUTITY.equals(inputDataType)){
            messageReq.classroomMessage(volleyReqUtil,"notic","SECUTITY",SharePreferenceUtil.getUserDate(this).getTel(),userModel.getClassid(),0);
        }else if (INPUT_DATA_TYPE_CLASSNOTICE.equals(inputDataType)){
            messageReq.classroomMessage(volleyReqUtil,"notic","CLASSNOTICE",SharePreferenceUtil.getUserDate(this).getTel(),userModel.getClassid(),0);
        }
    }

    @Override
    public void onLoadMore() {
        refreshType=1;
        if (INPUT_DATA_TYPE_SECUTITY.equals(inputDataType)){
            // The offset is the number of rows already loaded, so the next page starts right after
            // them; the >= 0 check falls back to 0 for a negative count.
            messageReq.classroomMessage(volleyReqUtil,"notic","SECUTITY",SharePreferenceUtil.getUserDate(this).getTel(),userModel.getClassid(),messageClassRoomAdapter.getCount()>=0?messageClassRoomAdapter.getCount():0);
        }else if (INPUT_DATA_TYPE_CLASSNOTICE.equals(inputDataType)){
            messageReq.classroomMessage(volleyReqUtil,"notic","CLASSNOTICE",SharePreferenceUtil.getUserDate(this).getTel(),userModel.getClassid(),messageClassRoomAdapter.getCount()>=0?messageClassRoomAdapter.getCount():0);
        }
    }

    @Override
    public void onRequestSuccess(String msg, String tag) {

        // Every reply ends the pull-refresh animation before it is handled.
        list_content.stopRefresh();
        if ("".equals(msg)){
            RemindAlertDialogHelper.showOk(this,"数据错误",null);
        }else if (INPUT_DATA_TYPE_SECUTITY.equals(inputDataType)){
            setDateClassroom(msg,tag);
        }else if (INPUT_DATA_TYPE_CLASSNOTICE.equals(inputDataType)){
            setDateClassroom(msg,tag);
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        list_content.stopRefresh();
        RemindAlertDialogHelper.showOk(this,"数据错误",null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK returns are handled; a cancelled publish or detail screen changes
        // nothing.
        if (resultCode==RESULT_OK){

            switch (requestCode){
                case RESULT_SECUTITY:
                case RESULT_CLASSNOTICE:
                {
                      // A new notice was published, so the first page is reloaded to show it.
                      initQuest();
                    break;
                }
                case RESULT_REDHINT:{
                    if (data!=null){

                        // The detail screen sends back the item under the "date" key. Any isread
                        // other than "0" hides the red dot and shows the returned read count on
                        // the row that was tapped.
                        MessageClassroomModel.ReturnResultListBean returnResultListBean=data.getParcelableExtra("date");
                        if (!"0".equals(returnResultListBean.getIsread())){
                            if (itemClickView!=null){
                                itemClickView.findViewById(R.id.view_redhint).setVisibility(View.GONE);
                                ((TextView)itemClickView.findViewById(R.id.tv_readnums)).setText(returnResultListBean.getReadnums()+"人浏览");
                            }
                        }
                    }
                    break;
                }
                default:
             break;
            }
        }
    }
    /**
     * Row view of the last tapped item, kept so the detail result can update it without reloading
     * the list.
     */
    private View itemClickView;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        itemClickView=view;
        // position - 1 maps the list position to the adapter index, because the XListView's
        // refresh header takes position 0.
        MessageClassroomModel.ReturnResultListBean returnResultListBean= (MessageClassroomModel.ReturnResultListBean)messageClassRoomAdapter.getItem(position-1);
        Intent intent =new Intent(this,MessageNoticeShow.class);
        // The item goes to the detail screen as a Parcelable under "date", the same key read back
        // for RESULT_REDHINT.
        intent.putExtra("date",returnResultListBean);
        startActivityForResult(intent,RESULT_REDHINT);
    }
}
