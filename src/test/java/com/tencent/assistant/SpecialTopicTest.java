/*
 * Drives the special topic, topic list, topic app-card and own-apps screens under Robolectric
 * against a local StandInServer, and checks that each list shows exactly the app ids or topic
 * names that the server's Catalogue holds, in the same order. setUp starts a fresh server for each
 * test and tearDown stops it. The expected values are read from cat, the catalogue of that same
 * server. Screens are reached either through fromBanner (splash, then main screen, then a click on
 * the home banner) or through LinkJumper, and are then built from the started Intent by open. rows
 * scrolls the list and waits until paging is done, and shown finds the visible list or error page
 * by searching the view tree depth-first.
 */
package com.tencent.assistant;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.MainActivity;
import com.tencent.assistant.activity.SpecailTopicActivity;
import com.tencent.assistant.activity.SpecailTopicDetailActivity;
import com.tencent.assistant.activity.SpecialActivity;
import com.tencent.assistant.activity.SplashActivity;
import com.tencent.assistant.activity.TencentAppListActivity;
import com.tencent.assistant.component.HomePageBanner;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.link.LinkJumper;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.AppGroup;
import com.tencent.assistant.server.Catalogue;
import com.tencent.assistant.server.StandInServer;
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

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Special topic, topic list, a topic's app-card page and the own-apps list, reached from the home banner; failure and retry. */
@RunWith(RobolectricTestRunner.class)
public class SpecialTopicTest {

    /**
     * A new server is created per test in setUp and stopped in tearDown; the failure test stops
     * and restarts this same object in between.
     */
    private StandInServer server;
    /**
     * Expected ids, names and titles are looked up here, so most assertions follow the catalogue's
     * data rather than fixed lists.
     */
    private Catalogue cat;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        server = Host.startServer();
        // Read once; the failure test restarts the same server object and keeps using this
        // reference.
        cat = server.getCatalogue();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The first shown view under view that is a type and passes keep, or null. */
    private static <T extends View> T shown(View view, Class<T> type, Predicate<T> keep) {
        // Pre-order search: a matching view is returned before its children are visited. A hidden
        // view's children also fail isShown, because isShown checks ancestors, so a hidden subtree
        // yields nothing.
        if (type.isInstance(view) && view.isShown() && keep.test(type.cast(view))) {
            return type.cast(view);
        }
        // The loop condition also guards the cast; for a plain View it is false at once, so a leaf
        // ends the recursion with null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = shown(((ViewGroup) view).getChildAt(i), type, keep);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Searches the whole window content from the decor view and accepts any visible view of the
     * type.
     */
    private static <T extends View> T shown(Activity a, Class<T> type) {
        return shown(a.getWindow().getDecorView(), type, x -> true);
    }

    /** The shown list's adapter once it holds n rows, scrolling to its end so that the next page loads. */
    private static Adapter rows(Activity a, int n) throws InterruptedException {
        // Host.await evaluates this repeatedly. Each pass scrolls to the second-last row (getCount
        // includes header and footer rows), which brings the list's end into view so that the next
        // page is asked for. The wait stops when the wrapped adapter holds exactly n rows.
        Host.await("list of " + n, () -> {
            AbsListView list = shown(a, AbsListView.class);
            if (list != null) {
                list.setSelection(list.getCount() - 2);
            }
            // The cast needs the list to have header or footer views, which makes it wrap its
            // adapter in a HeaderViewListAdapter; counting the wrapped adapter leaves those extra
            // rows out.
            return list != null && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == n;
        });
        // Gives any extra page request time to land, so the assertion below fails if the list
        // grows past n.
        Host.idle(100);
        Adapter adapter = ((HeaderViewListAdapter) shown(a, AbsListView.class).getAdapter()).getWrappedAdapter();
        assertEquals("no further page", n, adapter.getCount());
        return adapter;
    }

    /**
     * Each item must be a SimpleAppModel; any other item type throws ClassCastException.
     */
    private static List<Long> appIds(Adapter adapter) {
        List<Long> ids = new ArrayList<Long>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(((SimpleAppModel) adapter.getItem(i)).appId);
        }
        return ids;
    }

