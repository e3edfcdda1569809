/*
 * Pages through subject areas 20 at a time under command 503, using PagedEngine's paging state.
 * Each reply goes to PagedEngine's handler first. A reply with cmdId 503 and result 0 then updates
 * pageCount and hasMore and sends the subjects with a first-page flag. A non-zero result sends a
 * fail event holding the response, and a transport failure sends an error event with the code and
 * the current page index; listeners receive all three through SubjectListCallback.
 */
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

public class SubjectCategoryEngine extends PagedEngine {
	@Override
	protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
		// The base handler runs on every reply before any check of its content.
		super.onRequestSuccessed(seq, request, response);
		
		GetMiniGameCmdResponse gameResponse = (GetMiniGameCmdResponse) response;
		// pageIndex is read from the engine at reply time, after the base handler has run.
		boolean isFirstPage = (pageIndex == 1);

		if ((gameResponse.head.cmdId == 503)
				&& (gameResponse.head.result == 0)) {
			GameCmdSubjectAreaRsp rsp = (GameCmdSubjectAreaRsp) MiniGameProtocol.parseResponse(503, gameResponse.body);
			// With pageCount 4, a reply at pageIndex 4 sets hasMore false, while a reply at
			// pageIndex 2 leaves it true.
			pageCount = rsp.pageCount;
			// More pages only while pageIndex is below pageCount, set again by each reply.
			hasMore = (pageIndex < pageCount);

			// The subjects are passed on unconverted and are not stored in this engine.
			ArrayList subjects = rsp.subjects;

			SubjectCategorySuccessCallback successCallback = new SubjectCategorySuccessCallback(this, seq, isFirstPage, subjects);
			notifyListeners(successCallback);
		} 
		else if (gameResponse.head.result != 0) {
			SubjectCategoryFailCallback failCallback = new SubjectCategoryFailCallback(this, seq, gameResponse);
			notifyListeners(failCallback);
		}
	}

	@Override
	protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
		super.onRequestFailed(seq, errorCode, request, response);
		// The index is captured after the base handler has run; the error event later turns it
		// into the first-page flag.
		int pageIndex = this.pageIndex;
		SubjectCategoryErrorCallback errorCallback = new SubjectCategoryErrorCallback(this, seq, errorCode, pageIndex);
		notifyListeners(errorCallback);
	}

	@Override
	protected int sendRequest(int seq, int pageIndex) {
		XLog.d("Benson", "[SubjectCategoryEngine] sendRequest seq:" + seq + ", pageIndex:" + pageIndex);
		GetMiniGameCmdRequest request = MiniGameProtocol.createRequest(503);
		GameCmdSubjectAreaReq req = new GameCmdSubjectAreaReq();
		req.pageIndex = pageIndex;
		req.pageSize = 20;
		request.data = JceEncoder.encode(req);
		return sendRequest(seq, request);
	}
}
