/*
 * Drives the photo backup screen under Robolectric against two StandInPc instances, each with an
 * id, a display name and a folder under external storage. setUp clears the ConnectorIpc and
 * PcConnectionManager singletons and stores the office PC's address under pc_address; one test
 * later points that setting at the other PC to make the screen switch. Photos are written to DCIM
 * and inserted into the MediaStore images table, and open reaches the screen through the manage
 * tab's row. The tests cover connecting and backing up, a second PC showing in a later list, and
 * the no-PC, refused-invite and failed-search paths.
 */
package com.tencent.assistant;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.activity.AssistantTabActivity;
import com.tencent.assistant.activity.PhotoBackupNewActivity;
import com.tencent.assistant.component.PhotoBackupMiddleGridView;
import com.tencent.assistant.connection.PcConnectionManager;
import com.tencent.connector.StandInPc;
import com.tencent.connector.ipc.ConnectorIpc;
import com.tencent.wcs.jce.PCInfo;
import com.tencent.wcs.jce.PingPCSResponse;
import com.tencent.qrom.tms.appstore.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photo backup: from the manage tab's row, the PC list, connecting, backing up, switching, no PC and a refused invite. */
@RunWith(RobolectricTestRunner.class)
public class PhotoBackupTest {

    private StandInPc pc;
    private StandInPc other;
    /**
     * Robolectric's external storage directory. Both the photos and the PCs' folders sit under it,
     * so the test can read back what a PC received.
     */
    private final File storage = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() throws Exception {
        Host.prepare();
        // Puts a fixed ANDROID_ID into secure settings before the screen is opened.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // Both singletons are reset to null, so each test starts with no connection and no PC list
        // carried over; Robolectric keeps static fields from one test to the next.
        ReflectionHelpers.setStaticField(ConnectorIpc.class, "sInstance", null);
        ReflectionHelpers.setStaticField(PcConnectionManager.class, "sInstance", null);
        // Both PCs run in every test, each writing into its own folder named after its id.
        pc = new StandInPc("pc-office", "Office PC", new File(storage, "pc-office"));
        pc.start();
        other = new StandInPc("pc-home", "Home PC", new File(storage, "pc-home"));
        other.start();
        // The screen looks for the office PC first; the switching test later puts the home PC's
        // address here.
        SettingsManager.getInstance().put("pc_address", pc.getAddress());
    }

    @After
    public void tearDown() {
        pc.stop();
        other.stop();
    }

