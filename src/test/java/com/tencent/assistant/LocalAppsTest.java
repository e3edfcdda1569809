package com.tencent.assistant;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.assistant.activity.ApkMgrActivity;
import com.tencent.assistant.activity.InstalledAppManagerActivity;
import com.tencent.assistant.adapter.LocalApkExpandAdapter;
import com.tencent.assistant.link.LinkJumper;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.server.StandInServer;
import com.tencent.assistant.utils.FileSizeUtils;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.filescan.StoragePaths;
import com.tencent.qrom.tms.appstore.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The APK-file manager (ApkMgrActivity) and the installed-apps manager (InstalledAppManagerActivity). */
@RunWith(RobolectricTestRunner.class)
public class LocalAppsTest {

    /** The app's singletons; Robolectric keeps static fields from test to test, a new process has none. */
    private static final String[][] SINGLETONS = {{"localres.LocalApkManager", "instance"},
            {"utils.installuninstall.InstallUninstallHelper", "sInstance"}, {"SettingsManager", "sInstance"}, {"db.AstDbHelper", "sInstance"}};

    /**
     * Replaced in every setUp and stopped in tearDown.
     */
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        Host.clearSingletons(SINGLETONS);
        Host.prepare();
        server = Host.startServer();
        app = RuntimeEnvironment.getApplication();
        // Half of the 1 << 20 data-directory blocks are reported free and available to the app's
        // space queries.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        SettingsManager.getInstance().put("root_requested", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }


