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
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.manager.StatReportManager;
import com.tencent.assistant.module.PluginListManager;
import com.tencent.assistant.module.update.AppUpdateManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的Application：全局单例，持有事件分发器，记录当前界面
 */
public class AstApp extends Application {

    private static AstApp sInstance;
    private static BaseActivity sCurrentActivity;
    private static boolean sStarted;

    /** 启动后第一个界面执行一次：记下本次启动时间，开始收集统计 */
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

    /** 主界面启动后在工作线程执行：载入下载记录，检查自更新，等已装应用读完后检查应用更新，配置许可时载入插件列表 */
    private static final Runnable sInitTask = new Runnable() {
        @Override
        public void run() {
            DownloadManager.getInstance();
            SelfUpdateManager.getInstance();
            AppUpdateManager.getInstance();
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

    /** 当前在前台的界面，没有时为null */
    public static BaseActivity getCurrentActivity() {
        return sCurrentActivity;
    }

    public static Runnable getStartTask() {
        return sStartTask;
    }

    public static Runnable getInitTask() {
        return sInitTask;
    }

    /** 全局事件分发器：发消息给它，按消息号分发给注册的界面监听 */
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

    /** 本次启动时是否是第一次使用 */
    public boolean isFirstRun() {
        return mFirstRun;
    }

    /** 退出应用：通知主界面退出，关闭所有界面 */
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
