/*
 * Robolectric tests that drive the report, settings and feedback screens against a server started
 * for each test, then check both what that server received and what the screens show. setUp clears
 * two cached singletons, calls Host.prepare, starts the server and keeps the application, and
 * tearDown stops the server. The report and click helpers build and tap a ReportActivity. The row
 * and clickRow helpers let the looper run before reaching list children, so rows exist before they
 * are read.
 */
package com.tencent.assistant;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.activity.AboutActivity;
import com.tencent.assistant.activity.HelperFeedbackActivity;
import com.tencent.assistant.activity.ReportActivity;
import com.tencent.assistant.activity.SettingActivity;
import com.tencent.assistant.module.nac.NetworkConfigManager;
import com.tencent.assistant.module.wisedownload.WiseDownloadSettings;
import com.tencent.assistant.protocol.jce.ReportAppRequest;
import com.tencent.assistant.server.StandInServer;
import com.tencent.qrom.tms.appstore.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Report an app (ReportActivity), the settings list (SettingActivity) and the feedback screen (HelperFeedbackActivity). */
@RunWith(RobolectricTestRunner.class)
public class ReportSettingTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Robolectric keeps static fields from one test to the next, so nulling these makes
        // getInstance build a fresh SettingsManager and NetworkConfigManager with this test's
        // stored values.
        ReflectionHelpers.setStaticField(SettingsManager.class, "sInstance", null);
        ReflectionHelpers.setStaticField(NetworkConfigManager.class, "instance", null);
        Host.prepare();
        server = Host.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }


    /**
     * Builds a resumed ReportActivity with the appId and apkId extras; these are the ids that
     * later arrive in the server's ReportAppRequest.
     */
    private static ReportActivity report(long appId, long apkId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class).putExtra("appId", appId).putExtra("apkId", apkId);
        return Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
    }

    /**
     * Returns the clicked view so a caller can check its enabled and selected state later without
     * finding it again.
     */
    private static View click(ReportActivity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        return v;
    }

    @Test
    public void reportSubmittedFromTheScreenReachesTheServerWithFlagsAndText() throws Exception {
        ReportActivity a = report(1005, 5005);
        click(a, R.id.checkbox_version);
        click(a, R.id.checkbox_virus);
        ((EditText) a.findViewById(R.id.report_content)).setText("asks for money");
        click(a, R.id.submit);
        assertTrue(a.isFinishing());
        // The report is sent after the screen finishes, so the test polls the server instead of
        // reading it at once.
        Host.await(() -> server.getReports().size() == 1);
        ReportAppRequest got = server.getReports().get(0);
        assertEquals(1005, got.appId);
        assertEquals(5005, got.apkId);
        // install, version, right, download, fee, plugin, virus, private
        assertArrayEquals(new byte[] {0, 1, 0, 0, 0, 0, 1, 0}, got.data);
        assertEquals("asks for money", got.extra);
    }

    @Test
    public void installAndDownloadExcludeTheContentReasonsAndSubmitNeedsContent() throws Exception {
        // Submit starts disabled with nothing chosen.
        ReportActivity a = report(1005, 5005);
        View submit = a.findViewById(R.id.submit);
        assertFalse(submit.isEnabled());
        View fee = click(a, R.id.checkbox_fee);
        View version = click(a, R.id.checkbox_version);
        // Fee together with version enables submit, but after fee is cleared version alone does
        // not, so only the content reasons count towards enabling.
        assertTrue(submit.isEnabled());
        click(a, R.id.checkbox_fee);
        assertFalse("version alone does not allow submitting", submit.isEnabled());
        // Re-selects fee so the install step below can be seen clearing it.
        click(a, R.id.checkbox_fee);

        // install clears and disables download and the four content reasons; version stays
        View install = click(a, R.id.checkbox_install);
        View download = a.findViewById(R.id.checkbox_downlaod);
        for (int id : new int[] {R.id.checkbox_downlaod, R.id.checkbox_fee, R.id.checkbox_plugin, R.id.checkbox_virus, R.id.checkbox_private}) {
            assertFalse(a.findViewById(id).isEnabled());
            assertFalse(a.findViewById(id).isSelected());
        }
        assertTrue(install.isSelected() && version.isSelected() && submit.isEnabled());
        click(a, R.id.checkbox_install);
        // After install is cleared, fee is enabled again but stays unselected: the clearing that
        // install did is not undone.
        assertTrue(download.isEnabled() && fee.isEnabled() && !fee.isSelected());
        click(a, R.id.checkbox_downlaod);
        // The exclusion runs both ways: a chosen download reason disables install.
        assertFalse(install.isEnabled());
        click(a, R.id.checkbox_downlaod);
        // Clearing download and version leaves no reason chosen and the text field still empty.
        click(a, R.id.checkbox_version);

        // nothing chosen and no text: a toast, the screen stays, nothing is sent
        click(a, R.id.submit);
        assertEquals(app.getString(R.string.report_no_content), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // text alone is enough once submit is enabled
        ((EditText) a.findViewById(R.id.report_content)).setText("  crashes  ");
        click(a, R.id.submit);
        assertTrue(a.isFinishing());
        Host.await(() -> server.getReports().size() == 1);
        // All eight flags arrive as zero, and the padded text alone was enough for the report to
        // be sent.
        assertArrayEquals(new byte[8], server.getReports().get(0).data);
        // One request in total shows that the earlier refused submit sent nothing.
        assertEquals(1, server.getRequestCount("ReportAppRequest"));
    }

    /**
     * Idles 10 ms so the list lays out, then turns an adapter position into a child index; for
     * example, position 3 with first visible position 0 gives child 3.
     */
    private static View row(ListView list, int position) {
        Host.idle(10);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void clickRow(ListView list, int position) {
        // The position is passed as both the position and the row id.
        list.performItemClick(row(list, position), position, position);
    }

    @Test
    public void settingsToggleSwitchesChooseNetworkAndOpenAbout() throws Exception {
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.setting_list);
        // The first row's check box starts checked, matching the default wise-download switch.
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.setting_item_check)).isChecked());
        clickRow(list, 0);
        // A new WiseDownloadSettings reads the stored value, which shows that the tap persisted
        // the switch and did not only change the check box.
        assertFalse(new WiseDownloadSettings().isSwitchOpen());
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.setting_item_check)).isChecked());
        clickRow(list, 1);
        assertFalse(SettingsManager.getInstance().isAutoDeleteApk());
        clickRow(list, 2);
        assertFalse(SettingsManager.getInstance().isCleanTipEnabled());
        // A second tap on row 2 turns the clean tip back on, so these rows toggle rather than only
        // set.
        clickRow(list, 2);
        assertTrue(SettingsManager.getInstance().isCleanTipEnabled());

        // network choice: the dialog saves the choice, refreshes the config, the row shows it after closing
        String[] choices = app.getResources().getStringArray(R.array.setting_network_choices);
        TextView summary = (TextView) row(list, 3).findViewById(R.id.setting_item_summary);
        assertEquals(choices[0], summary.getText().toString());
        clickRow(list, 3);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(1);
        // Picking an item saves the choice at once, both in the setting "network_choice" and in
        // NetworkConfigManager, before the positive button is pressed.
        assertEquals(1, SettingsManager.getInstance().getInt("network_choice", 0));
        assertEquals(1, NetworkConfigManager.getInstance().getChoice());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the list refresh after the dialog closes, so row 3 shows the new summary.
        Host.idle(10);
        assertEquals(choices[1], ((TextView) row(list, 3).findViewById(R.id.setting_item_summary)).getText().toString());

        clickRow(list, 4);
        // Row 4 starts AboutActivity from the settings screen.
        assertEquals(AboutActivity.class.getName(), Host.nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void feedbackReachesTheServerAndARefusedOneKeepsTheScreen() throws Exception {
        HelperFeedbackActivity a = Robolectric.buildActivity(HelperFeedbackActivity.class).setup().get();
        EditText content = (EditText) a.findViewById(R.id.feedback_content);
        // Whitespace-only feedback is still sent: the server ends with two entries. It is refused,
        // so the fail toast shows and the screen stays open.
        content.setText("  ");
        a.findViewById(R.id.feedback_submit).performClick();
        Host.await(() -> app.getString(R.string.feedback_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        content.setText("more games please");
        a.findViewById(R.id.feedback_submit).performClick();
        Host.await(a::isFinishing);
        assertEquals(app.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
        // Index 1 is the second submission; index 0 is the refused blank one.
        assertEquals(2, server.getFeedback().size());
        assertEquals("more games please", server.getFeedback().get(1).content);
        assertEquals(Global.getClientInfo(), server.getFeedback().get(1).clientInfo);
    }
}
