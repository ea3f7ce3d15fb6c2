package com.obberel.kindergarten.activity;

import android.app.Activity;

/**
 * 界面基类；打开的界面由App注册的ActivityCollector记录
 */
public class BaseActivity extends Activity {
}
