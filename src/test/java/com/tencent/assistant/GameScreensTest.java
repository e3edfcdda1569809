/*
 * Robolectric tests that drive the game screens against a StandInServer serving an enlarged copy
 * of the catalogue file. setUp appends 25 games and 25 news items to the parsed JSON and builds
 * the server from that text. It points SettingsManager at the server's address and sets up a plain
 * activity, from, that each test starts its screen from. open turns the next started intent into a
 * built activity. The view helpers search the decor tree for shown views and wait for paging.
 * Expected ids and titles are computed from the same root the server was given.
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

import com.tencent.assistant.activity.GameCategoryTabListActivity;
import com.tencent.assistant.activity.GameInfoListActivity;
import com.tencent.assistant.activity.GameListForQQActivity;
import com.tencent.assistant.activity.GameSubjectCategoryActivity;
import com.tencent.assistant.activity.GameTopicActivity;
import com.tencent.assistant.activity.converter.MiniGameConverter;
import com.tencent.assistant.activity.item.GameImageView;
import com.tencent.assistant.activity.item.GameListPage;
import com.tencent.assistant.activity.item.TopicListView;
import com.tencent.assistant.activity.item.adapter.SubjectListAdapter;
import com.tencent.assistant.activity.protocol.jce.MiniGame.CardItem;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameAppInfo;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.ListPage;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.link.LinkJumper;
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

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The game list (cmd 505), news (507), a category's two tabs (514), subjects (503) and a subject (501, 511): the stand-in's data, paging, failure. */
@RunWith(RobolectricTestRunner.class)
public class GameScreensTest {

    /**
     * Started in setUp and stopped in tearDown; the failure test stops and starts it again itself,
     * so the address must be read back after each start.
     */
    private StandInServer server;
    /**
     * The catalogue after setUp's additions; expectations are derived from it because the server
     * was built from its text.
     */
    private JSONObject root;
    /**
     * The activity whose started intents open reads; the subject test moves it to the subjects
     * screen before reading the topic screen's intent.
     */
    private Activity from;

    /** The catalogue plus 25 casual games on list 2 and in the first game subject and 25 older news, so that every list has a second page of 20. */
    @Before
    public void setUp() throws Exception {
        Host.prepare();
        // Reads the catalogue file as UTF-8 so rows can be added before the server sees the text.
        root = new JSONObject(new String(Files.readAllBytes(Paths.get(Catalogue.PATH)), "UTF-8"));
        JSONArray apps = root.getJSONArray("apps");
        // The third topic entry's app id array, which receives the 25 new ids below.
        JSONArray subject = root.getJSONArray("topics").getJSONObject(2).getJSONArray("apps");
        // Each pass adds one game, one subject entry and one news item, so each affected list
        // grows by 25 and must be fetched in more than one page of 20.
        for (int i = 0; i < 25; i++) {
            // A copy of the first app's JSON, so the new game carries all of that app's fields;
            // only identity, rank and game data are overwritten.
            JSONObject game = new JSONObject(apps.getJSONObject(0).toString());
            // Ids 3000 to 3024 and apk ids 6000 to 6024 keep the copies distinct; ranks 100 to 124
            // fix their order; category 201 is the one the category test opens, and lists [2] puts
            // them on the list the game list test expects.
            game.put("appId", 3000 + i).put("apkId", 6000 + i).put("packageName", "com.standin.game.extra" + i)
                    .put("appName", "Extra Game " + i).put("rank", 100 + i).put("categoryId", 201)
                    .put("game", new JSONObject().put("type", 2).put("lists", new JSONArray().put(2)));
            apps.put(game);
            subject.put(3000 + i);
            // Publish times fall by one per item, so among the extras Old news 0 is newest and Old
            // news 24 oldest, which fixes their newest-first order.
            root.getJSONArray("news").put(new JSONObject().put("title", "Old news " + i).put("description", "d")
                    .put("iconUrl", "").put("publishTime", 1600000000L - i));
        }
        // Built from root's serialized text, so the server serves exactly the edited catalogue;
        // port 0 is passed and the real address is read back after start.
        server = new StandInServer(0, new Catalogue(root.toString()));
        server.start();
        SettingsManager.getInstance().setServerAddress(server.getAddress());
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }


