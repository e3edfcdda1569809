/*
 * Handles the end of a share request. The three-argument onShareResult reports the share statistic
 * through ShareEngine, posts message 1098 with obj 2 to the app event handler and shows a success
 * toast. The four-argument version logs the error code, passes it to LoginPrefs.handleErrorCode,
 * shows a failure toast and posts message 1099 with obj 2.
 */
package com.tencent.assistant.share;

import android.os.Message;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.login.model.LoginPrefs;
import com.tencent.assistant.utils.XLog;
import com.tencent.qrom.tms.appstore.R;

class ShareResultHandler implements ShareResultCallback {
    final ShareEngine host;

    ShareResultHandler(ShareEngine shareEngine) {
        this.host = shareEngine;
    }

    @Override // com.tencent.assistant.share.ShareResultCallback
    public void onShareResult(int requestId, JceStruct request, JceStruct response) {
        this.host.reportShareStat();
        // obtainMessage ties the message to the app's event handler, so the later sendMessage
        // delivers it there with obj autoboxed to Integer 2.
        Message msg = AstApp.self().getEventHandler().obtainMessage(1098);
        msg.obj = 2;
        AstApp.self().getEventHandler().sendMessage(msg);
        Toast.makeText(AstApp.self().getApplicationContext(), AstApp.self().getApplicationContext().getString(R.string.share_success), Toast.LENGTH_SHORT).show();
    }

    @Override // com.tencent.assistant.share.ShareResultCallback
    public void onShareResult(int requestId, int errorCode, JceStruct request, JceStruct response) {
        XLog.i("Mika", "share fail:errcode=" + errorCode);
        LoginPrefs.handleErrorCode(errorCode);
        // Here the toast takes the string resource id directly, while the success path resolves
        // the string first; both show the same way.
        Toast.makeText(AstApp.self().getApplicationContext(), R.string.share_fail, Toast.LENGTH_SHORT).show();
        Message msg = AstApp.self().getEventHandler().obtainMessage(1099);
        msg.obj = 2;
        AstApp.self().getEventHandler().sendMessage(msg);
    }
}
