/*
 * Shows a month of teacher recipes as a calendar grid and lets the teacher praise or unpraise a
 * day. onCreate binds the views and the adapter, then initDate turns the month offset currPager
 * into a selected date, updates the header and sends getRecipe. Every reply arrives in
 * onRequestSuccess, which picks setContent or setRecipeGood by the request tag. setContent stores
 * the asked date and the praise flag in msgCookbModel, and getDate builds the grid cells. The
 * praise click always sends the date stored by the latest handled getRecipe reply. The arrow icons
 * move currPager by one month and request again.
 */
package com.obberel.kindergarten.activity.Messages;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.activity.ClassroomShow.ClassroomReqImpl;
import com.obberel.kindergarten.adapter.CookBookItemAdapter;
import com.obberel.kindergarten.model.CsAttendanceTeacherModel;
import com.obberel.kindergarten.model.MsgCookbModel;
import com.obberel.kindergarten.model.ViewResultState;
import com.obberel.kindergarten.tools.ImageUtil;
import com.obberel.kindergarten.tools.LogUtil;
import com.obberel.kindergarten.tools.MsgTipManager;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.SharePreferenceUtil;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;
import com.obberel.kindergarten.view.rili.JTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 营养食谱-老师
 */
public class CookBookTeacherActivity extends BaseActivity implements View.OnClickListener, VolleyReqUtil.VolleyResultListener{

    /**
     * Log tag for the month-offset traces written in showPreMonth and showNextMonth.
     */
    private static final String TAG="ClassroomshowChildspaceAttendanceActivity";
    public static String DATE_MYDATE="DATE_MYDATE";

    private ImageView iv_back;
    private ImageView iv_data_left;
    private ImageView iv_data_right;
    private ImageView iv_praise;

    private TextView tv_dateshow;
    private TextView tv_rate;
    private TextView tv_people;

    private GridView  gridView;

    /**
     * One request helper for the whole screen; because this activity is its listener, the replies
     * to getRecipe and setRecipeGood both come back through onRequestSuccess and onRequestError
     * and are told apart by tag.
     */
    private VolleyReqUtil volleyReqUtil=new VolleyReqUtil();
    private ClassroomReqImpl classroomReq=new ClassroomReqImpl();
    private MessageReqImpl messageReq=new MessageReqImpl();

    private CookBookItemAdapter cookBookItemAdapter;

    /**
     * Fixed anchor set when the activity is created; each month is worked out as an offset from
     * it, so repeated arrow clicks never build on an earlier clamped date.
     */
    private Calendar calStartDate = Calendar.getInstance();
    /**
     * The day whose month is on screen; initDate resets it and getDate later moves it forward.
     */
    private Calendar calSelectDate = Calendar.getInstance();

