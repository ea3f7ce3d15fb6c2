package com.obberel.kindergarten.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.obberel.kindergarten.activity.ActivityCollector;

public class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}
