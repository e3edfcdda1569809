/*
 * Checks the main screen's tabs 1 to 3 against a StandInServer started in setUp. The expected
 * lists are built from the catalogue file at Catalogue.PATH. setUp sorts those apps by rank, so
 * ids() without a comparator gives rank order and with one gives another order of the apps that
 * keep passes. openTab builds MainActivity, taps a bottom tab and returns that tab's hosted
 * activity. list and adapter find the visible list and unwrap its adapter, and rows scrolls until
 * the list holds n apps. The tests compare the screens with these id lists, and also cover a
 * category's detail page, a tag filter, and reloading after a failed load.
 */
package com.tencent.assistant;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.MainActivity;
import com.tencent.assistant.activity.SoftwareTabCategoryDetailActivity2;
import com.tencent.assistant.adapter.CategoryListAdapter;
import com.tencent.assistant.adapter.RankAppAdapter;
import com.tencent.assistant.adapter.RankRecommendAdapter;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.TagGroup;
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

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's tabs 1-3 (rank, category, software): the stand-in's lists, a category's apps and tags, failure and retry. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

    /**
     * Started in setUp and stopped in tearDown; the failure test stops and restarts it in between.
     */
    private StandInServer server;
    private Application app;
    /**
     * Every app in the catalogue file, in ascending rank order. ids() filters and sorts copies, so
     * this list keeps that order.
     */
    private List<JSONObject> apps;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        server = Host.startServer();
        app = RuntimeEnvironment.getApplication();
        // The expectations are read from the file as UTF-8, not through the server.
        JSONArray all = new JSONObject(new String(Files.readAllBytes(Paths.get(Catalogue.PATH)), "UTF-8")).getJSONArray("apps");
        apps = new ArrayList<JSONObject>();
        for (int i = 0; i < all.length(); i++) {
            apps.add(all.getJSONObject(i));
        }
        // optInt gives 0 to an app without a rank, so such an app sorts first. List.sort is
        // stable, so equal ranks keep file order.
        apps.sort(Comparator.comparingInt(a -> a.optInt("rank")));
    }

    @After
    public void tearDown() {
        server.stop();
    }


    /** Opens the main screen and taps bottom tab i. */
    private static Activity openTab(int i) {
        // Each call builds a new MainActivity. Idling 10 ms after the tap lets the tab switch
        // finish before the child activity "tab" + i is looked up.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_host)).getChildAt(i).performClick();
        Host.idle(10);
        return main.getLocalActivityManager().getActivity("tab" + i);
    }

    /** The first shown view of that type under view. */
    private static <T extends View> T shown(View view, Class<T> type) {
        // Pre-order search: a matching parent is returned before its children. A hidden subtree
        // yields nothing, because isShown also checks ancestors.
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = shown(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static AbsListView list(Activity a) {
        return shown(a.getWindow().getDecorView(), AbsListView.class);
    }

    private static Adapter adapter(AbsListView list) {
        // ExpandableListView's getAdapter returns its flat ListAdapter, not the
        // RankRecommendAdapter, so the recommend test reads getExpandableListAdapter itself. Any
        // HeaderViewListAdapter is unwrapped; any other adapter is returned as it is.
        Adapter adapter = list instanceof ExpandableListView ? ((ExpandableListView) list).getAdapter() : list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The app ids of the shown list once it holds n apps, scrolling to its end so that the next pages load. */
    private static List<Long> rows(Activity a, int n) throws InterruptedException {
        Host.await("list of " + n, () -> {
            AbsListView list = list(a);
            if (list != null) {
                list.setSelection(list.getCount() - 2);
            }
            // The wait holds until the visible list uses a RankAppAdapter with exactly n items.
            // Each pass scrolls near the end to load further pages.
            return list != null && adapter(list) instanceof RankAppAdapter && adapter(list).getCount() == n;
        });
        // list(a) is looked up again after the wait, and ids are read in adapter order.
        RankAppAdapter adapter = (RankAppAdapter) adapter(list(a));
        List<Long> ids = new ArrayList<Long>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ids.add(adapter.getItem(i).appId);
        }
        return ids;
    }

    /**
     * keep selects apps and order re-sorts them; with a null order the rank order from setUp
     * stays. Example: ids(x -> x.optLong("categoryId") == 101, null) gives the category-101 apps
     * by rank.
     */
    private List<Long> ids(Predicate<JSONObject> keep, Comparator<JSONObject> order) {
        List<JSONObject> out = new ArrayList<JSONObject>(apps);
        // removeIf with the negated predicate drops every app that keep rejects.
        out.removeIf(keep.negate());
        if (order != null) {
            out.sort(order);
        }
        List<Long> ids = new ArrayList<Long>();
        out.forEach(x -> ids.add(x.optLong("appId")));
        return ids;
    }

    @Test
    public void rankTabShowsHotClassicAndRecommendListsAndARowOpensTheDetails() throws Exception {
        Activity tab = openTab(1);
        tab.findViewById(136).performClick();
        // Negating downloadCount sorts the most-downloaded apps first. Because the sort is stable,
        // apps with equal counts stay in rank order.
        assertEquals("hot: most downloads first", ids(x -> true, Comparator.comparingLong(x -> -x.optLong("downloadCount"))), rows(tab, 30));
        tab.findViewById(137).performClick();
        List<Long> classic = rows(tab, 30);
        assertEquals("classic: rank order", ids(x -> true, null), classic);

        ListView list = (ListView) list(tab);
        list.setSelection(0);
        Host.idle(100);
        // rows left the list at its end. Scrolling back to the top and idling makes child 0 the
        // first classic app, whose id the detail Intent's simpleModeInfo extra must carry.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals((long) classic.get(0), ((SimpleAppModel) detail.getParcelableExtra("simpleModeInfo")).appId);

        tab.findViewById(138).performClick();
        Map<String, List<Long>> expected = new LinkedHashMap<String, List<Long>>();
        // Expected groups: apps best-rated first, each appended to its category name's list.
        // Map.equals ignores entry order, so the order inside each group is checked but the order
        // of the groups is not.
        for (long id : ids(x -> true, Comparator.comparingDouble(x -> -x.optDouble("averageRating")))) {
            expected.computeIfAbsent(server.getCatalogue().categoryName(server.getCatalogue().app(id).optLong("categoryId")),
                    k -> new ArrayList<Long>()).add(id);
        }
        Map<String, List<Long>> groups = new LinkedHashMap<String, List<Long>>();
        // Each pass scrolls to load more, rebuilds groups from the start, and stops once the child
        // rows total apps.size().
        Host.await("recommend: every app in its category's group", () -> {
            if (!(list(tab) instanceof ExpandableListView)) {
                return false;
            }
            list(tab).setSelection(list(tab).getCount() - 2);
            RankRecommendAdapter recommend = (RankRecommendAdapter) ((ExpandableListView) list(tab)).getExpandableListAdapter();
            groups.clear();
            for (int g = 0; g < recommend.getGroupCount(); g++) {
                for (int c = 0; c < recommend.getChildrenCount(g); c++) {
                    groups.computeIfAbsent(recommend.getGroup(g), k -> new ArrayList<Long>()).add(recommend.getChild(g, c).appId);
                }
            }
            return groups.values().stream().mapToInt(List::size).sum() == apps.size();
        });
        assertEquals("recommend: best rated first, grouped by category", expected, groups);
    }

    @Test
    public void categoryTabListsCategoriesAndACategoryShowsOnlyItsAppsAndTags() throws Exception {
        Activity tab = openTab(2);
        // Waits until the first category list has rows; its names must match the six listed below
        // in order.
        Host.await("software categories", () -> list(tab) != null && adapter(list(tab)).getCount() > 0);
        CategoryListAdapter software = (CategoryListAdapter) adapter(list(tab));
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < software.getCount(); i++) {
            names.add(software.getItem(i).name);
        }
        assertEquals("[Tools, Social, Video, Reading, Photo, Shopping]", names.toString());
        tab.findViewById(137).performClick();
        // After the 137 tap the list adapter holds 2 rows, which the message explains as 4
        // categories at 2 per row.
        Host.await("games: 4 categories, 2 a row", () -> list(tab) != null && adapter(list(tab)).getCount() == 2);
        tab.findViewById(136).performClick();

        ListView list = (ListView) list(tab);
        // Tapping row 0 opens a category detail; its apps must be the categoryId 101 apps in rank
        // order.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = shadowOf(app).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(SoftwareTabCategoryDetailActivity2.class, open).setup().get();
        assertEquals("all of Tools, rank order", ids(x -> x.optLong("categoryId") == 101, null), rows(detail, 4));

        View files = null;
        // Tag views are the children of category_detail_tags' first child, and each carries its
        // TagGroup as its view tag. The loop keeps the child whose tagId is 1011. Without such a
        // tag, files stays null and the click below throws.
        ViewGroup tags = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.category_detail_tags)).getChildAt(0);
        for (int i = 0; i < tags.getChildCount(); i++) {
            files = ((TagGroup) tags.getChildAt(i).getTag()).tagId == 1011 ? tags.getChildAt(i) : files;
        }
        files.performClick();
        // After the tag click, the list must shrink to apps 1001 and 1003, in rank order.
        assertEquals("the Files tag", ids(x -> x.optLong("appId") == 1001 || x.optLong("appId") == 1003, null), rows(detail, 2));
    }

    @Test
    public void softwareTabListsSoftwareByDownloads() throws Exception {
        Activity tab = openTab(3);
        // Apps without a "game" key count as software; they are expected most-downloaded first, 18
        // rows in all.
        assertEquals(ids(x -> !x.has("game"), Comparator.comparingLong(x -> -x.optLong("downloadCount"))), rows(tab, 18));
    }

    @Test
    public void failedLoadShowsTheErrorPageAndItsButtonLoadsAgain() throws Exception {
        // Stopping the server before the tab opens makes its first load fail.
        server.stop();
        Activity tab = openTab(1);
        tab.findViewById(137).performClick();
        Host.await("error page", () -> shown(tab.getWindow().getDecorView(), NormalErrorPage.class) != null);
        NormalErrorPage error = shown(tab.getWindow().getDecorView(), NormalErrorPage.class);
        assertEquals("load failure", 2, error.getErrorType());

        server.start();
        // The address is stored again before the retry, so the reload reaches the restarted
        // server.
        SettingsManager.getInstance().setServerAddress(server.getAddress());
        // The retry button must load the full list in rank order, and the error page must then be
        // hidden.
        error.findViewById(R.id.setting_network).performClick();
        assertEquals(ids(x -> true, null), rows(tab, 30));
        assertTrue(!error.isShown());
    }
}
