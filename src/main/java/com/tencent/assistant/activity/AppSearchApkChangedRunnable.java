package com.tencent.assistant.activity;

/**
 * 本机安装包有变化后，在界面线程重画搜索结果，行里的状态按钮换成新的状态
 */
class AppSearchApkChangedRunnable implements Runnable {

    final AppSearchLocalApkListener listener;

    AppSearchApkChangedRunnable(AppSearchLocalApkListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!listener.activity.isFinishing()) {
            listener.activity.adapter.notifyDataSetChanged();
        }
    }
}