    /**
     * optLong gives 0 for an entry that has no appId, instead of throwing.
     */
    private static List<Long> ids(List<JSONObject> apps) {
        List<Long> ids = new ArrayList<Long>();
        apps.forEach(a -> ids.add(a.optLong("appId")));
        return ids;
    }

    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.second_nav_title)).getText().toString();
    }

    /** As on the phone: the launcher's splash opens the main screen; the home tab's banner with link opens a screen of type. */
    private <T extends Activity> T fromBanner(String link, Class<T> type) throws Exception {
        // Idling 2000 ms lets the splash's wait pass (StartTest checks that nothing starts before
        // that), so nextStarted then yields the Intent for the main screen.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, Host.launcherIntent()).setup().get();
        Host.idle(2000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Host.nextStarted(splash)).setup().get();
        // The home tab is the child activity tagged tab0 in the main screen's
        // LocalActivityManager.
        Activity home = main.getLocalActivityManager().getActivity("tab0");
        Host.await("banner", () -> shown(home, HomePageBanner.class) != null);
        HomePageBanner banner = shown(home, HomePageBanner.class);
        // Page i of the banner's first child is matched against getLinkAt(i), and every page with
        // an equal link is clicked. If no page matches, nothing is clicked and open's
        // assertNotNull fails.
        ViewGroup pages = (ViewGroup) banner.getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (link.equals(banner.getLinkAt(i))) {
                pages.getChildAt(i).performClick();
            }
        }
        // The click's startActivity is recorded on the application's shadow and read back here.
        return open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), type);
    }

    /**
     * Checks that the Intent exists and names type, then builds the activity from that Intent
     * through setup, so extras from the link reach the screen.
     */
    private static <T extends Activity> T open(Intent intent, Class<T> type) {
        assertNotNull("a screen opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void specialTopicBannerShowsItsAppsWhoseRowsOpenTheDetail() throws Exception {
        // The id parameter 11 in the link is the key that cat.topic uses.
        SpecialActivity special = fromBanner("tmast://special?id=11", SpecialActivity.class);
        List<Long> expected = ids(cat.topicApps(cat.topic("11")));
        Adapter adapter = rows(special, expected.size());
        assertEquals(expected, appIds(adapter));
        assertEquals("Start-up kit", title(special));

        // rows left the list scrolled to its end. Going back to position 0 and idling lays the top
        // rows out again, so getChildAt(0), which counts only laid-out children, is the first row.
        ListView list = (ListView) shown(special, AbsListView.class);
        list.setSelection(0);
        Host.idle(100);
        list.getChildAt(0).performClick();
        assertEquals(AppDetailActivity.class.getName(), Host.nextStarted(special).getComponent().getClassName());
    }

    @Test
    public void topicListPagesAndOpensATopicsAppCardPage() throws Exception {
        // A topic link without an id opens the topic list screen.
        SpecailTopicActivity topics = fromBanner("tmast://topic", SpecailTopicActivity.class);
        JSONArray all = cat.root.optJSONArray("topics");
        // Pages until every entry of the root topics array is loaded, then compares names position
        // by position.
        Adapter adapter = rows(topics, all.length());
        for (int i = 0; i < all.length(); i++) {
            assertEquals(all.optJSONObject(i).optString("name"), ((AppGroup) adapter.getItem(i)).name);
        }
        ListView list = (ListView) shown(topics, AbsListView.class);
        // Position 2 is passed both as the position and as the id. With a null view,
        // performItemClick still calls the click listener.
        list.performItemClick(null, 2, 2);
        SpecailTopicDetailActivity detail = open(Host.nextStarted(topics), SpecailTopicDetailActivity.class);
        // The tapped AppGroup's numeric id becomes the string key that cat.topic takes, so the
        // app-card page is checked against the topic that was actually tapped.
        List<Long> expected = ids(cat.topicApps(cat.topic(String.valueOf(((AppGroup) adapter.getItem(2)).id))));
        assertEquals(expected, appIds(rows(detail, expected.size())));
        assertEquals(((AppGroup) adapter.getItem(2)).name, title(detail));
    }

    @Test
    public void ownAppsBannerPagesThroughTheMakersApps() throws Exception {
        TencentAppListActivity own = fromBanner("tmast://ownapps", TencentAppListActivity.class);
        // This size check makes the test exercise paging, because the list must load more than ten
        // apps.
        List<Long> expected = ids(cat.topicApps(cat.root.optJSONArray("authors").optJSONObject(0))); // the maker, authorId 1
        assertTrue("more than a page", expected.size() > 10);
        assertEquals(expected, appIds(rows(own, expected.size())));
    }

    /** The special topic's error button and the app-card page's error area both load again once the server is back. */
    @Test
    public void stoppedServerShowsTheErrorPageAndRetryLoads() throws Exception {
        // Stopping the server before either screen opens makes both first loads fail.
        server.stop();
        // A bare Activity only serves as the context that LinkJumper starts from; each
        // nextStarted(from) right after a jump picks up that jump's Intent.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        LinkJumper.jump(from, "tmast://special?id=12", null);
        SpecialActivity special = open(Host.nextStarted(from), SpecialActivity.class);
        // Here the topic id and title travel as link parameters instead of coming from a banner.
        LinkJumper.jump(from, "tmast://topicdetail?id=21&title=Puzzle", null);
        SpecailTopicDetailActivity detail = open(Host.nextStarted(from), SpecailTopicDetailActivity.class);
        Host.await("error pages", () -> shown(special, NormalErrorPage.class) != null && shown(detail, NormalErrorPage.class) != null);

        // The server address is stored again before the retries, so the reloads go to the running
        // server.
        server.start();
        SettingsManager.getInstance().setServerAddress(server.getAddress());
        // The two screens retry in different ways: the special topic through the error page's
        // setting_network button, the app-card page through a click on the error page's parent
        // view. rows then waits for exactly 3 and 4 rows, the sizes expected for topics 12 and 21.
        shown(special, NormalErrorPage.class).findViewById(R.id.setting_network).performClick();
        ((View) shown(detail, NormalErrorPage.class).getParent()).performClick();
        assertEquals(ids(cat.topicApps(cat.topic("12"))), appIds(rows(special, 3)));
        assertEquals(ids(cat.topicApps(cat.topic("21"))), appIds(rows(detail, 4)));
    }
}
