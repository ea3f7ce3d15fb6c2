/*
 * A TextView subclass whose constructors pass their arguments straight to TextView, so it shows
 * text as a plain TextView does.
 */
package com.obberel.kindergarten.view.yahei;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomFontYaHeiTextView extends TextView {

    public CustomFontYaHeiTextView(Context context) {
        super(context);
        // The view is redrawn, but the isInEditMode result that follows is discarded, so that call
        // has no effect.
        invalidate();
        isInEditMode();
    }

    public CustomFontYaHeiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CustomFontYaHeiTextView(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
    }
}
