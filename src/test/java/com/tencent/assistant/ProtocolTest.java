/*
 * Checks the app's request managers and game engines against a StandInServer started for each
 * test. Each answer is compared with the catalogue file the server reads, and then the server is
 * stopped to check the failure path. Every callback appends an Object[] to got, and tests wait on
 * its size with awaitResults before reading entries by index. assertRankPage and the catalogue
 * helpers work out the expected home-feed pages directly from the catalogue JSON.
 */
package com.tencent.assistant;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.game.AdvEngine;
import com.tencent.assistant.activity.game.CategoryEngine;
import com.tencent.assistant.activity.game.GameListEngine;
import com.tencent.assistant.activity.game.GameReportEngine;
import com.tencent.assistant.activity.game.TopicEngine;
import com.tencent.assistant.activity.game.callback.FlaggedListCallback;
import com.tencent.assistant.activity.game.callback.ListLoadCallback;
import com.tencent.assistant.activity.game.callback.RefreshListCallback;
import com.tencent.assistant.activity.game.callback.SingleListCallback;
import com.tencent.assistant.activity.game.callback.TextOrListCallback;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdReportReq;
import com.tencent.assistant.activity.protocol.jce.MiniGame.MixedCategoryDetail;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.model.LoginPrefs;
import com.tencent.assistant.login.model.MoblieQIdentityInfo;
import com.tencent.assistant.manager.AppListManager;
import com.tencent.assistant.manager.ConfigListener;
import com.tencent.assistant.manager.ConfigUpdater;
import com.tencent.assistant.manager.ServerConfigManager;
import com.tencent.assistant.model.AppListItem;
import com.tencent.assistant.model.HotWordsModel;
import com.tencent.assistant.model.PluginAppInfo;
import com.tencent.assistant.module.AppSettingManager;
import com.tencent.assistant.module.HotWordsManager;
import com.tencent.assistant.module.NotifyListener;
import com.tencent.assistant.module.PluginListManager;
import com.tencent.assistant.module.UnionUpdateManager;
import com.tencent.assistant.module.UserInfoManager;
import com.tencent.assistant.module.callback.AppListCallback;
import com.tencent.assistant.module.callback.GetPluginListCallback;
import com.tencent.assistant.module.listener.SearchListener;
import com.tencent.assistant.module.listener.UserInfoListener;
import com.tencent.assistant.protocol.ProtocolClient;
import com.tencent.assistant.protocol.jce.AdvancedHotWord;
import com.tencent.assistant.protocol.jce.GetUserInfoRequest;
import com.tencent.assistant.protocol.jce.GetUserInfoResponse;
import com.tencent.assistant.server.Catalogue;
import com.tencent.assistant.server.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The server protocol: each request engine, started as the app starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    /**
     * Started in setUp and stopped in tearDown; several tests stop it early to force
     * ERROR_NETWORK.
     */
    private StandInServer server;
    private Catalogue cat;
    /** Results as the engines report them (some on worker threads). */
    private final List<Object[]> got = new CopyOnWriteArrayList<Object[]>();
    /** Listeners the app holds only weakly. */
    private final List<Object> keep = new ArrayList<Object>();

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        server = Host.startServer();
        cat = server.getCatalogue();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits for at least n results, not exactly n. Readers index from 0, so awaitResults(3) is
     * followed by result(2).
     */
    private void awaitResults(int n) throws InterruptedException {
        Host.await(() -> got.size() >= n);
    }

    private Object[] result(int i) {
        return got.get(i);
    }

    /** The catalogue file as JSON, for the expected answers the stand-in computes from it. */
    private static JSONObject catalogue() throws Exception {
        // The file is read again as UTF-8 on each call; nothing is cached.
        return new JSONObject(new String(Files.readAllBytes(Paths.get(Catalogue.PATH)), "UTF-8"));
    }

    private static List<JSONObject> list(JSONArray a) throws Exception {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (int i = 0; i < a.length(); i++) {
            out.add(a.getJSONObject(i));
        }
        return out;
    }

    /**
     * Throws if the key is missing or is not an array, as getJSONArray does.
     */
    private static List<JSONObject> catalogue(String key) throws Exception {
        return list(catalogue().getJSONArray(key));
    }

    /** The page's apps are the catalogue's apps of rank from+1..to in order, less those its smart cards show instead. */
    private static void assertRankPage(List<?> items, int from, int to) throws Exception {
        // Only appIds are compared below, so items without a model or with appId 0 are skipped.
        List<Long> shown = new ArrayList<Long>();
        for (Object item : items) {
            if (((AppListItem) item).appModel != null && ((AppListItem) item).appModel.appId != 0) { // the home links have no app
                shown.add(((AppListItem) item).appModel.appId);
            }
        }
        // want holds catalogue ids by rank in slot rank - from - 1. For from 20 and to 30, rank 21
        // goes to slot 0 and rank 30 to slot 9. A rank the catalogue lacks leaves a null slot,
        // which then fails the final check.
        Long[] want = new Long[to - from];
        for (JSONObject a : catalogue("apps")) {
            if (a.getInt("rank") > from && a.getInt("rank") <= to) {
                want[a.getInt("rank") - from - 1] = a.getLong("appId");
            }
        }
        // retainAll keeps want's order but drops what the page left out. The page must therefore
        // show the rest in rank order, and any app outside the range makes expected and shown
        // differ.
        List<Long> expected = new ArrayList<Long>(Arrays.asList(want));
        expected.retainAll(shown);
        assertEquals("rank order", expected, shown);
        // Each id in want that the page does not show must appear in some smart card's apps; cards
        // without an apps array are skipped.
        List<Long> missing = new ArrayList<Long>(Arrays.asList(want));
        missing.removeAll(shown);
        for (JSONObject card : list(catalogue().getJSONObject("smartCards").getJSONArray("cards"))) {
            for (int i = 0; card.has("apps") && i < card.getJSONArray("apps").length(); i++) {
                missing.remove(Long.valueOf(card.getJSONArray("apps").getLong(i)));
            }
        }
        assertEquals("left out only for a smart card", new ArrayList<Long>(), missing);
    }

    @Test
    public void homeFeedPagesInRankOrderAndFallsBackToTheSavedPage() throws Exception {
        AppListManager list = AppListManager.getInstance();
        // Records the fields {errorCode, hasMore, contextData, firstPage, items} at indexes 0 to
        // 4.
        AppListCallback callback = new AppListCallback() {
            @Override
            public void onAppListLoaded(int requestId, int errorCode, boolean hasMore, byte[] contextData, boolean firstPage, ArrayList headerList, List items) {
                got.add(new Object[] {errorCode, hasMore, contextData, firstPage, items});
            }

            @Override
            public void onFlagChanged(int flag) {
            }
        };
        // The callback is set before reset and start, so it also sees the first page. Result 0
        // must be a success with more to come: code 0, hasMore and firstPage true, and ranks 1 to
        // 20.
        list.onLoadCallback(callback);
        list.reset();
        list.start();
        awaitResults(1);
        assertEquals(0, result(0)[0]);
        assertEquals(true, result(0)[1]);
        assertEquals(true, result(0)[3]);
        assertRankPage((List<?>) result(0)[4], 0, 20);

        // The first page's contextData is the key both for the cached next page and for
        // updateData.
        byte[] next = (byte[]) result(0)[2];
        // a user scrolls to the end long after the next page has been prefetched and stored
        Host.await(() -> ServerConfigManager.getInstance().getHomepageCache(next) != null);
        // Loading with that context gives ranks 21 to 30 as a page that is not first and has no
        // more after it.
        list.updateData(true, next);
        awaitResults(2);
        assertEquals(false, result(1)[1]);
        assertEquals(false, result(1)[3]);
        assertRankPage((List<?>) result(1)[4], 20, 30);

        // With the server stopped, a fresh first load reports ERROR_NETWORK but still delivers
        // items, namely the first page checked at the end.
        server.stop();
        list.reset();
        list.start();
        awaitResults(3);
        assertEquals(ProtocolClient.ERROR_NETWORK, result(2)[0]);
        assertEquals(true, result(2)[3]);
        assertRankPage((List<?>) result(2)[4], 0, 20); // the saved first page
    }

    @Test
    public void hotWordsFromTheCatalogueAndFailureWhenANewVersionCannotBeFetched() throws Exception {
        // Records {model, errorCode}.
        HotWordsManager words = HotWordsManager.getInstance();
        words.register(new SearchListener() {
            @Override
            public void onHotWordsUpdated(Object extra, HotWordsModel model, int errorCode) {
                got.add(new Object[] {model, errorCode});
            }

            @Override
            public void onSearchFinished(int seq, int errorCode, boolean isFirstPage, int totalCount, Object extraData, boolean hasNext, ArrayList results, Object searchContext) {
            }
        });
        words.refresh();
        awaitResults(1);
        HotWordsModel model = (HotWordsModel) result(0)[0];
        assertEquals(0, result(0)[1]);
        assertEquals("Everyone is searching", model.title);
        // The first group is six fixed words. The second group's titles are the names of apps
        // 1005, 1014 and 1019, in that order.
        assertEquals(Arrays.asList("notes", "camera", "chat", "farm", "puzzle", "racing"), titles(model.firstGroupWords));
        assertEquals(Arrays.asList(cat.app(1005).optString("appName"), cat.app(1014).optString("appName"),
                cat.app(1019).optString("appName")), titles(model.secondGroupWords));

        server.stop();
        // Type 13 is set to 8 with the server down. The refresh must then fail, giving a null
        // model, ERROR_NETWORK and an empty title.
        SettingsManager.getInstance().setDataVersion(13, 8);
        words.refresh();
        awaitResults(2);
        assertNull(result(1)[0]);
        assertEquals(ProtocolClient.ERROR_NETWORK, result(1)[1]);
        assertEquals("", words.getTitle());
    }

    private static List<String> titles(List<AdvancedHotWord> words) {
        List<String> out = new ArrayList<String>();
        for (AdvancedHotWord w : words) {
            out.add(w.cardItem.title);
        }
        return out;
    }

    @Test
    public void settingsSyncAppliesTheCatalogueSettings() throws Exception {
        SettingsManager s = SettingsManager.getInstance();
        // Each setting is seeded with -5, a value differing from every expected result, so each
        // assertion below shows the sync wrote it.
        s.put("union_update_interval", -5);
        s.setStatSize((byte) 1, -5);
        s.put("download_max_tasks_1", -5);
        // The listener receives the change map; keep holds the lambda for the rest of the test.
        ConfigListener listener = changes -> got.add(new Object[] {changes});
        keep.add(listener);
        ConfigUpdater.getInstance().registerListener(listener);
        AppSettingManager.getInstance().requestSettings();
        awaitResults(1);
        // The change map and the stored setting agree on 3600.
        assertEquals(3600, ((HashMap<?, ?>) result(0)[0]).get("union_update_interval"));
        assertEquals(3600, s.getInt("union_update_interval", 0));
        assertEquals(3, s.getByte("union_update_retry", (byte) 0));
        assertEquals(1800, s.getInt("home_page_interval", 0));
        assertEquals(20, s.getStatSize((byte) 1));
        assertEquals(1, s.getStatNetType((byte) 1));
        assertEquals(50, s.getStatSize((byte) 3));
        assertEquals(600, s.getStatInterval());
        assertEquals(3, s.getInt("download_max_tasks_1", 0));
        assertEquals(5, s.getInt("download_retries_2", 0));
        assertEquals(2, s.getInt("rank_tab_default_item", 0));

        // failure is only logged: nothing is applied
        server.stop();
        // Seeded again so the check can show that nothing was written. The sleep and idle give a
        // late answer time to arrive, and then got must still hold one entry and -5 must remain.
        s.put("union_update_interval", -5);
        AppSettingManager.getInstance().requestSettings();
        Thread.sleep(300);
        Host.idle(10);
        assertEquals(1, got.size());
        assertEquals(-5, s.getInt("union_update_interval", 0));
    }

    @Test
    public void dataVersionPollStoresTheCatalogueVersions() throws Exception {
        SettingsManager s = SettingsManager.getInstance();
        UnionUpdateManager union = UnionUpdateManager.getInstance();
        ReflectionHelpers.setField(union, "lastRequestTime", 0L); // the last poll was long ago
        // Types 1, 3, 4 and 13 are reset to 0, so each version read after the poll comes from the
        // answer.
        for (int type : new int[] {1, 3, 4, 13}) {
            s.setDataVersion(type, 0);
        }
        NotifyListener listener = new NotifyListener() {
            @Override
            public void onUpdated() {
                got.add(new Object[0]);
            }

            @Override
            public void onNotify(String data, int cardId, long time) {
            }
        };
        keep.add(listener);
        union.register(listener);
        // requestUpdateInfo returns a positive id when it sends a poll and -1 when it does not.
        assertTrue(union.requestUpdateInfo() > 0);
        assertEquals("a second poll within 5 s is not sent", -1, union.requestUpdateInfo());
        awaitResults(1);
        assertEquals(3, s.getDataVersion(1));
        assertEquals(1, s.getDataVersion(3));
        assertEquals(2, s.getDataVersion(4));
        assertEquals(7, s.getDataVersion(13));

        // lastRequestTime is cleared again so that this poll is sent. With the server stopped, no
        // onUpdated arrives and type 13 stays at 0.
        server.stop();
        ReflectionHelpers.setField(union, "lastRequestTime", 0L);
        s.setDataVersion(13, 0);
        assertTrue(union.requestUpdateInfo() > 0);
        Thread.sleep(300);
        Host.idle(10);
        assertEquals(1, got.size());
        assertEquals(0, s.getDataVersion(13));
    }

    @Test
    public void userInfoIsStoredAndAnnounced() throws Exception {
        // A success is recorded as code 0 with the nickname; a failure is recorded as its error
        // code with null.
        UserInfoManager users = UserInfoManager.getInstance();
        users.register(new UserInfoListener() {
            @Override
            public void onSuccess(int requestId, GetUserInfoRequest request, GetUserInfoResponse response) {
                got.add(new Object[] {0, response.nickName});
            }

            @Override
            public void onFailure(int requestId, int errorCode, GetUserInfoRequest request, GetUserInfoResponse response) {
                got.add(new Object[] {errorCode, null});
            }
        });
        List<Integer> events = new ArrayList<Integer>();
        // One listener records msg.what for events 1087 and 1088; across this test, 1087 follows a
        // success and 1088 a failure.
        UIEventListener ui = msg -> events.add(msg.what);
        AstApp.self().getEventDispatcher().addUIEventListener(1087, ui);
        AstApp.self().getEventDispatcher().addUIEventListener(1088, ui);
        users.loadUserInfo();
        Host.await(() -> got.size() == 1 && events.size() == 1);
        assertEquals("nobody signed in", LoginPrefs.ERROR_LOGIN_EXPIRED, result(0)[0]);
        assertEquals(Integer.valueOf(1088), events.get(0));

        // Setting an identity alone brings the second load, since loadUserInfo is not called
        // again. The nickname is also stored in the saved profile.
        LoginProxy.getInstance().setIdentity(new MoblieQIdentityInfo("qq", 10001, "skey", null, null));
        Host.await(() -> got.size() == 2 && events.size() == 2);
        assertEquals("Stand-in User", result(1)[1]);
        assertEquals(Integer.valueOf(1087), events.get(1));
        assertEquals("Stand-in User", LoginPrefs.getUserProfile().nickName);

        // A network failure must clear the saved profile as well, so getUserProfile returns null.
        server.stop();
        users.loadUserInfo();
        Host.await(() -> got.size() == 3 && events.size() == 3);
        assertEquals(ProtocolClient.ERROR_NETWORK, result(2)[0]);
        assertEquals(Integer.valueOf(1088), events.get(2));
        assertNull(LoginPrefs.getUserProfile());
    }

    @Test
    public void pluginListHoldsTheRunnableCataloguePlugins() throws Exception {
        PluginListManager plugins = PluginListManager.getInstance();
        // A loaded list is recorded as {0, list}; a failure is recorded as {errorCode, null}.
        plugins.register(new GetPluginListCallback() {
            @Override
            public void onPluginListRequest() {
            }

            @Override
            public void onPluginListLoaded(List<PluginAppInfo> list) {
                got.add(new Object[] {0, list});
            }

            @Override
            public void onPluginListFailed(int errorCode) {
                got.add(new Object[] {errorCode, null});
            }
        });
        // Two catalogue plugins come back. Ids 1 and 2 map to apps 1002 and 1004, and list version
        // 3 is stored.
        plugins.refreshPlugins(0);
        awaitResults(1);
        List<?> list = (List<?>) result(0)[1];
        assertEquals("plugin 3 needs API 40", 2, list.size());
        assertEquals(cat.app(1002).optString("packageName"), plugins.getPluginById(1).packageName);
        assertEquals(cat.app(1004).optString("packageName"), plugins.getPluginById(2).packageName);
        assertEquals(3, SettingsManager.getInstance().getPluginListVersion());

        server.stop();
        Thread.sleep(300); // a list request the manager sent on its own may still be answering
        Host.idle(10);
        // got is cleared, so result(0) below is this request's answer and not a late one.
        got.clear();
        plugins.refreshPlugins(0);
        awaitResults(1);
        assertEquals(ProtocolClient.ERROR_NETWORK, result(0)[0]);
    }

    /** One recorder for the game engines' callback interfaces: {kind, code, flag, list}. */
    private class GameRecorder implements FlaggedListCallback, SingleListCallback, RefreshListCallback, TextOrListCallback, ListLoadCallback {
        /**
         * The first field names the callback that fired: games, list, news, text, topic or tips.
         * The code is always second and the list, when there is one, fourth. onTextLoaded puts its
         * title and content in the third and fourth slots, and the two onListLoaded overloads are
         * told apart by their parameters.
         */
        @Override
        public void onFlaggedListLoaded(int requestId, int code, boolean flag, List list) {
            got.add(new Object[] {"games", code, flag, list});
        }

        @Override
        public void onListLoaded(int tag, int code, List list) {
            got.add(new Object[] {"list", code, null, list});
        }

        @Override
        public void onListRefreshed(int requestId, int code, boolean flag, List list) {
            got.add(new Object[] {"news", code, flag, list});
        }

        @Override
        public void onTextLoaded(int requestId, int code, String title, String content) {
            got.add(new Object[] {"text", code, title, content});
        }

        @Override
        public void onListLoaded(int requestId, int code, boolean flag, List list) {
            got.add(new Object[] {"topic", code, flag, list});
        }

        @Override
        public void onListAppended(int tag, int code, List list) {
            got.add(new Object[] {"tips", code, null, list});
        }
    }

    /**
     * Returns the nth result counting from 1, after waiting until it has arrived.
     */
    private Object[] next(int n) throws InterruptedException {
        awaitResults(n);
        return result(n - 1);
    }

    @Test
    public void gameEnginesAnswerFromTheCatalogue() throws Exception {
        GameRecorder rec = new GameRecorder();
        CategoryEngine categories = new CategoryEngine();
        categories.register(rec);
        // Result 1 must carry code 0 and exactly these four category names, in this order.
        categories.loadFirstPage();
        Object[] r = next(1);
        List<String> names = new ArrayList<String>();
        for (Object o : (List<?>) r[3]) {
            names.add(((MixedCategoryDetail) o).category.name);
        }
        assertEquals(0, r[1]);
        assertEquals(Arrays.asList("Casual Games", "Puzzle Games", "Action Games", "Strategy Games"), names);

        AdvEngine ads = new AdvEngine();
        ads.register(rec);
        ads.sendAdRequest();
        r = next(2);
        int count = 0;
        // The ad list must hold as many entries as the catalogue has ads of types 1, 8, 9, 10 and
        // 11; ads of other types are not counted.
        for (JSONObject a : catalogue("ads")) {
            count += Arrays.asList(1, 8, 9, 10, 11).contains(a.getInt("type")) ? 1 : 0;
        }
        assertEquals(Arrays.asList("list", 0), Arrays.asList(r).subList(0, 2));
        assertEquals(count, ((List<?>) r[3]).size());
        // Tips are requested after the single ad request and arrive as result 3.
        assertEquals("ads are fetched once", -1, ads.sendAdRequest());
        ads.sendTipsRequest();
        r = next(3);
        assertEquals(Arrays.asList("tips", 0), Arrays.asList(r).subList(0, 2));

        // The four arguments must reach the server as vcode, cmdId, reason and errorCode, in that
        // order, with -5 kept as it is.
        new GameReportEngine().sendReport(10001, 504, 2, -5);
        Host.await(() -> server.getGameReports().size() == 1);
        GameCmdReportReq.ReportItem item = server.getGameReports().get(0);
        assertEquals(Arrays.asList(10001, 504, 2, -5), Arrays.asList(item.vcode, item.cmdId, item.reason, item.errorCode));
    }

    @Test
    public void gameEnginesReportServerErrorsAndLostConnections() throws Exception {
        GameRecorder rec = new GameRecorder();
        // TopicEngine(11) must answer with code -4, flag true and no list. That failure also
        // reaches the server as a game report with vcode 10005 and reason -4.
        TopicEngine notAGameTopic = new TopicEngine(11);
        notAGameTopic.register(rec);
        notAGameTopic.loadFirstPage();
        assertEquals(Arrays.asList("topic", -4, true, null), Arrays.asList(next(1)));
        Host.await(() -> server.getGameReports().size() == 1);
        assertEquals(10005, server.getGameReports().get(0).vcode);
        assertEquals(-4, server.getGameReports().get(0).reason);

        // With the server stopped, the game list engine reports ERROR_NETWORK, flag true and a
        // null list as result 2.
        server.stop();
        GameListEngine games = new GameListEngine(2);
        games.register(rec);
        games.loadFirstPage();
        assertEquals(Arrays.asList("games", ProtocolClient.ERROR_NETWORK, true, null), Arrays.asList(next(2)));
    }
}
