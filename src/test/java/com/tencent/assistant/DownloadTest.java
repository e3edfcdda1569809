/*
 * Robolectric tests for downloads from the StandInServer's catalogue, driven through
 * AppStateButton and DownloadManager. model() fetches an app's detail from the server as the
 * detail screen does. The tests then tap the button, wait on UI events or started activities, and
 * compare the saved file with the catalogue's size and MD5. Other tests cover the install path
 * when root is granted and the installed and update states of apps put into the shadow package
 * manager. Unlike the other files, setUp here clears no singletons before preparing the host.
 */
package com.tencent.assistant;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Environment;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDetailManager;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.module.callback.GetAppInfoCallback;
import com.tencent.assistant.module.update.AppUpdateManager;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;
import com.tencent.assistant.server.Catalogue;
import com.tencent.assistant.server.StandInServer;
import com.tencent.qrom.tms.appstore.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Apps on the phone: downloads from the stand-in server, their states, the installer, the records. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    private StandInServer server;
    /**
     * Catalogue of the current server, used for the expected names, sizes, versions and MD5s.
     */
    private Catalogue cat;
    private Application app;

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        server = Host.startServer();
        cat = server.getCatalogue();
        app = RuntimeEnvironment.getApplication();
        // the phone: free space, and the root question answered before (no root), so installs go to the system installer
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // Marks the root question as already asked, so installs do not stop to ask for root.
        SettingsManager.getInstance().put("root_requested", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The app as the detail screen gets it from the server. */
    private SimpleAppModel model(long appId) throws Exception {
        // One-element array, so the callback can hand the detail out to the waiting lambda; a
        // failure leaves it empty and the wait goes on.
        final AppSimpleDetail[] detail = new AppSimpleDetail[1];
        AppDetailManager manager = new AppDetailManager();
        manager.register(new GetAppInfoCallback() {
            @Override
            public void onGetAppInfoSuccess(int requestId, int errorCode, AppSimpleDetail d) {
                detail[0] = d;
            }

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

    /**
     * The file must match catalogue entry's fileSize in length and its MD5 as hex.
     */
    private void assertFileIsTheCatalogues(DownloadInfo info, JSONObject entry) throws Exception {
        byte[] data = Files.readAllBytes(new File(info.filePath).toPath());
        assertEquals(entry.optLong("fileSize"), data.length);
        // BigInteger with signum 1 keeps the digest positive, and %032x pads it to 32 lowercase
        // hex digits, so a digest starting with byte 0x0a prints as "0a...".
        assertEquals(cat.apkMd5(entry), String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data))));
    }

    @Test
    public void downloadPausesResumesAndStartsTheInstaller() throws Exception {
        SimpleAppModel model = model(1012);
        List<Integer> events = new ArrayList<Integer>();
        // An event is recorded only when it differs from the last one, so a run of progress events
        // shows up as one entry.
        UIEventListener listener = msg -> {
            if (events.isEmpty() || events.get(events.size() - 1) != msg.what) {
                events.add(msg.what);
            }
        };
        // Registers the listener for every event code from QUEUING through FAIL, inclusive.
        for (int what = DownloadManager.UI_EVENT_DOWNLOAD_QUEUING; what <= DownloadManager.UI_EVENT_DOWNLOAD_FAIL; what++) {
            AstApp.self().getEventDispatcher().addUIEventListener(what, listener);
        }
        AppStateButton button = new AppStateButton(app);
        button.setAppModel(model);
        assertEquals(AppState.DOWNLOAD, AppStateHelper.getAppState(model));
        synchronized (DownloadManager.getInstance()) { // the transfer cannot start before the second tap is in
            // The first tap adds the download and the second pauses it, both while the monitor is
            // held.
            button.performClick();
            button.performClick();
        }
        assertEquals(AppState.PAUSED, AppStateHelper.getAppState(model));
        assertEquals(app.getString(R.string.appbutton_continuing), button.getText().toString());

        button.performClick();
        DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(model);
        List<Integer> progress = new ArrayList<Integer>();
        // The condition also samples progress at each check, so its growth can be checked
        // afterwards.
        Host.await(() -> {
            progress.add(info.progressInfo.progress);
            return events.contains(DownloadManager.UI_EVENT_DOWNLOAD_SUCC);
        });
        // Expected order: add, pause, queuing, start, progress (once, after merging), success.
        assertEquals(Arrays.asList(DownloadManager.UI_EVENT_DOWNLOAD_ADD, DownloadManager.UI_EVENT_DOWNLOAD_PAUSE,
                DownloadManager.UI_EVENT_DOWNLOAD_QUEUING, DownloadManager.UI_EVENT_DOWNLOAD_START,
                DownloadManager.UI_EVENT_DOWNLOAD_PROGRESS, DownloadManager.UI_EVENT_DOWNLOAD_SUCC), events);
        for (int i = 1; i < progress.size(); i++) {
            assertTrue("progress grows: " + progress, progress.get(i) >= progress.get(i - 1));
        }
        assertEquals(100, info.progressInfo.progress);
        assertFileIsTheCatalogues(info, cat.app(1012));
        assertEquals(AppState.DOWNLOADED, AppStateHelper.getAppState(model));
        // The button's state is read again before its text is checked.
        button.updateState();
        assertEquals(app.getString(R.string.appbutton_install), button.getText().toString());

        Intent[] started = new Intent[1];
        Host.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        // The installer is asked to view the file with the APK MIME type.
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        assertEquals(info.filePath, started[0].getData().getPath());
    }

    @Test
    public void withRootTheFailedSilentInstallLeavesThePackageUnwritableToOthersAndStartsTheInstaller() throws Exception {
        // With root granted, a silent install is tried first; this test expects it to fail, after
        // which the system installer is started.
        SettingsManager.getInstance().put("root_granted", true);
        SimpleAppModel model = model(1013);
        AppStateButton button = new AppStateButton(app);
        button.setAppModel(model);
        button.performClick();
        Intent[] started = new Intent[1];
        Host.await("the system installer", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        File file = new File(DownloadManager.getInstance().getDownloadInfo(model).filePath);
        assertEquals(file.getPath(), started[0].getData().getPath());
        // Checks the file and its three nearest parent directories, four paths in all, for
        // others-write permission.
        for (int i = 0; i < 4; i++, file = file.getParentFile()) {
            assertFalse(file.getPath(), Files.getPosixFilePermissions(file.toPath()).contains(PosixFilePermission.OTHERS_WRITE));
        }
    }

    /** Puts the catalogue app on the phone, versionDelta away from the catalogue's version. */
    private String install(long appId, int versionDelta) throws Exception {
        JSONObject entry = cat.app(appId);
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = entry.getString("packageName");
        // versionDelta -1 puts the installed version one below the catalogue's, for example 5 in
        // the catalogue gives 4 on the phone.
        pkg.versionCode = entry.getInt("versionCode") + versionDelta;
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = pkg.packageName;
        pkg.applicationInfo.sourceDir = "/data/app/" + pkg.packageName + "/base.apk";
        // A fixed signature gives the package something to compare against.
        pkg.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        shadowOf(app.getPackageManager()).installPackage(pkg);
        return pkg.packageName;
    }

    @Test
    public void installedAndUpdatableAppsOnThePhone() throws Exception {
        install(1005, 0);
        String older = install(1014, -1);
        // as after the start (MainStartupTask): the init task, then the installed apps are read, which starts the update check
        AstApp.getInitTask().run();
        LocalApkManager.startScan();
        // The update check has run once the older app has update info.
        Host.await(() -> AppUpdateManager.getInstance().getUpdateInfo(older) != null);
        assertEquals(AppState.INSTALLED, AppStateHelper.getAppState(model(1005)));
        assertEquals("the catalogue's version is newer", AppState.UPDATE, AppStateHelper.getAppState(model(1014)));
    }
}
