package com.tencent.assistant;

import android.app.Activity;
import android.content.Intent;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.MainActivity;
import com.tencent.assistant.activity.SelfUpdateActivity;
import com.tencent.assistant.activity.SplashActivity;
import com.tencent.assistant.component.BottomTabHost;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.server.StandInServer;
import com.tencent.qrom.tms.appstore.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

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
        Host.prepare();
    }

    @Test
    public void splashJumpsToMainWithFiveTabs() {
        Intent launch = Host.launcherIntent();
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertNull("no jump before the splash time", Host.nextStarted(splash));
        Host.idle(2000);
        Intent next = Host.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        BottomTabHost tabs = (BottomTabHost) main.findViewById(R.id.tab_host);
        assertEquals(5, tabs.getChildCount());
        assertEquals("tab0", main.getCurrentTabTag());
        tabs.getChildAt(3).performClick();
        assertEquals("tab3", main.getCurrentTabTag());
        assertTrue(tabs.getChildAt(3).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
    }

    @Test
    public void splashWaitsWhileInBackground() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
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
        UIEventListener listener = msg -> got.add(msg.what);
        AstApp app = AstApp.self();
        app.getEventDispatcher().addUIEventListener(1029, listener);
        app.getEventHandler().sendEmptyMessage(1029);
        app.getEventHandler().sendEmptyMessage(1030);
        Host.idle(10);
        assertEquals(1, got.size());
        app.getEventController().removeUIEventListener(1029, listener);
        app.getHandler().sendEmptyMessage(1029);
        Host.idle(10);
        assertEquals(1, got.size());
    }

    /** The exit of the forced self-update view (the stand-in offers a forced update). */
    @Test
    public void exitClosesEveryScreen() throws Exception {
        StandInServer server = Host.startServer();
        server.getCatalogue().selfUpdate().put("forceUpdate", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        SelfUpdateManager.getInstance().checkSelfUpdate();
        Host.await(() -> SelfUpdateManager.getInstance().getSelfUpdateInfo() != null);
        Activity update = Robolectric.buildActivity(SelfUpdateActivity.class).setup().get();
        update.findViewById(R.id.force_update_exit).performClick();
        Host.idle(10);
        assertTrue(main.isFinishing());
        assertTrue(splash.isFinishing());
        assertTrue(update.isFinishing());
        server.stop();
    }
}
