/*
 * Loads the mixed recommendation list under command 510, 20 entries per page, and converts each
 * reply's list with MiniGameConverter. Results go to PagedListCallback listeners through three
 * notifiers: success with the page's items, error with a non-zero server result, and fail with a
 * transport error code. Each one is flagged as a refresh while the current page index is 1. The
 * reply handlers here do not call the PagedEngine versions, so those log lines are not written.
 */
package com.tencent.assistant.activity.game;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.converter.MiniGameConverter;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdMixedRecommandListReq;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdMixedRecommandListRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdRequest;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdResponse;
import com.tencent.assistant.activity.protocol.jce.MiniGameProtocol;
import com.tencent.assistant.model.TopicModel;
import com.tencent.assistant.protocol.JceEncoder;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Engine used for fetching the mixed recommend list.
 */
public class RecommendEngine extends PagedEngine {

	/**
	 * Receives the converted items of each first page and replaces what was there. Later pages are
	 * not added.
	 */
	private List items;
	private TopicModel model = new TopicModel();
	private long cookie = -1;

	public RecommendEngine() {
		super();
		this.items = new ArrayList();
		pageIndex = 1;
	}

	public TopicModel getModel() {
		model.setCookie(this.cookie);
		return model;
	}

	@Override
	protected int sendRequest(int seq, int pageIndex) {
		GetMiniGameCmdRequest request = MiniGameProtocol
				.createRequest(510);

		GameCmdMixedRecommandListReq gameRecommandReq = new GameCmdMixedRecommandListReq();
		gameRecommandReq.pageIndex = pageIndex;
		gameRecommandReq.pageSize = 20;

		// 根据协议分别设置请求包的包体
		request.data = JceEncoder.toBytes(gameRecommandReq);

		return sendRequest(seq, request);
	}

	@Override
	protected void onRequestSuccessed(int seq, JceStruct request,
			JceStruct response) {
		GetMiniGameCmdResponse gameResponse = (GetMiniGameCmdResponse) response;

		boolean isRefresh = false;
		if (pageIndex == 1) {
			isRefresh = true;
		}
		// A reply with a zero result but a different command id falls through both branches and
		// notifies no one.
		if (gameResponse.head.cmdId == 510
				&& gameResponse.head.result == 0) {
			GameCmdMixedRecommandListRsp rsp = (GameCmdMixedRecommandListRsp) MiniGameProtocol
					.parseBody(510, gameResponse.body);

			ArrayList list = MiniGameConverter
					.buildMixedRecommend(rsp.getRecommandList());
			pageCount = rsp.pageCount;
			XLog.d("Marlow", "[GameRecommandEngine] onRequestSuccessed pageIndex:"
					+ pageIndex + ", pageSize:" + rsp.pageCount);
			
			if (isRefresh) {
				this.items.clear();
				this.items.addAll(list);
			}
			// The check uses <=, so a total below the current index also ends paging. For example,
			// pageCount 2 at page 2 or at page 3 sets hasMore to false.
			if (this.pageCount <= pageIndex) {
				hasMore = false;
			}
			notifyListeners(new RecommendSuccessNotifier(this, seq, isRefresh, list));
		} else if (gameResponse.head.result != 0) {
			XLog.w("Marlow", "[GameRecommandEngine] onRequestSuccessed Error resultId : "
					+ gameResponse.head.result);
			int resultId = gameResponse.head.result;
			notifyListeners(new RecommendErrorNotifier(this, seq, resultId, isRefresh));
		}
	}

	@Override
	protected void onRequestFailed(int seq, int errorCode, JceStruct request,
			JceStruct response) {
		XLog.e("Marlow", "[GameRecommandEngine] onRequestFailed, errorCode : "
				+ errorCode);
		boolean isRefresh = false;
		if (pageIndex == 1) {
			isRefresh = true;
		}
		notifyListeners(new RecommendFailNotifier(this, seq, errorCode, isRefresh));
	}

}
