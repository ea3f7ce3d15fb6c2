/*
 * Shows one month of a child's sign-in records as a calendar grid, with an attendance rate, and
 * moves a month at a time with the arrow buttons. onCreate reads the child from the DATE_MYDATE
 * extra and loads the current month. Each arrow changes currPager, and initDate turns that month
 * offset into calSelectDate, the header text and a request for that child and month.
 * onRequestSuccess lays the reply out with getDate against calSelectDate, gives the cells to the
 * grid adapter and counts them for the rate. calSelectDate is the state shared between sending and
 * receiving, so initDate sets it before the request goes out.
 */
package com.obberel.kindergarten.activity.ClassroomShow;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.adapter.ClassroomshowChildspaceAttendanceItemItemAdapter;
import com.obberel.kindergarten.model.ChildInfoModel;
import com.obberel.kindergarten.model.CsAttendanceModel;
import com.obberel.kindergarten.tools.LogUtil;
import com.obberel.kindergarten.tools.MsgTipManager;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;
import com.obberel.kindergarten.view.rili.JTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.hydromatic.linq4j.Linq4j;
import net.hydromatic.linq4j.function.Predicate1;

public class ClassroomshowChildspaceAttendance2Activity extends BaseActivity implements View.OnClickListener,
        VolleyReqUtil.VolleyResultListener {


    private final static String TAG = "ClassroomshowChildspaceAttendanceActivity";

    private ImageView iv_data_left;
    private ImageView iv_back;
    private ImageView iv_data_right;
    private TextView tv_dateshow;
    private TextView tv_rate;
    private GridView gridView;


    /**
     * Intent extra key under which the caller puts the child's parcelable info; read once in
     * onCreate.
     */
    public static String DATE_MYDATE = "DATE_MYDATE";
    private ChildInfoModel.ReturnResultBean returnResultBean;// 保存上级传递过来的孩子信息


    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private ClassroomReqImpl classroomReq = new ClassroomReqImpl();

    /**
     * Fixed at creation; every month shown is found by adding currPager months to it, so the start
     * month never drifts while paging.
     */
    private Calendar calStartDate = Calendar.getInstance();
    /**
     * Month last asked for; onRequestSuccess lays out the reply against it.
     */
    private Calendar calSelectDate = Calendar.getInstance();
    /**
     * Months away from calStartDate: negative for earlier months, positive for later, with no
     * bound either way.
     */
    private int currPager = 0;

    private ClassroomshowChildspaceAttendanceItemItemAdapter classroomshowChildspaceAttendanceItemItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classroomshow_childspace_attendance2);
        // Registered before initDate(0) sends the first request.
        volleyReqUtil.registerListener(this);
        // Holds the child whose id questDate sends with every request.
        returnResultBean = getIntent().getParcelableExtra(DATE_MYDATE);
        initView();
        // The adapter is attached before initDate(0) so there is a grid for the first month's
        // reply to fill.
        classroomshowChildspaceAttendanceItemItemAdapter = new ClassroomshowChildspaceAttendanceItemItemAdapter(this);
        gridView.setAdapter(classroomshowChildspaceAttendanceItemItemAdapter);

        // Offset 0 loads the month of calStartDate, the current month.
        initDate(0);
    }


    private void initView() {
        iv_data_left = (ImageView) findViewById(R.id.iv_data_left);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_data_right = (ImageView) findViewById(R.id.iv_data_right);
        tv_dateshow = (TextView) findViewById(R.id.tv_dateshow);
        gridView = (GridView) findViewById(R.id.gv_rili);
        tv_rate = (TextView) findViewById(R.id.tv_rate);

        iv_back.setOnClickListener(this);
        iv_data_left.setOnClickListener(this);
        iv_data_right.setOnClickListener(this);
    }


    /**
     * Example: started on the 31st, count 1 gives the last day of a shorter next month, since
     * Calendar.add clamps the day; getDate uses only the year and month.
     */
    private void initDate(int count) {

        Calendar tempSelected = Calendar.getInstance();
        tempSelected.setTime(calStartDate.getTime());
        tempSelected.add(Calendar.MONTH, count);
        // Copied field by field into calSelectDate rather than replacing the object, so its time
        // of day stays as it was at creation.
        calSelectDate.set(tempSelected.get(Calendar.YEAR), tempSelected.get(Calendar.MONTH)
                , tempSelected.get(Calendar.DAY_OF_MONTH));
        setDateUI(tempSelected);//根据当前日期设置界面表头
        questDate(tempSelected);// 根据日期获取数据
    }


    private void questDate(Calendar cal) {

        MsgTipManager.show(this, MsgTipManager.DOING, "处理中...");
        // The child id and the chosen date as epoch milliseconds go as strings; the progress tip
        // shown above is closed in onRequestSuccess or onRequestError.
        classroomReq.getChildSignlist(volleyReqUtil, returnResultBean.getId() + "", cal.getTime().getTime() + "");
    }


    private void setDateUI(Calendar cal) {
        tv_dateshow.setText(JTimeUtils.getShowTimeTx(this, cal));
    }


    /**
     * 根据Calendar 显示当前月份每天该显示的内容
     *
     * @param calendar 所选月份
     * @param listBeen 服务器返回的签到记录
     * @return 当月日历格子的数据
     */
    private List<CsAttendanceModel.ReturnResultListBean> getDate(Calendar calendar, final List<CsAttendanceModel.ReturnResultListBean> listBeen) {


        // A copy is moved to day 1 and then stepped forward one day per cell, so calSelectDate
        // stays on the chosen month for a reply that is still to come.
        calendar = (Calendar) calendar.clone();
        // Day 1 gives the weekday the month starts on and is where stepping begins.
        calendar.set(Calendar.DATE, 1);
        int sum = calendar.getActualMaximum(Calendar.DATE);
        // Blank cells before day 1 with Sunday as the first column: DAY_OF_WEEK counts Sunday as
        // 1, so a month starting on Wednesday (4) gets 3 blanks.
        int ifirstDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        List<CsAttendanceModel.ReturnResultListBean> list = new ArrayList<>();

        // One cell per blank plus one per day; 30 days starting on a Wednesday give 33 cells.
        for (int i = 0; i < sum + ifirstDay; i++) {
            CsAttendanceModel.ReturnResultListBean csAttendanceModel = new CsAttendanceModel.ReturnResultListBean();

            if (i < ifirstDay) {
                // Offset -1 marks a leading blank cell, which the rate leaves out.
                csAttendanceModel.setOffset(-1);
                list.add(csAttendanceModel);

            } else {


                CsAttendanceModel.ReturnResultListBean returnResultListBean = null;
                // Scans every record for each day cell, comparing only the day of month of its
                // sign time in local time; when several records share a day, the last one in the
                // list wins.
                for (int j = 0; j < listBeen.size(); j++) {
                    // Writes the day number back into the server's record objects as a side
                    // effect.
                    listBeen.get(j).setDay(new Date(listBeen.get(j).getSigntime()).getDate());
                    Calendar calendar1 = Calendar.getInstance();
                    calendar1.setTime(new Date(listBeen.get(j).getSigntime()));
                    // i - ifirstDay + 1 turns a cell index into a day number: with 3 blanks, cell
                    // 3 is day 1.
                    if (listBeen.get(j).getDay() == i - ifirstDay + 1) {
                        returnResultListBean = listBeen.get(j);
                    }
                }


                if (returnResultListBean == null) {
                    // Offset 3 marks a day with no record; the rate counts it as neither present
                    // nor absent.
                    csAttendanceModel.setOffset(3);
                    csAttendanceModel.setDay(calendar.getTime().getDate());
                    csAttendanceModel.setDate(calendar.getTime());
                    list.add(csAttendanceModel);
                    // The copy moves one day per filled cell, so its date matches the cell being
                    // built.
                    calendar.add(Calendar.DATE, 1);
                } else {

                    csAttendanceModel.setDay(calendar.getTime().getDate());
                    // The record's sign state becomes the cell offset, which onRequestSuccess
                    // reads as 1 for present and 0 or 2 for absent.
                    csAttendanceModel.setOffset(returnResultListBean.getSignstate());
                    csAttendanceModel.setDate(calendar.getTime());
                    list.add(csAttendanceModel);
                    calendar.add(Calendar.DATE, 1);
                }
            }

        }
        return list;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_data_left:
                showPreMonth();

                break;
            case R.id.iv_data_right:
                showNextMonth();
                break;
        }
    }

    private void showPreMonth() {
        // initDate recomputes from calStartDate each time, so repeated taps add up without drift.
        currPager--;
        initDate(currPager);
        LogUtil.e(TAG, currPager + "");

    }


    private void showNextMonth() {

        currPager++;
        initDate(currPager);
        LogUtil.e(TAG, currPager + "");
    }

    @Override
    public void onRequestSuccess(String responseString, String tag) {
        MsgTipManager.closeTip();
        // An empty body, an unparsable body and a non-200 errorCode each end in a dialog and leave
        // the grid and rate as they were.
        if ("".equals(responseString)) {

            RemindAlertDialogHelper.showOk(this, "数据错误", null);

        } else {
            CsAttendanceModel csAttendanceModel = CsAttendanceModel.objectFromData(responseString);
            if (csAttendanceModel == null) {
                RemindAlertDialogHelper.showOk(this, "数据错误", null);
            } else {

                if ("200".equals(csAttendanceModel.getErrorCode())) {

                    // Laid out against calSelectDate, the month most recently asked for.
                    final List<CsAttendanceModel.ReturnResultListBean> listBeen = getDate(calSelectDate, csAttendanceModel.getReturnResultList());
                    classroomshowChildspaceAttendanceItemItemAdapter.setDate(listBeen);
                    classroomshowChildspaceAttendanceItemItemAdapter.notifyDataSetInvalidated();
                    // Cells with offset 0 or 2 count as absent; blanks (-1) and days with no
                    // record (3) are left out.
                    List<CsAttendanceModel.ReturnResultListBean> absentDays = Linq4j.asEnumerable(listBeen).where(new Predicate1<CsAttendanceModel.ReturnResultListBean>() {
                        @Override
                        public boolean apply(CsAttendanceModel.ReturnResultListBean returnResultListBean) {
                            return returnResultListBean.getOffset() == 0 || returnResultListBean.getOffset() == 2;
                        }
                    }).toList();

                    List<CsAttendanceModel.ReturnResultListBean> presentDays = Linq4j.asEnumerable(listBeen).where(new Predicate1<CsAttendanceModel.ReturnResultListBean>() {
                        @Override
                        public boolean apply(CsAttendanceModel.ReturnResultListBean returnResultListBean) {
                            return returnResultListBean.getOffset() == 1;
                        }
                    }).toList();
                    String rate;
                    // Example: 15 present and 5 absent give 15 / 20 * 100 = 75; the int cast drops
                    // any fraction, so 2 of 3 gives 66. No present days gives 0 even with no
                    // absent days.
                    if (presentDays.size() == 0) {
                        rate = "0";
                    } else if (absentDays.size() == 0) {
                        rate = "100";
                    } else {
                        rate = (int) (presentDays.size() / (float) (presentDays.size() + absentDays.size()) * 100) + "";
                    }


                    tv_rate.setText("出勤率：" + rate + "%");
                } else {
                    RemindAlertDialogHelper.showOk(this, csAttendanceModel.getShowMessage(), null);
                }
            }
        }
    }

    @Override
    public void onRequestError(String error, String tag) {
        MsgTipManager.closeTip();
        // Any request failure shows the same generic dialog; the grid keeps what it showed before.
        RemindAlertDialogHelper.showOk(this, "数据错误", null);
    }
}