    private byte[] photo(int id, String name) throws Exception {
        // The size 2000 + id and a Random seeded with id give each photo its own bytes; id 11, for
        // example, gives 2011 bytes. This lets the copies on the PC be compared byte for byte.
        byte[] data = new byte[2000 + id];
        new Random(id).nextBytes(data);
        File file = new File(storage, "DCIM/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        // The row points at the file through _data, and date_added is stored in seconds.
        ContentValues row = new ContentValues();
        row.put("_id", id);
        row.put("_data", file.getPath());
        row.put("date_added", System.currentTimeMillis() / 1000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        return data;
    }

    /** The manage tab's photo backup row opens the screen. */
    private PhotoBackupNewActivity open() {
        Activity tab = Robolectric.buildActivity(AssistantTabActivity.class).setup().get();
        ListView tools = (ListView) tab.findViewById(R.id.assistant_tab_list);
        // The list is measured and laid out at 720 by 4000 pixels, so that row 4 exists as a child
        // for getChildAt.
        tools.measure(0, 0);
        tools.layout(0, 0, 720, 4000);
        // Row 4 of the tools list must start PhotoBackupNewActivity, and the screen is then built
        // from that same intent.
        int row = 4;
        tools.performItemClick(tools.getChildAt(row), row, row);
        Intent next = shadowOf(tab).getNextStartedActivity();
        assertEquals(PhotoBackupNewActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PhotoBackupNewActivity.class, next).setup().get();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The first PC row, once its ping made it tappable. */
    private static void tapFirstPc(Activity a, String name) throws Exception {
        // The first wait needs the list panel shown with this PC's name in row pc1.
        View row = a.findViewById(R.id.pc1);
        Host.await("PC listed", () -> shown(a, R.id.panel_pc_list) && name.equals(((TextView) row.findViewById(R.id.connect_pc_name)).getText().toString()));
        // The second wait needs an empty status text, which is taken here as the ping having
        // answered, before the row is clicked.
        Host.await("ping answered", () -> ((TextView) row.findViewById(R.id.connect_status)).getText().length() == 0);
        row.performClick();
    }

    @Test
    public void connectsThePcAndBacksUpTheNewPhotosThenAsksBeforeSwitching() throws Exception {
        byte[] first = photo(11, "a.jpg");
        byte[] second = photo(12, "b.jpg");
        PhotoBackupNewActivity screen = open();
        tapFirstPc(screen, "Office PC");
        // By the time this wait looks, the state line may already have moved on from connected to
        // the new-photo count of 2, so either text passes.
        Host.await("connected", () -> screen.getString(R.string.photo_backup_wifi_connected).equals(text(screen, R.id.photo_backup_state))
                || text(screen, R.id.photo_backup_state).equals(screen.getString(R.string.photo_backup_new_photos, 2)));
        // The grid is the first child of the content area.
        PhotoBackupMiddleGridView grid = (PhotoBackupMiddleGridView) ((ViewGroup) screen.findViewById(R.id.photo_backup_content)).getChildAt(0);
        Host.await("photos in the grid", () -> grid.getPhotoCount() == 2);
        // photo_backup_x with 2 means both photos start out selected.
        assertEquals(screen.getString(R.string.photo_backup_x, 2), text(screen, R.id.btn_backup));

        // one photo left out of the first backup; it shows again afterwards, selected
        ViewGroup cells = (ViewGroup) grid.getChildAt(0);
        ((GridView) cells.getChildAt(0)).performItemClick(null, 1, 1);
        // Clicking position 1 of the inner GridView deselects the second photo, so the button's
        // count drops to 1 before the backup.
        assertEquals(screen.getString(R.string.photo_backup_x, 1), text(screen, R.id.btn_backup));
        screen.findViewById(R.id.btn_backup).performClick();
        // The done text must be filled with 1 and 1 after backing up the single selected photo.
        Host.await("one backed up", () -> screen.getString(R.string.photo_backup_done, 1, 1).equals(text(screen, R.id.photo_backup_state)));
        // Afterwards the grid holds only the left-out photo; the button's count of 1 shows it is
        // selected again.
        Host.await("the other photo shows", () -> grid.getPhotoCount() == 1 && screen.findViewById(R.id.btn_backup).isEnabled());
        assertEquals(screen.getString(R.string.photo_backup_x, 1), text(screen, R.id.btn_backup));
        // A single child means only the GridView, with nothing laid over it.
        assertEquals("no empty cover over the grid", 1, cells.getChildCount());

        screen.findViewById(R.id.btn_backup).performClick();
        // The PC stores files one folder below its root. The test reads that folder's name rather
        // than fixing it, and expects the photos to keep the names a.jpg and b.jpg.
        String device = Files.list(new File(storage, "pc-office").toPath()).findFirst().get().getFileName().toString();
        // Two files: a.jpg from the first backup and b.jpg from the second.
        Host.await("both backed up", () -> new File(storage, "pc-office/" + device).list().length == 2);
        assertArrayEquals(first, Files.readAllBytes(new File(storage, "pc-office/" + device + "/a.jpg").toPath()));
        assertArrayEquals(second, Files.readAllBytes(new File(storage, "pc-office/" + device + "/b.jpg").toPath()));
        // With every photo backed up, the grid is empty and the button is disabled.
        Host.await("nothing left to back up", () -> grid.getPhotoCount() == 0 && !screen.findViewById(R.id.btn_backup).isEnabled());

        // Points the setting at the home PC, then taps the state line to list the PCs again.
        SettingsManager.getInstance().put("pc_address", other.getAddress());
        screen.findViewById(R.id.photo_backup_state).performClick();
        tapFirstPc(screen, "Home PC");
        // Choosing another PC while connected must first show the switch panel; ok there
        // disconnects and leaves the no-PC panel.
        assertTrue("asks before leaving the connected PC", shown(screen, R.id.panel_switch_pc));
        screen.findViewById(R.id.ok).performClick();
        assertTrue("no PC connected", shown(screen, R.id.panel_no_pc) && !ConnectorIpc.getInstance().isConnected());
    }

    @Test
    public void aSecondPcInALaterListShowsItsStatusInTheRowThatWasTheNewPcRow() throws Exception {
        PhotoBackupNewActivity screen = open();
        Host.await("PC listed", () -> shown(screen, R.id.panel_pc_list) && "Office PC".equals(text(screen, R.id.connect_pc_name)));
        // The screen has listed the office PC alone. A ping answer naming both PCs is then fed
        // straight to the manager with 200 and 0, and row pc2 must show the connecting status and
        // be visible.
        PingPCSResponse answer = new PingPCSResponse();
        answer.pcList = new ArrayList(Arrays.asList(new PCInfo("pc-office", "Office PC"), new PCInfo("pc-home", "Home PC")));
        PcConnectionManager.getInstance().onPingResponse(200, 0, answer);
        TextView status = (TextView) screen.findViewById(R.id.pc2).findViewById(R.id.connect_status);
        assertEquals(screen.getString(R.string.photo_backup_connecting), status.getText().toString());
        assertEquals(View.VISIBLE, status.getVisibility());
    }

    @Test
    public void withNoPcTheEmptyPanelShowsARefusedInviteItsErrorAndAFailedSearchCloses() throws Exception {
        // With the office PC closed, opening the screen must end on the no-PC panel.
        pc.setOpen(false);
        PhotoBackupNewActivity screen = open();
        Host.await("no PC", () -> shown(screen, R.id.panel_no_pc));

        // Reopened but not accepting: connect_pc shows the guide, the PC is listed there, and
        // tapping it brings the connect-failed toast with no connection made.
        pc.setOpen(true);
        pc.setAccepting(false);
        screen.findViewById(R.id.connect_pc).performClick();
        assertTrue("connect guide", shown(screen, R.id.panel_guide));
        tapFirstPc(screen, "Office PC");
        Host.await("refused", () -> screen.getString(R.string.photo_backup_connect_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!ConnectorIpc.getInstance().isConnected());

        // With the PC stopped, tapping the state line searches again; the failed search must
        // finish the screen and leave photo_backup_get_failed as the last toast.
        pc.stop();
        screen.findViewById(R.id.photo_backup_state).performClick();
        Host.await("closed", screen::isFinishing);
        assertEquals(screen.getString(R.string.photo_backup_get_failed), ShadowToast.getTextOfLatestToast());
        // Started again before tearDown, which stops both PCs.
        pc.start();
    }
}
