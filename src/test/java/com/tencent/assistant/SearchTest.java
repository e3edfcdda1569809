package com.tencent.assistant;

import com.tencent.assistant.model.HotWordsModel;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppSearchResultEngine;
import com.tencent.assistant.module.SearchSessionManager;
import com.tencent.assistant.module.listener.SearchListener;
import com.tencent.assistant.protocol.ProtocolClient;
import com.tencent.assistant.server.Catalogue;
import com.tencent.assistant.server.StandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** App search: the search engine pages through the stand-in's keyword matches and reports to its SearchListener. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private StandInServer server;
    private final AppSearchResultEngine engine = new AppSearchResultEngine();
    /** onSearchFinished arguments: seq, errorCode, isFirstPage, totalCount, hasNext, results. */
    private final List<Object[]> got = new CopyOnWriteArrayList<Object[]>();

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        server = Host.startServer();
        engine.register(new SearchListener() {
            @Override
            public void onHotWordsUpdated(Object extra, HotWordsModel model, int errorCode) {
            }

            @Override
            public void onSearchFinished(int seq, int errorCode, boolean isFirstPage, int totalCount, Object extraData, boolean hasNext, ArrayList results, Object searchContext) {
                got.add(new Object[] {seq, errorCode, isFirstPage, totalCount, hasNext, results});
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Object[] awaitResult(int n) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (got.size() < n) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
            Host.idle(10);
        }
        return got.get(n - 1);
    }

    /** Catalogue app ids in rank order whose name, package or category name contains word (ignoring case). */
    private static List<Long> matching(String word) throws Exception {
        JSONObject root = new JSONObject(new String(Files.readAllBytes(Paths.get(Catalogue.PATH)), "UTF-8"));
        JSONArray apps = root.getJSONArray("apps");
        List<JSONObject> sorted = new ArrayList<JSONObject>();
        for (int i = 0; i < apps.length(); i++) {
            sorted.add(apps.getJSONObject(i));
        }
        sorted.sort((a, b) -> a.optInt("rank") - b.optInt("rank"));
        JSONArray cats = root.getJSONArray("categories");
        List<Long> out = new ArrayList<Long>();
        for (JSONObject a : sorted) {
            String cat = "";
            for (int i = 0; i < cats.length(); i++) {
                cat = cats.getJSONObject(i).optLong("id") == a.optLong("categoryId") ? cats.getJSONObject(i).optString("name") : cat;
            }
            String text = (a.optString("appName") + "|" + a.optString("packageName") + "|" + cat).toLowerCase();
            if (text.contains(word.toLowerCase())) {
                out.add(a.optLong("appId"));
            }
        }
        return out;
    }

    private static List<Long> ids(Object results) {
        List<Long> out = new ArrayList<Long>();
        for (Object m : (List<?>) results) {
            out.add(((SimpleAppModel) m).appId);
        }
        return out;
    }

    @Test
    public void aKeywordReturnsTheMatchingAppsPageByPage() throws Exception {
        List<Long> games = matching("game");
        assertTrue(games.size() > 10 && games.size() < 20);

        int seq = engine.search("GaMe");
        assertEquals(String.valueOf(seq), SearchSessionManager.getInstance().getSearchPreId());
        Object[] first = awaitResult(1);
        assertEquals(Arrays.asList(seq, 0, true, games.size(), true), Arrays.asList(first).subList(0, 5));
        assertEquals(games.subList(0, 10), ids(first[5]));

        engine.searchNextPage();
        Object[] second = awaitResult(2);
        assertEquals(Arrays.asList(0, false, games.size(), false), Arrays.asList(second).subList(1, 5));
        assertEquals(games.subList(10, games.size()), ids(second[5]));
        assertEquals(-1, engine.searchNextPage()); // the last page was received

        // a new search starts from its own first page; name, package and category name all match
        engine.search("photo");
        Object[] photo = awaitResult(3);
        assertEquals(Arrays.asList(0, true, 3, false), Arrays.asList(photo).subList(1, 5));
        assertEquals(Arrays.asList(1014L, 1015L, 1016L), ids(photo[5]));

        engine.search("no-such-app-word");
        Object[] none = awaitResult(4);
        assertEquals(Arrays.asList(0, true, 0, false), Arrays.asList(none).subList(1, 5));
        assertEquals(0, ((List<?>) none[5]).size());
    }

    @Test
    public void aStoppedServerGivesTheFailureCallback() throws Exception {
        server.stop();
        int seq = engine.search("game");
        Object[] failed = awaitResult(1);
        assertEquals(Arrays.asList(seq, ProtocolClient.ERROR_NETWORK, true, -1, false), Arrays.asList(failed).subList(0, 5));
        assertNull(failed[5]);
    }
}
