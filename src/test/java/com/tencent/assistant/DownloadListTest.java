/*
 * Robolectric tests for the download list screen, whose expandable list keeps unfinished downloads
 * and the creating-task row in group 0 and finished downloads in group 1. The helpers find the
 * list, its adapter and the on-screen view of a given group and child, and model() fetches an
 * app's detail from the StandInServer the way the detail screen does. One test stops and restarts
 * the server on the same port, so that creating a task from a link first fails and then succeeds
 * on retry. The other holds the DownloadManager's monitor to keep a transfer from starting, and
 * clears its singleton so that a new instance reads the saved records back.
 */
package com.tencent.assistant;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.assistant.activity.DownloadActivity;
import com.tencent.assistant.adapter.DownloadInfoMultiAdapter;
import com.tencent.assistant.adapter.DownloadInfoMultiAdapter.CreatingTaskStatusEnum;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.link.LinkJumper;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDetailManager;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.module.callback.GetAppInfoCallback;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.server.Catalogue;
import com.tencent.assistant.server.StandInServer;
import com.tencent.qrom.tms.appstore.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The download list (DownloadActivity): records in their groups, the row button, creating a task from a link, delete. */
@RunWith(RobolectricTestRunner.class)
public class DownloadListTest {

    /** The app's singletons; Robolectric keeps static fields from test to test, a new process has none. */
    private static final String[][] SINGLETONS = {{"manager.DownloadManager", "instance"}, {"localres.LocalApkManager", "instance"},
            {"utils.installuninstall.InstallUninstallHelper", "sInstance"}, {"SettingsManager", "sInstance"}, {"db.AstDbHelper", "sInstance"}};

    /**
     * A test that restarts the server keeps the port and assigns the new server here, so tearDown
     * stops that one.
     */
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        Host.clearSingletons(SINGLETONS);
        Host.prepare();
        server = Host.startServer();
        app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // Marks the root question as already asked and declined, so finished downloads go to the
        // system installer.
        SettingsManager.getInstance().put("root_requested", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }


    /**
     * The list is looked up again each time, because a test may build a second screen.
     */
    private static ExpandableListView list(DownloadActivity a) {
        return (ExpandableListView) a.findViewById(R.id.download_list);
    }

    private static DownloadInfoMultiAdapter adapter(DownloadActivity a) {
        return (DownloadInfoMultiAdapter) list(a).getExpandableListAdapter();
    }

