package com.tencent.assistant;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.AssistantTabActivity;
import com.tencent.assistant.activity.MainActivity;
import com.tencent.assistant.activity.SplashActivity;
import com.tencent.assistant.activity.UpdateIgnoreListActivity;
import com.tencent.assistant.activity.UpdateListActivity;
import com.tencent.assistant.adapter.AppUpdateListAdapter;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.link.LinkJumper;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.manager.DownloadAdviceMatcher;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.manager.RecommendDownloadManager;
import com.tencent.assistant.manager.ServerConfigManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.autodownload.AutoDownloadManager;
import com.tencent.assistant.module.update.AppUpdateManager;
import com.tencent.assistant.server.Catalogue;
import com.tencent.assistant.server.StandInServer;
import com.tencent.assistant.service.WiseDownloadService;
import com.tencent.assistant.utils.FileSizeUtils;
import com.tencent.qrom.tms.appstore.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update list: the phone's apps older than the catalogue in their group, the row button, "update all", ignoring. */
@RunWith(RobolectricTestRunner.class)
public class UpdateListTest {

    /** The app's singletons; Robolectric keeps static fields from test to test, a new process has none. */
    private static final String[][] SINGLETONS = {{"manager.DownloadManager", "instance"}, {"localres.LocalApkManager", "instance"},
            {"module.update.AppUpdateManager", "sInstance"}, {"manager.RecommendDownloadManager", "instance"}, {"module.timer.job.GetSettingTimerJob", "instance"},
            {"manager.ServerConfigManager", "instance"}, {"module.autodownload.AutoDownloadManager", "instance"},
            {"service.WiseDownloadService", "conditionController"}, {"SettingsManager", "sInstance"}, {"db.AstDbHelper", "sInstance"}};

    /**
     * The server is started in setUp and stopped in tearDown; cat is its catalogue, which supplies
     * each app's expected name, versionCode, versionName and file size.
     */
    private StandInServer server;
    private Catalogue cat;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Clearing these static fields first makes each getInstance build its object again after
        // Host.prepare, against this test's server.
        Host.clearSingletons(SINGLETONS);
        // the advice's last show times, kept by the process as the singletons are
        ((Map) ReflectionHelpers.getStaticField(DownloadAdviceMatcher.class, "showTimeCache")).clear();
        Host.prepare();
        server = Host.startServer();
        cat = server.getCatalogue();
        app = RuntimeEnvironment.getApplication();
        // Registers 1 << 20 blocks in total and 1 << 19 free and available, so half of the data
        // directory reads as free to space checks.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        SettingsManager.getInstance().put("root_requested", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }


    /** Puts the catalogue app on the phone versionDelta away from its version, named "0.9", as DownloadTest does. */
    private String install(long appId, int versionDelta) throws Exception {
        // The PackageInfo copies the catalogue's packageName and shifts its versionCode. For
        // example, a catalogue versionCode of 10 with versionDelta -1 puts 9 on the phone, which
        // the update check reports, while a delta of 0 keeps the two equal and no update is
        // listed.
        JSONObject entry = cat.app(appId);
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = entry.getString("packageName");
        pkg.versionCode = entry.getInt("versionCode") + versionDelta;
        pkg.versionName = "0.9";
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = pkg.packageName;
        pkg.applicationInfo.sourceDir = "/data/app/" + pkg.packageName + "/base.apk";
        // The package gets a fixed one-entry signature, and installPackage makes it visible to the
        // app's PackageManager queries.
        pkg.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        shadowOf(app.getPackageManager()).installPackage(pkg);
        return pkg.packageName;
    }

