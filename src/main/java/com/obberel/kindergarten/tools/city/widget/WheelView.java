/*
 * Bare View subclass with a Context-only constructor and no added drawing or behavior.
 */
package com.obberel.kindergarten.tools.city.widget;

import android.content.Context;
import android.view.View;

/**
 * 滚轮选择控件（只有监听接口用到它的类型）
 */
public class WheelView extends View {

    public WheelView(Context context) {
        super(context);
    }
}
