/*
 * Robolectric tests that drive the app's real screens and services against a local StandInServer,
 * covering the debug screen, the forbidden dialog, a plugin's download and install, plugin screens
 * on logout, and push records. Each test clears the listed singletons, prepares the host, starts
 * the server and fakes free space on the data partition before it opens screens, either through
 * LinkJumper links or by building them directly. Work that runs asynchronously is waited for with
 * Host.await conditions. The plugin test passes DownloadingService start intents through
 * runServiceCommands, which keeps the controller, shadow and startId fields as state shared across
 * its calls within one test. tearDown stops whichever server is current, because a test may swap
 * in a new one on the same port.
 */
package com.tencent.assistant;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.AppTreasureBoxActivity;
import com.tencent.assistant.activity.DActivity;
import com.tencent.assistant.activity.ForbiddenDialogActivity;
import com.tencent.assistant.activity.MainActivity;
import com.tencent.assistant.activity.PhotoBackupNewActivity;
import com.tencent.assistant.activity.PluginDetailActivity;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.link.LinkJumper;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.manager.PushInfoManager;
import com.tencent.assistant.module.PluginListManager;
import com.tencent.assistant.plugin.mgr.PluginManager;
import com.tencent.assistant.plugin.proxy.PluginProxyActivity;
import com.tencent.assistant.protocol.JceEncoder;
import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.push.PushReceiver;
import com.tencent.assistant.server.StandInServer;
import com.tencent.assistant.service.DownloadingService;
import com.tencent.qrom.tms.appstore.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The debug screen, the forbidden dialog, a plugin's download and install, the push record, the download notification. */
@RunWith(RobolectricTestRunner.class)
public class DebugPluginTest {

    /** The app's singletons; Robolectric keeps static fields from test to test, a new process has none. */
    private static final String[][] SINGLETONS = {{"manager.DownloadManager", "instance"}, {"module.PluginListManager", "instance"},
            {"manager.PluginDownloadManager", "instance"}, {"module.UnionUpdateManager", "instance"},
            {"SettingsManager", "sInstance"}, {"db.AstDbHelper", "sInstance"}};

    /**
     * The plugin test replaces this with a server on the same port, so tearDown stops the
     * replacement rather than the first one.
     */
    private StandInServer server;
    private Application app;
    /**
     * These three fields are set only by runServiceCommands. JUnit makes a new instance for each
     * test, so each test starts with no service and with startId at zero.
     */
    private ServiceController<DownloadingService> controller;
    private ShadowService service;
    private int startId;