    /** Two older apps and one current one on the phone, the update check done, the screen opened by its link. */
    private UpdateListActivity open() throws Exception {
        // Apps 1014 and 1003 go one and two versions behind and 1005 stays at its own version, so
        // the list should hold exactly two children. The camera package name is kept for the wait
        // below.
        String camera = install(1014, -1);
        install(1003, -2);
        install(1005, 0);
        // The init task and the local APK scan are run by hand. The wait ends once the update
        // manager has update info for the camera package.
        AstApp.getInitTask().run();
        LocalApkManager.startScan();
        Host.await(() -> AppUpdateManager.getInstance().getUpdateInfo(camera) != null);
        // jump must return true and start an activity. That started intent builds the screen, so
        // the screen receives the link's extras.
        assertTrue(LinkJumper.jump(app, "tmast://update", null));
        UpdateListActivity a = Robolectric.buildActivity(UpdateListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Idling lets posted work fill the list before the tests read its rows.
        Host.idle(10);
        return a;
    }

    /** As on the phone: the launcher's splash opens the main screen, whose start-up reads the settings and checks for updates. */
    private MainActivity start(String older) throws Exception {
        // The splash is built from the launcher intent and the main screen from the intent the
        // splash started. The wait needs both the update info for older and the server's
        // auto-download config, which the advice and background tests rely on.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, Host.launcherIntent()).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Host.nextStarted(splash)).setup().get();
        Host.await(() -> AppUpdateManager.getInstance().getUpdateInfo(older) != null && ServerConfigManager.getInstance().getAutoDownloadCfg() != null);
        return main;
    }

    private static UpdateListActivity updateList(MainActivity main) {
        // Opens the list through the same link, but from the main screen, so it sees the state
        // that start-up built.
        assertTrue(LinkJumper.jump(main, "tmast://update", null));
        UpdateListActivity a = Robolectric.buildActivity(UpdateListActivity.class, Host.nextStarted(main)).setup().get();
        Host.idle(10);
        return a;
    }

    private static ExpandableListView list(UpdateListActivity a) {
        return (ExpandableListView) a.findViewById(R.id.updatelist_list);
    }

    /**
     * Maps (group, child) to a flat position, then subtracts the first visible position, because
     * getChildAt indexes only on-screen views. For example, with group 0 expanded, child 0 is flat
     * 1 after the header, and with no scrolling it is view 1.
     */
    private static View row(UpdateListActivity a, int group, int child) {
        ExpandableListView list = list(a);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        return list.getChildAt(flat - list.getFirstVisiblePosition());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheOlderAppsAndTheRowAndUpdateAllStartTheirDownloads() throws Exception {
        UpdateListActivity a = open();
        AppUpdateListAdapter adapter = (AppUpdateListAdapter) list(a).getExpandableListAdapter();
        // Both older apps land in one group of two; the up-to-date app 1005 is not listed.
        assertEquals(1, adapter.getGroupCount());
        assertEquals(2, adapter.getChildrenCount(0));
        assertEquals(app.getString(R.string.updatelist_count, 2), text(a.getWindow().getDecorView(), R.id.updatelist_count));
        // The group header is the view at the group's flat position. It carries the recommend
        // title and the count in parentheses.
        View group = list(a).getChildAt(list(a).getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0)));
        assertEquals(app.getString(R.string.app_update_group_recommend), text(group, R.id.group_title));
        assertEquals("(2)", text(group, R.id.group_title_num));
        // The first child's appId selects the catalogue entry whose name, new version and
        // formatted size the row must show. The old version is the installed "0.9".
        SimpleAppModel first = (SimpleAppModel) adapter.getChild(0, 0);
        JSONObject entry = cat.app(first.appId);
        View row = row(a, 0, 0);
        assertEquals(entry.getString("appName"), text(row, R.id.app_name_txt));
        assertEquals("0.9", text(row, R.id.app_version_old));
        assertEquals(entry.getString("versionName"), text(row, R.id.app_version_new));
        assertEquals(FileSizeUtils.formatSize(entry.getLong("fileSize")), text(row, R.id.app_size_text));
        assertEquals(app.getString(R.string.appbutton_update), text(row, R.id.update_app_btn));

        // the row's button area downloads this app only
        row.findViewById(R.id.app_rightlayout).performClick();
        // The toast confirms that only this app was queued, and the second app still has no
        // download info.
        assertEquals(app.getString(R.string.down_add_tips), ShadowToast.getTextOfLatestToast());
        DownloadInfo firstInfo = DownloadManager.getInstance().getDownloadInfo(first);
        SimpleAppModel second = (SimpleAppModel) adapter.getChild(0, 1);
        assertEquals(null, DownloadManager.getInstance().getDownloadInfo(second));

        // "update all" asks, then starts the rest
        a.findViewById(R.id.updatelist_update_all).performClick();
        // Update all opens a confirm dialog. Its positive button starts the remaining download,
        // which must carry the catalogue's versionCode.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.dialog_updateall_enter), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.await(() -> DownloadManager.getInstance().getDownloadInfo(second) != null);
        DownloadInfo secondInfo = DownloadManager.getInstance().getDownloadInfo(second);
        assertEquals(cat.app(second.appId).getInt("versionCode"), secondInfo.versionCode);
        // Both downloads must reach SUCC before update all is tapped again.
        Host.await(() -> firstInfo.downloadState == DownloadState.SUCC && secondInfo.downloadState == DownloadState.SUCC);

        // everything is downloaded now: no second dialog, a toast says so
        a.findViewById(R.id.updatelist_update_all).performClick();
        // With nothing left to download, the tap only shows a toast: the latest dialog is still
        // the earlier one.
        assertEquals(app.getString(R.string.toast_all_updating), ShadowToast.getTextOfLatestToast());
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** A narrow phone, where the feature text is cut to its brief lines. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w240dp")
    public void openingARowsFeatureTextRefreshesTheListOnceNotOnEveryRedraw() throws Exception {
        // Counts onChanged calls on the adapter. One tap on the show-all arrow must give exactly
        // one, even across 1000 idle steps under native graphics, where the row is redrawn; the
        // full feature text must then be visible.
        UpdateListActivity a = open();
        int[] changes = {0};
        list(a).getExpandableListAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        row(a, 0, 0).findViewById(R.id.img_show_all_feature).performClick();
        Host.idle(1000);
        assertEquals(1, changes[0]);
        assertEquals(View.VISIBLE, row(a, 0, 0).findViewById(R.id.app_new_feature_all).getVisibility());
    }

    @Test
    public void theServersAdviceShowsInUpdateAllAndADownloadOfAMatchingAppSuggestsAnotherThatItsButtonDownloads() throws Exception {
        // Only the camera app (1014) is installed older here, and the screen is reached from the
        // main screen so start-up loads the server settings.
        String camera = install(1014, -1);
        UpdateListActivity a = updateList(start(camera));
        // The static field is checked before getInstance, so the condition itself does not create
        // the recommend manager.
        Host.await("advice loaded", () -> ReflectionHelpers.getStaticField(RecommendDownloadManager.class, "instance") != null
                && RecommendDownloadManager.getInstance().getDefaultAdvice() != null);
        a.findViewById(R.id.updatelist_update_all).performClick();
        AlertDialog updateAll = ShadowAlertDialog.getLatestAlertDialog();
        // The update-all dialog shows the server's default advice as its checkbox text. The
        // negative button closes the dialog without starting anything.
        CheckBox recommended = (CheckBox) updateAll.findViewById(R.id.select_check);
        assertEquals("Also install Phone Cleaner to free space after the updates", recommended.getText().toString());
        updateAll.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // Tapping the row downloads 1014, which matches an advice, so a new dialog suggests 1015.
        // The await tells the new dialog from the old one by identity, and the positive button
        // starts 1015's download, looked up by package and catalogue versionCode.
        row(a, 0, 0).findViewById(R.id.app_rightlayout).performClick();
        Host.await("the advice dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != updateAll);
        AlertDialog advice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.rec_install_title), shadowOf(advice).getTitle().toString());
        assertEquals("People who get Snap Camera also edit their shots with Photo Studio.", shadowOf(advice).getMessage().toString());
        assertEquals("也装上", advice.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        advice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.await("the suggested app downloads", () -> DownloadManager.getInstance().getDownloadInfo("com.standin.photoeditor",
                cat.app(1015).optInt("versionCode")) != null);
    }

    @Test
    public void onTrustedWifiWhileChargingAnUpdateAndANewAppDownloadInTheBackground() throws Exception {
        // Both the camera update and the new app 1016 must finish. done checks each one by package
        // and catalogue versionCode.
        String camera = install(1014, -1);
        MainActivity main = inTheBackground(camera);
        JSONObject fresh = cat.app(1016);
        Host.await("both downloaded", () -> done(camera, cat.app(1014).optInt("versionCode"))
                && done(fresh.optString("packageName"), fresh.optInt("versionCode")));

        // Once the download has finished, the row's size text is the update_info_zero string
        // instead of the file size.
        View row = row(updateList(main), 0, 0);
        assertEquals(app.getString(R.string.update_info_zero), text(row, R.id.app_size_text));
    }

    /** The server's cap of new apps per phone is kept: with a cap of 0 only the update downloads. */
    @Test
    public void theServersNewAppCapHoldsBackTheNewApp() throws Exception {
        // maxPhoneCount is set on the catalogue before start-up reads the settings. The update
        // still completes, and after 100 further idle steps 1016 has no download info.
        cat.root.optJSONObject("settings").optJSONObject("autoDownload").put("maxPhoneCount", 0);
        String camera = install(1014, -1);
        inTheBackground(camera);
        Host.await("the update downloaded", () -> done(camera, cat.app(1014).optInt("versionCode")));
        Host.idle(100);
        assertEquals(null, DownloadManager.getInstance().getDownloadInfo(cat.app(1016).optString("packageName"), cat.app(1016).optInt("versionCode")));
    }

    /** Started on a trusted Wi-Fi while charging, with the background download's service running; the conditions are then checked. */
    private MainActivity inTheBackground(String camera) throws Exception {
        // the phone: free space where downloads go, on a Wi-Fi network, charging at 80 %, screen on
        ShadowStatFs.registerStats(app.getFilesDir(), 1 << 20, 1 << 19, 1 << 19);
        // The active network is a connected Wi-Fi, and the Wi-Fi info carries a fixed BSSID that
        // identifies this network when it is later trusted.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setBSSID("02:00:00:00:00:01");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // The battery broadcast reports level 80 of scale 100 while charging. Because it is
        // sticky, receivers that register later still receive it.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        MainActivity main = start(camera);
        // the phone runs the service that the start asked for
        Intent service = shadowOf(app).getNextStartedService();
        // Start-up must have asked for WiseDownloadService. Robolectric only records that request,
        // so the test builds the service from that intent and calls startCommand with startId 1.
        assertEquals(WiseDownloadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(WiseDownloadService.class, service).create().startCommand(0, 1);
        // The wait needs a non-empty new-app list and the service's static conditionController set
        // before connectivity changes.
        Host.await("the new-app list", () -> !AutoDownloadManager.getInstance().getAllInfos().isEmpty()
                && ReflectionHelpers.getStaticField(WiseDownloadService.class, "conditionController") != null);
        // the user joins this Wi-Fi while the app is in front: it becomes trusted, and the conditions are checked
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return main;
    }

    /**
     * Returns true only when download info exists for that exact package and versionCode and its
     * state is SUCC. A missing entry or one still running gives false.
     */
    private static boolean done(String pkg, int versionCode) {
        DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(pkg, versionCode);
        return info != null && info.downloadState == DownloadState.SUCC;
    }

    @Test
    public void ignoringAnUpdateMovesItToTheIgnoredListAndRecountsTheManageRow() throws Exception {
        UpdateListActivity a = open();
        // Row 0 of the manage tab shows the update count as its tip. Each await pass builds view 0
        // anew, so the text follows the current count.
        ListView tools = (ListView) Robolectric.buildActivity(AssistantTabActivity.class).setup().get().findViewById(R.id.assistant_tab_list);
        Host.await("two updates on the manage tab's row", () -> "2".equals(text(tools.getAdapter().getView(0, null, tools), R.id.assistant_item_tip)));
        AppUpdateListAdapter adapter = (AppUpdateListAdapter) list(a).getExpandableListAdapter();
        // Child 1 will be ignored and child 0 kept.
        SimpleAppModel ignored = (SimpleAppModel) adapter.getChild(0, 1);
        SimpleAppModel kept = (SimpleAppModel) adapter.getChild(0, 0);
        TextView footer = (TextView) a.findViewById(R.id.updatelist_ignored);
        // The ignored footer stays hidden while nothing is ignored.
        assertEquals(View.GONE, footer.getVisibility());

        row(a, 0, 1).findViewById(R.id.tv_ignore).performClick();
        Host.idle(10);
        // After the ignore, one child remains, and the title count and the manage tab's tip both
        // drop to 1.
        assertEquals(1, adapter.getChildrenCount(0));
        assertEquals(kept, adapter.getChild(0, 0));
        assertEquals(app.getString(R.string.updatelist_count, 1), text(a.getWindow().getDecorView(), R.id.updatelist_count));
        Host.await("one update on the manage tab's row", () -> "1".equals(text(tools.getAdapter().getView(0, null, tools), R.id.assistant_item_tip)));
        // a refresh on an event keeps it out, and so does a new screen (the ignore is stored)
        a.handleUIEvent(Message.obtain());
        // handleUIEvent is given an empty Message, which triggers a refresh; the ignored app must
        // not come back.
        Host.idle(10);
        assertEquals(1, adapter.getChildrenCount(0));
        // This second screen is built with no intent and must still list only the kept package.
        UpdateListActivity again = Robolectric.buildActivity(UpdateListActivity.class).setup().get();
        Host.idle(10);
        assertEquals(1, list(again).getExpandableListAdapter().getChildrenCount(0));
        assertEquals(kept.packageName, ((SimpleAppModel) list(again).getExpandableListAdapter().getChild(0, 0)).packageName);
        // The first screen's footer is now visible and shows the ignored count of 1.
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals(app.getString(R.string.updatelist_ignored, 1), footer.getText().toString());

        // the footer opens the ignored list, which shows that app with its update button
        footer.performClick();
        // Clicking the footer starts UpdateIgnoreListActivity. That intent builds the screen,
        // whose single row is the ignored app with an update button.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(UpdateIgnoreListActivity.class.getName(), started.getComponent().getClassName());
        UpdateIgnoreListActivity ia = Robolectric.buildActivity(UpdateIgnoreListActivity.class, started).setup().get();
        Host.idle(10);
        ListView ignoredList = (ListView) ia.findViewById(R.id.updatelist_ignore_list);
        assertEquals(1, ignoredList.getAdapter().getCount());
        View row = ignoredList.getChildAt(0);
        assertEquals(ignored.appName, text(row, R.id.app_name_txt));
        assertEquals(app.getString(R.string.appbutton_update), text(row, R.id.update_app_btn));
    }
}
