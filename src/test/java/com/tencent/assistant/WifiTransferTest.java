/*
 * Runs two WifiTransferActivity screens in one Robolectric process, connected over real sockets on
 * a free local port that is stored in settings before any screen starts. createGroup makes phone
 * a's hotspot, then edits the shadow WifiManager so phone b's scan sees that SSID and its DHCP
 * gateway leads back to this machine. join then drives b's pick, a's request dialog and the
 * answer. send and records reach the tab buttons, pages and record list by child index inside
 * R.id.wifi_tabs, so they depend on that layout's order. The tests cover rejection and acceptance,
 * whole-file transfers, offer types seen by a hand-coded client, cut receives, heartbeat timeouts,
 * reconnection and phones that cannot create a hotspot.
 */
package com.tencent.assistant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.activity.AssistantTabActivity;
import com.tencent.assistant.activity.WifiTransferActivity;
import com.tencent.assistant.localres.LocalMediaLoader;
import com.tencent.assistant.localres.model.LocalMediaInfo;
import com.tencent.assistant.server.StandInServer;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.wifihotspot.transfer.HeartbeatManager;
import com.tencent.assistant.wifihotspot.wifi.HotspotConfig;
import com.tencent.assistant.wifihotspot.wifisocket.jce.ClientWifiCmd;
import com.tencent.assistant.wifihotspot.wifisocket.jce.FileOption;
import com.tencent.assistant.wifihotspot.wifisocket.jce.UserInfo;
import com.tencent.assistant.wifihotspot.wifisocket.protocol.WifiSocketCodec;
import com.tencent.assistant.wifihotspot.wifisocket.protocol.WifiSocketMessage;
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

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Wi-Fi transfer between two phones: two WifiTransferActivity screens, the same app, over sockets on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class WifiTransferTest {

    /**
     * port is the free port chosen in setUp, which the hotspot listens on. wifi is the app's
     * WifiManager, whose shadow createGroup edits.
     */
    private StandInServer server;
    private WifiManager wifi;
    private int port;

    @Before
    public void setUp() throws Exception {
        // Only the settings singleton is cleared, so the port written below goes into a fresh
        // settings store.
        ReflectionHelpers.setStaticField(SettingsManager.class, "sInstance", null);
        Host.prepare();
        server = Host.startServer();
        // Binding port 0 makes the system choose a free port. Closing the socket at once leaves
        // that number for the hotspot to bind.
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
    private WifiTransferActivity createGroup(WifiTransferActivity a) {
        // The create button must switch a to its transfer page with the hotspot-created title
        // before the scan and DHCP are faked.
        a.findViewById(R.id.wifi_create_btn).performClick();
        assertTrue(shown(a, R.id.wifi_transfer_page));
        assertEquals(a.getString(R.string.wifi_state_hotspot_created), text(a, R.id.wifi_title_status));
        // The scan result takes its SSID from a's hotspot configuration, so b's list shows that
        // hotspot.
        ScanResult hotspot = new ScanResult();
        hotspot.SSID = wifi.getWifiApConfiguration().SSID;
        shadowOf(wifi).setScanResults(Collections.singletonList(hotspot));
        DhcpInfo dhcp = new DhcpInfo();
        // The gateway is set so that b's connection goes to the loopback address where a listens.
        dhcp.gateway = 0x0100007F;
        shadowOf(wifi).setDhcpInfo(dhcp);
        return a;
    }

    private static void join(WifiTransferActivity b, boolean accept) throws Exception {
        join(b, accept, 0);
    }

    /** Phone b picks the hotspot; phone a's request dialog shows the watchword and a answers it after millis. */
    private static void join(WifiTransferActivity b, boolean accept, long millis) throws Exception {
        // The previous latest dialog is kept so the wait can tell when a's request dialog is new.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        ListView hotspots = b.findViewById(R.id.wifi_hotspot_list);
        // Row 0 must be HotspotConfig's SSID; clicking it moves b to the wait page.
        assertEquals(HotspotConfig.getSsid(), hotspots.getItemAtPosition(0));
        shadowOf(hotspots).performItemClick(0);
        assertTrue(shown(b, R.id.wifi_wait_page));
        Host.await("request dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog request = ShadowAlertDialog.getLatestAlertDialog();
        String title = shadowOf(request).getTitle().toString();
        // The title must contain one of the watchword array's words, and the message must contain
        // b's device model.
        String[] words = b.getResources().getStringArray(R.array.wifitransfer_watchword);
        assertTrue(title, Arrays.stream(words).anyMatch(title::contains));
        assertTrue(shadowOf(request).getMessage().toString().contains(Build.MODEL));
        // Waits until millis of wall time have passed before answering; with millis 0 the answer
        // is immediate.
        long later = System.currentTimeMillis() + millis;
        Host.await(() -> System.currentTimeMillis() >= later);
        request.getButton(accept ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    /** The phone's tab (1 pictures, 2 video and music, 3 install packages), switched to afresh, lists its files; the one at position is tapped to send. */
    private static void send(WifiTransferActivity phone, int tab, int position) {
        // Tapping tab button 0 and then the wanted one reloads the page even if it was already
        // shown. After 300 idle steps, the window is measured and laid out at 720 by 1280 so the
        // grid has child views to click.
        ViewGroup tabs = phone.findViewById(R.id.wifi_tabs);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(0).performClick();
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(tab).performClick();
        Host.idle(300);
        View screen = phone.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 720, 1280);
        // The pages sit in the second child of wifi_tabs, at the same index as their tab button.
        GridView grid = (GridView) ((ViewGroup) tabs.getChildAt(1)).getChildAt(tab);
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /**
     * Page 0 is the record list. Each item is a String made of the file name, two spaces and a
     * state text.
     */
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
        WifiTransferActivity a = createGroup(phone());
        WifiTransferActivity b = phone();

        // The first join is refused, so b toasts the reject text and returns to its start page.
        // The second join is accepted and both user lists name the model.
        join(b, false);
        Host.await("rejected", () -> b.getString(R.string.wifi_connect_reject).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(b, R.id.wifi_start_page));

        join(b, true);
        Host.await("accepted", () -> shown(b, R.id.wifi_transfer_page) && text(a, R.id.wifi_users).contains(Build.MODEL)
                && text(b, R.id.wifi_users).contains(Build.MODEL));
        // a's title counts one user.
        assertEquals(a.getString(R.string.wifi_state_users, 1), text(a, R.id.wifi_title_status));

        // b sends two install packages it picks on its package tab
        byte[] big = new byte[300000];
        // Random seeded with 7 fills 300000 bytes, and a second file holds 3 bytes, so both a
        // large and a tiny package are compared byte for byte.
        new Random(7).nextBytes(big);
        File one = new File(FileUtil.getAPKDir(), "one.apk");
        File two = new File(FileUtil.getAPKDir(), "two.apk");
        Files.write(one.toPath(), big);
        Files.write(two.toPath(), new byte[] {1, 2, 3});
        // On package tab 3, positions 0 and 1 are picked in turn.
        send(b, 3, 0);
        send(b, 3, 1);
        String received = a.getString(R.string.wifi_state_received);
        String sent = b.getString(R.string.wifi_state_sent);
        // The wait needs exactly two records on a, each ending in the received text, and every
        // record on b ending in the sent text. The list then checks that one.apk comes before
        // two.apk.
        Host.await("both arrived", () -> records(a).length == 2 && Arrays.stream(records(a)).allMatch(r -> r.endsWith(received))
                && Arrays.stream(records(b)).allMatch(r -> r.endsWith(sent)));
        assertArrayEquals(big, Files.readAllBytes(new File(FileUtil.getReceiveDir(), "one.apk").toPath()));
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(FileUtil.getReceiveDir(), "two.apk").toPath()));
        assertEquals(Arrays.asList("one.apk  " + received, "two.apk  " + received), Arrays.asList(records(a)));

        // a leaves: the dialog asks, then the hotspot's socket and b's link are closed
        a.findViewById(R.id.wifi_title_back).performClick();
        // The back button alone only opens a dialog; a finishes after its positive button.
        assertFalse(a.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(10);
        assertTrue(a.isFinishing());
        Host.await("b sees the link closed", () -> shown(b, R.id.wifi_start_page)
                && b.getString(R.string.wifi_connect_close).equals(ShadowToast.getTextOfLatestToast()));
        // A new connection to the port must be refused once a's server socket has been closed.
        try (Socket s = new Socket("127.0.0.1", port)) {
            fail("the hotspot still listens");
        } catch (ConnectException expected) {
            // closed
        }
    }

    /** A file of size bytes under the phone's storage, added to its media store at uri with the given columns (pairs). */
    private static byte[] media(Uri uri, String path, int size, Object... columns) throws Exception {
        // Random is seeded with size, so a given size always gives the same bytes. columns are
        // name/value pairs, with each value stored as a String; for example, "duration", 9000,
        // "date_added", 2 adds two columns.
        byte[] data = new byte[size];
        new Random(size).nextBytes(data);
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        ContentValues row = new ContentValues();
        row.put("_data", file.getPath());
        for (int i = 0; i < columns.length; i += 2) {
            row.put((String) columns[i], String.valueOf(columns[i + 1]));
        }
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri, row);
        return data;
    }

    private static void assertReceived(byte[] data, String name) throws Exception {
        assertArrayEquals(name, data, Files.readAllBytes(new File(FileUtil.getReceiveDir(), name).toPath()));
    }

    /** What the hand-made phone has heard so far, decoded, appended to heard. */
    private static List<Object> heard(DataInputStream in, List<Object> heard) {
        // Decodes only data already buffered, so the call never blocks and can run inside an
        // await's condition. Each call adds to the same list.
        try {
            while (in.available() > 0) {
                heard.add(WifiSocketCodec.decode(WifiSocketCodec.read(in, FileUtil.getReceiveDir())));
            }
        } catch (IOException e) {
            // The IOException is rethrown unchecked so the await lambdas can call this method.
            throw new UncheckedIOException(e);
        }
        return heard;
    }

    /**
     * Keeps the FileOption entries with the given msgType. The test reads 0 for offers heard by
     * the third phone and 1 for a's acceptance of its offer.
     */
    private static List<FileOption> files(List<Object> heard, int msgType) {
        return heard.stream().filter(o -> o instanceof FileOption && ((FileOption) o).msgType == msgType).map(o -> (FileOption) o)
                .collect(Collectors.toList());
    }

    @Test
    public void mediaPagesSendWithTheirTypesACutReceiveFailsAndAGoneFileIsTakenBack() throws Exception {
        // Three media rows with date_added 1, 2 and 3 and sizes 3000, 4000 and 5000, plus a
        // 6000-byte package of zeros.
        byte[] picture = media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/p.jpg", 3000, "date_added", 1);
        byte[] video = media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/v.mp4", 4000, "duration", 9000, "date_added", 2);
        byte[] song = media(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "Music/s.mp3", 5000, "duration", 3000, "date_added", 3);
        byte[] apk = new byte[6000];
        Files.write(new File(FileUtil.getAPKDir(), "pkg.apk").toPath(), apk);

        // a opens the screen from the manage tab's Wi-Fi transfer row and creates the group; b joins
        Activity tab = Robolectric.buildActivity(AssistantTabActivity.class).setup().get();
        ((ListView) tab.findViewById(R.id.assistant_tab_list)).performItemClick(null, 5, 5);
        // Item 5 of the manage tab's list starts the transfer screen, and that intent builds phone
        // a.
        WifiTransferActivity a = createGroup(Robolectric.buildActivity(WifiTransferActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get());
        WifiTransferActivity b = phone();
        join(b, true);
        Host.await("accepted", () -> text(a, R.id.wifi_users).contains(Build.MODEL) && shown(b, R.id.wifi_transfer_page));

        // a third phone, speaking the protocol by hand, hears every offer
        List<Object> heard = new ArrayList<Object>();
        // The hand-made client sends a sessionIdentity command with "third" in UTF-8 and waits for
        // a's UserInfo reply before anything is sent.
        Socket third = new Socket("127.0.0.1", port);
        DataInputStream in = new DataInputStream(third.getInputStream());
        DataOutputStream out = new DataOutputStream(third.getOutputStream());
        WifiSocketCodec.write(out, ClientWifiCmd.sessionIdentity.value(), "third".getBytes(StandardCharsets.UTF_8), null);
        Host.await("a greets the third phone", () -> heard(in, heard).stream().anyMatch(o -> o instanceof UserInfo));

        // a sends a picture, the video and the song (videos list first), and a package
        send(a, 1, 0);
        send(a, 2, 0);
        send(a, 2, 1);
        send(a, 3, 0);
        String received = b.getString(R.string.wifi_state_received);
        Host.await("all four arrived", () -> records(b).length == 4 && Arrays.stream(records(b)).allMatch(r -> r.endsWith(received)));
        assertEquals("no receive under way", View.GONE, b.findViewById(R.id.wifi_title_receiving).getVisibility());
        assertReceived(picture, "p.jpg");
        assertReceived(video, "v.mp4");
        assertReceived(song, "s.mp3");
        assertReceived(apk, "pkg.apk");
        Host.await("the offers' types", () -> files(heard(in, heard), 0).size() == 4);
        assertEquals(Arrays.asList("1", "6", "6", "5"), files(heard, 0).stream().map(o -> o.extInfo).collect(Collectors.toList()));
        try (Cursor pictures = b.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_data = ?",
                new String[] {new File(FileUtil.getReceiveDir(), "p.jpg").getAbsolutePath()}, null)) {
            assertEquals("the received picture is among the phone's pictures", 1, pictures.getCount());
        }

        // the third phone offers a file; a accepts, and the link drops before the file comes
        FileOption offer = new FileOption();
        // A 1000-byte offer from "third". Once a accepts with msgType 1 and shows its receiving
        // marker, shutdownOutput ends the stream before any file bytes arrive, so a records
        // cut.bin as failed and hides the marker.
        offer.fileId = "cut";
        offer.fileName = "cut.bin";
        offer.filePath = "/sdcard/cut.bin";
        offer.fileSize = 1000;
        offer.userId = "third";
        WifiSocketCodec.write(out, new WifiSocketMessage(offer));
        Host.await("a accepts", () -> !files(heard(in, heard), 1).isEmpty());
        assertEquals("a's receiving marker", View.VISIBLE, a.findViewById(R.id.wifi_title_receiving).getVisibility());
        third.shutdownOutput();
        String failed = a.getString(R.string.wifi_state_failed);
        Host.await("the cut receive failed", () -> Arrays.asList(records(a)).contains("cut.bin  " + failed));
        third.close();
        assertEquals(View.GONE, a.findViewById(R.id.wifi_title_receiving).getVisibility());

        // a package a offers and deletes before b asks for it is taken back
        File gone = new File(FileUtil.getAPKDir(), "gone.apk");
        // The one-byte package is offered, then deleted before b requests it; a's row for it must
        // disappear.
        Files.write(gone.toPath(), new byte[] {4});
        send(a, 3, 0);
        assertTrue(Arrays.stream(records(a)).anyMatch(r -> r.startsWith("gone.apk")));
        gone.delete();
        Host.await("taken back", () -> Arrays.stream(records(a)).noneMatch(r -> r.startsWith("gone.apk")));
    }

    @Test
    public void picturesPageListsEveryPictureAndAVideoKeepsItsCaptureTime() throws Exception {
        // Adds 32 pictures of 11 to 42 bytes with date_added 1 to 32, plus a video that sets only
        // datetaken. The pictures page must list all 32, and the loader's first item must carry
        // the video's datetaken.
        for (int i = 1; i <= 32; i++) {
            media(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "DCIM/" + i + ".jpg", 10 + i, "date_added", i);
        }
        media(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "Movies/v.mp4", 4000, "duration", 9000, "datetaken", 1700000000123L);
        WifiTransferActivity a = createGroup(phone());
        ViewGroup tabs = a.findViewById(R.id.wifi_tabs);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        Host.idle(300);
        assertEquals(32, ((GridView) ((ViewGroup) tabs.getChildAt(1)).getChildAt(1)).getAdapter().getCount());
        assertEquals(1700000000123L, ((LocalMediaInfo) new LocalMediaLoader(a).load().get(0)).dateTaken);
    }

    @Test
    public void peerThatStopsItsHeartbeatIsDroppedAfterTheTimeout() throws Exception {
        WifiTransferActivity a = createGroup(phone());
        WifiTransferActivity b = phone();
        join(b, true);
        Host.await("accepted", () -> text(a, R.id.wifi_users).contains(Build.MODEL));
        // More than 5000 ms of wall time pass while b's heartbeat still runs; b must remain
        // listed.
        long later = System.currentTimeMillis() + 5000;
        Host.await(() -> System.currentTimeMillis() > later);
        assertTrue("a peer that keeps its heartbeat stays", text(a, R.id.wifi_users).contains(Build.MODEL));

        // b's heartbeat manager is reached by reflection through transferManager and its timer
        // stopped. After a's timeout, a drops b and b toasts the close text.
        HeartbeatManager heartbeat = ReflectionHelpers.getField(ReflectionHelpers.getField(b, "transferManager"), "heartbeatManager");
        heartbeat.stopTimer();
        Host.await("dropped", () -> !text(a, R.id.wifi_users).contains(Build.MODEL) && shown(b, R.id.wifi_start_page));
        assertEquals(b.getString(R.string.wifi_connect_close), ShadowToast.getTextOfLatestToast());
        // the hotspot stays open, and a's title says so; once a leaves and closes it, the title offers to create it again
        assertEquals(a.getString(R.string.wifi_state_hotspot_created), text(a, R.id.wifi_title_status));
        assertEquals(View.GONE, a.findViewById(R.id.wifi_title_create).getVisibility());
        a.findViewById(R.id.wifi_title_back).performClick();
        assertEquals(a.getString(R.string.wifi_state_disconnected), text(a, R.id.wifi_title_status));
        // Polls by binding the port; a successful bind means a's server socket is closed.
        Host.await("the closed hotspot's port is free", () -> {
            try (ServerSocket free = new ServerSocket(port)) {
                return true;
            } catch (IOException e) {
                return false;
            }
        });
        // The title's create button opens the hotspot again. A connect-and-close proves the port
        // listens, and back closes it once more.
        a.findViewById(R.id.wifi_title_create).performClick();
        assertEquals(a.getString(R.string.wifi_state_hotspot_created), text(a, R.id.wifi_title_status));
        new Socket("127.0.0.1", port).close();
        a.findViewById(R.id.wifi_title_back).performClick();
    }

    @Test
    public void phoneBackSoonAfterACutLinkIsAcceptedAndGetsTheFileOfferedWhileAway() throws Exception {
        WifiTransferActivity a = createGroup(phone());
        WifiTransferActivity b = phone();
        join(b, true);
        Host.await("accepted", () -> text(a, R.id.wifi_users).contains(Build.MODEL) && shown(b, R.id.wifi_transfer_page));

        // b's link is cut; a offers a package meanwhile
        Set<?> links = ReflectionHelpers.getField(ReflectionHelpers.getField(b, "transferManager"), "connections");
        // Closing each socket in b's connections set cuts the link from b's side, and a then drops
        // b.
        for (Object link : links) {
            ((Socket) ReflectionHelpers.getField(link, "socket")).close();
        }
        Host.await("cut", () -> !text(a, R.id.wifi_users).contains(Build.MODEL) && shown(b, R.id.wifi_start_page));
        Files.write(new File(FileUtil.getAPKDir(), "later.apk").toPath(), new byte[] {5, 6});
        send(a, 3, 0);
        // With no peer present, a's only record is later.apk in the waiting state.
        assertArrayEquals(new String[] {"later.apk  " + a.getString(R.string.wifi_state_waiting)}, records(a));

        // b asks again at once; a agrees after the old link's heartbeats would have run out
        join(b, true, 6000);
        // Once b is back, the file offered while it was away arrives, and a's row moves from
        // waiting to sent.
        String received = b.getString(R.string.wifi_state_received);
        Host.await("the file offered while b was away", () -> Arrays.asList(records(b)).contains("later.apk  " + received));
        assertReceived(new byte[] {5, 6}, "later.apk");
        Host.await("a's row follows the resent offer", () -> records(a)[0].equals("later.apk  " + a.getString(R.string.wifi_state_sent)));
        assertTrue(text(a, R.id.wifi_users).contains(Build.MODEL));
        assertEquals(View.GONE, a.findViewById(R.id.wifi_title_create).getVisibility());
    }

    @Test
    public void phoneThatCannotCreateAHotspotShowsTheNoSupportText() {
        // With Wi-Fi not modifiable, the create button shows the no-support toast and a stays on
        // its start page.
        shadowOf(wifi).setWifiModifiable(false);
        WifiTransferActivity a = phone();
        a.findViewById(R.id.wifi_create_btn).performClick();
        assertEquals(a.getString(R.string.wifi_phone_nosupport_createap), ShadowToast.getTextOfLatestToast());
        assertTrue(shown(a, R.id.wifi_start_page));
    }
}
