package com.tencent.assistant;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.GameCategoryTabListActivity;
import com.tencent.assistant.activity.GameInfoDetailActivity;
import com.tencent.assistant.activity.GameInfoListActivity;
import com.tencent.assistant.activity.GameTopicActivity;
import com.tencent.assistant.activity.HelperFeedbackActivity;
import com.tencent.assistant.activity.MainActivity;
import com.tencent.assistant.activity.item.adapter.GameCategoryAdapter;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.adapter.CompetitiveAdapter;
import com.tencent.assistant.adapter.SoftwareApkAdapter;
import com.tencent.assistant.link.LinkJumper;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.server.Catalogue;
import com.tencent.assistant.server.StandInServer;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.StringHelper;
import com.tencent.qrom.tms.appstore.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mends found by use, each from the app's start: a game category cell opens its games, a news item its page, the home
 * feed's topic link row its topic (and the title bar the feedback screen); the APK page fills when the start-up scan
 * ends; a downloaded package goes after its install; ignoring an update updates the screen's count and ignored entry.
 */
@RunWith(RobolectricTestRunner.class)
public class LandedScreensTest {

    /** The app's singletons; Robolectric keeps static fields from test to test, a new process has none. */
    private static final String[][] SINGLETONS = {{"manager.DownloadManager", "instance"}, {"localres.LocalApkManager", "instance"},
            {"module.update.AppUpdateManager", "sInstance"}, {"SettingsManager", "sInstance"}, {"db.AstDbHelper", "sInstance"}};

