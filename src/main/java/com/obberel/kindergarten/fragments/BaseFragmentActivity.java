package com.obberel.kindergarten.fragments;

import android.support.v4.app.FragmentActivity;

/**
 * 带Fragment的界面基类；打开的界面由App注册的ActivityCollector记录
 */
public class BaseFragmentActivity extends FragmentActivity {
}
