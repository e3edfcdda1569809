/*
 * Sends one report under command 900, with the entry built by MiniGameProtocol from a version
 * code, command id, reason and error code. Both reply handlers are empty, so neither success nor
 * failure reaches any listener.
 */
package com.tencent.assistant.activity.game;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdReportReq;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdRequest;
import com.tencent.assistant.activity.protocol.jce.MiniGameProtocol;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.protocol.JceEncoder;

import java.util.ArrayList;

public class GameReportEngine extends BaseEngine{

	@Override
	protected void onRequestSuccessed(int seq, JceStruct request,
			JceStruct response) {
		
	}

	@Override
	protected void onRequestFailed(int seq, int errorCode, JceStruct request,
			JceStruct response) {
	}
	
	public void sendReport(int vcode, int cmdId, int reason, int errorCode){
		GetMiniGameCmdRequest request = MiniGameProtocol
				.createRequest(900);
		GameCmdReportReq req = new GameCmdReportReq();
		
		req.reportList = new ArrayList<>();
		req.reportList.add(MiniGameProtocol.createReportInfo(vcode, cmdId, reason, errorCode));

		// 根据协议分别设置请求包的包体
		request.data = JceEncoder.toBytes(req);

		// The request is sent with sequence number 0 and the returned value is discarded, so
		// callers get nothing to cancel or match it by.
		sendRequest(0, request);
	}
	
}
