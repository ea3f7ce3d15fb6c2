/*
 * A plain ViewPager subclass that adds no behaviour and can be used from XML through its attribute
 * constructor.
 */
package com.obberel.kindergarten.view.rili;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 日历按月翻页的ViewPager
 */
public class MyViewPager extends ViewPager {

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
