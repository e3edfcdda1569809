package com.tencent.assistant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.android.providers.media.MediaStoreStandIn;
import com.tencent.assistant.component.ShareAppDialog;
import com.tencent.assistant.server.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part for the start class and the tests: what the phone would do around the app.
 */
public final class Host {

    private Host() {
    }

    /**
     * Robolectric's system has no system context, so LocalActivityManager.startActivity fails in
     * the SDK sandbox check; the host switches that platform flag off before the first activity.
     * Robolectric installs the app itself unsigned; a phone always has its signature. The phone's media
     * store is the stand-in's.
     */
    public static void prepare() throws Exception {
        String self = RuntimeEnvironment.getApplication().getPackageName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(self).signatures =
                new Signature[] {new Signature(new byte[] {4, 5, 6})};
        Class<?> ff = Class.forName("com.android.sdksandbox.flags.FeatureFlags");
        Object off = Proxy.newProxyInstance(ff.getClassLoader(), new Class<?>[] {ff}, (p, m, a) -> Boolean.FALSE);
        ReflectionHelpers.setStaticField(Class.forName("com.android.sdksandbox.flags.Flags"), "FEATURE_FLAGS", off);
        Robolectric.buildContentProvider(MediaStoreStandIn.class).create(MediaStore.AUTHORITY);
    }

    /** Forgets the app's singletons, each {class under com.tencent.assistant, its static field}. */
    public static void clearSingletons(String[][] singletons) throws Exception {
        for (String[] s : singletons) {
            ReflectionHelpers.setStaticField(Class.forName("com.tencent.assistant." + s[0]), s[1], null);
        }
    }

    /** Starts the stand-in server on a free port and points the app's server setting at it. */
    public static StandInServer startServer() throws Exception {
        StandInServer server = new StandInServer(0);
        server.start();
        SettingsManager.getInstance().setServerAddress(server.getAddress());
        return server;
    }

    /** The launcher intent that the manifest declares. */
    public static Intent launcherIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Lets the app's threads and the main looper run until done holds; fails with what after 30 s. */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue(what, System.currentTimeMillis() < end);
            Thread.sleep(5);
            idle(10);
        }
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        await("timed out", done);
    }

    /** Lets the main thread run what is due in the next {@code millis} milliseconds. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity that {@code from} started, or null. */
    public static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The share dialog that the first detail page to load shows once: the user closes it with Back, when it shows. */
    public static void closeShareDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof ShareAppDialog && dialog.isShowing()) {
            dialog.onBackPressed();
        }
    }

    /** Draws the activity's window into target/screens/NAME.png and returns the file. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = 720;
        int h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
