/*
 * Runs the manage tab under Robolectric against a StandInServer started fresh for each test, after
 * Host clears the listed static singletons and prepares the app. The pkg helper registers
 * installed packages on the shadow package manager as older or equal versions of catalogue apps.
 * The start helper drives the launcher's splash into MainActivity the way a launch does. The tests
 * check the tab-4 badge and rows, the APK and installed-app screens, a detail button that reacts
 * to a package-added broadcast, and a rank link that reselects tab1 on the running main screen.
 */
package com.tencent.assistant;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.activity.AboutActivity;
import com.tencent.assistant.activity.ApkMgrActivity;
import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.DownloadActivity;
import com.tencent.assistant.activity.InstalledAppManagerActivity;
import com.tencent.assistant.activity.MainActivity;
import com.tencent.assistant.activity.MobileManagerInstallActivity;
import com.tencent.assistant.activity.SettingActivity;
import com.tencent.assistant.activity.SplashActivity;
import com.tencent.assistant.activity.UpdateListActivity;
import com.tencent.assistant.component.ApkResultHeaderView;
import com.tencent.assistant.link.LinkJumper;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.server.Catalogue;
import com.tencent.assistant.server.StandInServer;
import com.tencent.assistant.utils.FileSizeUtils;
import com.tencent.assistant.utils.FileUtil;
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
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The manage tab (tab4) and its screens, the tab badge, install events, tab links. */
@RunWith(RobolectricTestRunner.class)
public class ManageTabTest {

    /** Robolectric keeps static fields from test to test, a new process has none. */
    private static final String[][] SINGLETONS = {{"manager.DownloadManager", "instance"}, {"localres.LocalApkManager", "instance"},
            {"module.update.AppUpdateManager", "sInstance"}, {"SettingsManager", "sInstance"}, {"db.AstDbHelper", "sInstance"}};

    /**
     * Started in setUp and stopped in tearDown; its catalogue supplies the package names and
     * version codes that pkg copies.
     */
    private StandInServer server;
    private Catalogue cat;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Cleared before Host.prepare, so what prepare and the new server set up is not mixed with
        // managers left over from an earlier test.
        Host.clearSingletons(SINGLETONS);
        Host.prepare();
        server = Host.startServer();
        cat = server.getCatalogue();
        app = RuntimeEnvironment.getApplication();
        // Registers the data directory with Robolectric's StatFs shadow: 1 << 20 = 1048576 blocks
        // in all, and 1 << 19 = 524288 blocks each for free and available, so free-space queries
        // there get non-zero figures.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The catalogue app on the phone, versionDelta from its version, 4096 bytes of code. */
    private PackageInfo pkg(long appId, int versionDelta) throws Exception {
        // The catalogue entry gives the base values. A versionDelta of -1 on a catalogue
        // versionCode of 10 installs 9, an older version than the catalogue lists; 0 installs the
        // catalogue's own version.
        JSONObject entry = cat.app(appId);
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = entry.getString("packageName");
        pkg.versionCode = entry.getInt("versionCode") + versionDelta;
        pkg.versionName = "0.9";
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = pkg.packageName;
        pkg.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        pkg.applicationInfo.sourceDir = "/data/app/" + pkg.packageName + "/base.apk";
        // One fixed signature, so code that reads pkg.signatures finds exactly one entry.
        pkg.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        // The stats are registered together with the package. Their codeSize of 4096 is the size
        // the installed-apps check later expects to see formatted in a row.
        PackageStats stats = new PackageStats(pkg.packageName);
        stats.codeSize = 4096;
        shadowOf(app.getPackageManager()).addPackage(pkg, stats);
        return pkg;
    }

    /** The app's start: the launcher's splash, then the main screen it jumps to. */
    private ActivityController<MainActivity> start() {
        // setup takes the splash through create, start and resume. Host.idle(2000) is called
        // before the splash's started intent is read, and MainActivity is built from that intent
        // so it starts with what the splash passed on.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, Host.launcherIntent()).setup().get();
        Host.idle(2000);
        return Robolectric.buildActivity(MainActivity.class, Host.nextStarted(splash)).setup();
    }