    /** The package as the phone has it, its installed apk included. */
    private PackageInfo pkg(String name, int version, String label) throws Exception {
        PackageInfo p = new PackageInfo();
        p.packageName = name;
        p.versionCode = version;
        // The version name is the code plus ".0"; for example, 3 gives "3.0", which the rows show.
        p.versionName = version + ".0";
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = name;
        p.applicationInfo.nonLocalizedLabel = label;
        // A 100-byte file under the files directory, so sourceDir names a file that exists.
        File base = new File(app.getFilesDir(), "app/" + name + "/base.apk");
        base.getParentFile().mkdirs();
        Files.write(base.toPath(), new byte[100]);
        p.applicationInfo.sourceDir = base.getPath();
        p.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3})};
        return p;
    }

    /** An APK file of that package on the phone's storage: its bytes and what the package manager reads from it. */
    private File apk(File dir, String name, int size, PackageInfo info) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), new byte[size]);
        // Links the path to info, so parsing this file yields that package and version.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(file.getAbsolutePath(), info);
        return file;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View child(ExpandableListView list, int group, int child) {
        // Builds a fresh child view through the adapter rather than reading one from the screen,
        // so each call reflects the adapter's current data.
        return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
    }

    @Test
    public void apkFilesShowInTheirGroupsARowInstallsAndDeleteRemovesTheCheckedFiles() throws Exception {
        // Only com.example.kept is installed; both fresh files belong to a package that is not
        // installed.
        shadowOf(app.getPackageManager()).installPackage(pkg("com.example.kept", 5, "Kept"));
        File kept = apk(new File(FileUtil.getAPKDir()), "kept.apk", 1000, pkg("com.example.kept", 5, "Kept"));
        File download = new File(StoragePaths.getPaths(0)[0], "Download");
        // Two versions of one package in the first storage path's Download folder: version 2 at
        // 3000 bytes and version 1 at 2000 bytes.
        File fresh = apk(download, "fresh.apk", 3000, pkg("com.example.fresh", 2, "Fresh"));
        File older = apk(download, "fresh-1.apk", 2000, pkg("com.example.fresh", 1, "Fresh"));

        assertTrue(LinkJumper.jump(app, "tmast://apkmgr", null));
        ApkMgrActivity a = Robolectric.buildActivity(ApkMgrActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ExpandableListView list = (ExpandableListView) a.findViewById(R.id.apkmgr_list);
        LocalApkExpandAdapter adapter = (LocalApkExpandAdapter) list.getExpandableListAdapter();
        // Polls until the scan has filled both groups and group 1 holds its two entries, the
        // second of which is the expand item.
        Host.await(() -> adapter.getGroupCount() == 2 && adapter.getChildrenCount(1) == 2);
        assertEquals(a.getString(R.string.apkmgr_group_install_txt, 1, FileSizeUtils.formatSize(1000)), adapter.getGroup(0));
        // Group 1 totals both files of the package: 3000 + 2000 = 5000 bytes.
        assertEquals(a.getString(R.string.apkmgr_group_uninstall_txt, 2, FileSizeUtils.formatSize(5000)), adapter.getGroup(1));
        assertEquals(kept.getPath(), ((LocalApkInfo) adapter.getChild(0, 0)).filePath);
        View row = child(list, 1, 0);
        assertEquals("Fresh", text(row, R.id.app_name_txt));
        assertEquals("版本：2.0", text(row, R.id.app_version));
        assertEquals(FileSizeUtils.formatSize(3000), text(row, R.id.app_size));
        // the older file of the same app waits behind "expand all"
        assertTrue(((LocalApkInfo) adapter.getChild(1, 1)).isExpandItem);
        // Clicking the expand entry replaces it with the older file, which then sits at child 1.
        child(list, 1, 1).performClick();
        Host.idle(10);
        assertEquals(older.getPath(), ((LocalApkInfo) adapter.getChild(1, 1)).filePath);
        assertEquals("版本：1.0", text(child(list, 1, 1), R.id.app_version));

        // a row tap hands the file to the installer
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0));
        list.performItemClick(row, flat, 0);
        Intent[] started = new Intent[1];
        // The one-element array carries the polled intent out of the lambda.
        Host.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals(fresh.getPath(), started[0].getData().getPath());

        // ticking both files of the app opens the delete bar with their count and size; delete removes them
        child(list, 1, 0).findViewById(R.id.check).performClick();
        child(list, 1, 1).findViewById(R.id.check).performClick();
        // With both files ticked, the footer shows 2 files and 3000 + 2000 = 5000 bytes.
        Host.idle(10);
        View footer = a.findViewById(R.id.apkmgr_footer);
        assertEquals(View.VISIBLE, footer.getVisibility());
        assertEquals(a.getString(R.string.apkmgr_delete_btn, 2, FileSizeUtils.formatSize(5000)), text(footer, R.id.apkmgr_delete));
        footer.findViewById(R.id.apkmgr_delete).performClick();
        Host.idle(10);
        assertFalse(fresh.exists());
        assertFalse(older.exists());
        assertTrue(kept.exists());
        // Deleting empties group 1, so only the group holding kept.apk is left and the footer
        // hides again.
        assertEquals(1, adapter.getGroupCount());
        assertEquals(View.GONE, footer.getVisibility());
        assertEquals(a.getString(R.string.apkmgr_deleted_tip, FileSizeUtils.formatSize(5000)), ShadowToast.getTextOfLatestToast());

        // the last file ticked and deleted: the empty page tells how much was freed
        child(list, 0, 0).findViewById(R.id.check).performClick();
        Host.idle(10);
        footer.findViewById(R.id.apkmgr_delete).performClick();
        Host.idle(10);
        assertFalse(kept.exists());
        assertEquals(View.VISIBLE, a.findViewById(R.id.apkmgr_empty).getVisibility());
        assertEquals(a.getString(R.string.apkmgr_delete_all_tip, FileSizeUtils.formatSize(1000)), text(a.findViewById(R.id.apkmgr_content), R.id.apkmgr_empty_tip));
    }

    /** The row of that package as the list draws it, or null. */
    private static View row(ListView list, String packageName) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (packageName.equals(((LocalApkInfo) list.getAdapter().getItem(i)).packageName)) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        return null;
    }

    @Test
    public void installedAppsShowWithVersionAndSizeSortAndUninstallThroughTheSystem() throws Exception {
        PackageStats stats = new PackageStats("com.example.alpha");
        // The row's size is code plus data, 4096 + 1024 = 5120 bytes.
        stats.codeSize = 4096;
        stats.dataSize = 1024;
        PackageInfo alphaPkg = pkg("com.example.alpha", 3, "Alpha");
        // addPackage with stats registers alpha together with its sizes, while beta is installed
        // without stats.
        alphaPkg.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        shadowOf(app.getPackageManager()).addPackage(alphaPkg, stats);
        shadowOf(app.getPackageManager()).installPackage(pkg("com.example.beta", 7, "Beta"));

        assertTrue(LinkJumper.jump(app, "tmast://installed", null));
        InstalledAppManagerActivity a = Robolectric.buildActivity(InstalledAppManagerActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ListView list = (ListView) a.findViewById(R.id.installed_list);
        // Both rows are rebuilt on every poll until the load has produced them.
        Host.await(() -> row(list, "com.example.alpha") != null && row(list, "com.example.beta") != null);
        View alpha = row(list, "com.example.alpha");
        assertEquals("Alpha", text(alpha, R.id.installed_name));
        assertEquals(a.getString(R.string.installed_version, "3.0"), text(alpha, R.id.installed_version));
        assertEquals(FileSizeUtils.formatSize(5120), text(alpha, R.id.installed_size));

        // sorted by version the newest version comes first
        a.findViewById(R.id.installed_sort).performClick();
        // Version 7 of beta is newer than version 3 of alpha, so beta comes first.
        assertEquals("com.example.beta", ((LocalApkInfo) list.getAdapter().getItem(0)).packageName);

        // uninstall goes to the system's uninstall screen
        alpha.findViewById(R.id.installed_uninstall).performClick();
        Intent[] started = new Intent[1];
        Host.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_DELETE, started[0].getAction());
        assertEquals("package:com.example.alpha", started[0].getDataString());

        // the system removed it: the row goes
        shadowOf(app.getPackageManager()).removePackage("com.example.alpha");
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.alpha")));
        Host.await(() -> row(list, "com.example.alpha") == null);
    }
}