    /** Opens the activity that start(...) asked for. */
    private <T extends Activity> T open(Class<T> type) {
        // Asserting the class name first makes a wrong screen fail here rather than inside setup;
        // building with the intent passes its extras to the activity.
        Intent intent = Host.nextStarted(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The first shown view under view that is a type and passes keep, or null. */
    private static <T extends View> T shown(View view, Class<T> type, Predicate<T> keep) {
        // Depth-first, parent before children; only shown views can match, so views in a hidden
        // tab or a gone error page are skipped.
        if (type.isInstance(view) && view.isShown() && keep.test(type.cast(view))) {
            return type.cast(view);
        }
        // The instanceof test is in the loop condition, so a leaf view ends the search at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = shown(((ViewGroup) view).getChildAt(i), type, keep);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static <T extends View> T shown(Activity a, Class<T> type) {
        return shown(a.getWindow().getDecorView(), type, x -> true);
    }

    private static TextView text(Activity a, String text) {
        // Matches the whole text exactly, not a substring.
        return shown(a.getWindow().getDecorView(), TextView.class, x -> text.equals(x.getText().toString()));
    }

    private static Adapter adapter(Activity a) {
        AbsListView list = shown(a, AbsListView.class);
        Adapter adapter = list == null ? null : list.getAdapter();
        // A list with header views wraps its adapter; unwrapping gives counts and items without
        // the header, e.g. 21 list positions but 20 rows under a banner.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Waits until the shown list holds n rows, scrolling to its end so that the next page loads. */
    private static Adapter rows(Activity a, int n) throws InterruptedException {
        // Each check jumps to the second-to-last position so reaching the list's end asks for the
        // next page; only an exact count of n ends the wait.
        Host.await("list of " + n, () -> {
            AbsListView list = shown(a, AbsListView.class);
            if (list != null) {
                list.setSelection(list.getCount() - 2);
            }
            return adapter(a) != null && adapter(a).getCount() == n;
        });
        // After reaching n, a short idle and a recount make a page beyond n fail with "no further
        // page".
        Host.idle(100);
        assertEquals("no further page", n, adapter(a).getCount());
        return adapter(a);
    }

    /** What the error page's button does: loading, the first page again, and waits for it. */
    private static void reload(ListPage page) throws InterruptedException {
        // Sets the loading state before reload, then waits for getState() to read 0 again.
        page.showLoading();
        page.reload();
        Host.await("reloaded", () -> page.getState() == 0);
    }

    private static List<Long> ids(Adapter adapter) {
        List<Long> ids = new ArrayList<Long>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Casts to AppAdapter, so this only works on the game lists, not on news or subject
            // adapters.
            ids.add(((AppAdapter) adapter).getItem(i).appId);
        }
        return ids;
    }

    /** Game ids of the catalogue that pass keep, in rank order. */
    private List<Long> games(Predicate<JSONObject> keep) throws Exception {
        List<JSONObject> out = list(root.getJSONArray("apps"));
        // Drops every entry without a game object, then those keep rejects.
        out.removeIf(x -> !x.has("game") || !keep.test(x));
        // Ascending rank; List.sort is stable, so equal ranks keep catalogue order.
        out.sort(Comparator.comparingInt(x -> x.optInt("rank")));
        List<Long> ids = new ArrayList<Long>();
        out.forEach(x -> ids.add(x.optLong("appId")));
        return ids;
    }

    private static List<JSONObject> list(JSONArray array) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (int i = 0; i < array.length(); i++) {
            out.add(array.optJSONObject(i));
        }
        return out;
    }

    @Test
    public void gameListShowsListTwoUnderTheBannerAndPagesWithDownloadButtons() throws Exception {
        GameListForQQActivity.start(from);
        GameListForQQActivity list = open(GameListForQQActivity.class);
        // Keeps games whose lists array, as JSON text, contains 2, such as the extras' [2].
        List<Long> expected = games(x -> x.optJSONObject("game").optJSONArray("lists").toString().contains("2"));
        Host.await("first page", () -> adapter(list) != null && adapter(list).getCount() >= 20);
        // The first page is checked on its own before rows scrolls on to load the rest.
        assertEquals(expected.subList(0, 20), ids(adapter(list)).subList(0, 20));
        assertEquals(expected, ids(rows(list, expected.size())));

        ListView view = (ListView) shown(list, AbsListView.class);
        assertEquals("banner header", 1, view.getHeaderViewsCount());
        // Scrolls back to the top so the banner header is laid out again and shown can find it.
        view.setSelection(0);
        Host.idle(100);
        assertTrue("banner shown", shown(list, GameImageView.class) != null);
        // With position 0 (the banner) at the top, child 1 is the first game row.
        AppStateButton button = shown(view.getChildAt(1), AppStateButton.class, x -> true);
        assertEquals(list.getString(R.string.appbutton_download), button.getText().toString());
        assertTrue(text(list, list.getString(R.string.title_qqgame)) != null);
    }

    @Test
    public void gameNewsShowsNewestFirstAndPages() throws Exception {
        GameInfoListActivity.start(from);
        GameInfoListActivity news = open(GameInfoListActivity.class);
        List<JSONObject> sorted = list(root.getJSONArray("news"));
        // Negating publishTime sorts newest first.
        sorted.sort(Comparator.comparingLong(x -> -x.optLong("publishTime")));
        List<String> expected = new ArrayList<String>();
        sorted.forEach(x -> expected.add(x.optString("title")));
        Adapter adapter = rows(news, expected.size());
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Builds each row fresh with no recycled view, so every title is read regardless of
            // scroll position.
            titles.add(((TextView) adapter.getView(i, null, null).findViewById(R.id.info_title)).getText().toString());
        }
        assertEquals(expected, titles);
        assertTrue(text(news, news.getString(R.string.title_game_info)) != null);
    }

