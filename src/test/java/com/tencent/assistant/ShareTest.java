/*
 * Robolectric tests of sharing an app from AppDetailActivity against a server started for each
 * test. setUp clears singletons, empties ShareEngine's static list of wait dialogs, starts the
 * server and opens app 1003's detail page, which shows the share dialog; most tests first press
 * back on that dialog. The title-bar menu is driven by position: 1 starts a SEND intent to QQ, 3
 * starts one to WeChat, and 2 opens the Qzone form after a sign-in. Submitting that form sends a
 * ShareRequest to the server and then shows a toast. detail always holds the topmost page, and
 * both tapMenu and shareTo act on it.
 */
package com.tencent.assistant;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.component.ShareAppDialog;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.model.MoblieQIdentityInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.ShareRequest;
import com.tencent.assistant.server.StandInServer;
import com.tencent.assistant.share.ShareEngine;
import com.tencent.assistant.utils.FileSizeUtils;
import com.tencent.assistant.utils.NumberFormatUtils;
import com.tencent.qrom.tms.appstore.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing an app from the detail screen's title-bar menu: it hands the link to QQ or WeChat, or posts to Qzone. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Clearing LoginProxy means each test starts signed out.
     */
    private static final String[][] SINGLETONS = {{"localres.LocalApkManager", "instance"}, {"SettingsManager", "sInstance"},
            {"login.LoginProxy", "instance"}};

    private StandInServer server;
    private Application app;
    /**
     * Reassigned by open in the last test, so the menu helpers act on the newest page.
     */
    private AppDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        Host.clearSingletons(SINGLETONS);
        // the share engines' wait dialogs of an earlier test belong to its finished window
        ReflectionHelpers.setStaticField(ShareEngine.class, "dialogs", new ArrayList<Object>());
        Host.prepare();
        server = Host.startServer();
        app = RuntimeEnvironment.getApplication();
        // Opening the page here is what shows the share dialog that the tests begin with.
        detail = open(1003);
    }

    /** Opens the detail page of the catalogue's app appId above the open ones. */
    private AppDetailActivity open(long appId) throws Exception {
        // optLong and optString return 0 or an empty string for a missing key, so an id the
        // catalogue lacks still opens a page.
        JSONObject a = server.getCatalogue().app(appId);
        SimpleAppModel m = new SimpleAppModel();
        m.appId = appId;
        m.apkId = a.optLong("apkId");
        m.packageName = a.optString("packageName");
        m.appName = a.optString("appName");
        // what a list row hands on with the app
        m.downloadCount = a.optLong("downloadCount");
        m.rating = a.optDouble("averageRating");
        Intent intent = new Intent(app, AppDetailActivity.class).putExtra("simpleModeInfo", m);
        AppDetailActivity page = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        // Content becomes visible only once the detail has loaded, so the helpers wait for it
        // before tapping the menu.
        Host.await("detail shown", () -> page.findViewById(R.id.appdetail_content).getVisibility() == View.VISIBLE);
        return page;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the item at position of the detail's title-bar menu, which closes. */
    private void tapMenu(int position) {
        detail.findViewById(R.id.show_more).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ((ListView) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0)).performItemClick(null, position, position);
        // Every item tap must also close the menu.
        assertFalse(menu.isShowing());
        Host.idle(10);
    }

    /** Taps the menu item at position; returns the text the started SEND intent carries to cls. */
    private String shareTo(int position, String pkg, String cls) {
        tapMenu(position);
        Intent sent = Host.nextStarted(detail);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // flattenToString gives "package/class", so both the target app and its activity are
        // checked in one comparison.
        assertEquals(pkg + "/" + cls, sent.getComponent().flattenToString());
        return sent.getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Back on the share dialog that the first detail page shows: it closes and its image flies to 更多. */
    private void backFromShareDialog() {
        List<View> flown = new ArrayList<View>();
        ((ViewGroup) detail.findViewById(R.id.appdetail_frame)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                flown.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        Dialog share = ShadowDialog.getLatestDialog();
        share.onBackPressed();
        Host.idle(10);
        assertFalse(share.isShowing());
        assertTrue("the image flies", flown.get(0) instanceof ImageView);
    }

    @Test
    public void firstDetailPageShowsTheShareDialogOnceWhoseTimelineEntryHandsWeChatTheLink() throws Exception {
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareAppDialog && share.isShowing());
        // WeChat comes onto the phone: its entries enable
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.sourceDir = "/data/app/com.tencent.mm/base.apk";
        // A single-byte signature is enough for the package to count as installed.
        wx.signatures = new Signature[] {new Signature(new byte[] {1})};
        shadowOf(app.getPackageManager()).installPackage(wx);
        // The PACKAGE_ADDED broadcast is what makes the open dialog enable its WeChat entries; the
        // test then polls until the timeline entry is enabled.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.tencent.mm")));
        View timeline = share.findViewById(R.id.tv_share_timeline);
        Host.await("timeline entry", timeline::isEnabled);
        timeline.performClick();
        assertFalse(share.isShowing());
        Intent sent = Host.nextStarted(detail);
        assertEquals("com.tencent.mm/com.tencent.mm.ui.tools.ShareImgUI", sent.getComponent().flattenToString());
        // The timeline entry sends isTimeline=true, while the menu's WeChat item sends
        // isTimeline=false.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("appid=1003&from=wx&isTimeline=true"));

        // The same intent opens a second page; counting every ShareAppDialog shown so far proves
        // that the dialog appears only once.
        AppDetailActivity second = Robolectric.buildActivity(AppDetailActivity.class, detail.getIntent()).setup().get();
        Host.await("second detail shown", () -> second.findViewById(R.id.appdetail_content).getVisibility() == View.VISIBLE);
        assertEquals("no second share dialog", 1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ShareAppDialog).count());
    }

    @Test
    public void qqAndWeChatItemsHandTheAppLinkToThoseApps() throws Exception {
        backFromShareDialog();
        String qq = shareTo(1, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        // The QQ link carries from=mqq and actionFlag=0.
        assertTrue(qq, qq.contains("appid=1003&from=mqq&actionFlag=0"));
        String wx = shareTo(3, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        assertTrue(wx, wx.contains("appid=1003&from=wx&isTimeline=false"));
    }

    /** Taps the menu's Qzone item; returns the Qzone form it opened, or null. */
    private Dialog tapQzone() {
        tapMenu(2);
        Dialog form = ShadowDialog.getLatestDialog();
        // Only a showing dialog that has the Qzone content field counts as the form; any other
        // latest dialog gives null.
        return form != null && form.isShowing() && form.findViewById(R.id.share_qz_content) != null ? form : null;
    }

    @Test
    public void qzoneSignsInThroughQQThenPostsTheTypedTextAndToastsTheOutcome() throws Exception {
        backFromShareDialog();
        // not signed in: the tap signs in the stand-in QQ user, then the form opens
        assertFalse(LoginProxy.getInstance().isLoggedIn());
        Dialog first = tapQzone();
        assertTrue(LoginProxy.getInstance().isMobileQLogin());
        // Signing in alone posts nothing.
        assertTrue(server.getShares().isEmpty());

        // Submits the form with its text left empty.
        first.findViewById(R.id.btn_submit).performClick();
        Host.await("blank form posted", () -> server.getShares().size() == 1);
        ShareRequest posted = server.getShares().get(0);
        assertEquals(1003, posted.appId);
        assertEquals(0, posted.type);
        JSONObject a = server.getCatalogue().app(1003);
        // The blank form's summary joins four parts with "|": the category name, the formatted
        // file size, the formatted download count and the rate text for "4.6".
        assertEquals("a blank form posts what the detail shows", server.getCatalogue().categoryName(a.optLong("categoryId")) + "|"
                + FileSizeUtils.formatSize(a.optLong("fileSize")) + "|" + NumberFormatUtils.formatDownloadTimes(a.optLong("downloadCount"), 0)
                + "|" + app.getString(R.string.share_rate, "4.6"), posted.summary);
        assertTrue(posted.title, posted.title.contains(a.optString("appName")));

        Dialog form = tapQzone();
        ((EditText) form.findViewById(R.id.share_qz_content)).setText("worth a try");
        form.findViewById(R.id.btn_submit).performClick();
        assertFalse(form.isShowing());
        Host.await("share posted", () -> server.getShares().size() == 2);
        assertEquals("worth a try", server.getShares().get(1).summary);
        Host.await("success shown", () -> app.getString(R.string.share_success).equals(ShadowToast.getTextOfLatestToast()));

        // a login that the server no longer knows: the post fails, its toast shows and the login is cleared
        LoginProxy.getInstance().setIdentity(new MoblieQIdentityInfo("20002", 20002L, "skey", "sid", "vkey"));
        Dialog again = tapQzone();
        again.findViewById(R.id.btn_submit).performClick();
        Host.await("failure shown", () -> app.getString(R.string.share_fail).equals(ShadowToast.getTextOfLatestToast()));
        // The refused post is not added to the server's shares, so the count stays at 2.
        assertEquals(2, server.getShares().size());
        Host.await("logged out", () -> !LoginProxy.getInstance().isLoggedIn());
    }

    @Test
    public void qzoneSignInReopensOnlyTheFormOfThePageThatAskedForIt() throws Exception {
        backFromShareDialog();
        // For 1004 and then 1005, the current page shares to QQ and WeChat and the next page opens
        // on top, so three pages end up stacked with 1005's on top.
        for (long appId : new long[] {1004, 1005}) {
            shareTo(1, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
            shareTo(3, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
            detail = open(appId);
        }
        Dialog form = tapQzone();
        assertTrue(LoginProxy.getInstance().isMobileQLogin());
        // The form that reopens after sign-in carries the title of the last page, app 1005.
        assertEquals(server.getCatalogue().app(1005).optString("appName"), ((TextView) form.findViewById(R.id.share_qz_title)).getText().toString());
        // Across all stacked pages, exactly one Qzone form is showing.
        assertEquals("one form", 1, ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.share_qz_content) != null).count());
    }
}
