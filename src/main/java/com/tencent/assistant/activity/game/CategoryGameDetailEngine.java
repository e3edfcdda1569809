/*
 * Loads the games of a category one page at a time, filtered by subject and sort type, using the
 * game type as the command number. sendRequest fills the request from the constructor values plus
 * the page index, with a fixed page size of 20. The reply is parsed under the same game type and
 * converted to game models, and pageCount and hasMore are updated from it. Only the first page
 * replaces the cached items; later pages reach listeners only through the success event. A
 * non-zero result produces a fail event that carries the response.
 */
package com.tencent.assistant.activity.game;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdCategoryGameListReq;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdCategoryGameListRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdRequest;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdResponse;
import com.tencent.assistant.activity.protocol.jce.MiniGameProtocol;
import com.tencent.assistant.activity.converter.MiniGameConverter;
import com.tencent.assistant.protocol.JceEncoder;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;

public class CategoryGameDetailEngine extends GameListEngine
{
  private final int categoryId;
  private final int sortType;
  private final int subjectId;

  public CategoryGameDetailEngine(int gameType, int categoryId, int sortType, int subjectId)
  {
    super(gameType);
    this.categoryId = categoryId;
    this.sortType = sortType;
    this.subjectId = subjectId;
  }

  @Override
  protected int sendRequest(int seq, int pageIndex)
  {
    GetMiniGameCmdRequest request = MiniGameProtocol.createRequest(getGameType());
    GameCmdCategoryGameListReq req = new GameCmdCategoryGameListReq();
	req.subjectId = this.subjectId;
    req.categoryId = this.categoryId;
    req.sortType = this.sortType;
    req.pageIndex = pageIndex;
    // Each page holds 20 games, so page 3 covers games 41 to 60.
    req.pageSize = 20;
    request.data = JceEncoder.encode(req);
    return super.sendRequest(seq, request);
  }

  @Override
  protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response)
  {
    GetMiniGameCmdResponse gameResponse = (GetMiniGameCmdResponse)response;
    // pageIndex is the engine's field as it stands when the reply arrives, not a value carried
    // with the request.
    boolean isFirstPage = (pageIndex == 1);
    if (gameResponse.head.result == 0)
    {
      GameCmdCategoryGameListRsp rsp = (GameCmdCategoryGameListRsp)MiniGameProtocol.parseResponse(getGameType(), gameResponse.body);
      ArrayList games = MiniGameConverter.buildGameModels(rsp.getGames());
      // For example, pageCount 3 at pageIndex 2 leaves hasMore true, and at pageIndex 3 it becomes
      // false.
      this.pageCount = rsp.pageCount;
      // More pages only while pageIndex is below pageCount, set again by each reply.
      this.hasMore = (pageIndex < this.pageCount);
      XLog.d("Benson", "[GameCategoryDetailEngine] getData, mPageIndex:" + this.pageIndex + ", mPageSize:" + this.pageCount);
      CategoryGameDetailSuccessCallback successCallback = new CategoryGameDetailSuccessCallback(this, seq, isFirstPage, games);
      // Pages after the first are not appended to items; the listener gets them with isFirstPage
      // false.
      if (isFirstPage){
    	this.items.clear();
    	this.items.addAll(games);
      }
      notifyListeners(successCallback);
    }
    else
    {
      CategoryGameDetailFailCallback failCallback = new CategoryGameDetailFailCallback(this, seq, gameResponse);
      notifyListeners(failCallback);
    }
  }
}
