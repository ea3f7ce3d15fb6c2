/*
 * Pages a calendar month by month for a child's attendance. The pager reports 1000 pages; page 500
 * is the month of calStartDate, and each page is a CalendarGridView whose grid adapter first gets
 * blank leading cells plus one unmarked cell per day. setPrimaryItem points gAdapter at the grid
 * on screen, and setDate pushes the fetched records into it. setContext must run before any page
 * is built.
 */
package com.obberel.kindergarten.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.obberel.kindergarten.model.CsAttendanceModel;
import com.obberel.kindergarten.tools.LogUtil;
import com.obberel.kindergarten.view.rili.CalendarGridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ClassroomshowChildspaceAttendanceItemAdapter extends PagerAdapter {

    private static final String TAG = "ClassroomshowChildspaceAttendanceItemAdapter";

    private Context context;
    /**
     * Set once when the adapter is created and never changed here; every page's month is an offset
     * from it.
     */
    private Calendar calStartDate = Calendar.getInstance();
    GridView gView = null;
    private ClassroomshowChildspaceAttendanceItemItemAdapter gAdapter;


    /**
     * The grid and its item adapter both use this context, and the item adapter casts it to
     * Activity, so it must be an Activity.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The page on screen is the one that setDate fills.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        gAdapter = (ClassroomshowChildspaceAttendanceItemItemAdapter) ((GridView) object).getAdapter();
    }

    @Override
    public int getCount() {
        // With the base month at page 500, the pager reaches 500 months back (page 0) and 499
        // forward.
        return 1000;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView gv = initCalendarView(position);
        gv.setId(position);
        container.addView(gv);
        return gv;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed, so a notifyDataSetChanged on the pager
        // rebuilds all live pages.
        return POSITION_NONE;
    }

    private GridView initCalendarView(int position) {
        // Offset from the centre page; tempSelected shifts by this many months and the grid shows
        // that month's days until setDate fills in its records.
        int count = position - 500;
        Calendar tempSelected = Calendar.getInstance();
        // Works on a separate Calendar so adding months does not move calStartDate.
        tempSelected.setTime(calStartDate.getTime());
        gView = new CalendarGridView(context);
        tempSelected.add(Calendar.MONTH, count);
        // Every new page replaces gAdapter until setPrimaryItem points it back at the page on screen.
        gAdapter = new ClassroomshowChildspaceAttendanceItemItemAdapter(context);
        gAdapter.setDate(getDate(tempSelected));
        gView.setAdapter(gAdapter);
        return gView;
    }

    /**
     * Fills whichever grid adapter gAdapter points at and redraws it; before any page is built
     * gAdapter is null and this throws.
     */
    public void setDate(List<CsAttendanceModel.ReturnResultListBean> list) {
        gAdapter.setDate(list);
        gAdapter.notifyDataSetChanged();
    }

    //获取某月的天数
    private List<CsAttendanceModel.ReturnResultListBean> getDate(Calendar calendar) {
        //设置日
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Count of days in the month, taken after the date is moved to day 1.
        int sum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // DAY_OF_WEEK is 1 for Sunday, so this is the number of blank cells before day 1 counting
        // from Sunday; a month starting on Wednesday (4) gives 3.
        int ifirstDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        List<CsAttendanceModel.ReturnResultListBean> list = new ArrayList<>();
        // A 30-day month starting on Wednesday yields 33 cells: 3 blanks, then days 1 to 30.
        for (int i = 0; i < sum + ifirstDay; i++) {
            CsAttendanceModel.ReturnResultListBean csAttendanceModel = new CsAttendanceModel.ReturnResultListBean();
            if (i < ifirstDay) {
                // Offset -1 marks a blank lead cell; the item adapter shows no day number for
                // negative offsets.
                csAttendanceModel.setOffset(-1);
                list.add(csAttendanceModel);
            } else {
                // 3: the day is shown with no mark until its records arrive.
                csAttendanceModel.setOffset(3);
                csAttendanceModel.setDay(calendar.getTime().getDate());
                csAttendanceModel.setDate(calendar.getTime());
                list.add(csAttendanceModel);
                // Moves to the next day for each real cell, so the passed calendar ends on the
                // first of the next month.
                calendar.add(Calendar.DATE, 1);
            }

        }
        LogUtil.e(TAG, "此月显示天：" + list.size());
        LogUtil.e(TAG, "此月多少天：" + (list.size() - ifirstDay));

        return list;
    }
}
