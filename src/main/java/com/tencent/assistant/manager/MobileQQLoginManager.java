/*
 * Starts a login through LoginProxy and reports its outcome to the app handler under a local
 * sequence number. loginWithMobileQQ stores that number in pendingSeq. UI events 1091, 1092 and
 * 1093 from the ENGINE_MOBILE_QQ engine become handler messages 1057, 1058 and 1059 carrying it in
 * arg2, after which pendingSeq goes back to -1. registerUIListeners must have run for those events
 * to arrive. As a BaseRequestManager it also relays server replies: onSuccess posts 1060, and
 * onRetry either resends a failed request or posts 1061.
 */
package com.tencent.assistant.manager;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.model.PendingRequest;

public class MobileQQLoginManager extends BaseRequestManager implements UIEventListener {

    private static MobileQQLoginManager       instance;

    public static String                appId    = "YOUR_QQ_APP_ID";

    public static String                openIdKey    = "openid";
    public static String                accessTokenKey    = "access_token";
    public static String                seqKey = "seq";   
    /**
     * -1 means no login is waiting. Events that arrive while it is -1 are ignored, and a second
     * login before any outcome overwrites the first sequence.
     */
    private int pendingSeq = -1;
    
    private MobileQQLoginManager() {
    }

    public static MobileQQLoginManager getInstance() {
        if (instance == null) {
            instance = new MobileQQLoginManager();
        }
        return instance;
    }

    public void registerUIListeners() {
        AstApp.self().getEventController().addUIEventListener(1091, this);
        AstApp.self().getEventController().addUIEventListener(1092, this);
        AstApp.self().getEventController().addUIEventListener(1093, this);
    }

    public int loginWithMobileQQ(Activity activity) {
        Bundle b = new Bundle();
        b.putInt("login_type", 5);
        LoginProxy.getInstance().login(AppConst.IdentityType.MOBILEQ, b);
        // Callers match this value against arg2 of messages 1057 to 1059.
        pendingSeq = nextSeq();
        

        return pendingSeq;
    }

    @Override
    protected void onSuccess(int serverSequence, int errorCode, int seq) {
        // Removing by server sequence delivers each reply once. A reply with no waiting request is
        // dropped.
        PendingRequest pendingRequest = (PendingRequest) pendingRequests.remove(serverSequence);
        if (pendingRequest != null) {
            Message msg = AstApp.self().getHandler().obtainMessage();
            msg.what = 1060;
            msg.arg1 = errorCode;
            // arg2 carries the caller's own sequence, not the server sequence, so callers can
            // match the reply.
            msg.arg2 = pendingRequest.seq;
            msg.obj = pendingRequest;
            AstApp.self().getHandler().sendMessage(msg);
        }
    }

    @Override
    protected void onRetry(int serverSequence, int errorCode) {
        PendingRequest pendingRequest = (PendingRequest) pendingRequests.remove(serverSequence);
        if (pendingRequest != null) {
            // resend the request until it has been retried more than 3 times
            if (pendingRequest.retryCount <= 3 && pendingRequest.request != null) {
                int newSeq = requestSender.send(pendingRequest.request);
                pendingRequest.retryCount++;
                pendingRequests.put(newSeq, pendingRequest);
            } else {
                Message msg = AstApp.self().getHandler().obtainMessage();
                msg.what = 1061;
                msg.obj = pendingRequest;
                msg.arg2 = pendingRequest.seq;
                AstApp.self().getHandler().sendMessage(msg);
            }
        }
    }

    @Override
    public void handleUIEvent(Message msg) {
        switch (msg.what) {
            case 1091:
                if (msg.arg1 == AppConst.LoginEgnineType.ENGINE_MOBILE_QQ.ordinal() && pendingSeq != -1) {
                    Message m = AstApp.self().getHandler().obtainMessage();
                    m.what = 1057;
                    
                    LoginProxy.getInstance().getIdentity();
                    Bundle b = new Bundle();
                    // Concatenating with an empty string turns the uin into text whatever its
                    // type.
                    b.putString("qqNumber", "" + LoginProxy.getInstance().getMobileQUin());
                    m.obj = b;
                    m.arg2 = pendingSeq;
                    AstApp.self().getHandler().sendMessage(m);
                    // Clearing here makes each login report only one outcome.
                    pendingSeq = -1;
                }
                break;
            case 1092:
                if(msg.arg1 == AppConst.LoginEgnineType.ENGINE_MOBILE_QQ.ordinal() && pendingSeq != -1){
                    Message m = AstApp.self().getHandler().obtainMessage();
                    m.what = 1058;                    
                    m.arg2 = pendingSeq;                    
                    AstApp.self().getHandler().sendMessage(m);
                    pendingSeq = -1;
                }                
                break;
            case 1093:
                if(msg.arg1 == AppConst.LoginEgnineType.ENGINE_MOBILE_QQ.ordinal() && pendingSeq != -1){
                    Message m = AstApp.self().getHandler().obtainMessage();
                    m.what = 1059;                    
                    m.arg2 = pendingSeq;                    
                    AstApp.self().getHandler().sendMessage(m);
                    pendingSeq = -1;
                }      
                break;
        }
    }

    

}
