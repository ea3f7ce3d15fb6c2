/*
 * A Button subclass whose three constructors only pass their arguments to the matching Button
 * constructor, so it acts as a plain Button.
 */
package com.obberel.kindergarten.view.yahei;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomFontYaHeiButton extends Button {
    public CustomFontYaHeiButton(Context context) {
        super(context);
    }

    public CustomFontYaHeiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFontYaHeiButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
