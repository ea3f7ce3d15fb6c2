/*
 * Shows one message read-only: onCreate reads four string extras under the CONTENT_ keys, initView
 * binds the views, and initDate then copies the strings into them, so the extras must be read
 * before initDate runs. The back image finishes the activity. The request helper registers this
 * activity as its listener, but both result callbacks are empty, so no reply alters the screen.
 */
package com.obberel.kindergarten.activity.Messages;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;

public class MessageLookActivity extends BaseActivity implements View.OnClickListener, VolleyReqUtil.VolleyResultListener {
    private static final String TAG = "MessageLookActivity";
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    private MessageReqImpl messageReq = new MessageReqImpl();
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_auto;
    private TextView tv_time;

    private String auto, time, title, content;
    /**
     * Keys for the extras; a caller must put each value under the same constant when it builds the
     * Intent.
     */
    public static final String CONTENT_TITLE = "CONTENT_TITLE";
    public static final String CONTENT_CONTENT = "CONTENT_CONTENT";
    public static final String CONTENT_AUTO = "CONTENT_AUTO";
    public static final String CONTENT_TIME = "CONTENT_TIME";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_look);
        volleyReqUtil.registerListener(this);

        // A missing extra gives null, and setText(null) then shows an empty field rather than
        // failing.
        title = getIntent().getStringExtra(CONTENT_TITLE);
        content = getIntent().getStringExtra(CONTENT_CONTENT);
        auto = getIntent().getStringExtra(CONTENT_AUTO);
        time = getIntent().getStringExtra(CONTENT_TIME);
        initView();
        initDate();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_auto = (TextView) findViewById(R.id.tv_auto);
        tv_time = (TextView) findViewById(R.id.tv_time);

        iv_back.setOnClickListener(this);
    }

    /**
     * Runs only after initView, because it writes into the views that initView looks up.
     */
    private void initDate() {
        tv_title.setText(title);
        tv_content.setText(content);
        tv_auto.setText(auto);
        tv_time.setText(time);
    }


    @Override
    public void onClick(View v) {
        // Only the back image gets this listener, so iv_back is the only case handled.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onRequestSuccess(String msg, String tag) {

    }

    @Override
    public void onRequestError(String msg, String tag) {

    }


}
