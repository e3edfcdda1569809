/*
 * Fetches the paged information list with command 507, 20 entries per page, and relies on
 * PagedEngine for page bookkeeping. Each outcome goes to RefreshListCallback listeners through one
 * of three notifiers: success with the page's list, error when the server result is non-zero, or
 * fail with the error code when the request itself failed. A zero-result reply under another
 * command id notifies no one.
 */
package com.tencent.assistant.activity.game;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdInformationReq;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdInformationRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdRequest;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdResponse;
import com.tencent.assistant.activity.protocol.jce.MiniGameProtocol;
import com.tencent.assistant.protocol.JceEncoder;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;

public class GameInformationEngine extends PagedEngine{

	@Override
	protected int sendRequest(int seq, int pageIndex) {
        XLog.d("Marlow", "[InfoEngine] sendRequest seq:" + seq + ", pageIndex:" + pageIndex);
        
        GetMiniGameCmdRequest request = MiniGameProtocol.createRequest(507);
        
        GameCmdInformationReq req = new GameCmdInformationReq();
        req.pageIndex = pageIndex;
        req.pageSize = 20;
        
        // 传递参数请求
        request.data = JceEncoder.toBytes(req);
        return sendRequest(seq, request);
	}

    @Override
    protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
        super.onRequestSuccessed(seq, request, response);
        
        GetMiniGameCmdResponse gameInformationRsp = (GetMiniGameCmdResponse) response;
        
		boolean isRefresh = false;
        // pageIndex is the engine's current index, which was set when the page was requested. A
        // reply handled while it is 1 is therefore reported as a refresh that replaces earlier
        // content.
        if (pageIndex == 1) {
			isRefresh = true;
		}
        if (gameInformationRsp.head.cmdId == 507 && gameInformationRsp.head.result == 0) {
			GameCmdInformationRsp rsp = (GameCmdInformationRsp) MiniGameProtocol
					.parseBody(507, gameInformationRsp.body);
			// Storing the total lets getNextPage stop. For example, pageCount 4 after page 4 turns
			// hasMore off, and any other page leaves hasMore unchanged.
			pageCount = rsp.pageCount;
			// 判断是否有更多内容
			if (pageCount == pageIndex) {
				hasMore = false;
			}

			ArrayList lists = rsp.getInformationList();
			notifyListeners(new InformationSuccessNotifier(this, seq, isRefresh,
					lists));
		} else if (gameInformationRsp.head.result != 0) {
			notifyListeners(new InformationErrorNotifier(this, seq,
					gameInformationRsp));
		}
    }

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        super.onRequestFailed(seq, errorCode, request, response);
        
		// Failure goes out through InformationFailNotifier with the error code and the current page
		// index.
		notifyListeners(new InformationFailNotifier(this, seq, errorCode, pageIndex));
    }
}