    @Test
    public void categoryShowsItsGamesInTwoTabsEachLoadedWhenFirstShown() throws Exception {
        // the home page's hot category link
        assertTrue(LinkJumper.jump(from, "tmast://gamecategory?type=1&id=201&title=Casual%20Games", null));
        GameCategoryTabListActivity category = open(GameCategoryTabListActivity.class);
        // Both lists hold the same category 201 games; the second is re-sorted by download count,
        // most first, keeping rank order on ties.
        List<Long> expected = games(x -> x.optInt("categoryId") == 201);
        List<Long> popular = games(x -> x.optInt("categoryId") == 201);
        popular.sort(Comparator.comparingLong(id -> -server.getCatalogue().app(id).optLong("downloadCount")));
        assertEquals("ranking: rank order", expected, ids(rows(category, expected.size())));
        // Reloading after the second page must bring back the same full list from the first page
        // on.
        reload(shown(category, GameListPage.class));
        assertEquals("reload after page 2", expected, ids(rows(category, expected.size())));
        // The request count taken before the tab click shows below that the second tab asked the
        // server itself rather than reusing the first tab's rows.
        int requests = server.getRequestCount("GetMiniGameCmdRequest");
        category.findViewById(137).performClick();
        assertEquals(202102, category.getStatPageId());
        assertEquals("popular: most downloads first", popular, ids(rows(category, expected.size())));
        assertTrue("the second tab loads when first shown", server.getRequestCount("GetMiniGameCmdRequest") > requests);
        assertTrue(text(category, "Casual Games") != null);
    }

