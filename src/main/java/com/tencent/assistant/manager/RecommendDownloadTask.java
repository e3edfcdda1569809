/*
 * Started on a temporary thread by RecommendDownloadManager once the recommended app's download
 * record is ready. It calls DownloadActions.startDownload with that record.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.download.DownloadActions;
import com.tencent.assistant.download.DownloadInfo;

class RecommendDownloadTask implements Runnable{

    final RecommendDownloadManager owner;
    final DownloadInfo downloadInfo;
    
    RecommendDownloadTask(RecommendDownloadManager owner, DownloadInfo downloadInfo){
        this.owner = owner;
        this.downloadInfo = downloadInfo;
    }
    @Override
    public void run() {
        DownloadActions.startDownload(downloadInfo);
    }
}
