/*
 * Receives package size results from the APK scan and routes them to a LocalPkgSizeTextView. With
 * an invalidater, every result that has a name is packed into a NAME and SIZE map and sent on, and
 * the name check is left to PkgSizeMessageHandler. Without an invalidater, only a result for the
 * view's own package is posted to the main thread as a PkgSizeUpdateTask.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.localres.listener.ApkScanListenerAdapter;
import com.tencent.assistant.utils.MainThreadHandler;

import java.util.HashMap;

class PkgSizeListener extends ApkScanListenerAdapter {

    final LocalPkgSizeTextView view;

    PkgSizeListener(LocalPkgSizeTextView view) {
        this.view = view;
    }

    @Override
    public void onPackageSizeLoaded(String fileName, long fileSize) {
        if (this.view.pkgName != null && fileName != null) {
            if (this.view.invalidater != null) {
                ViewInvalidateMessage message = new ViewInvalidateMessage(0);
                HashMap dataMap = new HashMap();
                dataMap.put("NAME", fileName);
                dataMap.put("SIZE", Long.valueOf(fileSize));
                message.params = dataMap;
                message.viewId = this.view.viewId;
                this.view.invalidater.sendMessage(message);
            } else if (this.view.pkgName.equals(fileName)) {
                MainThreadHandler.getInstance().post(new PkgSizeUpdateTask(this, fileName, fileSize));
            }
        }
    }
}
