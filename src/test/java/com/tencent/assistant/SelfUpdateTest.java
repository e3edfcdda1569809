/*
 * Robolectric tests of the self-update offer that the app makes at start, driven by the
 * self-update entry in the server's catalogue. The start helper launches SplashActivity from the
 * launcher intent, builds the MainActivity that splash started, waits for a
 * CheckSelfUpdateRequest, then polls for a SelfUpdateActivity intent and builds it. The normal and
 * forced tests follow the offer through dismissing, downloading, cancelling and installing, and
 * check the results through SelfUpdateManager and the file on disk. setUp clears the cached
 * singletons and sets up the device state and settings before any test starts the app.
 */
package com.tencent.assistant;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.tencent.assistant.activity.MainActivity;
import com.tencent.assistant.activity.SelfUpdateActivity;
import com.tencent.assistant.activity.SplashActivity;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo.DownloadState;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.server.Catalogue;
import com.tencent.assistant.server.StandInServer;
import com.tencent.assistant.utils.DateUtils;
import com.tencent.qrom.tms.appstore.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The self-update offer from the app's start: the normal screen, the forced view, and no screen without a newer version. */
@RunWith(RobolectricTestRunner.class)
public class SelfUpdateTest {

    /** The app's singletons; Robolectric keeps static fields from test to test, a new process has none. */
    private static final String[][] SINGLETONS = {{"manager.SelfUpdateManager", "instance"}, {"manager.DownloadManager", "instance"},
            {"SettingsManager", "sInstance"}, {"db.AstDbHelper", "sInstance"}};

