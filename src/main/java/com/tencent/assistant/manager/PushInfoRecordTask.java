/*
 * Saves a received push's id in a short space-separated history in SettingsManager, then routes
 * the push either to a notification or to the owning PushInfoManager.
 */
package com.tencent.assistant.manager;

import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.manager.notification.PushNotificationHelper;
import com.tencent.assistant.protocol.jce.PushInfo;
import com.tencent.assistant.utils.NumberFormatUtils;

import java.util.ArrayList;
import java.util.List;

class PushInfoRecordTask implements Runnable {
    
    final PushInfoManager owner;
    final PushInfo pushInfo;

    PushInfoRecordTask(PushInfoManager ownerIn, PushInfo pushInfoIn) {
        this.owner = ownerIn;
        this.pushInfo =pushInfoIn; 
    }
    
    @Override
    public void run() {

        if (pushInfo != null) {
            String savedList = SettingsManager.getInstance().getString("key_push_info_id_list", "");
            String idList = savedList + (TextUtils.isEmpty(savedList) ? "" : " ") + pushInfo.getId();
            String[] ids = idList.split(" ");
            List<String> idsToSave = new ArrayList<String>();
            // walk from the newest id backwards and keep at most 10 distinct ids
            for (int i = ids.length - 1; i >= 0; i--) {
                String id = ids[i];
                // Ids for which toLong gives 0 or less are dropped, and a repeated id keeps only
                // its newest place. Example: history "5 7 5" plus new id 9 keeps 9, 5, 7 and is
                // written back as "7 5 9".
                if (NumberFormatUtils.toLong(id) > 0 && !idsToSave.contains(id)) {
                    idsToSave.add(id);
                    if (idsToSave.size() >= 10)
                        break;
                }
            }

            StringBuffer result = new StringBuffer("");
            for (int i = idsToSave.size() - 1; i >= 0; i--)
                result.append(" " + idsToSave.get(i));
            // The loop puts a space before every id, so the first space is removed. With no ids
            // kept, an empty string is stored.
            SettingsManager.getInstance().setString("key_push_info_id_list", result.toString().replaceFirst(" ", ""));

            if (pushInfo != null) {
                // Show types 1 to 6 go to the notification helper. Any other type is kept on the
                // owner, and message 1075 is sent to the app handler.
                if (pushInfo.getShowType() >= 1 && pushInfo.getShowType() <= 6) {
                    // add to notification list
                    PushNotificationHelper.getInstance().showPushNotification(115, pushInfo, null, false);
                } else {
                    owner.setPushInfo(pushInfo);
                    AstApp.self().getHandler().sendMessage(AstApp.self().getHandler().obtainMessage(1075));
                }
            }

        }
        
    }
}
