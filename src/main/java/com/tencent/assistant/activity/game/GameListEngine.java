/*
 * Fetches a paged game list whose command id depends on the game type passed to the constructor,
 * 20 games per page. When a reply has a zero result, its games are converted to app models and
 * sent to FlaggedListCallback listeners, and they are also stored as the engine's items if they
 * belong to page 1. Non-zero results and transport failures go out through the error and fail
 * notifiers instead. getModel packs the stored items and the cookie into one TopicModel.
 */
package com.tencent.assistant.activity.game;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.converter.MiniGameConverter;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdGameListReq;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdGameListRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdRequest;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdResponse;
import com.tencent.assistant.activity.protocol.jce.MiniGameProtocol;
import com.tencent.assistant.model.TopicModel;
import com.tencent.assistant.protocol.JceEncoder;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;

public class GameListEngine extends PagedEngine {
	/**
	 * A single instance is reused, so each getModel call overwrites and returns the same object.
	 */
	private TopicModel model = new TopicModel();
    private long cookie = -1;
    /**
     * Holds only the models of the most recent first page. Later pages reach listeners through the
     * notifier but are not added here.
     */
    protected List items = new ArrayList();

    private int gameType;
    
    public GameListEngine(int type) {
        super();
        this.gameType = type;
    }

    public TopicModel getModel() {
        model.setCookie(this.cookie);
        model.setItems(getItems());

        return model;
    }
    
    public List getItems() {
        return items;
    }

    @Override
    protected int sendRequest(int seq, int pageIndex) {
        XLog.d("Marlow", "[GameEngine] sendRequest seq:" + seq + ", pageIndex:" + pageIndex);
        
        GetMiniGameCmdRequest request = MiniGameProtocol.createRequest(getGameType());
        
        GameCmdGameListReq gameListReq = new GameCmdGameListReq();
        gameListReq.pageIndex = pageIndex;
        gameListReq.pageSize = 20;
        
        // 传递参数请求
        request.data = JceEncoder.toBytes(gameListReq);
        
        return sendRequest(seq, request);
    }

    /**
     * Maps the type to a command id. For example, type 3 gives 506 and type 5 gives 514, while a
     * type without a case, such as 4, leaves the id at 0.
     */
    protected int getGameType() {
    	int cmdId = 0;
    	switch (gameType) {
		case 1:
			cmdId = 504;
			break;
		case 2:
			cmdId = 505;
			break;
		case 3:
			cmdId = 506;
			break;
		case 5:
			cmdId = 514;
			break;
		}
    	return cmdId;
    }
    
    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        super.onRequestSuccessed(seq, request, response);
        
        GetMiniGameCmdResponse gameResponse = (GetMiniGameCmdResponse) response;
        
		boolean isRefresh = false;
        if (pageIndex == 1) {
			isRefresh = true;
		}
        if (gameResponse.head.result == 0) {
			GameCmdGameListRsp rsp = (GameCmdGameListRsp) MiniGameProtocol
					.parseBody(getGameType(), gameResponse.body);
			ArrayList list = MiniGameConverter
					.buildGameModels(rsp.getGameList());
			pageCount = rsp.pageCount;
			if (pageCount == pageIndex) {
				hasMore = false;
			}
			XLog.d("Marlow",
					"[GameEngine] getData, mPageIndex:" + pageIndex
							+ ", mPageSize:" + pageCount);

			if (isRefresh) {
				items.clear();
				items.addAll(list);
			}
			notifyListeners(new GameListSuccessNotifier(this, seq, isRefresh, list));
		} else {
			notifyListeners(new GameListErrorNotifier(this, seq, gameResponse));
		}
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct reponse) {
        super.onRequestFailed(seq, errorCode, request, reponse);
        
		notifyListeners(new GameListFailNotifier(this, seq, errorCode, pageIndex));
    }

}
