/*
 * Shows a date picker that opens on a given date and reports the chosen day to a callback. The
 * constructor stores the start date string and the callback. dateTimePicKDialog parses that string
 * with the DateUtil.DATATYPE_1 pattern and opens a light-themed DatePickerDialog. On confirm it
 * hands the day back twice: first as a string in the same pattern, then as a Calendar.
 */
package com.obberel.kindergarten.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 日期选择对话框，用户点确定后回调选中的日期
 */
public class DateTimePickDialogUtil {
    private String initDate;
    private Callback callback;

    /**
     * @param initDate 初始日期，格式yyyy-MM-dd
     */
    public DateTimePickDialogUtil(Activity activity, String initDate, Callback callback) {
        this.initDate = initDate;
        this.callback = callback;
    }

    public void dateTimePicKDialog(Activity activity) {
        final SimpleDateFormat format = new SimpleDateFormat(DateUtil.DATATYPE_1);
        Calendar calendar = Calendar.getInstance();
        // If parsing fails, only the stack trace is printed and the calendar keeps the current
        // date, so the dialog opens on today.
        try {
            calendar.setTime(format.parse(initDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        new DatePickerDialog(activity, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar selected = Calendar.getInstance();
                // DatePicker months and Calendar.MONTH are both zero-based, so March arrives as 2
                // and is set as 2. The time of day stays at the current time.
                selected.set(year, monthOfYear, dayOfMonth);
                callback.savaBirthday(format.format(selected.getTime()));
                callback.savaBirthdayLong(selected);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public interface Callback {
        void savaBirthday(String showDate);

        void savaBirthdayLong(Calendar calendar);
    }
}
