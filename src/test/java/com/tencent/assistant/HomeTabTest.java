/*
 * Robolectric tests for the home tab, the local activity "tab0" inside MainActivity, against a
 * server from Host.startServer. Robolectric keeps static fields between tests, so setUp first
 * calls restart(true). That nulls each listed singleton and clears EventDispatcher's UI listeners
 * before Host.prepare, the server and a faked free-space figure are set up. Tests open
 * MainActivity directly or through SplashActivity, then reach the tab's list through tab, feed and
 * scrollTo. Expected order comes from the catalogue file through ranked, or from
 * server.getCatalogue(). Smart card configs arrive with a settings sync, so card tests request
 * settings and then rebuild the feed until the card appears.
 */
package com.tencent.assistant;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.GameGiftActivity;
import com.tencent.assistant.activity.MainActivity;
import com.tencent.assistant.activity.SplashActivity;
import com.tencent.assistant.adapter.CompetitiveAdapter;
import com.tencent.assistant.component.HomePageBanner;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.db.table.StatDao;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.event.EventDispatcher;
import com.tencent.assistant.link.LinkJumper;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.manager.AppListManager;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppSettingManager;
import com.tencent.assistant.module.HomepageManager;
import com.tencent.assistant.server.Catalogue;
import com.tencent.assistant.server.StandInServer;
import com.tencent.assistant.smartcard.SmartCardData;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.qrom.tms.appstore.R;