    private StandInServer server;
    private Catalogue cat;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Runs before Host.prepare and before the server starts, so each singleton is rebuilt
        // against this test's server and settings.
        Host.clearSingletons(SINGLETONS);
        Host.prepare();
        server = Host.startServer();
        cat = server.getCatalogue();
        app = RuntimeEnvironment.getApplication();
        // the phone: free space, no root (installs go to the system installer), not the first use (a shorter start)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        SettingsManager.getInstance().put("root_requested", true);
        SettingsManager.getInstance().put("first_use", false);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Starts the app from its launcher; the self-update screen that it opens once the check is
     * answered, or null when none is opened within 10 s (wait for 1 s when none is expected).
     */
    private SelfUpdateActivity start(boolean expected) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, Host.launcherIntent()).setup().get();
        // Idles 2 s so the splash screen moves on and starts MainActivity, whose intent is taken
        // next.
        Host.idle(2000);
        Robolectric.buildActivity(MainActivity.class, Host.nextStarted(splash)).setup();
        Host.await("the start checks for a new version", () -> server.getRequestCount("CheckSelfUpdateRequest") > 0);
        // The deadline is 10,000 ms when an offer is expected and 1,000 ms when none is. Each pass
        // idles the looper 10 ms and skips started intents that are not SelfUpdateActivity.
        for (long end = System.currentTimeMillis() + (expected ? 10000 : 1000); System.currentTimeMillis() < end; Host.idle(10)) {
            Intent next = Host.nextStarted(splash);
            if (next != null && next.getComponent().getClassName().equals(SelfUpdateActivity.class.getName())) {
                return Robolectric.buildActivity(SelfUpdateActivity.class, next).setup().get();
            }
            // The short sleep gives background threads time between looper turns.
            Thread.sleep(5);
        }
        return null;
    }

    /**
     * The normal and forced layouts hold different views, so a missing id counts as not shown.
     * isShown also needs every ancestor to be visible.
     */
    private static boolean shown(SelfUpdateActivity a, int id) {
        View v = a.findViewById(id);
        return v != null && v.isShown();
    }

    @Test
    public void normalOfferDismissIsRecordedAndConfirmDownloadsAndInstalls() throws Exception {
        SelfUpdateActivity a = start(true);
        assertTrue(shown(a, R.id.normal_update_confirm));
        assertNull(a.findViewById(R.id.force_update_exit));
        String version = ((TextView) a.findViewById(R.id.self_update_version)).getText().toString();
        // The version label has to include the catalogue's versionName.
        assertTrue(version, version.contains(cat.selfUpdate().getString("versionName")));

        // Dismissing records a refused offer with today's time and starts no download.
        a.findViewById(R.id.normal_update_dismiss).performClick();
        assertTrue(a.isFinishing());
        assertFalse(SelfUpdateManager.getInstance().getUpdateRecord().accepted);
        assertTrue(DateUtils.isSameDay(SelfUpdateManager.getInstance().getUpdateRecord().time));
        assertNull("nothing downloads", SelfUpdateManager.getInstance().getDownloadInfo());

        // Rebuilt without an intent extra: the offer stays in SelfUpdateManager from the earlier
        // check.
        SelfUpdateActivity again = Robolectric.buildActivity(SelfUpdateActivity.class).setup().get();
        again.findViewById(R.id.normal_update_confirm).performClick();
        assertTrue(again.isFinishing());
        assertTrue(SelfUpdateManager.getInstance().getUpdateRecord().accepted);
        // A one-element array lets the lambda store the intent it finds, because a lambda cannot
        // assign a local variable.
        Intent[] install = new Intent[1];
        // Started activities are consumed in order until the installer's VIEW intent appears.
        Host.await("the installer is asked", () -> (install[0] = shadowOf(app).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        DownloadInfo info = SelfUpdateManager.getInstance().getDownloadInfo();
        assertEquals(DownloadState.SUCC, info.downloadState);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(info.filePath, install[0].getData().getPath());
        byte[] data = Files.readAllBytes(new File(info.filePath).toPath());
        assertEquals(cat.selfUpdate().getLong("fileSize"), data.length);
        // BigInteger(1, ...) reads the digest as positive and %032x pads it back to 32 hex digits,
        // so a digest with a leading zero byte still matches the catalogue's MD5 text.
        assertEquals(cat.apkMd5(cat.selfUpdate()), String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data))));
    }

    @Test
    public void forcedOfferStaysUpdatesCancelsAndRetries() throws Exception {
        // Set before start so that the check's answer carries the forced flag and the forced
        // layout is inflated.
        cat.selfUpdate().put("forceUpdate", true);
        SelfUpdateActivity a = start(true);
        assertNull(a.findViewById(R.id.normal_update_confirm));
        assertTrue(shown(a, R.id.force_update_check));
        a.onBackPressed();
        assertFalse("back does not pass a forced update", a.isFinishing());

        synchronized (DownloadManager.getInstance()) { // the transfer cannot start before cancel is in
            a.findViewById(R.id.force_update_check).performClick();
            Host.idle(10);
            assertTrue(shown(a, R.id.force_update_progress));
            assertFalse(shown(a, R.id.force_update_check));
            a.findViewById(R.id.force_update_cancel).performClick();
        }
        Host.idle(10);
        // Cancelling leaves the download PAUSED and brings the check button back.
        assertEquals(DownloadState.PAUSED, SelfUpdateManager.getInstance().getDownloadInfo().downloadState);
        assertTrue(shown(a, R.id.force_update_check));

        // A second tap resumes the download; when it completes, the progress text switches to the
        // installing string.
        a.findViewById(R.id.force_update_check).performClick();
        TextView progress = (TextView) a.findViewById(R.id.force_update_progress);
        Host.await("the download completes", () -> app.getString(R.string.force_update_installing).equals(progress.getText().toString()));
        assertEquals(DownloadState.SUCC, SelfUpdateManager.getInstance().getDownloadInfo().downloadState);
        // After 3 s the screen is back at the offer, and the forced screen still does not finish.
        Host.idle(3000);
        assertTrue("back to the offer, whose update installs the file", shown(a, R.id.force_update_check));
        assertFalse(a.isFinishing());
    }

    @Test
    public void noNewerVersionShowsNothing() throws Exception {
        // Setting the installed versionCode equal to the catalogue's means there is no newer
        // version, so start waits only 1 s and the manager keeps no update info.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode =
                cat.selfUpdate().getInt("versionCode");
        assertNull(start(false));
        assertNull(SelfUpdateManager.getInstance().getSelfUpdateInfo());
    }
}
