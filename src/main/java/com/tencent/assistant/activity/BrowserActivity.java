package com.tencent.assistant.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.assistant.apilevel.FullscreenableChromeClient;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.WebViewFooter;
import com.tencent.assistant.component.appdetail.AppdetailFloatingDialog;
import com.tencent.assistant.js.JsAuthorizer;
import com.tencent.assistant.js.JsBridge;
import com.tencent.assistant.model.ShareBaseModel;
import com.tencent.assistant.st.STConst;
import com.tencent.qrom.tms.appstore.R;

/**
 * 内置浏览器：打开 BROWSER_URL 给出的网页，显示加载进度和网页标题，底栏后退、前进、刷新，加载失败时显示可重试的错误页；
 * 页面里的链接按 BrowserWebViewClient 分流（jsb:// 给 JsBridge，tmast:// 给 LinkJumper，其他协议交给系统）
 */
public class BrowserActivity extends ShareBaseActivity {

    public static final String BROWSER_URL = "com.tencent.assistant.BROWSER_URL";

    Context context;
    ProgressBar progressBar;
    WebView webView;
    NormalErrorPage errorPage;
    String url;
    /** 页面可以调用的 jsb:// 接口 */
    String jsAuthParam = JsAuthorizer.ALL;
    JsBridge jsBridge;

    private TextView titleText;
    private WebViewFooter footer;
    /** 底栏的后退、前进、刷新之后到页面加载完之前为 true，这期间底栏不能再点 */
    private boolean navigating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.browser_activity);
        url = getIntent().getStringExtra(BROWSER_URL);

        titleText = (TextView) findViewById(R.id.browser_title);
        findViewById(R.id.browser_back).setOnClickListener(clickListener);
        findViewById(R.id.show_more).setOnClickListener(clickListener);
        findViewById(R.id.browser_open).setOnClickListener(new BrowserOpenClickListener(this));
        findViewById(R.id.browser_action).setOnClickListener(new BrowserParamClickListener(this));
        progressBar = (ProgressBar) findViewById(R.id.browser_progress);
        webView = (WebView) findViewById(R.id.browser_webview);
        errorPage = (NormalErrorPage) findViewById(R.id.browser_error_page);
        errorPage.setActionListener(new BrowserReloadClickListener(this));
        footer = (WebViewFooter) findViewById(R.id.browser_footer);
        footer.setWebViewFooterListener(new BrowserFooterListener(this));
        jsBridge = new JsBridge(this, webView);

        setupWebView();
        updateFooterButtons();
        // 界面建好之后再加载
        new Handler().post(new BrowserLoadUrlTask(this));
    }

    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setUserAgentString(settings.getUserAgentString() + "/qqdownloader/" + jsBridge.getVersion());
        if (Build.VERSION.SDK_INT < 14) {
            webView.setWebChromeClient(new BrowserChromeClient(this));
        } else {
            webView.setWebChromeClient(new FullscreenableChromeClient(new BrowserWebViewCallback(this)));
        }
        webView.setWebViewClient(new BrowserWebViewClient(this));
        if (Build.VERSION.SDK_INT >= 11) {
            // 系统自带的这个 JS 对象不让网页用
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        jsBridge.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        jsBridge.onPause();
    }

    @Override
    protected void onDestroy() {
        errorPage.unregister();
        // 先从界面上拿下来再销毁
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.stopLoading();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onViewClicked(View view) {
        if (view.getId() == R.id.browser_back) {
            finish();
        } else if (view.getId() == R.id.show_more) {
            new AppdetailFloatingDialog(this, new BrowserFloatViewListener(this)).show();
        }
    }

    @Override
    public int getStatPageId() {
        return STConst.ST_PAGE_FROM_WEBVIEW;
    }

    void updateTitle(String title) {
        titleText.setText(title);
    }

    void setNavigating(boolean navigating) {
        this.navigating = navigating;
        updateFooterButtons();
    }

    /** 页面加载完，底栏又能点了 */
    void setPageLoaded(boolean loaded) {
        if (loaded) {
            setNavigating(false);
        }
    }

    void updateFooterButtons() {
        footer.setButtonsEnabled(!navigating && webView.canGoBack(), !navigating && webView.canGoForward(), !navigating);
    }

    /** 错误页：2 加载失败，3 没有网络 */
    void showErrorPage(int errorType) {
        errorPage.setErrorType(errorType);
        errorPage.setVisibility(View.VISIBLE);
        webView.setVisibility(View.INVISIBLE);
    }

    /** The open page as a share: its title and address */
    private ShareBaseModel buildShareModel() {
        ShareBaseModel model = new ShareBaseModel();
        model.title = titleText.getText().toString();
        model.targetUrl = webView.getUrl();
        return model;
    }

    /** The floating menu's (BrowserFloatViewListener) second to fourth items share the page to a QQ friend, Qzone and WeChat */
    void onFloatSecondAction() {
        getDefaultShareEngine().shareBaseModelViaMobileQQ(this, buildShareModel());
    }

    void onFloatThirdAction() {
        getDefaultShareEngine().shareBaseModelByQQ(this, buildShareModel());
    }

    void onFloatFourthAction() {
        getDefaultShareEngine().shareBaseModelToWeChat(this, buildShareModel(), false);
    }
}
