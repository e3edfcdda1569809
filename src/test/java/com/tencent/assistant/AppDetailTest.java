/*
 * Robolectric tests of the app detail screen, opened directly with the extras that a list row puts
 * in its intent, against a test server. row builds the row's SimpleAppModel from the server's
 * catalogue entry, and open starts the activity with it. Expected values are therefore read from
 * the same catalogue the server answers from. The tests cover the header and the download, the
 * tabs that load on demand, the report page, and the error page with its retry.
 */
package com.tencent.assistant;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.ReportActivity;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.protocol.jce.CommentDetail;
import com.tencent.assistant.server.StandInServer;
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

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app detail screen (AppDetailActivity) opened as a list row opens it: header, download button, tabs, retry. */
@RunWith(RobolectricTestRunner.class)
public class AppDetailTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        server = Host.startServer();
        app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    @After
    public void tearDown() {
        // Each test gets its own server, started in setUp.
        server.stop();
    }


    /** The model a list row carries for the catalogue app (the row knows the rating; the detail does not). */
    private SimpleAppModel row(long appId) {
        // For absent keys the org.json opt getters give 0, "" or, for the rating, NaN.
        JSONObject a = server.getCatalogue().app(appId);
        SimpleAppModel m = new SimpleAppModel();
        m.appId = appId;
        m.apkId = a.optLong("apkId");
        m.packageName = a.optString("packageName");
        m.appName = a.optString("appName");
        m.versionCode = a.optInt("versionCode");
        m.rating = a.optDouble("averageRating");
        return m;
    }

    /** Opens the screen with the intent a row tap builds (page 2001, slot "03_001"). */
    private static Activity open(SimpleAppModel model) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class);
        intent.putExtra("preActivityTagName", 2001);
        intent.putExtra("simpleModeInfo", model);
        // The download record must later carry this StatInfo's 2001 as its scene.
        intent.putExtra("statInfo", new StatInfo(model.packageName, 2001, 2000, "03_001", 0));
        // setup() runs create, start and resume, so loading starts before open returns.
        return Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        // The view must be a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void rowIntentShowsTheAppFromTheServerAndItsButtonStartsTheDownload() throws Exception {
        JSONObject entry = server.getCatalogue().app(1003);
        SimpleAppModel model = row(1003);
        Activity detail = open(model);
        Host.await("detail shown", () -> detail.findViewById(R.id.appdetail_content).getVisibility() == View.VISIBLE);
        Host.closeShareDialog();
        // The loading view is hidden once the content shows.
        assertEquals(View.GONE, detail.findViewById(R.id.appdetail_loading).getVisibility());
        assertEquals(entry.optString("appName"), text(detail, R.id.appdetail_name));
        assertTrue(text(detail, R.id.appdetail_info).contains(entry.optString("versionName")));
        assertTrue(text(detail, R.id.appdetail_description).contains(entry.optString("editorIntro")));
        // For example, a 4.2 average shown as 4.0 is 0.2 off, inside the 0.25 tolerance.
        assertEquals((float) entry.optDouble("averageRating"), ((RatingBar) detail.findViewById(R.id.appdetail_rating)).getRating(), 0.25f); // half stars

        detail.findViewById(R.id.appdetail_button).performClick();
        // The record is looked up by the same model that the intent carried.
        DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(model);
        assertNotNull("a download record for the app", info);
        // The first download URL is the one the catalogue derives for the entry.
        assertEquals(server.getCatalogue().downloadUrl(entry), info.apkUrlList.get(0));
        assertEquals("the row's stat goes with the download", 2001, info.scene);
    }

    @Test
    public void tabsLoadTheCommentsAndTheRelatedAppsWhichOpenTheirOwnDetails() throws Exception {
        Activity detail = open(row(1001));
        Host.await("detail shown", () -> detail.findViewById(R.id.appdetail_content).getVisibility() == View.VISIBLE);
        Host.closeShareDialog();
        // No comment request yet: the comments tab loads only when it is opened.
        assertEquals(0, server.getRequestCount("GetCommentListRequest"));
        // Views 137 and 138, tapped by raw id, open the comments and the related apps.
        detail.findViewById(137).performClick();
        ListView comments = (ListView) detail.findViewById(R.id.appdetail_comment_list);
        Host.await("comments", () -> comments.getAdapter().getCount() == server.getComments(1001).size());
        assertEquals(server.getComments(1001).get(0).optString("text"), ((CommentDetail) comments.getAdapter().getItem(0)).content);
        // The comment state view stays hidden once comments arrive.
        assertEquals(View.GONE, detail.findViewById(R.id.appdetail_comment_state).getVisibility());

        detail.findViewById(138).performClick();
        ListView related = (ListView) detail.findViewById(R.id.appdetail_related_list);
        Host.await("related apps", () -> related.getAdapter().getCount() > 0);
        SimpleAppModel first = (SimpleAppModel) related.getAdapter().getItem(0);
        // The related app shares the shown app's category in the catalogue.
        assertEquals(server.getCatalogue().app(1001).optLong("categoryId"), server.getCatalogue().app(first.appId).optLong("categoryId"));
        // Clicking the first related app starts another AppDetailActivity carrying that app's
        // model.
        related.performItemClick(related.getChildAt(0), 0, 0);
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(first.appId, ((SimpleAppModel) intent.getParcelableExtra("simpleModeInfo")).appId);
        // Still one comment request: neither the related tab nor the click reloaded the comments.
        assertEquals(1, server.getRequestCount("GetCommentListRequest"));
    }

    @Test
    public void reportEntryOpensTheReportPageWhoseSubmitReachesTheServerWithTheAppsIds() throws Exception {
        Activity detail = open(row(1003));
        Host.await("detail shown", () -> detail.findViewById(R.id.appdetail_content).getVisibility() == View.VISIBLE);
        Host.closeShareDialog();
        detail.findViewById(R.id.appdetail_report).performClick();
        // The report page is built from the intent that the detail screen started.
        Activity report = Robolectric.buildActivity(ReportActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        report.findViewById(R.id.checkbox_fee).performClick();
        ((EditText) report.findViewById(R.id.report_content)).setText("charges");
        report.findViewById(R.id.submit).performClick();
        // Submit finishes the page at once, before the server has the report, so the wait below
        // covers the request.
        assertTrue(report.isFinishing());
        Host.await("reported", () -> server.getReports().size() == 1);
        // The report carries the app id, the catalogue's apk id and the typed text as its extra.
        assertEquals(1003, server.getReports().get(0).appId);
        assertEquals(server.getCatalogue().app(1003).optLong("apkId"), server.getReports().get(0).apkId);
        assertEquals("charges", server.getReports().get(0).extra);
    }

    @Test
    public void stoppedServerShowsTheRetryAndRetryLoads() throws Exception {
        // The server is stopped before open, so the first load fails.
        server.stop();
        Activity detail = open(row(1005));
        NormalErrorPage error = (NormalErrorPage) detail.findViewById(R.id.appdetail_error_page);
        Host.await("error page", () -> error.getVisibility() == View.VISIBLE);
        assertEquals("load failure, with a retry button", 2, error.getErrorType());
        assertEquals(View.GONE, detail.findViewById(R.id.appdetail_loading).getVisibility());

        server.start();
        // The restarted server's address goes into the settings, so the retry reaches it.
        SettingsManager.getInstance().setServerAddress(server.getAddress());
        // The setting_network button inside the error page serves as the retry.
        error.findViewById(R.id.setting_network).performClick();
        // The retry hides the error page and shows loading at once, before any answer.
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.appdetail_loading).getVisibility());
        Host.await("detail after retry", () -> detail.findViewById(R.id.appdetail_content).getVisibility() == View.VISIBLE);
        assertEquals(server.getCatalogue().app(1005).optString("appName"), text(detail, R.id.appdetail_name));
    }
}