    /** The row of that group and child, as it is on the screen. */
    private static View row(DownloadActivity a, int group, int child) {
        ExpandableListView list = list(a);
        // The packed position is turned into a flat index that counts group headers as well as
        // children.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // getChildAt counts only attached views, which begin at the first visible position. A flat
        // position of 3 with the first visible at 0 gives child view 3.
        return list.getChildAt(flat - list.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Formats bytes the same way the screen does, so size texts can be compared exactly.
     */
    private String size(long bytes) {
        return Formatter.formatFileSize(app, bytes);
    }

    /** The app as the detail screen gets it from the server. */
    private SimpleAppModel model(long appId) throws Exception {
        // One-element array, so the callback can hand the detail out to the waiting lambda.
        AppSimpleDetail[] detail = new AppSimpleDetail[1];
        AppDetailManager manager = new AppDetailManager();
        manager.register(new GetAppInfoCallback() {
            @Override
            public void onGetAppInfoSuccess(int requestId, int errorCode, AppSimpleDetail d) {
                detail[0] = d;
            }

            // A failure records nothing, so the await below keeps waiting.
            @Override
            public void onGetAppInfoFail(int requestId, int errorCode) {
            }
        });
        SimpleAppModel query = new SimpleAppModel();
        query.appId = appId;
        manager.requestAppSimpleDetail(query);
        Host.await(() -> detail[0] != null);
        return AppStateHelper.fromAppSimpleDetail(detail[0]);
    }

    @Test
    public void linkCreatesTheDownloadAfterARetryAndTheDownloadedRowInstallsAndDeletes() throws Exception {
        // The port is kept and the server stopped, so creating the task from the link has nothing
        // to reach and fails.
        int port = server.getPort();
        server.stop();
        assertTrue(LinkJumper.jump(app, "tmast://download?appid=1005&via=qq", null));
        // The jump started the download screen, which is built with that intent so the link's app
        // id reaches it.
        DownloadActivity a = Robolectric.buildActivity(DownloadActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        DownloadInfoMultiAdapter adapter = adapter(a);
        Host.await(() -> adapter.getCreatingStatus() == CreatingTaskStatusEnum.FAIL);
        // While a task is being created, its row sits at group 0, child 0.
        View creating = row(a, 0, 0);
        assertEquals(app.getString(R.string.download_create_fail), text(creating, R.id.download_creating_title));

        // A new server on the same port lets the retry reach the address the app already uses.
        server = new StandInServer(port);
        server.start();
        creating.findViewById(R.id.download_creating_retry).performClick();
        // Success shows as one finished row in group 1, an empty group 0 and a creating status
        // back at NONE.
        Host.await(() -> adapter.getChildrenCount(1) == 1);
        Host.await(() -> adapter.getCreatingStatus() == CreatingTaskStatusEnum.NONE);
        assertEquals(0, adapter.getChildrenCount(0));
        DownloadInfo info = (DownloadInfo) adapter.getChild(1, 0);
        assertEquals(DownloadState.SUCC, info.downloadState);
        // The row is read from the screen, so name, size and button text are what the user sees,
        // checked against catalogue entry 1005.
        View row = row(a, 1, 0);
        assertEquals(server.getCatalogue().app(1005).getString("appName"), text(row, R.id.download_item_name));
        assertEquals(size(server.getCatalogue().app(1005).getLong("fileSize")), text(row, R.id.download_item_size));
        assertEquals(app.getString(R.string.appbutton_install), text(row, R.id.download_item_button));

        // the finished download went to the installer by itself; the row's button sends it again
        Intent[] started = new Intent[1];
        // Takes the installer start that followed the finished download, so the next wait sees
        // only the start from the row's button.
        Host.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        row.findViewById(R.id.download_item_button).performClick();
        Host.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        // The installer is given the record's own file path.
        assertEquals(info.filePath, started[0].getData().getPath());

        // edit mode: the row's delete button removes the record and its file
        a.findViewById(R.id.download_edit).performClick();
        // Lets the list redraw in edit mode, and the row is fetched again because its views have
        // been rebound.
        Host.idle(10);
        row = row(a, 1, 0);
        // In edit mode the row's main button is hidden, leaving room for the delete button.
        assertEquals(View.GONE, row.findViewById(R.id.download_item_button).getVisibility());
        row.findViewById(R.id.download_item_delete).performClick();
        // Delete removes both the record and the file on disk, and the empty view then shows.
        Host.await(() -> adapter.isEmpty());
        assertNull(DownloadManager.getInstance().getDownloadInfo(info.downloadTicket));
        assertFalse(new File(info.filePath).exists());
        assertEquals(View.VISIBLE, a.findViewById(R.id.download_empty).getVisibility());
        // Done leaves edit mode, so the edit button shows again.
        a.findViewById(R.id.download_done).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.download_edit).getVisibility());
    }

    @Test
    public void rowButtonPausesAndResumesAndTheMenuDeletesTheRecord() throws Exception {
        // The model comes from the server's detail, as the detail screen would pass it to its
        // button.
        SimpleAppModel model = model(1003);
        long fileSize = server.getCatalogue().app(1003).getLong("fileSize");
        DownloadActivity a = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        // An AppStateButton outside the list stands for the store button that adds the download.
        AppStateButton store = new AppStateButton(app);
        store.setAppModel(model);
        synchronized (DownloadManager.getInstance()) { // the transfer cannot start before the row's button is tapped
            store.performClick();
            Host.idle(10);
            View row = row(a, 0, 0);
            assertEquals(model.appName, text(row, R.id.download_item_name));
            // The new record shows as queuing, and the row's button then pauses it before any
            // transfer starts.
            assertEquals(app.getString(R.string.appbutton_queuing), text(row, R.id.download_item_button));
            row.findViewById(R.id.download_item_button).performClick();
        }
        DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(model);
        assertEquals(DownloadState.PAUSED, info.downloadState);
        Host.idle(10);
        assertEquals(app.getString(R.string.download_status_paused), text(row(a, 0, 0), R.id.download_item_status));

        // 30000 bytes came before the pause; a new run of the app reads the record back
        new File(info.filePath).getParentFile().mkdirs();
        Files.write(new File(info.filePath).toPath(), Catalogue.apkBytes(1003, 0, 30000));
        // With the singleton cleared, the next getInstance builds a new manager that reads its
        // records back from storage.
        ReflectionHelpers.setStaticField(DownloadManager.class, "instance", null);
        a = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        DownloadInfoMultiAdapter adapter = adapter(a);
        View row = row(a, 0, 0);
        // Integer percent: 30000 * 100 / fileSize. A fileSize of 60000, for example, gives 50.
        assertEquals(30000 * 100 / fileSize, ((ProgressBar) row.findViewById(R.id.download_item_progress)).getProgress());
        assertEquals(app.getString(R.string.download_size, size(30000), size(fileSize)), text(row, R.id.download_item_size));
        assertEquals(app.getString(R.string.appbutton_continuing), text(row, R.id.download_item_button));
        // Continue resumes from the saved part, and the finished file must reach the catalogue's
        // full size.
        row.findViewById(R.id.download_item_button).performClick();
        Host.await(() -> adapter.getChildrenCount(1) == 1);
        DownloadInfo back = (DownloadInfo) adapter.getChild(1, 0);
        assertEquals(DownloadState.SUCC, back.downloadState);
        assertEquals(fileSize, new File(back.filePath).length());
        assertEquals(0, adapter.getChildrenCount(0));

        // tap on the row: the menu says "delete record" for a finished download; it keeps the APK
        Host.idle(10);
        row = row(a, 1, 0);
        ExpandableListView list = list(a);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        // Clicking the row by its flat position opens the popup menu whose first item is checked
        // below.
        list.performItemClick(row, flat, list.getItemIdAtPosition(flat));
        TextView item = (TextView) ((LinearLayout) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(0);
        assertEquals(app.getString(R.string.down_popup_del_record), item.getText().toString());
        item.performClick();
        Host.await(() -> adapter.isEmpty());
        assertNull(DownloadManager.getInstance().getDownloadInfo(back.downloadTicket));
        // Deleting only the record leaves the APK file on disk.
        assertTrue(new File(back.filePath).exists());
    }
}
