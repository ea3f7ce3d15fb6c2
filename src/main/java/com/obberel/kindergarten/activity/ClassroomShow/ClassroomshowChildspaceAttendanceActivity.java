/*
 * Shows a child's monthly sign-in calendar in a ViewPager, one page per month, with page 500
 * showing the current month so paging can go either way. onCreate reads the child from the
 * DATE_MYDATE extra, asks for the current month, then installs the pager adapter and its page
 * listener. Each page selection turns position - 500 into a month offset from calStartDate,
 * updates the header, sends a request and records currPager and calSelectDate. onRequestSuccess
 * marks each day of calSelectDate's month as signed or not and gives the cells to the pager
 * adapter.
 */
package com.obberel.kindergarten.activity.ClassroomShow;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.adapter.ClassroomshowChildspaceAttendanceItemAdapter;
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

public class ClassroomshowChildspaceAttendanceActivity extends BaseActivity implements View.OnClickListener,
        VolleyReqUtil.VolleyResultListener {


    private final static String TAG = "ClassroomshowChildspaceAttendanceActivity";

    private ImageView iv_data_left;
    private ImageView iv_back;
    private ImageView iv_data_right;
    private TextView tv_dateshow;
    private TextView tv_rate;
    private ViewPager vp_ocntent;

    /**
     * Intent extra key under which the caller puts the child's parcelable info; read once in
     * onCreate.
     */
    public static String DATE_MYDATE = "DATE_MYDATE";
    private ChildInfoModel.ReturnResultBean returnResultBean;// 保存上级传递过来的孩子信息


    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private ClassroomReqImpl classroomReq = new ClassroomReqImpl();

    /**
     * Fixed at creation; each page's month is this plus position - 500 months.
     */
    private Calendar calStartDate = Calendar.getInstance();
    /**
     * Month of the page last selected; onRequestSuccess lays out the reply against it.
     */
    private Calendar calSelectDate = Calendar.getInstance();
    /**
     * Position of the page on screen; 500 shows calStartDate's month.
     */
    private int currPager = 500;
    /**
     * Grid of the page on screen, looked up once scrolling stops; stays null if no view has that
     * id.
     */
    private GridView currentView = null;
    private ClassroomshowChildspaceAttendanceItemAdapter monthPagerAdapter;
    private ClassroomshowChildspaceAttendanceItemItemAdapter classroomshowChildspaceAttendanceItemItemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classroomshow_childspace_attendance);
        volleyReqUtil.registerListener(this);
        returnResultBean = getIntent().getParcelableExtra(DATE_MYDATE);
        initView();
        // The first month's request is sent here; setDate then creates monthPagerAdapter, which
        // onRequestSuccess fills.
        initDate();
        setDate();
    }


    private void initView() {
        iv_data_left = (ImageView) findViewById(R.id.iv_data_left);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_data_right = (ImageView) findViewById(R.id.iv_data_right);
        tv_dateshow = (TextView) findViewById(R.id.tv_dateshow);
        vp_ocntent = (ViewPager) findViewById(R.id.vp_ocntent);
        tv_rate = (TextView) findViewById(R.id.tv_rate);

        iv_back.setOnClickListener(this);
        iv_data_left.setOnClickListener(this);
        iv_data_right.setOnClickListener(this);
    }


    private void initDate() {
        setDateUI(calStartDate);
        questDate(calStartDate);
    }

    private void setDate() {
        monthPagerAdapter = new ClassroomshowChildspaceAttendanceItemAdapter();
        // setContext is called before the adapter is given to the pager.
        monthPagerAdapter.setContext(this);
        vp_ocntent.setAdapter(monthPagerAdapter);
        // Page 500 is already current when the listener is attached just after this line, so no
        // onPageSelected is expected for the first month; initDate has asked for it.
        vp_ocntent.setCurrentItem(500);
        vp_ocntent.setPageMargin(0);
        vp_ocntent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

                LogUtil.e(TAG, "arg0:" + arg0);
                // State 0 is idle; the page's grid is looked up by a view id equal to its
                // position, so it is found only when the page view carries that id.
                if (arg0 == 0) {// 滑动停止后取当前页的适配器
                    currentView = (GridView) vp_ocntent.findViewById(currPager);
                    if (currentView != null)
                        classroomshowChildspaceAttendanceItemItemAdapter = (ClassroomshowChildspaceAttendanceItemItemAdapter) currentView.getAdapter();

                }

            }

            @Override
            public void onPageSelected(int position) {

                Calendar tempSelected = Calendar.getInstance();
                tempSelected.setTime(calStartDate.getTime());
                // Example: position 498 gives count -2, two months before the start month.
                int count = position - 500;
                tempSelected.add(Calendar.MONTH, count);
                setDateUI(tempSelected);//根据当前日期设置界面表头
                questDate(tempSelected);// 根据日期获取数据
                // currPager follows the page actually selected, so arrow taps after a swipe count
                // from there.
                currPager = position;
                // Set after the request is sent; onRequestSuccess lays the reply out against it.
                calSelectDate.set(tempSelected.get(Calendar.YEAR), tempSelected.get(Calendar.MONTH)
                        , tempSelected.get(Calendar.DAY_OF_MONTH));

            }
        });

    }

    private void questDate(Calendar cal) {

        MsgTipManager.show(this, MsgTipManager.DOING, "处理中...");
        // The child id and the chosen date as epoch milliseconds go as strings; the progress tip
        // is closed in onRequestSuccess or onRequestError.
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
    private List<CsAttendanceModel.ReturnResultListBean> getDate(Calendar calendar, List<CsAttendanceModel.ReturnResultListBean> listBeen) {


        // A copy is stepped through the month, so calSelectDate stays on the month on screen for
        // a reply that is still to come.
        calendar = (Calendar) calendar.clone();
        // Day 1 gives the weekday the month starts on and is where stepping begins.
        calendar.set(Calendar.DATE, 1);
        int sum = calendar.getActualMaximum(Calendar.DATE);
        // Blank cells before day 1 with Sunday first: a month starting on Wednesday (DAY_OF_WEEK
        // 4) gets 3 blanks, so 30 days give 33 cells.
        int ifirstDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;

        List<CsAttendanceModel.ReturnResultListBean> list = new ArrayList<>();

        for (int i = 0; i < sum + ifirstDay; i++) {
            CsAttendanceModel.ReturnResultListBean csAttendanceModel = new CsAttendanceModel.ReturnResultListBean();

            if (i < ifirstDay) {
                csAttendanceModel.setOffset(-1);
                list.add(csAttendanceModel);

            } else {
                CsAttendanceModel.ReturnResultListBean returnResultListBean = null;
                // Any record whose sign time falls on this day of month, in local time, marks the
                // day; its sign state is not read here.
                for (int j = 0; j < listBeen.size(); j++) {
                    // Writes the day number back into the server's record objects as a side
                    // effect.
                    listBeen.get(j).setDay(new Date(listBeen.get(j).getSigntime()).getDate());
                    if (listBeen.get(j).getDay() == i - ifirstDay + 1) {
                        returnResultListBean = listBeen.get(j);
                    }
                }


                if (returnResultListBean == null) {
                    // Offset 2 marks a day with no record, offset 1 a day with at least one, and
                    // -1 a leading blank.
                    csAttendanceModel.setOffset(2);
                    csAttendanceModel.setDay(calendar.getTime().getDate());
                    csAttendanceModel.setDate(calendar.getTime());
                    list.add(csAttendanceModel);
                    // The copy moves one day per filled cell, so its date matches the cell being
                    // built.
                    calendar.add(Calendar.DATE, 1);
                } else {

                    csAttendanceModel.setOffset(1);
                    csAttendanceModel.setDay(calendar.getTime().getDate());
                    csAttendanceModel.setDate(calendar.getTime());
                    list.add(csAttendanceModel);
                    calendar.add(Calendar.DATE, 1);
                }
            }

        }
        LogUtil.e(TAG, "此月显示天：" + list.size() + "");
        // Cells minus leading blanks gives the days in the month.
        LogUtil.e(TAG, "此月多少天：" + (list.size() - ifirstDay) + "");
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
        // Pre-decrement moves to the previous page with smooth scrolling; onPageSelected then
        // loads that month and sets currPager to the same position again.
        vp_ocntent.setCurrentItem(--currPager, true);
        LogUtil.e(TAG, currPager + "");

    }


    private void showNextMonth() {

        // Moves to the next page; onPageSelected loads that month.
        vp_ocntent.setCurrentItem(++currPager, true);
        LogUtil.e(TAG, currPager + "");
    }

    @Override
    public void onRequestSuccess(String responseString, String tag) {
        MsgTipManager.closeTip();
        // An empty body, an unparsable body and a non-200 errorCode each end in a dialog and leave
        // the pages as they were.
        if ("".equals(responseString)) {

            RemindAlertDialogHelper.showOk(this, "数据错误", null);

        } else {
            CsAttendanceModel csAttendanceModel = CsAttendanceModel.objectFromData(responseString);
            if (csAttendanceModel == null) {
                RemindAlertDialogHelper.showOk(this, "数据错误", null);
            } else {

                if ("200".equals(csAttendanceModel.getErrorCode())) {

                    // Replaces the adapter's cells with the month built from calSelectDate.
                    monthPagerAdapter.setDate(getDate(calSelectDate, csAttendanceModel.getReturnResultList()));
                } else {
                    RemindAlertDialogHelper.showOk(this, csAttendanceModel.getShowMessage(), null);
                }
            }
        }
    }

    @Override
    public void onRequestError(String error, String tag) {
        MsgTipManager.closeTip();
        // Any request failure shows the same generic dialog and leaves the pages unchanged.
        RemindAlertDialogHelper.showOk(this, "数据错误", null);
    }
}
