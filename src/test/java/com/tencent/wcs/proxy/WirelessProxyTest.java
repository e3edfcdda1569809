/*
 * Runs WanServiceManager end to end under Robolectric against a StandInRelay, with an active Wi-Fi
 * network faked and the relay address setting pointing at that relay. Each test checks its outcome
 * through the listener callbacks recorded in events, the relay's counters and ShadowLog lines,
 * waiting on them with Host.await. The tests cover starting, heartbeats and command dispatch, a
 * relay notice that stops the service, idle auto close, reconnect retries that give up, and a
 * failed start that is retried after a connectivity broadcast. tearDown stops the manager and
 * closes the relay after every test.
 */
package com.tencent.wcs.proxy;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qq.AppService.AppService;
import com.tencent.assistant.Host;
import com.tencent.assistant.SettingsManager;
import com.tencent.wcs.core.WcsConfig;
import com.tencent.wcs.proxy.channel.WifiChannel;
import com.tencent.wcs.proxy.listener.ServiceListener;
import com.tencent.wcs.relay.StandInRelay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wireless proxy from WanServiceManager.start() against the stand-in relay. */
@RunWith(RobolectricTestRunner.class)
public class WirelessProxyTest {
    /**
     * Listener callbacks add to this list while await conditions read it; a copy-on-write list
     * lets those reads iterate while entries are being added.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private StandInRelay relay;
    private WanServiceManager manager;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A connected Wi-Fi network is the active one, which is why the first test can expect a
        // WifiChannel.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        relay = new StandInRelay();
        SettingsManager.getInstance().put("wcs_relay_address", relay.getAddress());
        // WcsConfig fields are static, so they are reset here before every test; otherwise the
        // one-second limits set by heartBeatOnlyTrafficPastIdleLimitCloses would carry into later
        // tests.
        WcsConfig.autoCloseEnabled = false;
        WcsConfig.heartBeatSeconds = 300;
        WcsConfig.idleTimeoutSeconds = 240;
        manager = new WanServiceManager(app);
        // Each callback is recorded as a fixed string, and the tests wait for those strings.
        manager.setListener(new ServiceListener() {
            public void onStarted() {
                events.add("started");
            }

            public void onStartFailed() {
                events.add("startFailed");
            }

            public void onStopped() {
                events.add("stopped");
            }

            public void onDisconnected() {
                events.add("disconnected");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        manager.stop();
        // The relay is closed only after the manager reports that it has stopped.
        Host.await("stop", () -> !manager.isStarted());
        relay.close();
    }

    /**
     * Closes the relay and points the setting at port 1, where nothing listens: a connect to the
     * relay's freed ephemeral port could connect to itself.
     */
    private void dropRelay() throws Exception {
        relay.close();
        SettingsManager.getInstance().put("wcs_relay_address", "127.0.0.1:1");
    }

    private static boolean logged(String tag, String text) {
        // Matches a substring of any message logged under the tag, so wording that appears only
        // partly is enough.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    private static long count(String text) {
        // Counts only lines under the "wcs" tag. The tests use it to count attempts.
        return ShadowLog.getLogsForTag("wcs").stream().filter(l -> l.msg.contains(text)).count();
    }

    @Test
    public void startsOnWifiBeatsDispatchesCommandsAndStops() throws Exception {
        manager.start();
        Host.await("started", () -> events.contains("started"));
        assertTrue(manager.proxyService.getChannel() instanceof WifiChannel);
        Host.await("heartbeat", () -> relay.heartBeats.get() > 0);
        // A null device id on the app side is expected to reach the relay as an empty string.
        assertEquals(AppService.deviceId == null ? "" : AppService.deviceId, relay.deviceId);

        relay.send(1997, new byte[] {1, 2, 3});
        Host.await("agent", () -> logged("wcs", "primary agent got 3 bytes"));
        // After stopSession the same command 1997 still arrives, but the agent logs it as dropped
        // rather than received.
        manager.stopSession();
        relay.send(1997, new byte[] {4});
        Host.await("guard", () -> logged("wcs", "primary agent dropped 1 bytes"));
        relay.send(4242, new byte[] {1});
        // An unknown command code is logged under the LongConnection tag, with the spelling used
        // in the log text.
        Host.await("unknown", () -> logged("LongConnection", "recv unkown cmd 4242"));

        manager.stop();
        // Both the stopped callback and a relay with no remaining clients are required, so the
        // socket must really be closed.
        Host.await("stopped", () -> events.contains("stopped") && relay.clientCount() == 0);
        assertFalse(manager.isStarted());
        assertFalse(manager.proxyService.isConnected());
    }

    @Test
    public void relayNoticeStopsService() throws Exception {
        manager.start();
        Host.await("started", () -> events.contains("started"));
        // Command 2002 alone must stop the service; the test never calls stop before waiting.
        relay.send(2002, new byte[] {0});
        Host.await("stopped", () -> events.contains("stopped") && relay.clientCount() == 0);
    }

    @Test
    public void heartBeatOnlyTrafficPastIdleLimitCloses() throws Exception {
        // With one-second heartbeat and idle limits, only heartbeats flow after the start, and
        // auto close must end the service. By then the relay must have counted exactly two
        // heartbeats.
        WcsConfig.autoCloseEnabled = true;
        WcsConfig.heartBeatSeconds = 1;
        WcsConfig.idleTimeoutSeconds = 1;
        manager.start();
        Host.await("idle close", () -> events.contains("stopped"));
        assertTrue(logged("wcs", "AutoCloser auto close long connection service"));
        assertEquals(2, relay.heartBeats.get());
    }

    @Test
    public void droppedRelayIsRetriedThenGivesUp() throws Exception {
        manager.start();
        Host.await("started", () -> events.contains("started"));
        dropRelay();
        // ReconnectTask waits 5 s between its 20 tries; an interrupt cuts each wait short.
        Host.await("gave up", () -> {
            // The scan runs inside the await condition, so it repeats on every check until both
            // disconnected and stopped are recorded.
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                for (StackTraceElement e : t.getStackTrace()) {
                    if (e.getClassName().equals(ReconnectTask.class.getName())) {
                        t.interrupt();
                    }
                }
            }
            return events.contains("disconnected") && events.contains("stopped");
        });
        assertEquals(20, count("trying to reconnect server , for the"));
    }

    @Test
    public void startAgainstNoRelayFailsAfterFiveRetriesThenNetworkChangeRetries() throws Exception {
        // The relay is dropped before start, so no connection attempt can succeed.
        dropRelay();
        manager.start();
        Host.await("start failed", () -> events.contains("startFailed"));
        // Six failed results: the first attempt plus the five retries named in the test.
        assertEquals(6, count("start wireless service result: false"));
        assertFalse(manager.isStarted());

        // The manager is left not started, so the start awaited below can come only from the
        // connectivity broadcast.
        relay = new StandInRelay();
        SettingsManager.getInstance().put("wcs_relay_address", relay.getAddress());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The receiver checks the network 3 s after the broadcast.
        Host.await("started after network change", () -> events.contains("started"));
    }
}
