/*
 * Builds the 42 day cells for one month of a booking calendar and renders them in a grid. The
 * cells are six weeks, starting from the Sunday on or before the first of the month. The
 * constructor takes the month and a CalendarBean; setNow must then be called, which runs getDates
 * to walk calStartDate forward one day at a time, marking each day bookable, full or stopped from
 * the bean's booking range, today flag and disabled-day list. getView then draws each cell and
 * blanks days that fall outside the shown month.
 */
package com.obberel.kindergarten.view.rili;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberel.kindergarten.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarGridViewAdapter extends BaseAdapter {

    /**
     * Static, so one value is shared by every adapter instance; setNow replaces it and getDates
     * moves it forward a month.
     */
    private static Calendar NOW;
    Resources resources;
    private Activity activity;
    private int iMonthViewCurrentMonth;
    private Calendar calStartDate = Calendar.getInstance();
    private int row = 6;
    /**
     * Days ahead that can be booked, taken from the bean's order range; an order range of -1
     * becomes 9999. It stays 0 when no bean is given.
     */
    private int canBookingLimit = 0;
    /**
     * Set by getDates to the index of today's cell; the default of 50 lies past the last of the 42
     * cells.
     */
    private int currentDayPosition = 50;
    private CalendarBean calendarBean;
    private List<CalendarBookingBean> mListData = new ArrayList<CalendarBookingBean>();
    private LayoutInflater mInflater;


    public CalendarGridViewAdapter(Context context, Calendar cal, int position, CalendarBean calendarBean) {
        this.activity = (Activity) context;
        this.calendarBean = calendarBean;
        this.resources = context.getResources();
        this.calStartDate = cal;
        mInflater = LayoutInflater.from(context);
        if (this.calendarBean != null) {
            int limit = Integer.valueOf(this.calendarBean.getOrderRange());
            if ((limit) == -1) canBookingLimit = 9999;
            else canBookingLimit = (limit);
        }
    }

    /**
     * The grid stays empty until this is called, and each call appends another set of cells
     * because mListData is never cleared.
     */
    public void setNow(Calendar now) {
        NOW = now;
        getDates();
    }

    /**
     * Moves calStartDate to the first of its month, records that month for getView, then steps
     * back to the Sunday that starts the week. Example: if the first falls on a Wednesday
     * (DAY_OF_WEEK 4), iDay = 4 - 1 = 3, so three days are subtracted.
     */
    private void UpdateStartDateForMonth() {
        calStartDate.set(Calendar.DATE, 1);// 设置为该月第一天
        iMonthViewCurrentMonth = calStartDate.get(Calendar.MONTH);// 当前月
        // 回退到该月第一天所在周的周首
        int iDay = 0;
        int iFirstDayOfWeek = Calendar.SUNDAY;
        int iStartDay = iFirstDayOfWeek;
        if (iStartDay == Calendar.MONDAY) {
            iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY;
            if (iDay < 0) {
                iDay = 6;
            }
        }
        iStartDay = iFirstDayOfWeek;
        if (iStartDay == Calendar.SUNDAY) {
            iDay = calStartDate.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            if (iDay < 0) {
                iDay = 6;
            }
        }
        // Calendar.add carries the date into the previous month when the Sunday lies before the
        // first.
        calStartDate.add(Calendar.DAY_OF_WEEK, -iDay);
    }

    // 得到某年某月的天数
    public int getMaxDayByYearMonth(Calendar c) {
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 得到当前那天开始的六周42天的日期
     *
     */
    private void getDates() {

        UpdateStartDateForMonth();
        NOW.add(Calendar.MONTH, 1);
        Calendar calDisabled = Calendar.getInstance();
        try {

            for (int i = 0; i < row * 7; i++) {
                CalendarBookingBean bookingBean = new CalendarBookingBean();
                bookingBean.setDate(calStartDate.getTime());
                boolean isCurrentDay = isCurrentDay(calStartDate.getTime()) ? true : false;
                if (isCurrentDay) {
                    currentDayPosition = i;
                }
                Calendar tempNow = Calendar.getInstance();
                // Last bookable day is today plus the limit, minus one when isToday is 1 because
                // today then counts as one of the days. Example: with a limit of 7, isToday 1 ends
                // at today + 6, and isToday 0 ends at today + 7.
                tempNow.add(Calendar.DAY_OF_MONTH, (calendarBean.getIsToday() == 1 ? canBookingLimit - 1 : canBookingLimit));
                // A day is bookable only if it is not before the window's start (see
                // isIncludeCurrentDay) and not after tempNow; all other days keep the bean's
                // defaults.
                if (isIncludeCurrentDay() && compare(calStartDate, tempNow) <= 0) {
                    bookingBean.setCanBooking(true);
                    if (isCurrentDay && calendarBean.getIsToday() == 0) {
                        bookingBean.setCanBooking(false);
                    } else {
                        bookingBean.setCanBooking(true);
                    }
                    // Each disabled entry is parsed as yyyy-MM-dd. A matching day with status 1 is
                    // marked full, one with status 2 is marked stopped, and other statuses change
                    // nothing. A string that fails to parse throws into the catch below and stops
                    // the loop, so fewer than 42 cells are built.
                    if (calendarBean != null && calendarBean.getDisableDay() != null) {
                        for (int j = 0; j < calendarBean.getDisableDay().size(); j++) {
                            Date date = new SimpleDateFormat("yyyy-MM-dd")
                                    .parse(calendarBean.getDisableDay().get(j).getDate());
                            calDisabled.setTime(date);
                            // Year, month and day are compared field by field because the parsed
                            // date is at midnight while calStartDate carries the current time of
                            // day.
                            if (calDisabled.get(Calendar.YEAR) == calStartDate.get(Calendar.YEAR) && calDisabled.get(Calendar.MONTH) == calStartDate.get(Calendar.MONTH)
                                    && calDisabled.get(Calendar.DAY_OF_MONTH) == calStartDate.get(Calendar.DAY_OF_MONTH)) {
                                if (calendarBean.getDisableDay().get(j).getStatus() == 1) {
                                    bookingBean.setFull(true);
                                } else if (calendarBean.getDisableDay().get(j).getStatus() == 2) {
                                    bookingBean.setStop(true);
                                }
                            }
                        }
                    }
                }
                // Every day is added, bookable or not, so cell positions line up with the seven
                // grid columns.
                mListData.add(bookingBean);
                calStartDate.add(Calendar.DAY_OF_MONTH, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the day in calStartDate. With isToday 0 the day must fall strictly after today;
     * otherwise today itself also qualifies.
     */
    private boolean isIncludeCurrentDay() {
        boolean isHave = true;
        if (calendarBean.getIsToday() == 0) {
            if (compare(calStartDate, Calendar.getInstance()) <= 0) {
                isHave = false;
            }
        } else {
            if (compare(calStartDate, Calendar.getInstance()) < 0) {
                isHave = false;
            }
        }
        return isHave;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.rili_item_date,
                    null);
            holder = new ViewHolder();// 一个ViewHolder存储几个子view,里面装着一个gridviewitem里所有的子view
            holder.layoutState = (RelativeLayout) convertView.findViewById(R.id.layout_state);
            holder.tvDay = (TextView) convertView.findViewById(R.id.tv_date);
            holder.tvState = (TextView) convertView.findViewById(R.id.tv_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CalendarBookingBean bean = (CalendarBookingBean) getItem(position);

        Calendar calCalendar = Calendar.getInstance();
        calCalendar.setTime(bean.getDate());
        int icurrentMonth = calCalendar.get(Calendar.MONTH);
        // 显示几号
        int day = bean.getDate().getDate();
        holder.tvDay.setText(String.valueOf(day));

        // 显示空白还是数字
        if (bean.getDate().getMonth() != iMonthViewCurrentMonth) {
            holder.layoutState
                    .setBackgroundColor(activity.getResources().getColor(R.color.white));
            holder.tvDay.setText("");
            holder.tvState.setText("");
        } else {
            // A day that can't be booked gets the layout's own colour back, whatever the
            // recycled cell showed before.
            if (bean.isCanBooking()) {
                holder.tvDay.setTextColor(activity.getResources().getColor(R.color.black));
            } else {
                holder.tvDay.setTextColor(activity.getResources().getColor(R.color.text_hint));
            }
            // Stopped is checked before full, so a day with both flags shows the stopped label.
            if (bean.isStop()) {
                holder.tvDay.setTextColor(activity.getResources().getColor(R.color.white));
                holder.tvState.setText("停");
            } else if (bean.isFull()) {
                holder.tvDay.setTextColor(activity.getResources().getColor(R.color.white));
                holder.tvState.setText("满");
            } else {
                // Ordinary days reset the background and clear the label left by a recycled full
                // or stopped cell.
                holder.layoutState
                        .setBackgroundResource(R.color.white);
                holder.tvState.setText("");
            }
        }
        return convertView;
    }
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tvDay;
        TextView tvState;
        RelativeLayout layoutState;
    }

    /**
     * Compares year, month and day with the current date and ignores the time of day.
     */
    private Boolean isCurrentDay(Date date) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date);
        Calendar cal2 = Calendar.getInstance();
        Date date2 = new Date();

        cal2.setTime(date2);
        int month1 = cal1.get(Calendar.MONTH);
        int month2 = cal2.get(Calendar.MONTH);
        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        int day1 = cal1.get(Calendar.DAY_OF_MONTH);
        int day2 = cal2.get(Calendar.DAY_OF_MONTH);
        if ((year1 == year2) && (month1 == month2) && (day2 == day1)) {
            return true;
        }
        return false;
    }

    /**
     * Same as isCurrentDay, but only year and month must match.
     */
    private Boolean isCurrentMonth(Date date) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date);
        Calendar cal2 = Calendar.getInstance();
        Date date2 = new Date();

        cal2.setTime(date2);
        int month1 = cal1.get(Calendar.MONTH);
        int month2 = cal2.get(Calendar.MONTH);
        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if ((year1 == year2) && (month1 == month2)) {
            return true;
        }
        return false;
    }

    /**
     * Orders two calendars by year, then month, then day of month, ignoring time, and returns -1,
     * 0 or 1. Example: the 2nd of month 2 against the 30th of month 0 in the same year gives 1 at
     * the month step.
     */
    private int compare(Calendar l, Calendar r) {
        int result = 0;
        int month1 = l.get(Calendar.MONTH);
        int month2 = r.get(Calendar.MONTH);
        int year1 = l.get(Calendar.YEAR);
        int year2 = r.get(Calendar.YEAR);
        int day1 = l.get(Calendar.DAY_OF_MONTH);
        int day2 = r.get(Calendar.DAY_OF_MONTH);
        if (year1 - year2 > 0) {
            result = 1;
        } else if (year1 - year2 < 0) {
            result = -1;
        } else {
            if (month1 - month2 > 0) {
                result = 1;
            } else if (month1 - month2 < 0) {
                result = -1;
            } else {
                if (day1 - day2 > 0) {
                    result = 1;
                } else if (day1 - day2 < 0) {
                    result = -1;
                } else {
                    result = 0;
                }
            }
        }
        return result;
    }

}
