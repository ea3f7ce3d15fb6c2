/*
 * A GridView laid out as a calendar month: full width, height fitted to content, one column per
 * weekday and a one-pixel gap between week rows.
 */
package com.obberel.kindergarten.view.rili;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;

public class CalendarGridView extends GridView {
    private Activity context;

    /**
     * The context must be an Activity, otherwise the cast throws ClassCastException.
     */
    public CalendarGridView(Context context) {
        super(context);
        this.context = (Activity) context;
        setGirdView();
    }

    private void setGirdView() {

        LinearLayout.LayoutParams params = new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        setLayoutParams(params);
        setNumColumns(7);
        setGravity(Gravity.CENTER_VERTICAL);
        setVerticalSpacing(1);
    }

}
