/*
 * Runs on the main-thread handler after the delay chosen by showPopup. If an activity is in front,
 * it shows the dialog (only for a DialogConfig) and reports action 100 with slot "-1". With no
 * front activity, nothing is shown or reported. Any exception is printed rather than thrown to the
 * handler.
 */
package com.tencent.assistant.manager;

import com.qq.AppService.AstApp;
import com.tencent.assistant.DialogConfig;
import com.tencent.assistant.PopupItem;
import com.tencent.assistant.utils.DialogFactory;

class RecommendPopupTask implements Runnable{
    final RecommendDownloadManager owner;
    final PopupItem popupItem;
    RecommendPopupTask(RecommendDownloadManager owner, PopupItem popupItem){
        this.owner = owner;
        this.popupItem = popupItem;
    }
    
    @Override
    public void run() {
        try {
            if (null != AstApp.getCurrentActivity()) {
                if (popupItem instanceof DialogConfig) {
                    DialogFactory.showDialog((DialogConfig) popupItem);
                }
                int source = AstApp.getCurrentActivity().getPageId();
                owner.reportStat(popupItem.windowId, source, "-1", 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
