package com.tencent.assistant.manager;

import java.util.List;

/**
 * Runnable that hands the given list to DownloadManagerHolder.postList for the given holder.
 */
class PushListPostTask implements Runnable {
    final DownloadManagerHolder manager;
    final List              pushList;

    PushListPostTask(final DownloadManagerHolder manager, List pushList) {
        this.manager = manager;
        this.pushList = pushList;
    }

    @Override
    public void run() {
        DownloadManagerHolder.postList(manager, pushList);
    }
}