    /**
     * The praise state and date of the day the last getRecipe asked for; the praise button sends
     * the opposite of its state for that date.
     */
    private MsgCookbModel msgCookbModel = new MsgCookbModel();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cookbook_teacher);

        // Registered before initDate sends the first getRecipe request, so that reply reaches this
        // activity.
        volleyReqUtil.registerListener(this);

        initView();
        // The adapter needs gridView, which initView has just looked up.
        cookBookItemAdapter =new CookBookItemAdapter(this);
        gridView.setAdapter(cookBookItemAdapter);

        // currPager is still 0, so the first request is for the current month.
        initDate(currPager);
    }
    private void initView(){
        iv_data_left= (ImageView) findViewById(R.id.iv_data_left);
        iv_back= (ImageView) findViewById(R.id.iv_back);
        iv_data_right= (ImageView) findViewById(R.id.iv_data_right);
        tv_dateshow= (TextView) findViewById(R.id.tv_dateshow);
        gridView= (GridView) findViewById(R.id.gv_rili);
        tv_rate= (TextView) findViewById(R.id.tv_rate);
        iv_back.setOnClickListener(this);
        iv_data_left.setOnClickListener(this);
        iv_data_right.setOnClickListener(this);

        iv_praise= (ImageView) findViewById(R.id.iv_praise);
        tv_people= (TextView) findViewById(R.id.tv_people);
        iv_praise.setOnClickListener(this);
    }

    /**
     * Adds count months to calStartDate; Calendar.add clamps the day, so an anchor of 31 January
     * with count 1 gives the last day of February.
     */
    private void initDate(int count){
        Calendar tempSelected = Calendar.getInstance();
        tempSelected.setTime(calStartDate.getTime());
        tempSelected.add(Calendar.MONTH, count);
        // Only year, month and day are copied, so calSelectDate keeps its own time of day.
        calSelectDate.set(tempSelected.get(Calendar.YEAR),
                tempSelected.get(Calendar.MONTH), tempSelected.get(Calendar.DATE));
        setDateUI(tempSelected);
        // The request carries tempSelected's full millisecond time, which is the anchor's time of
        // day on the shifted date.
        questDate(tempSelected);
    }

    private void questDate(Calendar calendar){
        // This tip is closed again in onRequestSuccess or in onRequestError.
        MsgTipManager.show(this,MsgTipManager.DOING,"处理中...");

        // Asks as role "teacher" with the saved login id and the date as epoch milliseconds.
        messageReq.getRecipe(volleyReqUtil, "teacher", SharePreferenceUtil.getUserDate(this).getId(),calendar.getTime().getTime());
    }

    private void setDateUI(Calendar calendar){
        // Concatenating with "" turns a null kindergarten name into the text "null" instead of
        // throwing.
        String kname=""+ SharePreferenceUtil.getUserDate(this).getKname();
        String showTime=""+ JTimeUtils.getShowTimeTx(this,calendar);
        tv_dateshow.setText(kname+showTime+"教师工作食谱"+"");
    }


    /**
     * Returns one cell per grid slot: offset -1 for blanks before the 1st, 0 for a day without a
     * recipe, 1 for a day with a recipe and its name. The passed calendar is moved to the 1st and
     * then forward one day per day cell, so it ends on the 1st of the next month. For example, a
     * 30-day month whose 1st is a Wednesday has DAY_OF_WEEK 4, so 3 blanks and 33 cells.
     */
    private List<CsAttendanceTeacherModel.ReturnResultListBean> getDate(Calendar calendar,List<CsAttendanceTeacherModel.ReturnResultListBean> listBeen) {
        // 得到当前月的日历天数
        calendar.set(Calendar.DATE, 1);
        int monthDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        // 本月第一天日期居周几
        int currentMonthFirstDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        List<CsAttendanceTeacherModel.ReturnResultListBean> list =new ArrayList<>();

        // Loops over the leading blanks plus every day of the month.
        for (int i=0 ; i < monthDays + currentMonthFirstDay; i++) {
            CsAttendanceTeacherModel.ReturnResultListBean csAttendanceModel=new CsAttendanceTeacherModel.ReturnResultListBean();
            if (i < currentMonthFirstDay) {
                // 补齐开头
                csAttendanceModel.setOffset(-1);
                list.add(csAttendanceModel);
            } else {
                CsAttendanceTeacherModel.ReturnResultListBean returnResultListBean=null;
                // For every day cell it scans all server items and keeps the last one whose day
                // matches. It also rewrites each item's day from its recipedate on every pass.
                for (int j=0;j<listBeen.size();j++){
                    // Date.getDate is the day of the month in the local time zone, so only the day
                    // number is matched, not the month or year.
                    listBeen.get(j).setDay(new Date(listBeen.get(j).getRecipedate()).getDate());
                    Calendar calendar1=Calendar.getInstance();
                    calendar1.setTime(new Date(listBeen.get(j).getRecipedate()));
                    // i - currentMonthFirstDay + 1 is this cell's day number; in the Wednesday
                    // example, i = 3 gives day 1.
                    if (listBeen.get(j).getDay() == i - currentMonthFirstDay + 1){
                        returnResultListBean=listBeen.get(j);
                    }
                 }
                if (returnResultListBean==null){
                    csAttendanceModel.setOffset(0);
                    csAttendanceModel.setDay(calendar.getTime().getDate());
                    csAttendanceModel.setDate(calendar.getTime());
                    list.add(csAttendanceModel);
                    // Moving the calendar forward keeps each cell's day and date in step with its
                    // slot.
                    calendar.add(Calendar.DATE, 1);
                }else {
                    csAttendanceModel.setDay(calendar.getTime().getDate());
                    // Offset 1 marks a day with a recipe; "" + makes a null name show as "null".
                    csAttendanceModel.setOffset(1);
                    csAttendanceModel.setDate(calendar.getTime());
                    csAttendanceModel.setName(""+returnResultListBean.getName());
                    list.add(csAttendanceModel);
                    calendar.add(Calendar.DATE, 1);
                }
            }
        }
        return list;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
            {
                finish();
                break;
            }
            case R.id.iv_data_left:
            {
                showPreMonth();
                break;
            }
            case R.id.iv_data_right:
            {
                showNextMonth();
                break;
            }
            case R.id.iv_praise:
            {

                // The sent value is the inverse of isPraise, so a praised day is unpraised.
                messageReq.setRecipeGood(volleyReqUtil, msgCookbModel.getIsPraise()==1?0:1,msgCookbModel.getTime(), SharePreferenceUtil.getUserDate(this).getId());
             break;
            }
            default:
         break;
        }
    }


    /**
     * 产生点赞状态判断
     * @param riliModel
     */
    public void setPraise(MsgCookbModel riliModel){
        // Shows the count label; isPraise 1 gets the full-colour icon and any other value gets the
        // grayscale copy made by ImageUtil.
        tv_people.setVisibility(View.VISIBLE);
        BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.praise);
        Bitmap bitmap = bd.getBitmap();
        if (riliModel.getIsPraise()==1){
            iv_praise.setImageBitmap(bitmap);
        }else {
            iv_praise.setImageBitmap(ImageUtil.getGrayscale(bitmap));
        }
        tv_people.setText(riliModel.getPeople()+"人赞");
    }

    /**
     * Month offset from calStartDate: negative for past months, positive for future ones, with no
     * bound either way.
     */
    private int currPager=0;

    /**
     * Only a state of "1" counts as success; it flips the stored flag so the next click sends the
     * other value.
     */
    private void setRecipeGood(String msg,String tag){
        ViewResultState viewResultState=ViewResultState.objectFromData(msg);
        if (viewResultState==null){
            RemindAlertDialogHelper.showOk(this,"数据错误",null);
        }else if ("1".equals(viewResultState.getState())){
            BitmapDrawable bd = (BitmapDrawable) getResources().getDrawable(R.drawable.praise);
            bd.getBitmap();
            msgCookbModel.setIsPraise(msgCookbModel.getIsPraise()==1?0:1);
        }else {
            // Any other state shows the server's context text, with null shown as "null".
            RemindAlertDialogHelper.showOk(this,viewResultState.getContext()+"",null);
        }
    }

    private void showPreMonth(){
       // Moves back one month and reloads; showNextMonth below does the same forward.
       currPager--;
        initDate(currPager);
        LogUtil.e(TAG, currPager + "");
    }
    private void showNextMonth(){
        currPager++;
        initDate(currPager);
        LogUtil.e(TAG, currPager + "");
    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        // The progress tip is closed first for every reply, whatever its tag.
        MsgTipManager.closeTip();
        // An empty body is treated as an error for both requests.
        if ("".equals(msg)){
            RemindAlertDialogHelper.showOk(this,"数据错误",null);
        }else {
            // The tag is the URL of the request that was sent; replies with any other tag are
            // ignored.
            switch (tag){
                case "https://app.kindergarten.example/app/recipe/setRecipeGood":{
                    setRecipeGood(msg,tag);
                    break;
                }
                case "https://app.kindergarten.example/app/recipe/getRecipe":{
                    setContent(msg,tag);
                    break;
                }
                default:
             break;
            }
        }
    }

    private void setContent(String msg,String tag){
        // Error code "200" means success; any other code shows the server's showMessage.
        CsAttendanceTeacherModel csAttendanceModel=CsAttendanceTeacherModel.objectFromData(msg);
        if (csAttendanceModel==null){
            RemindAlertDialogHelper.showOk(this,"数据错误",null);
        }else if ("200".equals(csAttendanceModel.getErrorCode())){
            // calSelectDate still holds the asked day here, before getDate moves it.
            msgCookbModel.setTime(calSelectDate.getTime().getTime());
            // The praise flag is 1 only when returnResult is present and isgood is true.
            msgCookbModel.setIsPraise(csAttendanceModel.getReturnResult()!=null&&csAttendanceModel.getReturnResult().isIsgood()?1:0);
            List<CsAttendanceTeacherModel.ReturnResultListBean> listBeen=getDate(calSelectDate,csAttendanceModel.getReturnResultList());
            cookBookItemAdapter.setDate(listBeen);
            // Invalidates the data set so the grid rebuilds every cell for the new month.
            cookBookItemAdapter.notifyDataSetInvalidated();
            gridView.invalidate();
        }else {
            RemindAlertDialogHelper.showOk(this,csAttendanceModel.getShowMessage(),null);
        }
    }

    @Override
    public void onRequestError(String msg, String tag) {
        // A failed request only closes the tip and shows a generic dialog; msgCookbModel and the
        // grid keep their previous contents.
        MsgTipManager.closeTip();
        RemindAlertDialogHelper.showOk(this,"数据错误",null);
    }
}
