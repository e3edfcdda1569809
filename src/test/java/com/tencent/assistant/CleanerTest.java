/*
 * Tests the cleaner flow. MobileManagerInstallActivity checks whether the security package is
 * installed and new enough, then either offers its download and install or forwards to
 * MobileRubbishClearActivity. That activity binds the security app's service to scan and clear
 * rubbish under external storage. installSecurityApp registers a PackageInfo for SECURE_PACKAGE
 * with a chosen version code. It also binds SECURE_SERVICE_ACTION to a SystemOptimizeStandIn over
 * the storage root with a chosen interface version, so each test picks a missing, old or current
 * setup. setUp registers data-directory stats and marks root as requested in the settings.
 */
package com.tencent.assistant;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.widget.TextView;

import com.tencent.assistant.activity.MobileManagerInstallActivity;
import com.tencent.assistant.activity.MobileRubbishClearActivity;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.server.StandInServer;
import com.tencent.qrom.tms.appstore.R;
import com.tencent.tmsecurelite.optimize.SystemOptimizeStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The phone cleaner: the security-app gate, then the rubbish scan and clear through the security app's service. */
@RunWith(RobolectricTestRunner.class)
public class CleanerTest {

    private StandInServer server;
    private Application app;
    /**
     * The external storage root: the bound service works over it, and the scan test writes its
     * files under it, so both see the same tree.
     */
    private final File root = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        server = Host.startServer();
        app = RuntimeEnvironment.getApplication();
        // Data-directory stats of 1 << 20 total blocks, with 1 << 19 free and 1 << 19 available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        SettingsManager.getInstance().put("root_requested", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * versionCode goes into the installed PackageInfo, where the tests show 10 counts as too old
     * and 20 passes; interfaceVersion goes to the bound service, where 0 leads to the load error
     * and 1 works.
     */
    private void installSecurityApp(int versionCode, int interfaceVersion) {
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = MobileRubbishClearActivity.SECURE_PACKAGE;
        pkg.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(pkg);
        // Binding an intent with SECURE_SERVICE_ACTION aimed at the package returns this service
        // object, under a component in that package.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(MobileRubbishClearActivity.SECURE_SERVICE_ACTION).setPackage(pkg.packageName),
                new ComponentName(pkg.packageName, "SystemOptimizeService"), new SystemOptimizeStandIn(root, interfaceVersion));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void withoutTheSecurityAppTheGateDownloadsAndInstallsIt() throws Exception {
        MobileManagerInstallActivity gate = Robolectric.buildActivity(MobileManagerInstallActivity.class).setup().get();
        // With no security package installed, the gate shows the not-installed prompt naming Phone
        // Security, and a download button.
        Host.await("prompt", () -> gate.findViewById(R.id.manager_prompt).isShown());
        assertEquals(app.getString(R.string.mobile_manager_not_installed, "Phone Security"), text(gate, R.id.manager_prompt_text));
        AppStateButton button = (AppStateButton) gate.findViewById(R.id.manager_download);
        assertEquals(app.getString(R.string.appbutton_download), button.getText().toString());
        button.performClick();
        // After the download the button reads install, and a second tap starts the package
        // installer.
        Host.await("downloaded", () -> app.getString(R.string.appbutton_install).equals(button.getText().toString()));
        button.performClick();
        // A one-element array, so the lambda can hand the started intent out to the test.
        Intent[] installer = new Intent[1];
        Host.await("installer", () -> (installer[0] = shadowOf(gate).getNextStartedActivity()) != null);
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        // The installer's file has the size the catalogue lists for app 1031, so the whole file
        // was downloaded.
        assertEquals(server.getCatalogue().app(1031).optLong("fileSize"), new File(installer[0].getData().getPath()).length());

        // Version 10 is reported too old, and the file downloaded earlier is offered for install.
        installSecurityApp(10, 1);
        MobileManagerInstallActivity old = Robolectric.buildActivity(MobileManagerInstallActivity.class).setup().get();
        Host.await("too old", () -> old.findViewById(R.id.manager_prompt).isShown());
        assertEquals(app.getString(R.string.mobile_manager_too_old, "Phone Security"), text(old, R.id.manager_prompt_text));
        assertEquals("the downloaded file is offered", app.getString(R.string.appbutton_install), text(old, R.id.manager_download));

        // With the server stopped, a new gate cannot load the app's data and shows manager_error.
        server.stop();
        MobileManagerInstallActivity offline = Robolectric.buildActivity(MobileManagerInstallActivity.class).setup().get();
        Host.await("load error", () -> offline.findViewById(R.id.manager_error).isShown());
    }

