package com.qq.AppService;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.MainActivity;
import com.tencent.assistant.event.EventDispatcher;
import com.tencent.assistant.manager.DownloadManager;
import com.tencent.assistant.manager.RecommendDownloadManager;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.manager.StatReportManager;
import com.tencent.assistant.module.PluginListManager;
import com.tencent.assistant.module.update.AppUpdateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application: a global singleton that holds the event dispatcher and records the current screen.
 */
public class AstApp extends Application {

    private static AstApp sInstance;
    private static BaseActivity sCurrentActivity;
    private static boolean sStarted;

    /** Runs once for the first screen after launch: records this launch's time and starts collecting stats. */
    private static final Runnable sStartTask = new Runnable() {
        @Override
        public void run() {
            if (!sStarted) {
                sStarted = true;
                SettingsManager.getInstance().put("last_launch_time", System.currentTimeMillis());
                StatReportManager.getInstance();
            }
        }
    };

    /**
     * Runs on a worker thread once the main screen starts: loads the download records, checks for a self-update,
     * checks for app updates after the installed apps are read, watches added downloads for download advice, and loads
     * the plugin list when the config allows it.
     */
    private static final Runnable sInitTask = new Runnable() {
        @Override
        public void run() {
            DownloadManager.getInstance();
            SelfUpdateManager.getInstance();
            AppUpdateManager.getInstance();
            RecommendDownloadManager.getInstance();
            if (SettingsManager.getInstance().getPluginListLoadFlag() != 0) {
                PluginListManager.getInstance();
            }
        }
    };

    private final List<Activity> mActivities = new ArrayList<Activity>();
    private EventDispatcher mEventDispatcher;
    private boolean mFirstRun;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        mEventDispatcher = EventDispatcher.getInstance(null);
        mFirstRun = SettingsManager.getInstance().getBoolean("first_use", true);
        registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    public static AstApp self() {
        return sInstance;
    }

    public static AstApp getInstance() {
        return sInstance;
    }

    public static AstApp getAppInstance() {
        return sInstance;
    }

    public static Context getAppContext() {
        return sInstance.getApplicationContext();
    }

    /** The screen currently in the foreground, or null when there is none. */
    public static BaseActivity getCurrentActivity() {
        return sCurrentActivity;
    }

    public static Runnable getStartTask() {
        return sStartTask;
    }

    public static Runnable getInitTask() {
        return sInitTask;
    }

    /** The global event dispatcher: messages sent to it go, by message id, to the registered screen listeners. */
    public EventDispatcher getEventDispatcher() {
        return mEventDispatcher;
    }

    public EventDispatcher getEventController() {
        return mEventDispatcher;
    }

    public EventDispatcher getEventHandler() {
        return mEventDispatcher;
    }

    public EventDispatcher getHandler() {
        return mEventDispatcher;
    }

    public boolean isMainProcess() {
        return getPackageName().equals(Application.getProcessName());
    }

    /** Whether this launch is the first use. */
    public boolean isFirstRun() {
        return mFirstRun;
    }

    /** Exits the app: tells the main screen to exit and closes all screens. */
    public void exit() {
        sendBroadcast(new Intent(MainActivity.ACTION_EXIT).setPackage(getPackageName()));
        for (Activity activity : new ArrayList<Activity>(mActivities)) {
            activity.finish();
        }
    }

    public void exitApp() {
        exit();
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mActivities.add(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity instanceof BaseActivity) {
                sCurrentActivity = (BaseActivity) activity;
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            mActivities.remove(activity);
            if (sCurrentActivity == activity) {
                sCurrentActivity = null;
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
