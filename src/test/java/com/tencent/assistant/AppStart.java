package com.tencent.assistant;

import android.app.Activity;
import android.content.Intent;

import com.tencent.assistant.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the stand-in server and points the app's server setting at it, then starts the app as the
 * phone would: the manifest's launcher with the real Application, follows
 * each screen's jump, prints the screens reached and writes a PNG of each under target/screens.
 * Run it with the start command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.prepare();
        StandInServer server = Host.startServer();
        Intent intent = Host.launcherIntent();
        for (int step = 0; intent != null && step < 5; step++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            String name = type.getSimpleName();
            Host.idle(300);
            Host.screenshot(activity, name);
            Host.idle(3000);
            intent = Host.nextStarted(activity);
            if (intent == null) {
                Host.screenshot(activity, name);
            }
            System.out.println("reached " + name + " -> target/screens/" + name + ".png");
        }
        System.out.println("stand-in server answered " + server.getRequestCounts());
        server.stop();
    }
}
