/*
 * Sends two kinds of mini-game requests through BaseEngine and turns successful replies into
 * listener events. sendAdRequest asks for a fixed set of ad types under command 500, and
 * sendTipsRequest asks for ad type 12 under command 509. Replies are routed by the cmdId in the
 * response head: 500 becomes an AdvCallback and 509 becomes a TipsCallback. The requesting field
 * is shared with AdvCallback, which writes it when it is delivered, while this class only reads it
 * in sendAdRequest and resets it in onRequestFailed.
 */
package com.tencent.assistant.activity.game;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdAdReq;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdAdRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdUpdateTipsAdReq;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdUpdateTipsAdRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdRequest;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdResponse;
import com.tencent.assistant.activity.protocol.jce.MiniGameProtocol;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.protocol.JceEncoder;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;

public class AdvEngine extends BaseEngine {
	// Set once ad info has been delivered; blocks further ad requests until a request fails.
	boolean requesting = false;
	
	public int sendTipsRequest() {
		XLog.d("Benson", "[AdvEngine] sendTipsRequest");
		GetMiniGameCmdRequest request = MiniGameProtocol.createRequest(509);
		GameCmdUpdateTipsAdReq req = new GameCmdUpdateTipsAdReq();
	    req.adType = 12;
	    request.data = JceEncoder.encode(req);
	    return super.sendRequest(request);
	}
	
  public int sendAdRequest()
  {
	  // Returns -1 in place of a sequence number while the flag is set, so callers must treat -1
	  // as "nothing was sent".
	  if (requesting) return -1;
	  XLog.d("Benson", "[AdvEngine] sendADRequest");
    GetMiniGameCmdRequest request = MiniGameProtocol.createRequest(500);
    GameCmdAdReq req = new GameCmdAdReq();
    // The type list is rebuilt on every call with the values 1, 8, 9, 10 and 11, in that order.
    req.types = new ArrayList();
    req.types.add(Integer.valueOf(1));
    req.types.add(Integer.valueOf(8));
    req.types.add(Integer.valueOf(9));
    req.types.add(Integer.valueOf(10));
    req.types.add(Integer.valueOf(11));
    request.data = JceEncoder.encode(req);
    return super.sendRequest(request);
  }

  @Override
  protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response)
  {
	  XLog.e("Benson", "[AdvEngine] onRequestFailed, errorCode : " +errorCode);
	  // This runs for a failed tips request as well, so any failed request re-enables
	  // sendAdRequest.
	  requesting = false;
  }

  @Override
  protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response)
  {
	  GetMiniGameCmdResponse gameResponse = (GetMiniGameCmdResponse)response;
	  // A non-zero result is only logged, and no listener is notified for that reply.
	  if (gameResponse.head.result == 0){
		  switch (gameResponse.head.cmdId){
		  case 500:
			  XLog.d("Benson", "[AdvEngine] onRequestSuccessed GetAdInfo");
			  GameCmdAdRsp rsp = (GameCmdAdRsp)MiniGameProtocol.parseResponse(500, gameResponse.body);
			  AdvCallback callback = new AdvCallback(this, seq, rsp);
			  notifyListeners(callback);
			  break;
		  case 509:
			  GameCmdUpdateTipsAdRsp rsp2 = (GameCmdUpdateTipsAdRsp)MiniGameProtocol.parseResponse(509, gameResponse.body);
			  ArrayList list = rsp2.tips;
			  // tips may be null; the log prints "null" in that case, and the same null list is
			  // passed on to listeners.
			  XLog.d("Benson", "[AdvEngine] onRequestSuccessed GetUpdateTipsAd list : " + (list == null ? "null" : list.size()));
			  TipsCallback tipsCallback = new TipsCallback(this, seq, list);
			  notifyListeners(tipsCallback);
			  break;
		  default:
			  // A successful reply with any other cmdId is only logged and produces no event.
			  XLog.e("Benson", "[AdvEngine] Game data error cmd : " +(int)gameResponse.head.cmdId);
		  }
	  }
	  else
	    XLog.e("Benson", "[AdvEngine] Game data error resultId:"+gameResponse.head.result);
  }
}
