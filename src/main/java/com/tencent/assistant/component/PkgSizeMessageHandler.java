/*
 * Applies size messages built by PkgSizeListener. It reads NAME and SIZE from the message's params
 * map and updates the view only when the name equals the package the view currently holds. A null
 * message, null params or a view with no package is ignored.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;

import java.util.HashMap;

class PkgSizeMessageHandler extends ViewInvalidateMessageHandler {

    final LocalPkgSizeTextView view;

    PkgSizeMessageHandler(LocalPkgSizeTextView view) {
        this.view = view;
    }

    @Override
    public void handleInvalidateMessage(ViewInvalidateMessage message) {
        HashMap dataMap = null;
        if (message != null && this.view.pkgName != null) {
            if (message.params != null) {
                dataMap = (HashMap) message.params;
            }
            if (dataMap != null) {
                String pkgName = (String) dataMap.get("NAME");
                if (pkgName != null && pkgName.equals(this.view.pkgName)) {
                    // Relies on SIZE being present alongside NAME, since PkgSizeListener always
                    // puts both as a String and a Long.
                    long size = ((Long) dataMap.get("SIZE")).longValue();
                    this.view.updateSize(pkgName, size);
                }
            }
        }
    }
}