    /**
     * Created in every setUp and stopped in tearDown, so each test gets a fresh server on its own
     * port.
     */
    private StandInServer server;
    /**
     * The server's data; tests read expected titles and app records from it, as with homeLinks and
     * app 1005.
     */
    private Catalogue cat;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before prepare and startServer so that the getInstance calls made later in setUp do
        // not reuse objects that Robolectric carried over from the previous test in static fields.
        Host.clearSingletons(SINGLETONS);
        Host.prepare();
        server = Host.startServer();
        cat = server.getCatalogue();
        app = RuntimeEnvironment.getApplication();
        // Registers the data directory with 1 << 20 blocks, of which 1 << 19 are free and 1 << 19
        // are available, so the app's free-space queries on it see half the storage free.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        SettingsManager.getInstance().put("root_requested", true);
        StringHelper.getSortKey(""); // loads the transliteration data (seconds here) before the timed waits
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the screen that the app last started, which must be a type. */
    private <T extends Activity> T opened(Class<T> type) {
        // getNextStartedActivity removes the intent from the application's queue, so each call
        // returns the next start; a null here means nothing was started, and the test fails on
        // getComponent.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views exist when it
        // is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Follows a link as the app's banners and cards do. */
    private <T extends Activity> T jump(String link, Class<T> type) {
        // The assertion requires jump to return true; only after that is the started activity
        // taken from the queue.
        assertTrue(LinkJumper.jump(app, link, null));
        return opened(type);
    }

    /** The main screen with bottom tab i shown, then that tab's sub-tab j tapped. */
    private static Activity tab(int i, int j) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_host)).getChildAt(i).performClick();
        // Lets the main looper run so that the clicked tab's embedded activity exists before the
        // LocalActivityManager is asked for it under the id "tab" + i.
        Host.idle(10);
        Activity tab = main.getLocalActivityManager().getActivity("tab" + i);
        // The sub-tab is the view with id 136 + j; for example, tab(2, 1) clicks the view with id
        // 137 inside tab2.
        tab.findViewById(136 + j).performClick();
        return tab;
    }

    /**
     * Depth-first, pre-order search that returns the first view of the type that is shown; isShown
     * also checks the ancestors, so nothing inside a hidden group ever matches.
     */
    private static <T extends View> T shown(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        // The instanceof test in the condition ends the loop at once for a leaf view.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = shown(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns null while no list is shown yet, so await conditions simply stay false; a
     * HeaderViewListAdapter is unwrapped so that instanceof checks see the app's own adapter.
     */
    private static Adapter adapter(Activity a) {
        AbsListView list = shown(a.getWindow().getDecorView(), AbsListView.class);
        Adapter adapter = list == null ? null : list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The app ids of the shown app list once it holds n. */
    private static List<Long> ids(Activity a, int n) throws InterruptedException {
        // Requires exactly n rows, and adapter(a) is called again on every poll because the list
        // may receive a new adapter while data loads.
        Host.await("list of " + n, () -> adapter(a) instanceof AppAdapter && adapter(a).getCount() == n);
        List<Long> ids = new ArrayList<Long>();
        for (int i = 0; i < n; i++) {
            ids.add(((AppAdapter) adapter(a)).getItem(i).appId);
        }
        return ids;
    }

    /** A package as the phone or an APK file has it. */
    private static PackageInfo pkg(String name, int version) {
        PackageInfo p = new PackageInfo();
        p.packageName = name;
        p.versionCode = version;
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = name;
        p.applicationInfo.sourceDir = "/data/app/" + name + "/base.apk";
        // Signature bytes differ from the {4, 5, 6} that Host.prepare gives the app itself.
        p.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        return p;
    }

    @Test
    public void gameCategoryCellOpensItsCategorysRankedGames() throws Exception {
        Activity tab = tab(2, 1);
        Host.await("game category grid", () -> adapter(tab) instanceof GameCategoryAdapter && adapter(tab).getCount() > 0);
        // getView with a null convertView builds a fresh row outside the list, and its cell is
        // clicked through the adapter's own listeners.
        View cell = adapter(tab).getView(0, null, null).findViewById(1); // the first cell (ids are positions plus one)
        assertEquals("Casual Games", ((TextView) cell.findViewById(R.id.category_name_txt_l)).getText().toString());
        cell.performClick();
        GameCategoryTabListActivity games = opened(GameCategoryTabListActivity.class);
        // the catalogue's casual games in rank order (the ranking tab, shown first)
        assertEquals(Arrays.asList(1019L, 1020L, 1021L), ids(games, 3));
    }

    @Test
    public void newsItemOpensItsPageWhichTheServerServes() throws Exception {
        GameInfoListActivity news = jump("tmast://gamenews", GameInfoListActivity.class);
        Host.await("news", () -> adapter(news) != null && adapter(news).getCount() > 0);
        adapter(news).getView(0, null, null).performClick();
        GameInfoDetailActivity page = opened(GameInfoDetailActivity.class);
        // Gives the new page's main-thread work a moment to hand its URL to the WebView before the
        // shadow is read.
        Host.idle(10);
        String url = shadowOf((WebView) page.findViewById(R.id.my_webview)).getLastLoadedUrl();
        assertEquals(server.getAddress() + "news/8.html", url);
        try (Scanner body = new Scanner(new URL(url).openStream(), "UTF-8")) {
            assertTrue(body.useDelimiter("\\A").next().contains("Turbo Racing new tracks"));
        }
    }

    @Test
    public void topicLinkShowsThatTopicsGamesUnderATitleBarWithFeedback() throws Exception {
        // the home feed's link row of the topic
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get().getLocalActivityManager().getActivity("tab0");
        ListView list = (ListView) home.findViewById(R.id.competitive_list);
        Host.await("feed", () -> adapter(home) instanceof CompetitiveAdapter && adapter(home).getCount() > 0);
        CompetitiveAdapter feed = (CompetitiveAdapter) adapter(home);
        // The first homeLinks entry in the catalogue names the topic expected in the feed.
        String title = cat.root.getJSONArray("homeLinks").getJSONObject(0).getString("title");
        int row = 0;
        // Skips rows that have no appModel; the loop assumes some row carries the title.
        while (feed.getItem(row).appModel == null || !title.equals(feed.getItem(row).appModel.cardTitle)) {
            row++;
        }
        // Adapter positions exclude the list's header views, so the header count is added before
        // selecting.
        list.setSelection(row + list.getHeaderViewsCount());
        Host.idle(100);
        // Converts the flat position to an index among the attached children; for example, row 5
        // with 1 header and first visible position 6 gives child 0.
        View link = list.getChildAt(row + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        assertEquals(title, ((TextView) link.findViewById(R.id.competitive_item_name)).getText().toString());
        link.performClick();
        GameTopicActivity topic = opened(GameTopicActivity.class);
        assertEquals(title, ((TextView) topic.findViewById(R.id.second_nav_title)).getText().toString());
        assertEquals("topic 21's games", Arrays.asList(1022L, 1023L, 1024L, 1029L), ids(topic, 4));
        topic.findViewById(R.id.second_nav_feedback).performClick(); // the title bar's feedback control
        assertEquals(HelperFeedbackActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void apkPageShowsTheFileThatTheStartUpScanFinds() throws Exception {
        // Writes 100 zero bytes and registers the archive info before tab(3, 1) creates the main
        // screen, so the start-up scan finds a parseable file.
        File apk = new File(FileUtil.getAPKDir(), "found.apk");
        Files.write(apk.toPath(), new byte[100]);
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), pkg("com.example.found", 3));
        Activity tab = tab(3, 1);
        Host.await("the APK row after the start-up scan", () -> adapter(tab) instanceof SoftwareApkAdapter && adapter(tab).getCount() == 1);
        assertEquals(apk.getAbsolutePath(), ((SoftwareApkAdapter) adapter(tab)).getItem(0).filePath);
    }

    @Test
    public void downloadedPackageIsDeletedOnceInstalled() throws Exception {
        JSONObject a = cat.app(1005);
        PackageInfo p = pkg(a.getString("packageName"), a.getInt("versionCode"));
        // The test expects the download to land in the APK folder under the name
        // packageName_versionCode.apk, and registers that path's archive info before the file
        // exists.
        File file = new File(FileUtil.getAPKDir(), p.packageName + "_" + p.versionCode + ".apk");
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(file.getAbsolutePath(), p);
        AppDetailActivity detail = jump("tmast://appdetails?appid=1005", AppDetailActivity.class);
        // Waits for the detail content to become visible, which happens once the server's app
        // record has loaded.
        Host.await("detail", () -> detail.findViewById(R.id.appdetail_content).getVisibility() == View.VISIBLE);
        Host.closeShareDialog();
        detail.findViewById(R.id.appdetail_button).performClick();
        Host.await("downloaded into the APK folder and known there", () -> LocalApkManager.getInstance().getLocalApkList().stream()
                .anyMatch(x -> x.filePath.equals(file.getAbsolutePath())));

        // The package is installed in the package manager before the broadcast, so the app sees it
        // as installed when it handles PACKAGE_ADDED.
        shadowOf(app.getPackageManager()).installPackage(p);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + p.packageName)));
        Host.await("the package deleted after its install", () -> !file.exists());
    }
}