    @Test
    public void subjectsListTheGameTopicsAndATopicShowsItsGamesAndLinksToTheOthers() throws Exception {
        GameSubjectCategoryActivity.start(from);
        GameSubjectCategoryActivity subjects = open(GameSubjectCategoryActivity.class);
        List<JSONObject> topics = list(root.getJSONArray("topics"));
        // Only topics marked game are listed; their catalogue order is the expected order.
        topics.removeIf(x -> !x.optBoolean("game"));
        List<String> names = new ArrayList<String>();
        topics.forEach(x -> names.add(x.optString("name")));
        SubjectListAdapter adapter = (SubjectListAdapter) rows(subjects, topics.size());
        List<String> shownNames = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            shownNames.add(adapter.getItem(i).title);
        }
        assertEquals(names, shownNames);

        ((View) text(subjects, names.get(0)).getParent()).performClick();
        // The topic screen is started from the subjects screen, so open must read that activity's
        // intents.
        from = subjects;
        GameTopicActivity topic = open(GameTopicActivity.class);
        List<Long> expected = new ArrayList<Long>();
        // Expected ids are the first game topic's app array in catalogue order.
        for (int i = 0; i < topics.get(0).getJSONArray("apps").length(); i++) {
            expected.add(topics.get(0).getJSONArray("apps").getLong(i));
        }
        // Each check scrolls the list by 500 pixels so its end comes into view and the next page
        // loads.
        BooleanSupplier scrolledToAll = () -> {
            AbsListView games = shown(topic, AbsListView.class);
            if (games != null) {
                games.scrollListBy(500);
            }
            return adapter(topic) != null && adapter(topic).getCount() == expected.size();
        };
        Host.await("two pages", scrolledToAll);
        assertEquals(expected, ids(adapter(topic)));
        // A reload must again yield both pages in the same order.
        reload(shown(topic, TopicListView.class));
        Host.await("two pages after a reload", scrolledToAll);
        assertEquals(expected, ids(adapter(topic)));
        // The links to other subjects sit below the games, so the list is scrolled until the third
        // subject's name is shown.
        Host.await("links to the other subjects", () -> {
            ((ListView) shown(topic, AbsListView.class)).scrollListBy(500);
            return text(topic, names.get(2)) != null;
        });
        // Tapping another subject's name starts another topic screen; the all-subjects text starts
        // the subjects list.
        text(topic, names.get(1)).performClick();
        assertEquals(GameTopicActivity.class.getName(), Host.nextStarted(topic).getComponent().getClassName());
        text(topic, topic.getString(R.string.game_all_subjects)).performClick();
        assertEquals(GameSubjectCategoryActivity.class.getName(), Host.nextStarted(topic).getComponent().getClassName());
    }

    @Test
    public void aGameWithoutACardIsLeftOutOfTheList() {
        GameAppInfo game = new GameAppInfo();
        game.card = new CardItem();
        game.card.action = new CardItem.Action();
        game.card.appDetail = new CardItem.AppDetail();
        game.card.appDetail.packageName = "com.standin.game";
        // The first GameAppInfo has no card; only the one with a card, action and app detail
        // becomes a model.
        List<?> models = MiniGameConverter.buildGameModels(new ArrayList<Object>(Arrays.asList(new GameAppInfo(), game)));
        assertEquals(1, models.size());
    }

    @Test
    public void failedFirstPageShowsTheErrorPageAndItsButtonLoadsAgain() throws Exception {
        // Stopped before the screen opens, so its very first page request fails.
        server.stop();
        GameListForQQActivity.start(from);
        GameListForQQActivity list = open(GameListForQQActivity.class);
        Host.await("error page", () -> shown(list, NormalErrorPage.class) != null);
        NormalErrorPage error = shown(list, NormalErrorPage.class);
        assertEquals("load failure", 2, error.getErrorType());

        server.start();
        // The address is read again after the restart rather than assuming the port survived it.
        SettingsManager.getInstance().setServerAddress(server.getAddress());
        error.findViewById(R.id.setting_network).performClick();
        Host.await("first page after retry", () -> adapter(list) != null && adapter(list).getCount() >= 20);
        // Once the retry's first page arrives the error page is no longer shown.
        assertTrue(!error.isShown());
    }
}