    @Before
    public void setUp() throws Exception {
        // Cleared first, so no manager built in an earlier test, holding that test's state,
        // reaches this one.
        Host.clearSingletons(SINGLETONS);
        Host.prepare();
        server = Host.startServer();
        app = RuntimeEnvironment.getApplication();
        // Registers 1 << 20 = 1048576 blocks, with 1 << 19 = 524288 of them free and available, so
        // the data partition looks half empty and checks for free space pass.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Jumps the link from main, checks that the jump was handled and that the next started screen
     * is of the given class, then builds and sets up that screen with the started intent. The raw
     * Class cast is there because buildActivity needs an Activity subclass and screen's type is
     * not bounded that way, which is also why the warning is suppressed.
     */
    @SuppressWarnings("unchecked")
    private static <T> T open(Class<T> screen, MainActivity from, String link) {
        assertTrue(LinkJumper.jump(from, link, null));
        Intent next = Host.nextStarted(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return (T) Robolectric.buildActivity((Class) screen, next).setup().get();
    }

    @Test
    public void debugScreenFromALinkAnswersItsButtons() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The debug screen is reached only through the link here, so the jump itself is part of
        // what the test covers.
        DActivity debug = open(DActivity.class, main, "tmast://debug");
        // the phone has the store package that the key store button reads
        PackageInfo store = new PackageInfo();
        store.packageName = "com.tms.market";
        store.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        shadowOf(app.getPackageManager()).installPackage(store);

        debug.findViewById(R.id.d_key_store).performClick();
        // The single signature's bytes 1, 2, 3 appear as two hex digits each, giving "010203".
        assertEquals("010203", ((TextView) debug.findViewById(R.id.key_store_txt)).getText().toString());
        debug.findViewById(R.id.d_rom_info).performClick();
        // The ROM text must begin with the device name followed by a space.
        assertTrue(((TextView) debug.findViewById(R.id.rom_info)).getText().toString().startsWith(Build.DEVICE + " "));
        debug.findViewById(R.id.d_user_info).performClick();
        // The toast text is also the failure message, so a mismatch shows what the screen printed.
        // No login happens in this test, so the flag reads false.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("logged_in=false"));
        debug.findViewById(R.id.d_plugin).performClick();
        // With no plugin installed, the plugin button answers with this toast.
        assertEquals("请先安装插件!", ShadowToast.getTextOfLatestToast());
        debug.findViewById(R.id.d_treasure).performClick();
        assertEquals(AppTreasureBoxActivity.class.getName(), Host.nextStarted(debug).getComponent().getClassName());
        debug.findViewById(R.id.d_backup).performClick();
        // The backup screen's start is read from the application's queue of started activities,
        // not through Host.nextStarted.
        assertEquals(PhotoBackupNewActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forbiddenServerOpensTheDialogWhoseExitClosesTheApp() throws Exception {
        server.forbidden = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One-element array, so the lambda can hand the started intent back out.
        Intent[] dialog = new Intent[1];
        // Waits for any started activity, so the first screen the refusal starts has to be the
        // dialog.
        Host.await("no forbidden dialog", () -> (dialog[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ForbiddenDialogActivity.class.getName(), dialog[0].getComponent().getClassName());
        ForbiddenDialogActivity forbidden = Robolectric.buildActivity(ForbiddenDialogActivity.class, dialog[0]).setup().get();
        // a detail opened while the dialog is open: its request is refused, and so is its retry
        AppDetailActivity detail = open(AppDetailActivity.class, main, "tmast://appdetails?appid=1001");
        NormalErrorPage error = (NormalErrorPage) detail.findViewById(R.id.appdetail_error_page);
        Host.await("detail refused", () -> error.getVisibility() == View.VISIBLE);
        // The error page's button sends the request again, and the refusal must show the error
        // page again.
        error.findViewById(R.id.setting_network).performClick();
        Host.await("retry refused", () -> error.getVisibility() == View.VISIBLE);
        // Drains every activity started since then; none of them may be a second forbidden dialog.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertNotEquals("one dialog however many requests are refused", ForbiddenDialogActivity.class.getName(), i.getComponent().getClassName());
        }
        // The exit button's parent holds only that button, so the dialog offers no other way on.
        assertEquals("exit is the dialog's one control", 1, ((ViewGroup) forbidden.findViewById(R.id.forbidden_exit).getParent()).getChildCount());
        // Tapping the message must not close the dialog; only exit does.
        forbidden.findViewById(R.id.forbidden_message).performClick();
        assertFalse(forbidden.isFinishing());
        forbidden.findViewById(R.id.forbidden_exit).performClick();
        // Exit finishes the main screen as well as the dialog.
        assertTrue(main.isFinishing());
        assertTrue(forbidden.isFinishing());
    }

    @Test
    public void pluginFromTheListDownloadsPausesResumesAndInstallsUnderTheDownloadNotification() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the start-up work asks for the plugin list because the settings' flag allows it
        Host.await("no plugin list", () -> server.getRequestCount("GetPluginListRequest") > 0
                && PluginListManager.getInstance().getPlugins() != null);
        // The package name is taken from catalogue entry 1002, so the detail link names a plugin
        // that the server's list contains.
        String pkg = server.getCatalogue().app(1002).optString("packageName");
        PluginDetailActivity detail = open(PluginDetailActivity.class, main, "tmast://plugindetail?pname=" + pkg);
        assertEquals("Torch tool", ((TextView) detail.findViewById(R.id.plugin_title)).getText().toString());
        Button button = (Button) detail.findViewById(R.id.plugin_button);
        assertEquals(app.getString(R.string.appbutton_download), button.getText().toString());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // the network drops: the server's port takes the download's requests and never answers
        int port = server.getPort();
        server.stop();
        try (ServerSocket silent = new ServerSocket()) {
            // Reuse lets the bind succeed right after the server has closed the same port.
            silent.setReuseAddress(true);
            silent.bind(new InetSocketAddress("127.0.0.1", port));
            // Starts the download; the accept on the next line blocks until its connection
            // arrives, and that connection is never answered, so the download stays in progress.
            button.performClick();
            Socket held = silent.accept();
            // runServiceCommands always returns true, so it sits first in the condition and runs
            // the pending service commands on each check before the notification count is read.
            Host.await("download notification", () -> runServiceCommands() && shadowOf(notifications).size() == 1);
            // The title is formatted with a count of 1, for the one running download.
            assertEquals(app.getString(R.string.downloading_title, 1),
                    shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle().toString());
            Host.await("downloading", () -> app.getString(R.string.appbutton_pause).equals(button.getText().toString()));
            // First tap pauses; the second one resumes, and the resumed transfer opens a new
            // connection, which is accepted and held as well.
            button.performClick();
            Host.await("paused", () -> app.getString(R.string.appbutton_continuing).equals(button.getText().toString()));
            button.performClick();
            Socket resumed = silent.accept();
            Host.await("resumed", () -> app.getString(R.string.appbutton_pause).equals(button.getText().toString()));
            // Closing both held connections makes the transfer fail. Leaving the try block then
            // closes the silent socket and frees the port.
            held.close();
            resumed.close();
        }
        Host.await("a failed download can be tried again", () -> runServiceCommands()
                && app.getString(R.string.appbutton_retry).equals(button.getText().toString()));
        assertNull(PluginManager.getInstance().getPluginInfo(pkg));
        // Empty loop: it drains the screens that were started, so the check after startPlugin sees
        // only what that call opens.
        while (Host.nextStarted(detail) != null) { // the screens that the start opened
        }
        // The version comes from the plugin list, so the only reason to refuse is that nothing is
        // installed.
        assertFalse("not installed: nothing opens", PluginManager.getInstance().startPlugin(detail, pkg,
                PluginListManager.getInstance().getPluginByPackage(pkg).version));
        assertNull(Host.nextStarted(detail));

        // A new server on the saved port, so the retry reaches the address the download already
        // uses.
        server = new StandInServer(port);
        server.start();
        button.performClick();
        // The button shows the open label only once the download has finished and the plugin has
        // been installed.
        Host.await("installed once downloaded", () -> runServiceCommands() && app.getString(R.string.appbutton_open).equals(button.getText().toString()));
        assertNotNull(PluginManager.getInstance().getPluginInfo(pkg));
        // 打开 opens the plugin screen host, which names the plugin; the stand-in file declares no entry screen
        button.performClick();
        Intent[] opened = new Intent[1];
        Host.await("plugin screen", () -> (opened[0] = Host.nextStarted(detail)) != null);
        assertEquals(PluginProxyActivity.class.getName(), opened[0].getComponent().getClassName());
        PluginProxyActivity screen = Robolectric.buildActivity(PluginProxyActivity.class, opened[0]).setup().get();
        assertEquals(app.getString(R.string.plugin_proxy_plugin_text, pkg),
                ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
        // Service commands keep running until the static started flag drops, which happens once no
        // download is left. After that, the notification must be gone and the service must have
        // stopped itself.
        Host.await("the notification goes when no download runs", () -> runServiceCommands() && !DownloadingService.started);
        assertEquals(0, shadowOf(notifications).size());
        assertTrue(service.isStoppedBySelf());
    }

    /** Runs each command the app has sent to the download notification service, in order, as the phone does; a stopped service is created anew. */
    private boolean runServiceCommands() {
        // Intents for other services are taken from the queue and dropped.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (DownloadingService.class.getName().equals(i.getComponent().getClassName())) {
                // A service that has called stopSelf is built and created again, so later commands
                // do not go to a dead instance.
                if (service == null || service.isStoppedBySelf()) {
                    controller = Robolectric.buildService(DownloadingService.class).create();
                    service = shadowOf(controller.get());
                }
                // ++startId gives 1, 2, 3 and so on, a distinct id for each command, as the system
                // would give.
                controller.withIntent(i).startCommand(0, ++startId);
            }
        }
        return true;
    }

    @Test
    public void aPluginScreenClosesWhenTheAccountLogsOut() {
        // The start comes from the Application rather than an activity, so the new-task flag is
        // needed to start the screen.
        PluginProxyActivity.startPluginActivity(app, "p.com.example.plugin", 3, "p.com.example.Screen", false, null, Intent.FLAG_ACTIVITY_NEW_TASK);
        PluginProxyActivity screen = Robolectric.buildActivity(PluginProxyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        LoginProxy.getInstance().logout();
        // Gives the logout's event time to reach the open screen before its finishing state is
        // checked.
        Host.idle(10);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pushRecordIsStoredAndNotificationTypesAreShown() throws Exception {
        // Known push ids are kept as one space-separated string.
        SettingsManager.getInstance().setString("key_push_info_id_list", "5 7 9");
        push(7, (byte) 1, "Weekend picks");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Show type 1 posts a notification under id 115.
        Host.await("no push notification", () -> shadowOf(nm).getNotification(115) != null);
        assertEquals("Weekend picks", shadowOf(shadowOf(nm).getNotification(115)).getContentTitle().toString());
        // Id 7 was already in "5 7 9". It is moved to the end, giving "5 9 7" rather than a
        // duplicate.
        assertEquals("5 9 7", SettingsManager.getInstance().getString("key_push_info_id_list", ""));

        // Show type 8 is stored for in-app display rather than shown, and the new id 11 is
        // appended: "5 9 7 11".
        PushInfo other = push(11, (byte) 8, "In-app");
        Host.await("not stored", () -> PushInfoManager.getInstance().getPushInfo() != null);
        assertEquals(other.id, PushInfoManager.getInstance().getPushInfo().id);
        assertEquals("5 9 7 11", SettingsManager.getInstance().getString("key_push_info_id_list", ""));
    }

    private PushInfo push(long id, byte showType, String title) {
        PushInfo info = new PushInfo();
        info.id = id;
        info.showType = showType;
        info.title = title;
        // setPackage makes the broadcast go only to this app's receiver. The record travels
        // JCE-encoded under the "push_info" extra.
        app.sendBroadcast(new Intent(PushReceiver.ACTION_PUSH).setPackage(app.getPackageName())
                .putExtra("push_info", JceEncoder.toBytes(info)));
        return info;
    }
}
