/*
 * Robolectric tests that reach the app detail screen by tapping the app's row in the home feed,
 * against a test server started for each test. openFromFeed finds the row by app id, clicks it,
 * builds the activity from the captured intent and waits for the content. One test walks the tabs,
 * the pictures and the title-bar menu, and compares the author-apps list with the server's own
 * answer. The other test posts comments, checks the refusals and checks what the server stores.
 */
package com.tencent.assistant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.MainActivity;
import com.tencent.assistant.activity.PermissionActivity;
import com.tencent.assistant.adapter.CompetitiveAdapter;
import com.tencent.assistant.component.PicView;
import com.tencent.assistant.component.appdetail.AppdetailFloatingDialog;
import com.tencent.assistant.component.appdetail.AppdetailViewPager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.protocol.jce.CardItem;
import com.tencent.assistant.protocol.jce.CommentDetail;
import com.tencent.assistant.protocol.jce.GetAuthorAppsRequest;
import com.tencent.assistant.server.StandInServer;
import com.tencent.qrom.tms.appstore.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The detail screen's pager, pictures, title-bar menu (permissions), comment posting and author apps, opened from a feed row. */
@RunWith(RobolectricTestRunner.class)
public class AppDetailExtrasTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        server = Host.startServer();
        // Gives the data directory 2^20 blocks, 2^19 of them free and available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps the home feed's row of the app and opens the screen the row starts, once its detail shows. */
    private static Activity openFromFeed(long appId) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The feed lives in the first tab's embedded activity.
        Activity tab = main.getLocalActivityManager().getActivity("tab0");
        ListView list = (ListView) tab.findViewById(R.id.competitive_list);
        // Waits until the list holds at least one row beyond its header views.
        Host.await("feed", () -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        // A ListView with headers wraps its adapter, so the feed adapter is unwrapped to read rows
        // by feed index.
        CompetitiveAdapter feed = (CompetitiveAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        int row = 0;
        // Rows without an app model are skipped; the app must be in the feed for this loop to
        // stop.
        while (feed.getItem(row).appModel == null || feed.getItem(row).appModel.appId != appId) {
            row++;
        }
        // List positions include the headers: with one header, feed row 3 is position 4.
        list.setSelection(row + list.getHeaderViewsCount());
        Host.idle(100);
        // getChildAt counts from the first visible position, so if position 4 is first on screen,
        // its view is child 0.
        list.getChildAt(row + list.getHeaderViewsCount() - list.getFirstVisiblePosition()).performClick();
        // The click only records the intent on the application's shadow; the activity is then
        // built from that intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity detail = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
        Host.await("detail shown", () -> detail.findViewById(R.id.appdetail_content).getVisibility() == View.VISIBLE);
        Host.closeShareDialog();
        return detail;
    }

    @Test
    public void tabsPageThePagerPicturesOpenFullScreenAndTheMenuOpensThePermissions() throws Exception {
        Activity detail = openFromFeed(1001);
        AppdetailViewPager pager = (AppdetailViewPager) detail.findViewById(R.id.appdetail_pager);
        // Views 138 and 136 are tapped by raw id: 138 turns the pager to page 2, and 136 turns it
        // back to page 0.
        detail.findViewById(138).performClick();
        assertEquals(2, pager.getCurrentItem());
        ListView related = (ListView) detail.findViewById(R.id.appdetail_related_list);
        Host.await("author's other apps", () -> related.getAdapter().getCount() > 0);
        // The expected list comes from asking the server directly with the same package name.
        GetAuthorAppsRequest asked = new GetAuthorAppsRequest();
        asked.packageName = server.getCatalogue().app(1001).optString("packageName");
        List<Long> answered = new ArrayList<Long>();
        for (Object card : server.authorApps(asked).cardList) {
            answered.add(((CardItem) card).appInfo.appId);
        }
        List<Long> listed = new ArrayList<Long>();
        for (int i = 0; i < related.getAdapter().getCount(); i++) {
            listed.add(((SimpleAppModel) related.getAdapter().getItem(i)).appId);
        }
        // The two lists of app ids must match in order.
        assertEquals("the server's answer", answered, listed);
        detail.findViewById(136).performClick();
        assertEquals(0, pager.getCurrentItem());

        AdapterView<?> pictures = (AdapterView<?>) ((ViewGroup) detail.findViewById(R.id.appdetail_pictures)).getChildAt(0);
        assertEquals(2, pictures.getAdapter().getCount());
        // Clicking position 1, the second picture, opens a full-screen dialog.
        pictures.performItemClick(null, 1, 1);
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        PicView picture = (PicView) ((ViewGroup) full.findViewById(android.R.id.content)).getChildAt(0);
        picture.performClick();
        assertFalse("a tap closes the picture", full.isShowing());

        detail.findViewById(R.id.show_more).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof AppdetailFloatingDialog && menu.isShowing());
        // The second tap on show_more must show this same dialog instance again, because menu is
        // not fetched anew.
        menu.cancel();
        assertFalse(menu.isShowing());
        detail.findViewById(R.id.show_more).performClick();
        ListView items = (ListView) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
        items.performItemClick(null, 0, 0);
        assertFalse(menu.isShowing());
        Intent permissions = shadowOf(detail).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), permissions.getComponent().getClassName());
        assertEquals(Arrays.asList("android.permission.INTERNET", "android.permission.WRITE_EXTERNAL_STORAGE"),
                permissions.getStringArrayListExtra("com.tencent.assistant.PERMISSION_LIST"));
    }

    @Test
    public void aRatedCommentPostsToTheServerAndHeadsTheListWhileOneWithoutStarsOrTextIsRefused() throws Exception {
        Activity detail = openFromFeed(1001);
        // View 137 opens the comments tab, which loads the list from the server.
        detail.findViewById(137).performClick();
        ListView comments = (ListView) detail.findViewById(R.id.appdetail_comment_list);
        Host.await("comments", () -> comments.getAdapter().getCount() == server.getComments(1001).size());
        int before = comments.getAdapter().getCount();
        View write = detail.findViewById(R.id.appdetail_comment_write);
        write.performClick();
        Dialog pop = ShadowDialog.getLatestDialog();
        // Submitting with no stars neither closes the dialog nor sends a request.
        pop.findViewById(R.id.submit).performClick();
        assertTrue("no stars: the dialog stays", pop.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.comment_pop_star_text_tips),
                ((TextView) pop.findViewById(R.id.comment_pop_star_tip)).getText().toString());
        assertEquals(0, server.getRequestCount("CommentAppRequest"));

        ((RatingBar) pop.findViewById(R.id.comment_pop_rating)).setRating(4);
        // With four stars but no text, the dialog closes and the request goes out for the server
        // to refuse.
        pop.findViewById(R.id.submit).performClick();
        assertFalse(pop.isShowing());
        // waits for the refusal's toast itself: the server's notice may toast at any time
        Host.await("no text: the server refuses", () -> server.getRequestCount("CommentAppRequest") == 1 && comments.getAdapter().getCount() == before
                && ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(R.string.appdetail_comment_fail)));
        // The refused comment was not stored, and the write entry is enabled again.
        assertEquals(before, server.getComments(1001).size());
        assertTrue(write.isEnabled());

        write.performClick();
        pop = ShadowDialog.getLatestDialog();
        EditText edit = (EditText) pop.findViewById(R.id.comment_pop_edit);
        edit.setText("Handy");
        // The cursor goes after "Handy" (5 characters), so the first phrase is inserted after it.
        edit.setSelection(5);
        ((ViewGroup) pop.findViewById(R.id.comment_pop_phrases)).getChildAt(0).performClick();
        ((RatingBar) pop.findViewById(R.id.comment_pop_rating)).setRating(4);
        pop.findViewById(R.id.submit).performClick();
        // The typed text and the phrase are joined and end with "。".
        String text = "Handy" + RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.comment_pop_phrases)[0] + "。";
        // Checked right after submit, before waiting on the server: the new comment heads the list
        // at once.
        assertEquals(text, ((CommentDetail) comments.getAdapter().getItem(0)).content);
        assertEquals("the stars go with the listed comment", 4, ((CommentDetail) comments.getAdapter().getItem(0)).score);
        Host.await("stored", () -> server.getComments(1001).size() == before + 1);
        // The server keeps the newest comment at index 0.
        assertEquals(text, server.getComments(1001).get(0).optString("text"));
        assertEquals(4, server.getComments(1001).get(0).optInt("score"));
        assertEquals("the listed comment is the one sent", server.getComments(1001).get(0).optString("nick"),
                ((CommentDetail) comments.getAdapter().getItem(0)).nickName);
        // After one comment the write entry is disabled, and the list holds exactly one row more.
        Host.await("commented once: no second comment", () -> !write.isEnabled());
        assertEquals(before + 1, comments.getAdapter().getCount());
    }
}
