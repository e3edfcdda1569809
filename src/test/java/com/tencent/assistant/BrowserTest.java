/*
 * Exercises BrowserActivity, GameGiftActivity and GameInfoDetailActivity under Robolectric, with a
 * StandInServer running for each test. Screens open from intents that LinkJumper or a static start
 * method produced, or from hand-built intents carrying BROWSER_URL. open then fires the page-load
 * success callbacks on the WebView's shadow. Most checks call the WebViewClient and
 * WebChromeClient directly (shouldOverrideUrlLoading, onReceivedError, onReceivedTitle) and read
 * results back from the shadows: the last loaded URL, the last evaluated script, the reload count
 * and the started activities. The last test walks the title-bar menu's three share items and the
 * Qzone form that posts a ShareRequest to the server.
 */
package com.tencent.assistant;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.BrowserActivity;
import com.tencent.assistant.activity.GameGiftActivity;
import com.tencent.assistant.activity.GameInfoDetailActivity;
import com.tencent.assistant.activity.MainActivity;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.link.LinkJumper;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.ShareRequest;
import com.tencent.assistant.server.StandInServer;
import com.tencent.qrom.tms.appstore.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.net.URL;
import java.util.Scanner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-app browser (BrowserActivity) and the game gift page: loading, link routing, the JS bridge's authorization, errors, sharing a page. */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest {

    /**
     * Started in setUp and stopped in tearDown, so every test talks to its own running server.
     */
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        server = Host.startServer();
        // Used to fire links through LinkJumper and to build intents aimed at the browser.
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }


    /** Starts the activity the intent names (its first load runs in setup); later loads run the page callbacks. */
    private static <T extends Activity> T open(Class<T> type, Intent intent, int webViewId) {
        // setup runs the lifecycle through resume, then the shadow fires the success callbacks of
        // a page load on the WebView found by webViewId.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf((WebView) activity.findViewById(webViewId)).performSuccessfulPageLoadClientCallbacks();
        return activity;
    }

    /** The user follows a link to url inside the page. */
    private static void visit(WebView webView, String url) {
        // The short idle after loadUrl lets the page-load handling settle before the caller reads
        // the shadow.
        webView.loadUrl(url);
        Host.idle(100);
    }

    /**
     * Every BrowserActivity check reads through this shadow: the last loaded URL, the last
     * evaluated script, both clients and the reload count.
     */
    private static ShadowWebView web(Activity browser) {
        return shadowOf((WebView) browser.findViewById(R.id.browser_webview));
    }

    @Test
    public void httpLinkThroughLinkJumperLoadsInTheBrowser() {
        // An http address on the running server; LinkJumper must send it to BrowserActivity, and
        // the browser must load exactly that URL.
        String url = server.getAddress() + "web/news.html";
        assertTrue(LinkJumper.jump(app, url, null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        Activity browser = open(BrowserActivity.class, intent, R.id.browser_webview);
        assertEquals(url, web(browser).getLastLoadedUrl());
    }

    @Test
    public void tmastLinkInAPageOpensItsScreenWithThePageScene() {
        Intent intent = new Intent(app, BrowserActivity.class).putExtra(BrowserActivity.BROWSER_URL, server.getAddress() + "web/index.html");
        Activity browser = open(BrowserActivity.class, intent, R.id.browser_webview);
        WebView webView = (WebView) browser.findViewById(R.id.browser_webview);
        WebViewClient client = web(browser).getWebViewClient();

        // A tmast appdetails link is consumed (true) and opens AppDetailActivity; its appid
        // becomes the SimpleAppModel's appId, and its scene 2001 is passed as preActivityTagName.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tmast://appdetails?appid=1003&pname=com.standin.filemanager&scene=2001"));
        Intent next = shadowOf(browser).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1003, ((SimpleAppModel) next.getParcelableExtra("simpleModeInfo")).appId);
        assertEquals("the link's scene is the source page", 2001, next.getIntExtra("preActivityTagName", 0));

        // With no scene in the link, preActivityTagName falls back to 201004, the browser's own
        // scene. Below, an http link returns false, so the WebView loads it itself.
        assertTrue(client.shouldOverrideUrlLoading(webView, "tmast://appdetails?appid=1001"));
        assertEquals("without a scene the browser is the source", 201004, shadowOf(browser).getNextStartedActivity().getIntExtra("preActivityTagName", 0));
        assertEquals("http stays in the page", false, client.shouldOverrideUrlLoading(webView, "http://example.org/a.html"));
    }

    @Test
    public void jsBridgeAnswersTheStoresOwnPagesAndRefusesOtherHosts() {
        Intent intent = new Intent(app, BrowserActivity.class).putExtra(BrowserActivity.BROWSER_URL, server.getAddress() + "web/index.html");
        Activity browser = open(BrowserActivity.class, intent, R.id.browser_webview);
        WebView webView = (WebView) browser.findViewById(R.id.browser_webview);
        WebViewClient client = web(browser).getWebViewClient();
        // Visiting the page hides the progress bar and evaluates a load event through
        // window.jsbEvent; the && guard keeps pages without that function from failing.
        visit(webView, server.getAddress() + "web/index.html");
        assertEquals(View.GONE, browser.findViewById(R.id.browser_progress).getVisibility());
        assertTrue("the page hears it has loaded", web(browser).getLastEvaluatedJavascript().startsWith("window.jsbEvent&&jsbEvent(\"load\""));

        // jsb links are consumed, and the answer calls the named callback with a result code and a
        // value, 0 and "1" here.
        assertTrue(client.shouldOverrideUrlLoading(webView, "jsb://getVersion?callback=onVersion"));
        assertEquals("onVersion(0,\"1\")", web(browser).getLastEvaluatedJavascript());
        // A callback that is not a plain name gets no new script, so the last evaluated script is
        // still the earlier onVersion answer.
        assertTrue(client.shouldOverrideUrlLoading(webView, "jsb://getVersion?callback=alert(1);x"));
        assertEquals("a callback is a name, not a script", "onVersion(0,\"1\")", web(browser).getLastEvaluatedJavascript());
        View action = browser.findViewById(R.id.browser_action);
        assertEquals("no click callback, no action", View.GONE, action.getVisibility());
        // Registering a click callback shows the action button, and a tap calls that callback with
        // no arguments.
        assertTrue(client.shouldOverrideUrlLoading(webView, "jsb://setClickCallback?callback=onAction"));
        assertEquals(View.VISIBLE, action.getVisibility());
        action.performClick();
        assertEquals("onAction()", web(browser).getLastEvaluatedJavascript());

        // Loading a page on another host drops the click callback and hides the action; jsb calls
        // from that host then get -1 and an empty value.
        visit(webView, "http://elsewhere.example/page.html");
        assertEquals("a new page drops the old one's callback", View.GONE, action.getVisibility());
        assertTrue(client.shouldOverrideUrlLoading(webView, "jsb://getVersion?callback=onVersion"));
        assertEquals("another host gets no answer", "onVersion(-1,\"\")", web(browser).getLastEvaluatedJavascript());

        // The key_webview_config_json setting whitelists elsewhere.example, and its subdomain
        // m.elsewhere.example is then answered, so a whitelist entry also covers subdomains.
        SettingsManager.getInstance().put("key_webview_config_json", "{\"whitelist\":[\"elsewhere.example\"]}");
        visit(webView, "http://m.elsewhere.example/page.html");
        assertTrue(client.shouldOverrideUrlLoading(webView, "jsb://getVersion?callback=onVersion"));
        assertEquals("a whitelisted domain is answered", "onVersion(0,\"1\")", web(browser).getLastEvaluatedJavascript());
    }

    @Test
    public void failedLoadShowsTheErrorPageAndRetryReloads() {
        Intent intent = new Intent(app, BrowserActivity.class).putExtra(BrowserActivity.BROWSER_URL, server.getAddress() + "web/index.html");
        Activity browser = open(BrowserActivity.class, intent, R.id.browser_webview);
        WebView webView = (WebView) browser.findViewById(R.id.browser_webview);
        // -2 is WebViewClient.ERROR_HOST_LOOKUP. The error page takes the WebView's place, and the
        // WebView becomes INVISIBLE rather than GONE.
        web(browser).getWebViewClient().onReceivedError(webView, -2, "host lookup", server.getAddress() + "web/index.html");
        NormalErrorPage error = (NormalErrorPage) browser.findViewById(R.id.browser_error_page);
        assertEquals(View.VISIBLE, error.getVisibility());
        // With the network up, the failure shows as type 2, load failure.
        assertEquals("network up: load failure", 2, error.getErrorType());
        assertEquals(View.INVISIBLE, webView.getVisibility());

        // Retry through setting_network hides the error page, shows the WebView again and reloads
        // it exactly once.
        error.findViewById(R.id.setting_network).performClick();
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertTrue(error.getVisibility() != View.VISIBLE);
        assertEquals(1, web(browser).getReloadInvocations());
    }

    @Test
    public void giftPageLoadsItsUrlAndShowsTheGameItsTitleNames() throws Exception {
        String url = server.getAddress() + "gifts/1019.html";
        // GameGiftActivity.start needs an Activity to start from; an empty BrowserActivity serves,
        // and the intent it started is then opened.
        Activity from = Robolectric.buildActivity(BrowserActivity.class, new Intent()).setup().get();
        GameGiftActivity.start(from, url);
        Intent intent = shadowOf(from).getNextStartedActivity();
        Activity gift = open(GameGiftActivity.class, intent, R.id.my_webview);
        WebView webView = (WebView) gift.findViewById(R.id.my_webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, webView.getVisibility());
        // The game row stays hidden until the page title names a game.
        assertEquals(View.GONE, gift.findViewById(R.id.app_item).getVisibility());

        // the gift page's title is the game's package name: the page shows that game's row
        JSONObject game = server.getCatalogue().app(1019);
        // The title is the package name of catalogue app 1019; the activity finds that game and
        // fills app_item with its name and download count.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, game.optString("packageName"));
        Host.await("game row", () -> gift.findViewById(R.id.app_item).getVisibility() == View.VISIBLE);
        assertEquals(game.optString("appName"), ((TextView) gift.findViewById(R.id.app_name_txt)).getText().toString());
        // The download count is shown in units of 10000 followed by 万, and integer division drops
        // the remainder; e.g. 123456 shows as 12万.
        assertEquals(game.optLong("downloadCount") / 10000 + "万", ((TextView) gift.findViewById(R.id.download_times_txt)).getText().toString());
    }
    @Test
    public void newsPageResumesItsPageWhenTheUserReturns() {
        // A plain Activity is enough to call start from; Host.nextStarted returns the intent it
        // started.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        GameInfoDetailActivity.start(from, "News", server.getAddress() + "news/1.html", null);
        ActivityController<GameInfoDetailActivity> controller = Robolectric.buildActivity(GameInfoDetailActivity.class, Host.nextStarted(from)).setup();
        ShadowWebView page = shadowOf((WebView) controller.get().findViewById(R.id.my_webview));
        // Pausing and resuming the controller must pause and resume the page's WebView with it.
        controller.pause();
        assertTrue(page.wasOnPauseCalled());
        controller.resume();
        assertTrue("paused with the screen, resumed with it", page.wasOnResumeCalled());
    }

    /** Taps the item at position of the browser's title-bar menu, which closes. */
    private static void tapMenu(Activity browser, int position) {
        // show_more opens the menu as a dialog, and the first child of its content view is the
        // ListView of items.
        browser.findViewById(R.id.show_more).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = (ListView) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        // With no app and no permissions the menu has just three share items; the test uses 0 for
        // QQ, 1 for Qzone and 2 for WeChat.
        assertEquals("no app, no permissions: the three shares", 3, items.getAdapter().getCount());
        // The click passes a null view, and the handler must still close the menu.
        items.performItemClick(null, position, position);
        assertFalse(menu.isShowing());
    }

    @Test
    public void theMenuSharesTheOpenPageToQQWeChatAndQzone() throws Exception {
        // a page of the server, opened from the main screen the way a banner's link is followed
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A page on the server, opened through LinkJumper from MainActivity, so the browser is
        // started by main.
        String url = server.getAddress() + "news/1.html";
        assertTrue(LinkJumper.jump(main, url, null));
        ActivityController<BrowserActivity> controller = Robolectric.buildActivity(BrowserActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        BrowserActivity browser = controller.get();
        // The action button and the menu button must carry different texts so they read as
        // separate controls.
        assertNotEquals("the page's action and the menu read apart", ((TextView) browser.findViewById(R.id.browser_action)).getText().toString(),
                ((TextView) browser.findViewById(R.id.show_more)).getText().toString());
        assertEquals("the page registered no click callback", View.GONE, browser.findViewById(R.id.browser_action).getVisibility());
        WebView webView = (WebView) browser.findViewById(R.id.browser_webview);
        String title;
        // Reads the served page and keeps the text between <h1> and </h1> as the title, which
        // onReceivedTitle then hands to the browser as the WebView would.
        try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter makes next return the whole stream; a page with no <h1> would leave
            // the full page text as the title.
            title = page.useDelimiter("\\A").next().replaceAll("(?s).*<h1>(.*)</h1>.*", "$1");
        }
        web(browser).getWebChromeClient().onReceivedTitle(webView, title);

        tapMenu(browser, 0);
        Intent qq = shadowOf(browser).getNextStartedActivity();
        // The QQ share targets the QQ package's JumpActivity and carries the page URL as
        // EXTRA_TEXT.
        assertEquals("com.tencent.mobileqq/com.tencent.mobileqq.activity.JumpActivity", qq.getComponent().flattenToString());
        assertEquals(url, qq.getStringExtra(Intent.EXTRA_TEXT));
        tapMenu(browser, 2);
        Intent wx = shadowOf(browser).getNextStartedActivity();
        // WeChat gets the same URL through its ShareImgUI activity.
        assertEquals("com.tencent.mm/com.tencent.mm.ui.tools.ShareImgUI", wx.getComponent().flattenToString());
        assertEquals(url, wx.getStringExtra(Intent.EXTRA_TEXT));

        // Qzone without a QQ login: the tap signs in the stand-in QQ user, then the form opens
        tapMenu(browser, 1);
        // The idle lets the sign-in finish, so the share form is the latest dialog.
        Host.idle(10);
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.share_qz_content)).setText("a good read");
        form.findViewById(R.id.btn_submit).performClick();
        // Submitting the form posts a share to the server; it records type 1, the page title, the
        // URL as source and the typed text as summary.
        Host.await("page shared", () -> server.getShares().size() == 1);
        ShareRequest posted = server.getShares().get(0);
        assertEquals("not an app", 1, posted.type);
        assertEquals(title, posted.title);
        assertEquals(url, posted.source);
        assertEquals("a good read", posted.summary);
    }
}
