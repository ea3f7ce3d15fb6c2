/*
 * An EditText subclass whose constructors pass their arguments straight to EditText. Only the
 * one-argument constructor does more.
 */
package com.obberel.kindergarten.view.yahei;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomFontYaHeiEditText extends EditText {

    public CustomFontYaHeiEditText(Context context) {
        super(context);
        // This asks for a redraw, and the isInEditMode result on the next line is thrown away, so
        // neither call changes the view's state.
        invalidate();
        isInEditMode();
    }

    public CustomFontYaHeiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFontYaHeiEditText(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
    }

}
