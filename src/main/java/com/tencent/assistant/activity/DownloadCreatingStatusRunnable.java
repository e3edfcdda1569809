package com.tencent.assistant.activity;

import com.tencent.assistant.adapter.DownloadInfoMultiAdapter;
import com.tencent.assistant.adapter.DownloadInfoMultiAdapter.CreatingTaskStatusEnum;

/**
 * Clears the creating status when this task's position is the activity's creatingPosition,
 * otherwise marks it CREATING.
 */
class DownloadCreatingStatusRunnable implements Runnable {
    final DownloadActivity activity;
    final int position;

    DownloadCreatingStatusRunnable(DownloadActivity owner, int taskPosition) {
        activity = owner;
        position = taskPosition;
    }

    public void run() {
        CreatingTaskStatusEnum creatingTaskStatusEnum;
        DownloadInfoMultiAdapter downloadInfoMultiAdapter = activity.adapter;
        // For example, position 3 with creatingPosition 3 gives NONE, and position 2 gives
        // CREATING.
        if (position == activity.creatingPosition) {
            creatingTaskStatusEnum = CreatingTaskStatusEnum.NONE;
        } else {
            creatingTaskStatusEnum = CreatingTaskStatusEnum.CREATING;
        }
        // Uses setCreatingStatus, where the failure paths use updateCreatingStatus.
        downloadInfoMultiAdapter.updateCreatingStatus(creatingTaskStatusEnum);
        activity.adapter.notifyDataSetChanged();
    }
}
