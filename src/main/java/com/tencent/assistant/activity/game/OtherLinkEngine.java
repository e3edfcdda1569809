/*
 * Requests the subjects linked to one subject id, which is fixed at construction, under command
 * 511, and forwards the subject list to listeners as an OtherLinkCallback. Only a reply whose head
 * carries cmdId 511 and result 0 reaches listeners. A mismatched reply or a transport failure is
 * only logged, so listeners receive no event in those cases.
 */
package com.tencent.assistant.activity.game;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdOtherSubjectReq;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdOtherSubjectRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdRequest;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdResponse;
import com.tencent.assistant.activity.protocol.jce.MiniGameProtocol;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.protocol.JceEncoder;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;

public class OtherLinkEngine extends BaseEngine {
    private int subjectId;
    public OtherLinkEngine(int id) {
    	subjectId = id;
    }

    /**
     * Each call builds and sends a fresh request and returns the sequence number
     * BaseEngine.sendRequest gives back.
     */
    public int sendRequest() {
    	XLog.d("Benson", "[OtherLinkEngine] sendRequest id : " + subjectId);
    	GetMiniGameCmdRequest request = MiniGameProtocol.createRequest(511);
    	GameCmdOtherSubjectReq req = new GameCmdOtherSubjectReq();
    	req.subjectId = subjectId;
    	request.data = JceEncoder.encode(req);
    	
        return super.sendRequest(request);
    }
    
    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response){
        XLog.e("Benson", "[OtherLinkEngine] onRequestFailed, errorCode : " +errorCode);
    }

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response)
      {
        XLog.d("Benson", "[OtherLinkEngine] onRequestSuccessed");
        GetMiniGameCmdResponse gameResponse = (GetMiniGameCmdResponse)response;
        // The log shows only the result code, so a reply with result 0 but a different cmdId logs
        // code 0.
        if ((gameResponse.head.cmdId != 511) || (gameResponse.head.result != 0)){
            XLog.d("Benson", "[OtherLinkEngine] Response Error, Code : " + gameResponse.head.result);
          return;
        }

        GameCmdOtherSubjectRsp rsp = (GameCmdOtherSubjectRsp)MiniGameProtocol.parseResponse(511, gameResponse.body);
        // The list is passed on as the reply holds it, with no conversion to models and no copy
        // kept in the engine.
        ArrayList subjects = rsp.getSubjectList();

        OtherLinkCallback callback = new OtherLinkCallback(this, seq, subjects);
        notifyListeners(callback);
      }
}
