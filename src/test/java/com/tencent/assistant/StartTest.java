/*
 * Checks the app's start-up under Robolectric. The launcher Intent names SplashActivity, and the
 * splash starts MainActivity after a delay, but only while it is resumed. The main screen's bottom
 * tabs switch the hosted tab activity, UI events reach only the listeners registered for them, the
 * first start's popup queues downloads, and the forced-update exit finishes the open screens. Only
 * Host.prepare runs before each test; tests that need the network start and stop their own
 * StandInServer. newProcess clears the SettingsManager singleton and runs a new AstApp through
 * attachBaseContext and onCreate, so the settings are read again the way a new process would read
 * them.
 */
package com.tencent.assistant;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.MainActivity;
import com.tencent.assistant.activity.SelfUpdateActivity;
import com.tencent.assistant.activity.SplashActivity;
import com.tencent.assistant.activity.StartPopWindowActivity;
import com.tencent.assistant.component.BottomTabHost;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.server.StandInServer;
import com.tencent.qrom.tms.appstore.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's start: the launcher, the splash jump, the main tab bar, the event dispatch, exit. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // No server is started here; tests that load data start one and stop it themselves.
        Host.prepare();
    }

    @Test
    public void splashJumpsToMainWithFiveTabs() {
        Intent launch = Host.launcherIntent();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // nextStarted is null while nothing has been started, which shows that the jump waits for
        // the splash delay.
        assertNull("no jump before the splash time", Host.nextStarted(splash));
        Host.idle(2000);
        Intent next = Host.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        BottomTabHost tabs = (BottomTabHost) main.findViewById(R.id.tab_host);
        // There is one tab-host child per tab, and child index i matches tag "tab" + i: child 3 is
        // tab3.
        assertEquals(5, tabs.getChildCount());
        assertEquals("tab0", main.getCurrentTabTag());
        tabs.getChildAt(3).performClick();
        assertEquals("tab3", main.getCurrentTabTag());
        // Selection moves: the tapped tab is selected and tab 0 no longer is.
        assertTrue(tabs.getChildAt(3).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
    }

    @Test
    public void splashWaitsWhileInBackground() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Paused before the delay ends, the splash starts nothing even after 2000 ms. After resume
        // it starts within 10 ms, so the pending jump is not delayed by a full new wait.
        controller.pause();
        Host.idle(2000);
        assertNull(Host.nextStarted(controller.get()));
        controller.resume();
        Host.idle(10);
        assertNotNull(Host.nextStarted(controller.get()));
    }

    @Test
    public void uiEventsReachTheirListenersUntilRemoved() {
        final List<Integer> got = new ArrayList<Integer>();
        // Records the what code of each message delivered to this listener.
        UIEventListener listener = msg -> got.add(msg.what);
        AstApp app = AstApp.self();
        // The listener is registered for 1029 only. 1030 is sent too but has no listener, so got
        // ends with exactly one entry.
        app.getEventDispatcher().addUIEventListener(1029, listener);
        app.getEventHandler().sendEmptyMessage(1029);
        app.getEventHandler().sendEmptyMessage(1030);
        Host.idle(10);
        assertEquals(1, got.size());
        // After removal, a second 1029 (sent through getHandler) reaches no listener, and the
        // count stays at 1.
        app.getEventController().removeUIEventListener(1029, listener);
        app.getHandler().sendEmptyMessage(1029);
        Host.idle(10);
        assertEquals(1, got.size());
    }

    /** The app's process starts anew, as the phone starts it: the Application is created and reads the settings. */
    private static void newProcess() throws Exception {
        // Clears SettingsManager's sInstance so the old instance is not reused by the new
        // Application.
        Host.clearSingletons(new String[][] {{"SettingsManager", "sInstance"}});
        AstApp app = new AstApp();
        // attachBaseContext is protected in ContextWrapper, so it is called by reflection. The new
        // AstApp gets the Robolectric application's base context before onCreate, in the same
        // order the platform uses.
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, app, "attachBaseContext",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        app.onCreate();
    }

    /** Starts the main screen and waits for the home list; returns the screen the start opened over it, or null. */
    private static Intent startMain(String screen) throws Exception {
        // Built without an Intent; the home list is looked up in the tab0 child activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) main.getLocalActivityManager().getActivity("tab0").findViewById(R.id.competitive_list);
        // The list counts as loaded once its adapter holds more rows than the list has header
        // views.
        Host.await("home list", () -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        // Drains the Intents the main screen started and returns the first one that names screen,
        // passing over the rest. Returns null when none matches.
        for (Intent next; (next = Host.nextStarted(main)) != null; ) {
            if (screen.equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** A fresh install's first start shows the popup with the home apps, 下载 takes the ticked ones; later starts show none. */
    @Test
    public void firstStartPopupDownloadsTheTickedHomeAppsAndLaterStartsShowNone() throws Exception {
        newProcess();
        StandInServer server = Host.startServer();
        Intent intent = startMain(StartPopWindowActivity.class.getName());
        Activity popup = Robolectric.buildActivity(StartPopWindowActivity.class, intent).setup().get();
        GridView grid = (GridView) popup.findViewById(R.id.startpop_grid);
        Button download = (Button) popup.findViewById(R.id.startpop_download);
        SimpleAppModel first = (SimpleAppModel) grid.getAdapter().getItem(0);
        assertEquals(server.getCatalogue().app(first.appId).optString("appName"), first.appName);
        assertEquals("the most apps it shows", 9, grid.getAdapter().getCount());
        for (int i = 0; i < grid.getAdapter().getCount(); i++) { // the home list's link cards are no apps
            assertFalse(TextUtils.isEmpty(((SimpleAppModel) grid.getAdapter().getItem(i)).packageName));
        }
        // All 9 apps start ticked, so tapping item 0 unticks the first one. The button then shows
        // the count 8, and 8 downloads are queued, none of them for the first app.
        grid.performItemClick(null, 0, 0);
        assertEquals(popup.getString(R.string.startpop_download_count, 8), download.getText().toString());
        download.performClick();
        Host.idle(10);
        assertTrue(popup.isFinishing());
        // getDownloadInfo returns null for the unticked app, so no download record was made for
        // it.
        assertNull("unticked", DownloadManager.getInstance().getDownloadInfo(first));
        assertEquals("the ticked apps", 8, DownloadManager.getInstance().getAllDownloadInfos().size());

        // The next process reads first_use, so it must be stored as false before the restart. With
        // the key missing, the default true is what the lambda would see.
        Host.await("the first start's work", () -> !SettingsManager.getInstance().getBoolean("first_use", true));
        newProcess();
        // The second start finds first_use false and opens no popup, so startMain returns null.
        assertNull(startMain(StartPopWindowActivity.class.getName()));
        server.stop();
    }

    /** The exit of the forced self-update view (the stand-in offers a forced update). */
    @Test
    public void exitClosesEveryScreen() throws Exception {
        // an earlier test's start has checked for an update already
        Host.clearSingletons(new String[][] {{"manager.SelfUpdateManager", "instance"}});
        StandInServer server = Host.startServer();
        // forceUpdate is set on the catalogue's self-update entry before the check runs, so the
        // check sees a forced update.
        server.getCatalogue().selfUpdate().put("forceUpdate", true);
        // Main and splash are started first, so the exit has other screens to finish besides the
        // update screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SelfUpdateManager.getInstance().checkSelfUpdate();
        // The update screen is built only after the check has stored its info.
        Host.await(() -> SelfUpdateManager.getInstance().getSelfUpdateInfo() != null);
        Activity update = Robolectric.buildActivity(SelfUpdateActivity.class).setup().get();
        // One tap on force_update_exit; after 10 ms of idling, all three screens must be
        // finishing.
        update.findViewById(R.id.force_update_exit).performClick();
        Host.idle(10);
        assertTrue(main.isFinishing());
        assertTrue(splash.isFinishing());
        assertTrue(update.isFinishing());
        server.stop();
    }
}
