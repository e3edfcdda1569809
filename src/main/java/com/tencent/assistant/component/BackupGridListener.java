package com.tencent.assistant.component;

import com.tencent.assistant.activity.PhotoBackupNewActivity;
import com.tencent.assistant.adapter.wifitransfer.WifiTransferListener;
import com.tencent.assistant.adapter.wifitransfer.WifiTransferMediaAdapter;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;

/**
 * Keeps the host's photos-loaded state and the grid's empty view in step with the photo count.
 */
class BackupGridListener implements WifiTransferListener {

    final PhotoBackupMiddleGridView gridView;

    BackupGridListener(PhotoBackupMiddleGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onDataCountChanged(WifiTransferMediaAdapter adapter, int count) {
        TXScrollViewBase listView = this.gridView.gridView;
        if (this.gridView.hostActivity instanceof PhotoBackupNewActivity) {
            // A count of 0 clears photos loaded and shows the empty view, every time it is reported.
            if (count > 0) {
                // The first nonzero count sets photos loaded and clears the empty view once. Later
                // nonzero counts change nothing until a count of 0 clears initialized.
                if (!this.gridView.initialized) {
                    this.gridView.initialized = true;
                    ((PhotoBackupNewActivity) this.gridView.hostActivity).setPhotosLoaded(true);
                    listView.setEmptyView(null);
                }
                return;
            }
            this.gridView.initialized = false;
            ((PhotoBackupNewActivity) this.gridView.hostActivity).setPhotosLoaded(false);
            listView.setEmptyView(this.gridView.getEmptyView());
        }
    }

    @Override
    public void onRequestLoad() {
        // Load requests from the grid fetch photos from the PC.
        this.gridView.loadPhotosFromPc();
    }
}
