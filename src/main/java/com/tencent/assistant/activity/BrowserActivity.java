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
 * Built-in browser: opens the page given by BROWSER_URL, shows the load progress and the page title, has back, forward
 * and refresh in the footer, and shows a retryable error page when loading fails; links in the page are routed by
 * BrowserWebViewClient (jsb:// to JsBridge, tmast:// to LinkJumper, other schemes to the system).
 */
public class BrowserActivity extends ShareBaseActivity {

    public static final String BROWSER_URL = "com.tencent.assistant.BROWSER_URL";

    Context context;
    ProgressBar progressBar;
    WebView webView;
    NormalErrorPage errorPage;
    String url;
    /** The jsb:// interfaces the page may call. */
    String jsAuthParam = JsAuthorizer.ALL;
    JsBridge jsBridge;

    private TextView titleText;
    private WebViewFooter footer;
    /** True after a footer back, forward or refresh until the page has loaded; the footer is disabled meanwhile. */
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
        jsBridge.setClickButton(findViewById(R.id.browser_action));

        setupWebView();
        updateFooterButtons();
        // Load once the screen is built.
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
            // Web pages may not use this JS object that the system adds.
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
        // Take it off the screen before destroying it.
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

    /** The page has loaded; the footer can be tapped again. */
    void setPageLoaded(boolean loaded) {
        if (loaded) {
            setNavigating(false);
        }
    }

    void updateFooterButtons() {
        footer.setButtonsEnabled(!navigating && webView.canGoBack(), !navigating && webView.canGoForward(), !navigating);
    }

    /** Error page: 2 load failed, 3 no network. */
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

    /** The floating menu's three items (BrowserFloatViewListener's second to fourth actions) share the page to a QQ friend, Qzone and WeChat */
    void shareToQQFriend() {
        getDefaultShareEngine().shareBaseModelViaMobileQQ(this, buildShareModel());
    }

    void shareToQzone() {
        getDefaultShareEngine().shareBaseModelByQQ(this, buildShareModel());
    }

    void shareToWeChat() {
        getDefaultShareEngine().shareBaseModelToWeChat(this, buildShareModel(), false);
    }
}