    @Test
    public void scanReportsTheRubbishBytesAndClearRemovesThem() throws Exception {
        File cache = new File(root, "Android/data/com.example/cache/a.bin");
        File tmp = new File(root, "Download/b.tmp");
        File kept = new File(root, "Download/photo.jpg");
        for (File f : new File[] {cache, tmp, kept}) {
            f.getParentFile().mkdirs();
        }
        // 300 KiB of cache plus 124 KiB of .tmp make 424 KiB, and 424 / 1024 = 0.4140625, the
        // figure the size text must show; photo.jpg is not rubbish and must survive.
        Files.write(cache.toPath(), new byte[300 * 1024]);
        Files.write(tmp.toPath(), new byte[124 * 1024]);
        Files.write(kept.toPath(), new byte[1000]);
        // Version 20 with interface 1 is accepted, so the gate forwards to the clear page and
        // finishes.
        installSecurityApp(20, 1);
        MobileManagerInstallActivity gate = Robolectric.buildActivity(MobileManagerInstallActivity.class).setup().get();
        Intent[] next = new Intent[1];
        Host.await("clear page", () -> (next[0] = shadowOf(gate).getNextStartedActivity()) != null);
        assertEquals(MobileRubbishClearActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(gate.isFinishing());

        MobileRubbishClearActivity clear = Robolectric.buildActivity(MobileRubbishClearActivity.class, next[0]).setup().get();
        // Opening the clear page shows the clean tip toast while clean_tip_enabled has not been
        // turned off.
        assertEquals(app.getString(R.string.mobile_rubbish_clean_tip), ShadowToast.getTextOfLatestToast());
        Host.await("size", () -> clear.findViewById(R.id.rubbish_size_layout).isShown());
        assertEquals(app.getString(R.string.mobile_rubbish_size, 0.4140625), text(clear, R.id.rubbish_size));
        clear.findViewById(R.id.rubbish_action).performClick();
        Host.await("cleared", () -> app.getString(R.string.mobile_rubbish_clear_sucess).equals(text(clear, R.id.rubbish_result_text)));
        // Clearing removed both rubbish files, and the photo is still there.
        assertFalse(cache.exists() || tmp.exists());
        assertTrue(kept.exists());

        // For the second run the tip is off and the toasts are reset, so any toast would be
        // counted; the rescan finds nothing left.
        SettingsManager.getInstance().put("clean_tip_enabled", false);
        ShadowToast.reset();
        MobileRubbishClearActivity again = Robolectric.buildActivity(MobileRubbishClearActivity.class).setup().get();
        Host.await("empty", () -> app.getString(R.string.mobile_rubbish_clear_scan_empty).equals(text(again, R.id.rubbish_result_text)));
        assertEquals("the clean tip is off", 0, ShadowToast.shownToastCount());
    }

    @Test
    public void anOldServiceOrAFailedBindShowsTheLoadError() throws Exception {
        String error = app.getString(R.string.mobile_rubbish_load_mobile_manager_error);
        // Interface version 0: the bind succeeds but the service is too old, so an alert titled
        // with the load error appears.
        installSecurityApp(20, 0);
        Robolectric.buildActivity(MobileRubbishClearActivity.class).setup();
        Host.await("old service", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(error, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Reset so the next wait sees only the second dialog.
        ShadowAlertDialog.reset();
        // declareActionUnbindable makes binding the action fail, which must show the same error
        // title.
        shadowOf(app).declareActionUnbindable(MobileRubbishClearActivity.SECURE_SERVICE_ACTION);
        Robolectric.buildActivity(MobileRubbishClearActivity.class).setup();
        Host.await("failed bind", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(error, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
