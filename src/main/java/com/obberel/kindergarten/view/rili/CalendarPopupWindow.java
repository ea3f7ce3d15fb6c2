/*
 * Shows a month-by-month booking calendar in a popup whose ViewPager has 1000 pages. Page 500 is
 * the month of calStartDate, and every other page is offset from it by its distance from 500 in
 * months. Each page is a CalendarGridView with its own CalendarGridViewAdapter, built from
 * whatever CalendarBean setCalendarState last stored. Swiping or the previous and next buttons
 * update the month title and report the month through OnpageSelected; tapping a bookable day
 * reports it through OnCalendarItemClick as a date, a full day or a stopped day.
 */
package com.obberel.kindergarten.view.rili;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obberel.kindergarten.R;

import java.util.Calendar;
import java.util.Date;

public class CalendarPopupWindow extends PopupWindow implements View.OnClickListener {

    private View popView;
    private Context context;
    private ImageView mPreImg;
    private ImageView mNextImg;
    private OnCalendarItemClick itemClick;
    private OnpageSelected onpageSelected;


    /**
     * Base month: page p shows this month shifted by p - 500 months.
     */
    private Calendar calStartDate = Calendar.getInstance();
    /**
     * The same Calendar instance is overwritten on each page change and handed to the listener.
     */
    private Calendar calSelectDate = Calendar.getInstance();


    public MyViewPager viewPager = null;
    public MyPagerAdapter pagerAdapter = null;
    private TextView mSelectedMonthTx;
    private CalendarBean calendarBean;

    public CalendarPopupWindow(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = inflater.inflate(R.layout.rili_calendar_popupwindow, null);
        setContentView(popView);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // A background drawable is needed for PopupWindow to dismiss on outside touches and the
        // back key.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        initView();
    }

    public void setOnpageSelected(OnpageSelected onpageSelected) {
        this.onpageSelected = onpageSelected;
    }

    private void initView() {
        viewPager = (MyViewPager) popView.findViewById(R.id.stc_calendar_viewpager);
        mPreImg = (ImageView) popView.findViewById(R.id.btnPreMonth);
        mNextImg = (ImageView) popView.findViewById(R.id.btnNextMonth);
        mSelectedMonthTx = (TextView) popView.findViewById(R.id.tvCurrentMonth);
        mPreImg.setOnClickListener(this);
        mNextImg.setOnClickListener(this);
        calStartDate = Calendar.getInstance();
        // Pages built before setCalendarState is called get a null bean.
        initData();
    }

    private void initData() {
        setDateUI(calStartDate);
        initCalendar();
    }

    /**
     * Only pages instantiated afterwards use the new bean; existing pages keep their adapters.
     */
    public void setCalendarState(CalendarBean bean) {
        this.calendarBean = bean;
    }

    private void initCalendar() {
        pagerAdapter = new MyPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // 从中间页开始，左右均可翻页
        viewPager.setCurrentItem(500);
        // With 1000 pages, starting at 500 allows 500 months back and 499 forward.
        viewPager.setPageMargin(0);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                Calendar tempSelected = Calendar.getInstance();
                tempSelected.setTime(calStartDate.getTime());
                // Example: position 503 gives count 3, three months after calStartDate.
                int count = position - 500;
                tempSelected.add(Calendar.MONTH, count);
                setDateUI(tempSelected);
                currPager = position;
                calSelectDate.set(tempSelected.get(Calendar.YEAR), tempSelected.get(Calendar.MONTH), tempSelected.get(Calendar.DAY_OF_MONTH));
                if (onpageSelected != null) {
                    onpageSelected.pageSelected(calSelectDate);
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Finds the page by the id it was given in instantiateItem, which equals its
                    // position.
                    currentView = (GridView) viewPager.findViewById(currPager);
                    if (currentView != null) {
                        adapter = (CalendarGridViewAdapter) currentView.getAdapter();
                    }
                }
            }
        });
    }

    private void setDateUI(Calendar cal) {
        mSelectedMonthTx.setText(JTimeUtils.getShowTimeTx(context, cal));

    }

    /**
     * Follows the selected page so the buttons can step from it; onPageSelected corrects it after
     * each move.
     */
    private int currPager = 500;
    private GridView currentView = null;
    private CalendarGridViewAdapter adapter = null;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnPreMonth:
                showPreMonth();
                break;
            case R.id.btnNextMonth:
                showNextMonth();
                break;
        }
    }

    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 1000;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // instantiateItem returns the GridView itself, so isViewFromObject can compare
            // identity and this can remove the object directly.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GridView gv = initCalendarView(position);
            // The id lets onPageScrollStateChanged find this page again by position.
            gv.setId(position);
            container.addView(gv);
            return gv;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * Creates the grid for the month at position - 500 from calStartDate, and fills it through
     * setNow.
     */
    private GridView initCalendarView(int position) {
        int count = position - 500;
        Calendar tempSelected = Calendar.getInstance();
        tempSelected.setTime(calStartDate.getTime());
        GridView gView = new CalendarGridView(context);
        tempSelected.add(Calendar.MONTH, count);
        final CalendarGridViewAdapter gAdapter = new CalendarGridViewAdapter(context, tempSelected, position, calendarBean);
        gAdapter.setNow(Calendar.getInstance());
        gView.setAdapter(gAdapter);
        gView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CalendarBookingBean bean = (CalendarBookingBean) parent.getItemAtPosition(position);
                if (bean.isCanBooking()) {
                    // itemClick must be set first. A full or stopped day is reported as such and
                    // is not given as a date to pick.
                    if (bean.isFull()) {
                        itemClick.isFull(bean.getDate());
                        return;
                    }
                    if (bean.isStop()) {
                        itemClick.isStop(bean.getDate());
                        return;
                    }
                    itemClick.setDate(bean.getDate());
                }
            }
        });
        return gView;
    }

    public void setItemClick(OnCalendarItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public interface OnCalendarItemClick {
        public void setDate(Date date);

        public void isFull(Date date);

        public void isStop(Date date);
    }

    public interface OnpageSelected {
        void pageSelected(Calendar currentChooseDate);
    }

    private void showPreMonth() {
        // The prefix decrement changes currPager before the animated move starts.
        viewPager.setCurrentItem(--currPager, true);
    }

    private void showNextMonth() {
        viewPager.setCurrentItem(++currPager, true);
    }

}
