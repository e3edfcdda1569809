package com.tencent.assistant.activity.game;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdCategoryDetailReq;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdCategoryDetailRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdRequest;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdResponse;
import com.tencent.assistant.activity.protocol.jce.MiniGameProtocol;
import com.tencent.assistant.protocol.JceEncoder;

import java.util.ArrayList;

/**
 * Loads the whole category list in one request with command 513.
 */
public class CategoryEngine extends PagedEngine
{
  public CategoryEngine(){
	// Cleared at construction because the list arrives in a single reply with no further pages.
	hasMore = false;
  }

  @Override
  protected int sendRequest(int seq, int pageIndex) {
	GetMiniGameCmdRequest localGetMiniGameCmdRequest = MiniGameProtocol.createRequest(513);
    GameCmdCategoryDetailReq localGameGameCmdCategoryDetailReq = new GameCmdCategoryDetailReq();
    localGameGameCmdCategoryDetailReq.setCategoryId(-2);
    localGetMiniGameCmdRequest.setData(JceEncoder.encode(localGameGameCmdCategoryDetailReq));
    return sendRequest(localGetMiniGameCmdRequest);
  }

  @Override
  protected void onRequestSuccessed(int seq, JceStruct request, JceStruct reply) {
	GetMiniGameCmdResponse localGetMiniGameCmdResponse = (GetMiniGameCmdResponse)reply;
    // Any other cmd or a non-zero resultId goes to EngineResultNotifier.
    if ((localGetMiniGameCmdResponse.head.cmdId == 513) && (localGetMiniGameCmdResponse.head.result == 0))
    {
      GameCmdCategoryDetailRsp localGetMiniGameCmdResponse2 = (GameCmdCategoryDetailRsp)MiniGameProtocol.parseResponse(513, localGetMiniGameCmdResponse.body);
      ArrayList localArrayList = localGetMiniGameCmdResponse2.categories;
      CategoryListCallback localGameCategoryCallback = new CategoryListCallback(this, seq, localArrayList);
      notifyListeners(localGameCategoryCallback);
    }
    else
    {
      EngineResultNotifier localEngineResultNotifier = new EngineResultNotifier(this, seq, localGetMiniGameCmdResponse);
      notifyListeners(localEngineResultNotifier);
    }
  }
  
  @Override
  protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct reply){
    EngineIntNotifier cb = new EngineIntNotifier(this, seq, errorCode);
    notifyListeners(cb);
  }
}
