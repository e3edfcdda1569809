/*
 * Toggles the selection of a tapped photo in the backup grid and reports the new selected count to
 * the host activity. Nothing happens while the connector IPC is not connected. If the item has a
 * file path and that file no longer exists, the user sees a toast and the item is removed from the
 * adapter instead of being toggled.
 */
package com.tencent.assistant.component;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.tencent.assistant.activity.PhotoBackupNewActivity;
import com.tencent.assistant.localres.model.LocalMediaItem;
import com.tencent.connector.ipc.ConnectorIpc;
import com.tencent.qrom.tms.appstore.R;

import java.io.File;

class BackupItemClickListener implements AdapterView.OnItemClickListener {

    final PhotoBackupMiddleGridView gridView;

    BackupItemClickListener(PhotoBackupMiddleGridView view) {
        this.gridView = view;
    }

    @Override
    public void onItemClick(AdapterView parent, View convertView, int position, long id) {
        if (ConnectorIpc.getInstance().isConnected()) {
            LocalMediaItem item = (LocalMediaItem) this.gridView.adapter.getItem(position);
            File file;
            String text;
            // Items with a null path skip the existence check and are toggled directly.
            if (item.filePath != null) {
                file = new File(item.filePath);
                if (file == null || !file.exists()) {
                    text = this.gridView.getContext().getString(R.string.wifi_file_del);
                    Toast.makeText(this.gridView.getContext(), text, Toast.LENGTH_LONG).show();
                    if (this.gridView.adapter != null) {
                        // A removed item ends the tap here, so no selection count is reported for
                        // it.
                        this.gridView.adapter.removeAt(position);
                        return;
                    }
                    return;
                }
            }
            if (this.gridView.adapter.isSelected(item.mediaId)) {
                this.gridView.adapter.deselect(item.mediaId);
            } else {
                this.gridView.adapter.select(item.mediaId);
            }
            // The count is read after the toggle, so it already includes this tap. For example,
            // two photos already selected plus a newly selected one gives 3.
            int count = this.gridView.adapter.getSelectedCount();
            if (this.gridView.hostActivity instanceof PhotoBackupNewActivity) {
                ((PhotoBackupNewActivity) this.gridView.hostActivity).setBackupCount(count);
            }
        }
    }
}
