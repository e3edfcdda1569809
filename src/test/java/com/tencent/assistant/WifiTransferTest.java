package com.tencent.assistant;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.activity.WifiTransferActivity;
import com.tencent.assistant.server.StandInServer;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.wifihotspot.transfer.HeartbeatManager;
import com.tencent.assistant.wifihotspot.wifi.HotspotConfig;
import com.tencent.qrom.tms.appstore.R;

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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Wi-Fi transfer between two phones: two WifiTransferActivity screens, the same app, over sockets on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class WifiTransferTest {

    private StandInServer server;
    private WifiManager wifi;
    private int port;

    @Before
    public void setUp() throws Exception {
        ReflectionHelpers.setStaticField(SettingsManager.class, "sInstance", null);
        Host.prepare();
        server = Host.startServer();
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        SettingsManager.getInstance().put(HotspotConfig.PORT_KEY, port);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static WifiTransferActivity phone() {
        return Robolectric.buildActivity(WifiTransferActivity.class).setup().get();
    }

    private static boolean shown(WifiTransferActivity phone, int page) {
        return phone.findViewById(page).getVisibility() == View.VISIBLE;
    }

    private static String text(WifiTransferActivity phone, int id) {
        return ((TextView) phone.findViewById(id)).getText().toString();
    }

    /** Phone a creates the group; the host's radio then hears its hotspot and its DHCP points at this machine. */
    private WifiTransferActivity createGroup() {
        WifiTransferActivity a = phone();
        a.findViewById(R.id.wifi_create_btn).performClick();
        assertTrue(shown(a, R.id.wifi_transfer_page));
        assertEquals(a.getString(R.string.wifi_state_hotspot_created), text(a, R.id.wifi_title_status));
        ScanResult hotspot = new ScanResult();
        hotspot.SSID = wifi.getWifiApConfiguration().SSID;
        shadowOf(wifi).setScanResults(Collections.singletonList(hotspot));
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007F;
        shadowOf(wifi).setDhcpInfo(dhcp);
        return a;
    }

    /** Phone b picks the hotspot; phone a's request dialog shows the watchword and a answers it. */
    private static void join(WifiTransferActivity b, boolean accept) throws Exception {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ListView hotspots = b.findViewById(R.id.wifi_hotspot_list);
        assertEquals(HotspotConfig.getSsid(), hotspots.getItemAtPosition(0));
        shadowOf(hotspots).performItemClick(0);
        assertTrue(shown(b, R.id.wifi_wait_page));
        Host.await("request dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog request = ShadowAlertDialog.getLatestAlertDialog();
        String title = shadowOf(request).getTitle().toString();
        String[] words = b.getResources().getStringArray(R.array.wifitransfer_watchword);
        assertTrue(title, Arrays.stream(words).anyMatch(title::contains));
        assertTrue(shadowOf(request).getMessage().toString().contains(Build.MODEL));
        request.getButton(accept ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    private static String[] records(WifiTransferActivity phone) {
        ViewGroup tabs = phone.findViewById(R.id.wifi_tabs);
        ListView list = (ListView) ((ViewGroup) tabs.getChildAt(1)).getChildAt(0);
        String[] rows = new String[list.getCount()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = (String) list.getItemAtPosition(i);
        }
        return rows;
    }

    @Test
    public void joinedByWatchwordTwoPickedFilesArriveWholeAndExitClosesTheSockets() throws Exception {
        WifiTransferActivity a = createGroup();
        WifiTransferActivity b = phone();

        join(b, false);
        Host.await("rejected", () -> b.getString(R.string.wifi_connect_reject).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(b, R.id.wifi_start_page));

        join(b, true);
        Host.await("accepted", () -> shown(b, R.id.wifi_transfer_page) && text(a, R.id.wifi_users).contains(Build.MODEL)
                && text(b, R.id.wifi_users).contains(Build.MODEL));
        assertEquals(a.getString(R.string.wifi_state_users, 1), text(a, R.id.wifi_title_status));

        // b sends two install packages it picks on its package tab
        byte[] big = new byte[300000];
        new Random(7).nextBytes(big);
        File one = new File(FileUtil.getAPKDir(), "one.apk");
        File two = new File(FileUtil.getAPKDir(), "two.apk");
        Files.write(one.toPath(), big);
        Files.write(two.toPath(), new byte[] {1, 2, 3});
        ViewGroup tabs = b.findViewById(R.id.wifi_tabs);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        Host.idle(300);
        GridView grid = (GridView) ((ViewGroup) tabs.getChildAt(1)).getChildAt(1);
        assertEquals(2, grid.getCount());
        View screen = b.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        for (int i = 0; i < 2; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
        }
        String received = a.getString(R.string.wifi_state_received);
        String sent = b.getString(R.string.wifi_state_sent);
        Host.await("both arrived", () -> records(a).length == 2 && Arrays.stream(records(a)).allMatch(r -> r.endsWith(received))
                && Arrays.stream(records(b)).allMatch(r -> r.endsWith(sent)));
        assertArrayEquals(big, Files.readAllBytes(new File(FileUtil.getReceiveDir(), "one.apk").toPath()));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(FileUtil.getReceiveDir(), "two.apk").toPath()));
        assertEquals(Arrays.asList("one.apk  " + received, "two.apk  " + received), Arrays.asList(records(a)));

        // a leaves: the dialog asks, then the hotspot's socket and b's link are closed
        a.findViewById(R.id.wifi_title_back).performClick();
        assertFalse(a.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(10);
        assertTrue(a.isFinishing());
        Host.await("b sees the link closed", () -> shown(b, R.id.wifi_start_page)
                && b.getString(R.string.wifi_connect_close).equals(ShadowToast.getTextOfLatestToast()));
        try (Socket s = new Socket("127.0.0.1", port)) {
            fail("the hotspot still listens");
        } catch (ConnectException expected) {
            // closed
        }
    }

    @Test
    public void peerThatStopsItsHeartbeatIsDroppedAfterTheTimeout() throws Exception {
        WifiTransferActivity a = createGroup();
        WifiTransferActivity b = phone();
        join(b, true);
        Host.await("accepted", () -> text(a, R.id.wifi_users).contains(Build.MODEL));
        long later = System.currentTimeMillis() + 5000;
        Host.await(() -> System.currentTimeMillis() > later);
        assertTrue("a peer that keeps its heartbeat stays", text(a, R.id.wifi_users).contains(Build.MODEL));

        HeartbeatManager heartbeat = ReflectionHelpers.getField(ReflectionHelpers.getField(b, "transferManager"), "heartbeatManager");
        heartbeat.stopTimer();
        Host.await("dropped", () -> !text(a, R.id.wifi_users).contains(Build.MODEL) && shown(b, R.id.wifi_start_page));
        assertEquals(b.getString(R.string.wifi_connect_close), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneThatCannotCreateAHotspotShowsTheNoSupportText() {
        shadowOf(wifi).setWifiModifiable(false);
        WifiTransferActivity a = phone();
        a.findViewById(R.id.wifi_create_btn).performClick();
        assertEquals(a.getString(R.string.wifi_phone_nosupport_createap), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(a, R.id.wifi_start_page));
    }
}
