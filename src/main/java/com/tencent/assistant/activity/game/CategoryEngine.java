/*
 * Fetches a category list in a single request and reports the outcome to listeners as one of three
 * event types. sendRequest does not use its seq or pageIndex arguments and asks for category -2
 * under command 513 each time. A reply with cmdId 513 and result 0 becomes a CategoryListCallback.
 * A wrong cmdId or a non-zero result becomes an EngineResultNotifier holding the whole response,
 * and a transport failure becomes an EngineIntNotifier carrying the error code.
 */
package com.tencent.assistant.activity.game;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdCategoryDetailReq;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdCategoryDetailRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdRequest;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdResponse;
import com.tencent.assistant.activity.protocol.jce.MiniGameProtocol;
import com.tencent.assistant.protocol.JceEncoder;

import java.util.ArrayList;

public class CategoryEngine extends PagedEngine
{
  public CategoryEngine(){
	// hasMore is false from construction, and nothing in this class sets it true.
	hasMore = false;
  }

  @Override
  protected int sendRequest(int seq, int pageIndex) {
	GetMiniGameCmdRequest request = MiniGameProtocol.createRequest(513);
    GameCmdCategoryDetailReq req = new GameCmdCategoryDetailReq();
    req.setCategoryId(-2);
    request.setData(JceEncoder.encode(req));
    return sendRequest(request);
  }

  @Override
  protected void onRequestSuccessed(int seq, JceStruct request, JceStruct reply) {
	GetMiniGameCmdResponse gameResponse = (GetMiniGameCmdResponse)reply;
    // Both conditions must hold; a reply with result 0 but another cmdId still takes the else
    // branch.
    if ((gameResponse.head.cmdId == 513) && (gameResponse.head.result == 0))
    {
      GameCmdCategoryDetailRsp rsp = (GameCmdCategoryDetailRsp)MiniGameProtocol.parseResponse(513, gameResponse.body);
      ArrayList categories = rsp.categories;
      CategoryListCallback callback = new CategoryListCallback(this, seq, categories);
      notifyListeners(callback);
    }
    else
    {
      // The whole response is handed on, so listeners can read the head's result themselves.
      EngineResultNotifier notifier = new EngineResultNotifier(this, seq, gameResponse);
      notifyListeners(notifier);
    }
  }
  
  @Override
  protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct reply){
    EngineIntNotifier cb = new EngineIntNotifier(this, seq, errorCode);
    notifyListeners(cb);
  }
}
