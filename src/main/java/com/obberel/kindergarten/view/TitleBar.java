/*
 * Title bar that adds a centered white 18sp title, read from android:text, alongside whatever
 * button children come from XML. setTopBarClickListener routes clicks: the child with id iv_back
 * calls leftClick, and every other child except the title calls rightClick.
 */
package com.obberel.kindergarten.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obberel.kindergarten.R;

/**
 * 标题栏：居中的标题（android:text），左右按钮为布局中的子View（iv_back，iv_add/iv_save/iv_send）
 */
public class TitleBar extends RelativeLayout {
    private TextView tv_title;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute array has one element, so index 0 is android:text. The TypedArray is
        // recycled right after reading.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tv_title = new TextView(context);
        tv_title.setText(array.getText(0));
        array.recycle();
        tv_title.setTextColor(Color.WHITE);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv_title.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        // This runs in the constructor, before the inflater attaches the XML children, so the
        // title becomes the first child.
        addView(tv_title, params);
    }

    public void setTitle_text(String text) {
        tv_title.setText(text);
    }

    public void setTopBarClickListener(final TitleBarClickListener listener) {
        OnClickListener left = new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.leftClick();
            }
        };
        OnClickListener right = new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.rightClick();
            }
        };
        // Only children present now get listeners, so call this after inflation. Views added later
        // get no listener.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getId() == R.id.iv_back) {
                child.setOnClickListener(left);
            } else if (child != tv_title) {
                child.setOnClickListener(right);
            }
        }
    }

    public interface TitleBarClickListener {
        void leftClick();

        void rightClick();
    }
}
