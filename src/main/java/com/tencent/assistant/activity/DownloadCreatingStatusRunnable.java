package com.tencent.assistant.activity;

import com.tencent.assistant.adapter.DownloadInfoMultiAdapter.CreatingTaskStatusEnum;

/**
 * Clears the creating status when this answer's request id is the activity's creatingRequestId,
 * otherwise marks it CREATING.
 */
class DownloadCreatingStatusRunnable implements Runnable {
    final DownloadActivity activity;
    final int requestId;

    DownloadCreatingStatusRunnable(DownloadActivity owner, int requestId) {
        activity = owner;
        this.requestId = requestId;
    }

    public void run() {
        CreatingTaskStatusEnum creatingTaskStatusEnum;
        // For example, request 3 with creatingRequestId 3 gives NONE, and request 2 gives
        // CREATING.
        if (requestId == activity.creatingRequestId) {
            creatingTaskStatusEnum = CreatingTaskStatusEnum.NONE;
        } else {
            creatingTaskStatusEnum = CreatingTaskStatusEnum.CREATING;
        }
        activity.adapter.updateCreatingStatus(creatingTaskStatusEnum);
        activity.adapter.notifyDataSetChanged();
    }
}