    /**
     * The cast is unchecked: id must name a TextView inside view, or this throws.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps row i and returns the intent it started. */
    private Intent tap(ListView list, int i) {
        // The position and id are both i, and getChildAt(i) only matches position i while the
        // list's first row is at the top. getNextStartedActivity pops the next intent started
        // anywhere in the application, so each tap's intent must be read before the next tap.
        list.performItemClick(list.getChildAt(i), i, i);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void badgeCountsUpdatesOnceCheckedAndTab4RowsOpenTheirScreens() throws Exception {
        // Apps 1014 and 1003 are installed one and two versions behind the catalogue. These are
        // the two updates that the badge and the update row must both count.
        pkg(1014, -1);
        pkg(1003, -2);
        // A 3000-byte file in the APK directory, with archive info registered for its path, so the
        // APK manager has exactly one package of 3000 bytes to report.
        File apk = new File(FileUtil.getAPKDir(), "fresh.apk");
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[3000]);
        PackageInfo fresh = new PackageInfo();
        fresh.packageName = "com.example.fresh";
        fresh.versionCode = 2;
        fresh.applicationInfo = new ApplicationInfo();
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), fresh);

        MainActivity main = start().get();
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.tab_host);
        // The badge is the second child of tab 4's view, so changing the child order of the tab
        // layout breaks this lookup.
        TextView badge = (TextView) ((ViewGroup) tabs.getChildAt(4)).getChildAt(1);
        Host.await("badge once the update check answers", () -> badge.getVisibility() == View.VISIBLE && "2".equals(badge.getText().toString()));
        // Selecting the manage tab itself must hide the badge with GONE, not merely empty its
        // text.
        tabs.getChildAt(4).performClick();
        Host.await("no badge on the manage tab itself", () -> badge.getVisibility() == View.GONE);

        Activity tab = main.getLocalActivityManager().getActivity("tab4");
        ListView tools = (ListView) tab.findViewById(R.id.assistant_tab_list);
        // The check waits for more than three rows, and row 0's tip must show the same count of 2
        // as the badge.
        Host.await("update count on its row", () -> tools.getChildCount() > 3 && "2".equals(text(tools.getChildAt(0), R.id.assistant_item_tip)));
        ListView person = (ListView) tab.findViewById(R.id.assistant_person_list);
        // Screens are listed in tap order. For i from 0 to 3 the test taps tools rows 0 to 3; for
        // i of 4 and 5 it taps person rows 0 and 1 (4 % 4 = 0, 5 % 4 = 1).
        Class<?>[] screens = {UpdateListActivity.class, DownloadActivity.class, ApkMgrActivity.class, InstalledAppManagerActivity.class,
                SettingActivity.class, AboutActivity.class};
        // Each row's intent is kept, so the APK and installed-app screens below are built from the
        // exact intents their rows started.
        Intent[] opened = new Intent[screens.length];
        for (int i = 0; i < screens.length; i++) {
            opened[i] = tap(i < 4 ? tools : person, i % 4);
            assertEquals(screens[i].getName(), opened[i].getComponent().getClassName());
        }
        // The last adapter position is also used as a child index, so this only finds the cleaner
        // while every row is laid out as a child.
        assertEquals("the cleaner, last", MobileManagerInstallActivity.class.getName(), tap(tools, tools.getCount() - 1).getComponent().getClassName());

        // APK manager: result header, scanning header while it scans again; the result's box checks all
        ApkMgrActivity apkMgr = Robolectric.buildActivity(ApkMgrActivity.class, opened[2]).setup().get();
        // Tapping rescan must swap the two headers at once: the scanning header is VISIBLE and the
        // result header GONE right after the click, before any wait. Once the scan ends they swap
        // back.
        View scanning = apkMgr.findViewById(R.id.apkmgr_scanning_header);
        ApkResultHeaderView result = (ApkResultHeaderView) apkMgr.findViewById(R.id.apkmgr_result_header);
        Host.await("result header", () -> result.getVisibility() == View.VISIBLE);
        apkMgr.findViewById(R.id.apkmgr_rescan).performClick();
        assertEquals(View.VISIBLE, scanning.getVisibility());
        assertEquals(View.GONE, result.getVisibility());
        Host.await("result header after the scan", () -> result.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, scanning.getVisibility());
        // The header's first line is apkmgr_result_txt filled with a count of 1 and the formatted
        // 3000 bytes of fresh.apk.
        assertEquals(apkMgr.getString(R.string.apkmgr_result_txt, 1, FileSizeUtils.formatSize(3000)),
                ((TextView) ((ViewGroup) result.getChildAt(0)).getChildAt(0)).getText().toString());
        // once the scan has ended (no scanning header, the title offers a rescan), one tap on the box checks all
        TextView rescan = (TextView) apkMgr.findViewById(R.id.apkmgr_rescan);
        // The wait requires the title to read rescan again, not just the scanning header to hide,
        // before the box is tapped.
        Host.await("scan ended", () -> scanning.getVisibility() == View.GONE && apkMgr.getString(R.string.apkmgr_rescan).equals(rescan.getText().toString()));
        // The delete footer becoming visible is what shows that this single tap checked every APK.
        result.checkView.performClick();
        Host.await("all checked: the delete bar", () -> apkMgr.findViewById(R.id.apkmgr_footer).getVisibility() == View.VISIBLE);

        // installed apps: the row's size label shows the package's size
        InstalledAppManagerActivity installed = Robolectric.buildActivity(InstalledAppManagerActivity.class, opened[3]).setup().get();
        ListView apps = (ListView) installed.findViewById(R.id.installed_list);
        // Every visible row is scanned, because this test does not fix the list's order; a match
        // in any row passes. Both installed packages carry the 4096 code size from pkg.
        Host.await("a row's size label", () -> {
            boolean shown = false;
            for (int i = 0; i < apps.getChildCount(); i++) {
                shown |= FileSizeUtils.formatSize(4096).equals(text(apps.getChildAt(i), R.id.installed_size));
            }
            return shown;
        });
    }

    @Test
    public void installingTheShownAppTurnsItsButtonToOpen() throws Exception {
        start();
        SimpleAppModel model = new SimpleAppModel();
        model.appId = 1005;
        model.packageName = cat.app(1005).getString("packageName");
        // The detail screen receives only an appId and a package name, passed in the
        // simpleModeInfo extra.
        Activity detail = Robolectric.buildActivity(AppDetailActivity.class,
                new Intent(app, AppDetailActivity.class).putExtra("simpleModeInfo", model)).setup().get();
        Host.await("detail shown", () -> detail.findViewById(R.id.appdetail_content).getVisibility() == View.VISIBLE);
        String open = app.getString(R.string.appbutton_open);
        // Before the install the button must say something other than open; the test does not pin
        // down what it does say.
        assertTrue(!open.equals(text(detail.getWindow().getDecorView(), R.id.appdetail_button)));
        // pkg installs the catalogue's own version (delta 0). The screen is not rebuilt
        // afterwards, so the change to open has to follow from the ACTION_PACKAGE_ADDED broadcast
        // with its package: URI.
        pkg(1005, 0);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + model.packageName)));
        Host.await("button says open", () -> open.equals(text(detail.getWindow().getDecorView(), R.id.appdetail_button)));
    }

    @Test
    public void rankLinkSelectsTab1OfTheRunningMainScreen() throws Exception {
        ActivityController<MainActivity> controller = start();
        MainActivity main = controller.get();
        // jump returns true for the rank link. The intent it starts must name MainActivity and
        // carry both flags; the mask ignores any other flags.
        assertTrue(LinkJumper.jump(main, "tmast://rank", null));
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), link.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        assertEquals(flags, link.getFlags() & flags);
        controller.newIntent(link); // what the system does with those flags: the running main screen gets it
        assertEquals("tab1", main.getCurrentTabTag());
        assertTrue(((ViewGroup) main.findViewById(R.id.tab_host)).getChildAt(1).isSelected());
    }
}
