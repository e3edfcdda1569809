package com.tencent.assistant;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.widget.EditText;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.component.ShareAppDialog;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.model.LoginPrefs;
import com.tencent.assistant.login.model.MoblieQIdentityInfo;
import com.tencent.assistant.model.ShareAppModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.ShareRequest;
import com.tencent.assistant.server.StandInServer;
import com.tencent.assistant.share.ShareEngine;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing an app from the detail screen's share dialog: its bar hands the link to QQ or WeChat, or posts to Qzone. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static final String[][] SINGLETONS = {{"localres.LocalApkManager", "instance"}, {"SettingsManager", "sInstance"},
            {"login.LoginProxy", "instance"}};

    private StandInServer server;
    private Application app;
    private AppDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        for (String[] s : SINGLETONS) {
            ReflectionHelpers.setStaticField(Class.forName("com.tencent.assistant." + s[0]), s[1], null);
        }
        // the share engines' wait dialogs of an earlier test belong to its finished window
        ReflectionHelpers.setStaticField(ShareEngine.class, "dialogs", new ArrayList<Object>());
        Host.prepare();
        server = Host.startServer();
        app = RuntimeEnvironment.getApplication();
        JSONObject a = server.getCatalogue().app(1003);
        SimpleAppModel m = new SimpleAppModel();
        m.appId = 1003;
        m.apkId = a.optLong("apkId");
        m.packageName = a.optString("packageName");
        m.appName = a.optString("appName");
        Intent intent = new Intent(app, AppDetailActivity.class).putExtra("simpleModeInfo", m);
        detail = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        Host.await("detail shown", () -> detail.findViewById(R.id.appdetail_content).getVisibility() == View.VISIBLE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The share dialog of the detail screen's app, shown; returns it. */
    private ShareAppDialog showShareDialog() {
        ShareAppModel model = new ShareAppModel();
        model.appId = 1003;
        model.appName = server.getCatalogue().app(1003).optString("appName");
        ShareAppDialog dialog = new ShareAppDialog(detail, model);
        dialog.show();
        Host.idle(10);
        return dialog;
    }

    /** Taps the bar entry id of a new share dialog, which closes; returns the text the started SEND intent carries to cls. */
    private String shareTo(int id, String pkg, String cls) {
        ShareAppDialog dialog = showShareDialog();
        dialog.findViewById(id).performClick();
        assertFalse(dialog.isShowing());
        Intent sent = Host.nextStarted(detail);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(pkg + "/" + cls, sent.getComponent().flattenToString());
        return sent.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void qqAndWeChatEntriesHandTheAppLinkToThoseAppsOnceInstalled() throws Exception {
        ShareAppDialog dialog = showShareDialog();
        assertFalse(dialog.findViewById(R.id.tv_share_qq).isEnabled());
        assertFalse(dialog.findViewById(R.id.tv_share_wx).isEnabled());
        for (String pkg : new String[] {"com.tencent.mobileqq", "com.tencent.mm"}) {
            PackageInfo p = new PackageInfo();
            p.packageName = pkg;
            p.versionCode = 100;
            p.applicationInfo = new ApplicationInfo();
            p.applicationInfo.packageName = pkg;
            p.applicationInfo.sourceDir = "/data/app/" + pkg + "/base.apk";
            p.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
            shadowOf(app.getPackageManager()).installPackage(p);
            LocalApkManager.getInstance().getLocalApkInfo(pkg, true);
        }
        AstApp.getInstance().getEventHandler().sendEmptyMessage(1010); // an app was installed
        Host.idle(10);
        assertTrue(dialog.findViewById(R.id.tv_share_qq).isEnabled());
        assertTrue(dialog.findViewById(R.id.tv_share_timeline).isEnabled());
        dialog.dismiss();

        String qq = shareTo(R.id.tv_share_qq, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        assertTrue(qq, qq.contains("appid=1003&from=mqq&actionFlag=0"));
        String wx = shareTo(R.id.tv_share_wx, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        assertTrue(wx, wx.contains("appid=1003&from=wx&isTimeline=false"));
        String timeline = shareTo(R.id.tv_share_timeline, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        assertTrue(timeline, timeline.contains("appid=1003&from=wx&isTimeline=true"));
    }

    /** Taps the Qzone entry of a new share dialog; returns the Qzone form it opened, or null. */
    private Dialog tapQzone() {
        showShareDialog().findViewById(R.id.tv_share_qz).performClick();
        Host.idle(10);
        Dialog form = ShadowDialog.getLatestDialog();
        return form != null && form.isShowing() && form.findViewById(R.id.share_qz_content) != null ? form : null;
    }

    @Test
    public void qzoneNeedsAQQLoginThenPostsTheTypedTextAndToastsTheOutcome() throws Exception {
        assertNull("without a QQ login there is no form", tapQzone());
        assertEquals("a login for the share was asked for", 1, LoginPrefs.getLoginFrom());
        assertTrue(server.getShares().isEmpty());

        LoginProxy.getInstance().setIdentity(new MoblieQIdentityInfo("10001", 10001L, "skey", "sid", "vkey"));
        Dialog form = tapQzone();
        ((EditText) form.findViewById(R.id.share_qz_content)).setText("worth a try");
        form.findViewById(R.id.btn_submit).performClick();
        assertFalse(form.isShowing());
        Host.await("share posted", () -> app.getString(R.string.share_success).equals(ShadowToast.getTextOfLatestToast()));
        ShareRequest posted = server.getShares().get(0);
        assertEquals(1003, posted.appId);
        assertEquals(0, posted.type);
        assertEquals("worth a try", posted.summary);
        assertTrue(posted.title, posted.title.contains(server.getCatalogue().app(1003).optString("appName")));

        // a login that the server no longer knows: the post fails, its toast shows and the login is cleared
        LoginProxy.getInstance().setIdentity(new MoblieQIdentityInfo("20002", 20002L, "skey", "sid", "vkey"));
        Dialog again = tapQzone();
        again.findViewById(R.id.btn_submit).performClick();
        Host.await("failure shown", () -> app.getString(R.string.share_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.getShares().size());
        Host.await("logged out", () -> !LoginProxy.getInstance().isLoggedIn());
    }
}
