/*
 * Opens a web page in an in-app WebView under a title bar. Callers pass the title under DATA_TITLE
 * and the address under DATA_ID.
 */
package com.obberel.kindergarten.activity.Shared;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.view.TitleBar;

/**
 * 网页查看：标题栏显示 DATA_TITLE，WebView 打开 DATA_ID 中的链接
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys whose values equal their names; callers use these constants when building the
     * Intent.
     */
    public static final String DATA_TITLE = "DATA_TITLE";
    public static final String DATA_ID = "DATA_ID";

    private TitleBar tbTitle;
    private ImageView ivBack;
    private WebView wvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);

        tbTitle = (TitleBar) findViewById(R.id.tb_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        wvContent = (WebView) findViewById(R.id.wv_content);
        ivBack.setOnClickListener(this);

        tbTitle.setTitle_text(getIntent().getStringExtra(DATA_TITLE));
        // JavaScript is switched on before loadUrl, so it applies from the first page loaded.
        wvContent.getSettings().setJavaScriptEnabled(true);
        // 链接在本页内打开，不跳到外部浏览器
        wvContent.setWebViewClient(new WebViewClient());
        // Loading starts last, after the client and the settings are in place.
        wvContent.loadUrl(getIntent().getStringExtra(DATA_ID));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