import org.json.JSONArray;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (MainActivity's "tab0", CompetitiveTabActivity): feed, paging, error page, banner, rows, smart cards, notices, refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /** The app's singletons; Robolectric keeps static fields from test to test, a new process has none. */
    private static final String[][] SINGLETONS = {
            {"module.HomepageManager", "instance"}, {"manager.AppListManager", "instance"},
            {"manager.smartcard.SmartCardManager", "instance"}, {"manager.DownloadManager", "instance"},
            {"module.HotWordsManager", "instance"}, {"localres.LocalApkManager", "instance"},
            {"manager.ApnManager", "instance"}, {"manager.ServerConfigManager", "instance"},
            {"module.UnionUpdateManager", "instance"}, {"SettingsManager", "sInstance"}, {"db.AstDbHelper", "sInstance"}};

    /**
     * Started in setUp and stopped in tearDown; the failure test stops and starts it itself.
     */
    private StandInServer server;
    /**
     * The Robolectric application whose started activities and package manager the tests inspect.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs first so no singleton or listener from an earlier test reaches this test's setup.
        restart(true);
        Host.prepare();
        server = Host.startServer();
        app = RuntimeEnvironment.getApplication();
        // the phone: free space
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Drops the singletons and their UI event listeners, as a new run of the app does; on the same phone settings and database stay. */
    private static void restart(boolean newPhone) throws Exception {
        // SINGLETONS has 11 entries: a new phone clears all 11, the same phone clears the first 9
        // and keeps the last two, settings and database, so those two must stay last.
        for (int i = 0; i < SINGLETONS.length - (newPhone ? 0 : 2); i++) {
            // Each name is resolved under com.tencent.assistant; a moved class or renamed field
            // fails here.
            ReflectionHelpers.setStaticField(Class.forName("com.tencent.assistant." + SINGLETONS[i][0]), SINGLETONS[i][1], null);
        }
        // Clears the map so activities from earlier runs stop receiving UI events.
        ReflectionHelpers.<Map<?, ?>>getField(EventDispatcher.getInstance(null), "mUIListeners").clear();
    }



    private static Activity tab(MainActivity main) {
        // The tab is the local activity registered as "tab0", not MainActivity itself.
        Activity tab = main.getLocalActivityManager().getActivity("tab0");
        Host.idle(10); // the tab builds its list in the next message
        return tab;
    }

    private static Activity openTab() {
        return tab(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    private static ListView list(Activity tab) {
        return (ListView) tab.findViewById(R.id.competitive_list);
    }

    private static CompetitiveAdapter feed(Activity tab) {
        // Unwraps the header wrapper; the cast fails if the list has no header views.
        return (CompetitiveAdapter) ((HeaderViewListAdapter) list(tab).getAdapter()).getWrappedAdapter();
    }

    /** Shows feed row i at the top of the list (the header is list position 0). */
    private static View scrollTo(Activity tab, int i) {
        ListView list = list(tab);
        // Feed row i is list position i plus the header count, e.g. row 10 with one header is
        // position 11.
        list.setSelection(i + list.getHeaderViewsCount());
        Host.idle(100);
        // Child index is list position minus the first visible one; with row 10 selected at the
        // top, position 11 minus first visible 11 gives child 0.
        return list.getChildAt(i + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    private static List<Long> appIds(CompetitiveAdapter feed) {
        List<Long> ids = new ArrayList<Long>();
        for (int i = 0; i < feed.getCount(); i++) {
            // Rows with an app id of 0 are skipped as well as rows with no model.
            if (feed.getItem(i).appModel != null && feed.getItem(i).appModel.appId != 0) { // the link rows have no app
                ids.add(feed.getItem(i).appModel.appId);
            }
        }
        return ids;
    }

    private static int cardType(CompetitiveAdapter feed, int row) {
        // Returns 0 for a row past the end or without a smart card, so callers may ask before the
        // feed is that long.
        return row < feed.getCount() && feed.getItem(row).smartCard != null ? feed.getItem(row).smartCard.type : 0;
    }

    /** Builds the feed again from its first page, as the tab's retry does, until the card of that type is at that row. */
    private static void rebuildUntilCard(CompetitiveAdapter feed, int row, int type) throws Exception {
        // Gives up after 10 seconds of rebuilds.
        long end = System.currentTimeMillis() + 10000;
        while (cardType(feed, row) != type) {
            assertTrue("no card " + type + " at row " + row, System.currentTimeMillis() < end);
            // Item 0 is compared by identity, so a new object at the top shows the rebuild
            // finished before the row is checked again.
            Object first = feed.getItem(0);
            AppListManager.getInstance().updateData(false, null);
            Host.await(() -> feed.getItem(0) != first);
        }
    }

    /** The catalogue's app ids in rank order. */
    private static List<Long> ranked() throws Exception {
        // Reads the catalogue file itself, not the server's copy.
        JSONArray apps = new JSONObject(new String(Files.readAllBytes(new File(Catalogue.PATH).toPath()), "UTF-8")).getJSONArray("apps");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < apps.length(); i++) {
            list.add(apps.getJSONObject(i));
        }
        // Ascending rank; List.sort is stable, so ties keep file order.
        list.sort((a, b) -> a.optInt("rank") - b.optInt("rank"));
        List<Long> ids = new ArrayList<Long>();
        list.forEach(a -> ids.add(a.optLong("appId")));
        return ids;
    }

    @Test
    public void feedShowsTheCatalogueInRankOrderAndTheNextPageAtTheEnd() throws Exception {
        // as on the phone: the splash starts the feed's loading (first page and smart cards), then the main screen opens
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, Host.launcherIntent()).setup().get();
        // The same SmartCardData instance the feed uses, read by reflection to see when the cards
        // have loaded.
        SmartCardData cards = ReflectionHelpers.getField(AppListManager.getInstance(), "smartCardData");
        // Waits for both the homepage items and the card data before the main screen opens, as
        // when the splash outlasts the loading.
        Host.await(() -> HomepageManager.getInstance().hasItems() && cards.getCards(2) != null);
        Host.idle(2000);
        // MainActivity is built from the intent the splash started, so it opens as it would after
        // the splash.
        Activity tab = tab(Robolectric.buildActivity(MainActivity.class, Host.nextStarted(splash)).setup().get());
        CompetitiveAdapter feed = feed(tab);
        List<Long> rank = ranked();
        List<Long> first = appIds(feed);
        // The first row's name must be the catalogue name of the first app id in the feed.
        assertEquals(server.getCatalogue().app(first.get(0)).optString("appName"),
                ((TextView) scrollTo(tab, 0).findViewById(R.id.competitive_item_name)).getText().toString());
        // a link row shows its title and description, and no rating, size or download count
        JSONObject link = server.getCatalogue().root.getJSONArray("homeLinks").getJSONObject(0);
        int at = 0;
        // Walks the feed until a row's model has the link's title as its card title.
        while (feed.getItem(at).appModel == null || !link.getString("title").equals(feed.getItem(at).appModel.cardTitle)) {
            at++;
        }
        View row = scrollTo(tab, at);
        assertEquals(link.getString("title"), ((TextView) row.findViewById(R.id.competitive_item_name)).getText().toString());
        assertEquals(link.getString("description"), ((TextView) row.findViewById(R.id.competitive_item_comment)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.competitive_item_rating).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.competitive_item_info).getVisibility());

        // Showing the last row reaches the list's end and asks for the next page.
        scrollTo(tab, feed.getCount() - 1);
        Host.await(() -> feed.getCount() > first.size());
        List<Long> all = appIds(feed);
        // The second page holds ranks 20 to 29, ten apps appended after the first page's rows.
        assertEquals("next page", rank.subList(20, 30), all.subList(first.size(), all.size()));
        // With all pages loaded, scrolling to the end again must send no further homepage request.
        int asked = server.getRequestCount("GetHomepageRequest");
        scrollTo(tab, feed.getCount() - 1);
        Thread.sleep(200);
        assertEquals("nothing after the last page", asked, server.getRequestCount("GetHomepageRequest"));
        // The first page is checked last, against ranks 0 to 19.
        assertEquals("first page: no card is configured yet, so every app stays", rank.subList(0, 20), first);
    }

    @Test
    public void failedLoadShowsTheErrorPageAndItsButtonLoadsAgain() throws Exception {
        // Stopped before the tab opens, so the first load fails.
        server.stop();
        Activity tab = openTab();
        NormalErrorPage error = (NormalErrorPage) tab.findViewById(R.id.competitive_error_page);
        Host.await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("load failure", 2, error.getErrorType());
        // Nothing is shown in the feed while the error page is up.
        assertEquals(0, feed(tab).getCount());
        View retry = error.findViewById(R.id.setting_network);
        // Thirty retries with the server down: each click hides the error page at once and the
        // failure brings it back.
        for (int i = 1; i <= 30; i++) { // still down: each retry fails fast and the error page comes back
            retry.performClick();
            assertEquals(View.GONE, error.getVisibility());
            Host.await("error page after retry " + i, () -> error.getVisibility() == View.VISIBLE);
        }

        server.start();
        // The address is set again because the restarted server may listen on another port.
        SettingsManager.getInstance().setServerAddress(server.getAddress());
        retry.performClick();
        Host.await(() -> feed(tab).getCount() > 0);
        assertEquals(View.GONE, error.getVisibility());
        // After the successful retry, the first row is the top-ranked app.
        assertEquals(ranked().get(0), appIds(feed(tab)).get(0));
    }

    @Test
    public void rowButtonStartsTheAppsDownload() throws Exception {
        Activity tab = openTab();
        Host.await(() -> feed(tab).getCount() > 0);
        SimpleAppModel model = feed(tab).getItem(0).appModel;
        scrollTo(tab, 0).findViewById(R.id.competitive_item_button).performClick();
        // The lookup by model must find a record right after the click; its package name ties it
        // to the row's app.
        DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(model);
        assertNotNull("a download record for the row's app", info);
        assertEquals(model.packageName, info.packageName);
    }

    @Test
    public void rowTapOpensTheAppsDetails() throws Exception {
        Activity tab = openTab();
        Host.await(() -> feed(tab).getCount() > 0);
        SimpleAppModel model = feed(tab).getItem(0).appModel;
        scrollTo(tab, 0).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The details screen receives the row's model under the "simpleModeInfo" extra; the app id
        // identifies it.
        assertEquals(model.appId, ((SimpleAppModel) intent.getParcelableExtra("simpleModeInfo")).appId);
    }

    private static HomePageBanner banner(View view) {
        // Depth-first like the game tests' search, but without a shown check, since the banner may
        // be scrolled out.
        if (view instanceof HomePageBanner) {
            return (HomePageBanner) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            HomePageBanner found = banner(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void bannerAdvancesEveryFiveSecondsHoldsWhileTouchedAndOpensItsLink() throws Exception {
        // The clock is read before the tab opens, so the 5100 ms bound counts the first turn from
        // opening.
        long opened = SystemClock.uptimeMillis();
        Activity tab = openTab();
        Host.await(() -> banner(list(tab)) != null);
        HomePageBanner banner = banner(list(tab));
        ViewFlipper pager = (ViewFlipper) banner.getChildAt(0);
        int pages = pager.getChildCount();
        assertTrue(pages > 1);
        while (pager.getDisplayedChild() == 0) {
            assertTrue("first turn within 5 s", SystemClock.uptimeMillis() - opened <= 5100);
            Host.idle(10);
        }
        // E.g. with 3 pages: step 2 shows page 1 at 4980 ms, then page 2 20 ms later; step 3 shows
        // page 2, then 3 % 3 = 0, the first page again.
        for (int step = 2; step <= pages; step++) { // then one turn every 5 s, after the last one back to the first
            Host.idle(4980);
            assertEquals(step - 1, pager.getDisplayedChild());
            Host.idle(20);
            assertEquals(step % pages, pager.getDisplayedChild());
        }
        long now = SystemClock.uptimeMillis();
        // A down event with no matching up holds the rotation; cancel releases it.
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Host.idle(5000);
        assertEquals("held while touched", 0, pager.getDisplayedChild());
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 10, 10, 0));
        Host.idle(5000);
        // Five seconds after release the banner turns once, to page 1.
        assertEquals(1, pager.getDisplayedChild());

        // Page 1's link opens MainActivity on its "tab1" tab.
        pager.getCurrentView().performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("the banner's link " + banner.getLinkAt(1) + " opened nothing", intent);
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("tab1", intent.getStringExtra(LinkJumper.TAB));
    }

    /** The gift card's first item opens the gift page; the page's title finds its game, whose row's button downloads it. */
    @Test
    public void giftCardItemOpensTheGiftPageWithTheGamesRow() throws Exception {
        Activity tab = openTab();
        Host.await(() -> feed(tab).getCount() > 0);
        // Card configs come with the settings sync; the feed is rebuilt until the gift card, type
        // 1, sits at row 10.
        AppSettingManager.getInstance().requestSettings(); // the settings sync brings the card configs
        rebuildUntilCard(feed(tab), 10, 1);
        ((ViewGroup) scrollTo(tab, 10).findViewById(R.id.smartcard_content)).getChildAt(0).performClick();
        // The gift page is built from the intent the card item started.
        Activity gift = Robolectric.buildActivity(GameGiftActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView web = (WebView) gift.findViewById(R.id.my_webview);
        Host.idle(10);
        // The shadow WebView records the URL without loading it, so the test fetches the page from
        // the server itself.
        String url = shadowOf(web).getLastLoadedUrl(), page;
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // The \A delimiter makes next() return the whole stream as one string.
            page = in.useDelimiter("\\A").next();
        }
        // Hands the page's title to the page's chrome client, as a real WebView would on loading
        // it; the gift page finds its game from that title.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, page.replaceAll("(?s).*<title>(.*)</title>.*", "$1"));
        Host.await("the game's row", () -> gift.findViewById(R.id.app_item).getVisibility() == View.VISIBLE);
        // The catalogue's app 1019 is the game the gift page must show and download.
        JSONObject game = server.getCatalogue().app(1019);
        assertEquals(game.optString("appName"), ((TextView) gift.findViewById(R.id.app_name_txt)).getText().toString());
        gift.findViewById(R.id.state_app_btn).performClick();
        // The download is looked up by that game's package name and version code.
        Host.await("the game downloads", () -> DownloadManager.getInstance().getDownloadInfo(game.optString("packageName"), game.optInt("versionCode")) != null);
    }

    /** At the start the type-1 notice shows as a toast and the type-2 one as the tips bar, which 关闭 hides. */
    @Test
    public void noticesShowAsAToastAndATipsBarThatCloses() throws Exception {
        Host.clearSingletons(new String[][] {{"module.timer.job.GetUnionUpdateInfoTimerJob", "instance"}}); // this run's timer
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, Host.launcherIntent()).setup().get();
        // Gives the splash time for its startup requests before the main screen opens.
        Host.idle(2000);
        Activity tab = tab(Robolectric.buildActivity(MainActivity.class, Host.nextStarted(splash)).setup().get());
        // The first notice's data is the text the toast must show.
        String notice = server.getCatalogue().root.getJSONArray("notices").getJSONObject(0).getString("data");
        Host.await("toast", () -> notice.equals(ShadowToast.getTextOfLatestToast()));
        View tips = tab.findViewById(R.id.competitive_tips);
        Host.await("tips bar", () -> tips.getVisibility() == View.VISIBLE);
        TextView close = (TextView) tab.findViewById(R.id.competitive_tips_close);
        assertEquals("关闭", close.getText().toString());
        close.performClick();
        assertEquals(View.GONE, tips.getVisibility());
    }

    /**
     * With a short home interval, coming back to the main screen refreshes the list: the APK file on the phone (the
     * offered version of the app) is notified, and the self-update card, judged anew, is at its row.
     */
    @Test
    public void comingBackToAStaleListRefreshesItWithTheApkNotificationAndTheSelfUpdateCard() throws Exception {
        // Sets interval 1 on type-5 timer entries; the wait below expects it to arrive as
        // home_page_interval 1.
        JSONArray timers = server.getCatalogue().root.getJSONObject("settings").getJSONArray("timers");
        for (int i = 0; i < timers.length(); i++) {
            if (timers.getJSONObject(i).getInt("type") == 5) {
                timers.getJSONObject(i).put("interval", 1);
            }
        }
        // Package info for this app at the offered version, returned when the fake APK file is
        // parsed.
        PackageInfo p = new PackageInfo();
        p.packageName = app.getPackageName();
        p.versionCode = server.getCatalogue().selfUpdate().getInt("versionCode");
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = p.packageName;
        File apk = new File(FileUtil.getAPKDir(), "update.apk");
        // A 100-byte file in the APK directory; only its path matters, since the shadow package
        // manager returns p for it.
        Files.write(apk.toPath(), new byte[100]);
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getAbsolutePath(), p);
        Host.clearSingletons(new String[][] {{"manager.SelfUpdateManager", "instance"}}); // this run's check for a new version
        // The controller is kept so the test can drive the lifecycle later.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        CompetitiveAdapter feed = feed(tab(main.get()));
        AppSettingManager.getInstance().requestSettings(); // the settings sync brings the interval and the card configs
        // Waits until the interval, the self-update offer and the one scanned APK have all
        // arrived.
        Host.await("interval, offer and the APK scan in", () -> SettingsManager.getInstance().getInt("home_page_interval", 0) == 1
                && SelfUpdateManager.getInstance().getSelfUpdateInfo() != null && LocalApkManager.getInstance().getLocalApkList().size() == 1);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification yet: it should come from the refresh, not from the scan.
        assertEquals(0, shadowOf(notifications).size());
        // The card at row 14 was judged before the offer arrived, so it is not yet type 6.
        assertTrue("judged before the offer came", cardType(feed, 14) != 6);

        Thread.sleep(1100); // the list is older than the interval
        // Leaving and coming back to the main screen with the list older than the interval
        // triggers the refresh.
        main.pause().stop().restart().start().resume();
        Host.await("the APK notification", () -> shadowOf(notifications).getNotification(0x7d1) != null);
        Host.await("the self-update card", () -> cardType(feed, 14) == 6);
    }

    /**
     * The stand-in's "Editors' picks" card (type 2, row 2) may be shown twice a week; each run of
     * the app shows it once when it comes into view, and the count must outlast the run.
     */
    @Test
    public void smartCardShowsUntilItsWeeklyLimitIsSpent() throws Exception {
        // Runs 1 and 2 each show the card once; run 3 finds the weekly limit spent.
        for (int run = 1; run <= 3; run++) {
            Activity tab = openTab();
            Host.await(() -> feed(tab).getCount() > 0);
            AppSettingManager.getInstance().requestSettings(); // the settings sync brings the card configs
            CompetitiveAdapter feed = feed(tab);
            if (run == 3) {
                // Waiting for the type-3 card at row 6 shows the configs are in before the type-2
                // card's absence is checked.
                rebuildUntilCard(feed, 6, 3); // the other cards are still in
                for (int row = 0; row < feed.getCount(); row++) {
                    assertTrue("limit spent, yet the card is at row " + row, cardType(feed, row) != 2);
                }
                return;
            }
            rebuildUntilCard(feed, 2, 2);
            View card = scrollTo(tab, 2);
            assertTrue(((TextView) card.findViewById(R.id.smartcard_title)).getText().toString().contains("Editors' picks"));
            // A final copy of run for the lambda below.
            int shows = run;
            // Exactly run shown records of type 2 must exist, so the count from run 1 survived the
            // restart.
            Host.await(() -> new StatDao().loadAll().stream().filter(r -> r.type == 2 && r.shown).count() == shows);
            // Keeps settings and database, so the next pass is a new run on the same phone.
            restart(false);
        }
    }
}
