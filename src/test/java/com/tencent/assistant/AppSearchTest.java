/*
 * Drives AppSearchActivity under Robolectric, with a StandInServer started before each test and
 * stopped after it. What the screen lists is compared against ids that matching computes straight
 * from the catalogue JSON. Each test opens the activity from an intent: a tmast search link, a
 * hot_word extra or a KEYWORD extra. It then reaches into the views: list finds the ListView under
 * search_content, adapter unwraps the header adapter to the RankAppAdapter, and rows keeps
 * scrolling until that adapter holds an exact count. The tests cover paging, the empty text and
 * hot words, and the error page with retry.
 */
package com.tencent.assistant;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.AppSearchActivity;
import com.tencent.assistant.adapter.RankAppAdapter;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.link.LinkJumper;
import com.tencent.assistant.model.SimpleAppModel;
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
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search screen: a keyword's matches page by page, hot words, the empty text, failure and retry. */
@RunWith(RobolectricTestRunner.class)
public class AppSearchTest {

    /**
     * Started in setUp and stopped in tearDown; the failure test also stops and restarts it in
     * between.
     */
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        server = Host.startServer();
        // The Robolectric application, used to fire links through LinkJumper and to read the
        // activity they start from its shadow.
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }


    /** Catalogue app ids in rank order whose name, package or category name contains word (ignoring case). */
    private static List<Long> matching(String word) throws Exception {
        // The catalogue JSON at Catalogue.PATH, read as UTF-8; its apps and categories arrays are
        // both needed to build the searchable text.
        JSONObject root = new JSONObject(new String(Files.readAllBytes(Paths.get(Catalogue.PATH)), "UTF-8"));
        JSONArray apps = root.getJSONArray("apps");
        JSONArray cats = root.getJSONArray("categories");
        List<JSONObject> sorted = new ArrayList<JSONObject>();
        for (int i = 0; i < apps.length(); i++) {
            sorted.add(apps.getJSONObject(i));
        }
        // Ascending by rank, the order the tests expect the list in; optInt gives 0 for an app
        // with no rank, which sorts it first.
        sorted.sort((a, b) -> a.optInt("rank") - b.optInt("rank"));
        List<Long> out = new ArrayList<Long>();
        for (JSONObject a : sorted) {
            // The searchable text joins name and package with '|', and the loop below appends the
            // category name; e.g. an app named Notes in category Tools gives
            // "Notes|<package>|Tools", so the word "tool" matches it.
            String text = a.optString("appName") + "|" + a.optString("packageName");
            for (int i = 0; i < cats.length(); i++) {
                // Only a category whose id equals the app's categoryId adds text; with no such
                // category nothing is appended.
                text += cats.getJSONObject(i).optLong("id") == a.optLong("categoryId") ? "|" + cats.getJSONObject(i).optString("name") : "";
            }
            // Both sides are lowercased, so the key "GaMe" matches an app whose name or category
            // holds "game" in any case.
            if (text.toLowerCase().contains(word.toLowerCase())) {
                out.add(a.optLong("appId"));
            }
        }
        return out;
    }

    /**
     * setClass points the given intent at AppSearchActivity, and setup runs the lifecycle through
     * resume before the activity is returned.
     */
    private static AppSearchActivity open(Intent intent) {
        return Robolectric.buildActivity(AppSearchActivity.class, intent.setClass(RuntimeEnvironment.getApplication(),
                AppSearchActivity.class)).setup().get();
    }

    /**
     * The results ListView is found by type under search_content rather than by its own id.
     */
    private static ListView list(AppSearchActivity a) {
        return find(a.findViewById(R.id.search_content), ListView.class);
    }

    /**
     * Depth-first search that returns the first view, in child order, that is an instance of type,
     * view itself included; a leaf fails the instanceof check so the loop ends at once, and null
     * comes back when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The cast shows the list's adapter is a HeaderViewListAdapter; the wrapped RankAppAdapter
     * holds only app rows, so counts and positions leave out header views.
     */
    private static RankAppAdapter adapter(AppSearchActivity a) {
        return (RankAppAdapter) ((HeaderViewListAdapter) list(a).getAdapter()).getWrappedAdapter();
    }

    /** The listed app ids once the list holds n apps, scrolling to its end so that the next page loads. */
    private static List<Long> rows(AppSearchActivity a, int n) throws InterruptedException {
        Host.await("list of " + n, () -> {
            // The scroll happens inside the condition, so each evaluation selects the
            // second-to-last row and the list is pushed toward its end, where the next page is
            // expected to load. The count must equal n exactly, so a caller has to pass the true
            // total.
            list(a).setSelection(list(a).getCount() - 2);
            return list(a).isShown() && adapter(a).getCount() == n;
        });
        List<Long> ids = new ArrayList<Long>();
        for (int i = 0; i < n; i++) {
            // Ids are read from the adapter, so rows that are not laid out on screen count too.
            ids.add(adapter(a).getItem(i).appId);
        }
        return ids;
    }

    @Test
    public void aSearchLinkListsTheMatchesPageByPageAndARowOpensTheDetails() throws Exception {
        // The expected matches for "game"; the assert demands more than one page of 10 but fewer
        // than 20, so the second rows call must load exactly one more page.
        List<Long> games = matching("game");
        assertTrue(games.size() > 10 && games.size() < 20);
        // A mixed-case key in a tmast search link; jump returns true and starts the search screen
        // from the application, whose shadow records the intent.
        assertTrue(LinkJumper.jump(app, "tmast://search?key=GaMe", null));
        AppSearchActivity a = open(shadowOf(app).getNextStartedActivity());
        // The key reaches the input box with its case unchanged, while matching ignores case.
        assertEquals("GaMe", ((EditText) a.findViewById(R.id.search_input)).getText().toString());
        assertEquals(games.subList(0, 10), rows(a, 10));
        // Passing the full count makes rows scroll until the second page has been appended.
        assertEquals("the next page on scrolling to the end", games, rows(a, games.size()));

        // Back to the top, then an idle so the list lays out again and child 0 is the first app's
        // row.
        list(a).setSelection(0);
        Host.idle(100);
        list(a).getChildAt(0).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the app as a SimpleAppModel under the simpleModeInfo extra.
        assertEquals((long) games.get(0), ((SimpleAppModel) detail.getParcelableExtra("simpleModeInfo")).appId);
    }

    @Test
    public void anUnknownWordShowsTheEmptyTextAndAHotWordTapSearchesIt() throws Exception {
        // A hot_word extra that no catalogue app contains, so the search ends with an empty list.
        AppSearchActivity a = open(new Intent().putExtra("hot_word", "no-such-app-word"));
        View hotWords = a.findViewById(R.id.search_hot_words);
        Host.await("empty text", () -> list(a).getEmptyView().isShown());
        TextView empty = (TextView) list(a).getEmptyView();
        // The empty text quotes the searched word, and the hot words panel stays hidden while it
        // shows.
        assertTrue(empty.getText().toString().contains("no-such-app-word"));
        assertTrue(!hotWords.isShown());

        ((EditText) a.findViewById(R.id.search_input)).setText("");
        // Clearing the input shows the hot words panel at once, before any wait.
        assertTrue("hot words while the box is empty", hotWords.isShown());
        List<TextView> words = new ArrayList<TextView>();
        // search_hot_words_first holds rows of word views; words is cleared on every check so a
        // partly filled panel is not counted twice.
        Host.await("hot words", () -> {
            words.clear();
            ViewGroup rows = (ViewGroup) a.findViewById(R.id.search_hot_words_first);
            for (int r = 0; r < rows.getChildCount(); r++) {
                for (int i = 0; i < ((ViewGroup) rows.getChildAt(r)).getChildCount(); i++) {
                    words.add((TextView) ((ViewGroup) rows.getChildAt(r)).getChildAt(i));
                }
            }
            return !words.isEmpty();
        });
        // The test expects notes first and camera second; tapping camera puts it in the input box
        // and searches it.
        assertEquals("notes", words.get(0).getText().toString());
        words.get(1).performClick();
        assertEquals("camera", ((EditText) a.findViewById(R.id.search_input)).getText().toString());
        // Camera's full match list must appear, and the empty text left from the earlier search
        // must be hidden again.
        assertEquals(matching("camera"), rows(a, matching("camera").size()));
        assertTrue(!empty.isShown());
    }

    @Test
    public void aStoppedServerShowsTheErrorViewAndRetrySearchesAgain() throws Exception {
        // Stopped before the activity opens, so the first search for "photo" fails.
        server.stop();
        AppSearchActivity a = open(new Intent().putExtra("com.tencent.assistant.KEYWORD", "photo"));
        NormalErrorPage error = find(a.findViewById(R.id.search_content), NormalErrorPage.class);
        Host.await("error view", error::isShown);
        // The error page reports type 2, the load failure the assertion message names.
        assertEquals("load failure", 2, error.getErrorType());

        server.start();
        // The settings are pointed at the restarted server's address before the retry.
        SettingsManager.getInstance().setServerAddress(server.getAddress());
        // setting_network inside the error page acts as retry: the search runs again, and the
        // three photo matches replace the error view.
        error.findViewById(R.id.setting_network).performClick();
        assertEquals(matching("photo"), rows(a, 3));
        assertTrue(!error.isShown());
    }
}
