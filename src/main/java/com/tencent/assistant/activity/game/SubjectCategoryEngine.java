package com.tencent.assistant.activity.game;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdSubjectAreaReq;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdSubjectAreaRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdRequest;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdResponse;
import com.tencent.assistant.activity.protocol.jce.MiniGameProtocol;
import com.tencent.assistant.protocol.JceEncoder;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;

/**
 * Pages through subject areas with command 503, 20 per page.
 */
public class SubjectCategoryEngine extends PagedEngine {
	@Override
	protected void onRequestSuccessed(int paramInt, JceStruct paramJceStruct1, JceStruct paramJceStruct2) {
		// The base class runs first, and isFirstPage is read after it.
		super.onRequestSuccessed(paramInt, paramJceStruct1, paramJceStruct2);
		
		GetMiniGameCmdResponse localGetMiniGameCmdResponse = (GetMiniGameCmdResponse) paramJceStruct2;
		boolean isFirstPage = (pageIndex == 1);

		// With resultId 0 but a different cmd, neither branch runs and nothing is dispatched.
		if ((localGetMiniGameCmdResponse.head.cmdId == 503)
				&& (localGetMiniGameCmdResponse.head.result == 0)) {
			GameCmdSubjectAreaRsp localGameCmdSubjectAreaRsp = (GameCmdSubjectAreaRsp) MiniGameProtocol.parseResponse(503, localGetMiniGameCmdResponse.body);
			pageCount = localGameCmdSubjectAreaRsp.pageCount;
			// More pages only while pageIndex is below pageCount, set again by each reply.
			hasMore = (pageIndex < pageCount);

			ArrayList localArrayList = localGameCmdSubjectAreaRsp.subjects;

			// The boolean passed is whether this was page 1, not the hasMore field.
			SubjectCategorySuccessCallback localAdvSubjectSuccessCallback = new SubjectCategorySuccessCallback(this, paramInt, isFirstPage, localArrayList);
			notifyListeners(localAdvSubjectSuccessCallback);
		} 
		else if (localGetMiniGameCmdResponse.head.result != 0) {
			SubjectCategoryFailCallback localAdvSubjectFailCallback = new SubjectCategoryFailCallback(this, paramInt, localGetMiniGameCmdResponse);
			notifyListeners(localAdvSubjectFailCallback);
		}
	}

	@Override
	protected void onRequestFailed(int paramInt1, int paramInt2, JceStruct paramJceStruct1, JceStruct paramJceStruct2) {
		super.onRequestFailed(paramInt1, paramInt2, paramJceStruct1, paramJceStruct2);
		// pageIndex is copied at failure time so the callback can tell whether page 1 failed.
		int pageIndex = this.pageIndex;
		SubjectCategoryErrorCallback localAdvSubjectErrorCallback = new SubjectCategoryErrorCallback(this, paramInt1, paramInt2, pageIndex);
		notifyListeners(localAdvSubjectErrorCallback);
	}

	@Override
	protected int sendRequest(int paramInt1, int paramInt2) {
		XLog.d("Benson", "[SubjectCategoryEngine] sendRequest seq:" + paramInt1 + ", pageIndex:" + paramInt2);
		GetMiniGameCmdRequest gameCmdSubjectAreaReq = MiniGameProtocol.createRequest(503);
		GameCmdSubjectAreaReq gameCmdSubjectAreaReq2 = new GameCmdSubjectAreaReq();
		gameCmdSubjectAreaReq2.pageIndex = paramInt2;
		gameCmdSubjectAreaReq2.pageSize = 20;
		gameCmdSubjectAreaReq.data = JceEncoder.encode(gameCmdSubjectAreaReq2);
		return sendRequest(paramInt1, gameCmdSubjectAreaReq);
	}
}
