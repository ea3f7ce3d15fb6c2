/*
 * Shows one article in full. The list bean arrives in the DATA extra and the category in
 * INPUT_TYPE. The category only picks the title bar text, and the bean's id is used to request the
 * article body through CHReqImpl.getArticle. On a "200" reply, the bean's HTML-escaped title and
 * creation time are combined with the server-returned content, which is inserted unescaped. The
 * resulting page is loaded into a WebView. The back button closes the screen.
 */
package com.obberel.kindergarten.activity.Childcare;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.model.MessageArticleDetailModel;
import com.obberel.kindergarten.model.MessageArticleModel;
import com.obberel.kindergarten.tools.DateUtil;
import com.obberel.kindergarten.tools.RemindAlertDialogHelper;
import com.obberel.kindergarten.tools.http.VolleyReqUtil;
import com.obberel.kindergarten.view.TitleBar;

/**
 * @类名： ChildcareShowActivity.java
 * @类功能描述：公共界面展示界面
 */
public class ChildcareShowActivity extends Activity implements View.OnClickListener, VolleyReqUtil.VolleyResultListener {
    /* 常量key */
    public static final String DATA = "DATA";//传递过来的数据

    //表明输入来自于卫生保健
    public static final String INPUT_TYPE_HEALTHCARE = "INPUT_TYPE_HEALTHCARE";
    //表明输入来自于育儿经验分享
    public static final String INPUT_TYPE_CHILDSHARE = "INPUT_TYPE_CHILDSHARE";
    //表明输入来自于资讯精华
    public static final String INPUT_TYPE_CONSULT = "INPUT_TYPE_CONSULT";

    //区分由那个原因激活本本类
    public static final String INPUT_TYPE = "INPUT_TYPE";
    /**
     * Used only to choose the title bar text.
     */
    private String inputType;//页面来至

    // 网络请求
    private VolleyReqUtil volleyReqUtil = new VolleyReqUtil();
    // 接口调用类
    private CHReqImpl chReq = new CHReqImpl();

    //顶部标题栏
    private TitleBar titleBar;
    //顶部返回按键
    private ImageView iv_back;
    //标题内容
    private TextView tb_title;
    //内容标题发表时间
    private TextView tb_time;
    //文本内容
    private WebView tb_content;

    //传递过来的数据
    private MessageArticleModel.ReturnResultListBean article;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.childcare_show);
        // Registered before initDate sends the article request, so the reply reaches
        // onRequestSuccess.
        volleyReqUtil.registerListener(this);//注册消息请求事件
        inputType = getIntent().getStringExtra(INPUT_TYPE);
        // Read before initDate, which needs its id for the request.
        article = getIntent().getParcelableExtra(DATA);//获取传递过来的数据
        titleBar = (TitleBar) findViewById(R.id.tb_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tb_title = (TextView) findViewById(R.id.tv_title);
        tb_time = (TextView) findViewById(R.id.tv_time);
        tb_content = (WebView) findViewById(R.id.tv_content);

        //事件监听
        iv_back.setOnClickListener(this);
        initDate();//数据相关的初始化
    }

    /**
     * 数据相关的初始化
     */
    private void initDate() {
        //设置标题内容
        if (INPUT_TYPE_HEALTHCARE.equals(inputType)) {
            titleBar.setTitle_text("卫生保健");
        } else if (INPUT_TYPE_CHILDSHARE.equals(inputType)) {
            titleBar.setTitle_text("育儿经验分享");
        } else if (INPUT_TYPE_CONSULT.equals(inputType)) {
            titleBar.setTitle_text("资讯精华");
        }
        if (article != null) {
        }
        //获取文章内容
        chReq.getArticle(volleyReqUtil, article.getId());
    }

    @Override
    public void onClick(View view) {
        // Only iv_back is given this listener, so any click here finishes the screen.
        finish();
    }

    @Override
    public void onRequestSuccess(String msg, String tag) {
        // An empty body is reported as an error before any parsing is tried.
        if ("".equals(msg)) {
            RemindAlertDialogHelper.showOk(ChildcareShowActivity.this, "数据错误", null);
            return;
        }
        MessageArticleDetailModel articleDetailModel = MessageArticleDetailModel.objectFromData(msg);
        if (articleDetailModel == null) {
            //数据解析错误
            RemindAlertDialogHelper.showOk(ChildcareShowActivity.this, "数据错误", null);
        } else if ("200".equals(articleDetailModel.getErrorCode())) {
            // Title and time come from the list bean passed in, not from the detail reply; the ""
            // + prefix turns a null value into the text "null". The time is formatted as
            // yyyy.MM.dd HH:mm:ss.
            showHtml(getHtml(TextUtils.htmlEncode("" + article.getTitle()), TextUtils.htmlEncode("" + DateUtil.GetStringFromLong(article.getCreatetime(), "yyyy.MM.dd HH:mm:ss")), articleDetailModel.getReturnResult().getContent()));
        } else {
            RemindAlertDialogHelper.showOk(ChildcareShowActivity.this, articleDetailModel.getErrorCode(), null);
        }
    }

    /**
     * Wraps the title, the time and the body in styled divs; the pixel font sizes are set for the
     * wide-viewport scaling used in showHtml. The content is not escaped, so its HTML markup
     * renders.
     */
    private String getHtml(String title, String time, String content) {
        return "<html><head><style>.body{padding-left:30px;padding-right:30px}" + ".titlefont{font-size:50px }.title{text-align:center;margin-top:10px}" + ".timefont{font-size:35px}.time{text-align:center; margin-top:15px;margin-bottom:20px}" + ".contentfont{font-size:45px}</style></head><body><div class=\"body\"><font class=\"titlefont\"><div class=\"title\">" + title + "</div></font>"
                + "<font class=\"timefont\"><div class=\"time\">" + time + "</div></font>" + "<font class=\"contentfont\"><div>" + content + "</div></font></div></body></html>";
    }


    // 在WebView中显示拼好的HTML
    private void showHtml(String html) {
        tb_content.getSettings().setJavaScriptEnabled(true);
        WebSettings webSettings = tb_content.getSettings();
        // Wide viewport plus overview mode makes the page lay out at its own width and then zoom
        // out to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        // The charset is given in the MIME type, and a null encoding means the data is not treated
        // as base64.
        tb_content.loadData(html, "text/html; charset=UTF-8", null);

    }

    @Override
    public void onRequestError(String msg, String tag) {
        // Any failed request shows the same generic error and leaves the page empty.
        RemindAlertDialogHelper.showOk(ChildcareShowActivity.this, "数据错误", null);
    }
}
