/*
 * Asks for the details of one package with a command 512 mini-game request, then turns the
 * matching entry of the reply into a SimpleAppModel for a GameInfoSuccessNotifier. The package
 * name is kept in a field between the send and the reply, because the reply handler uses it as the
 * key into the returned map. A failed request clears that name. A reply with another command id, a
 * non-zero result or no convertible model notifies no one.
 */
package com.tencent.assistant.activity.game;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.activity.converter.MiniGameConverter;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameAppInfo;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdAppInfoReq;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GameCmdAppInfoRsp;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdRequest;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdResponse;
import com.tencent.assistant.activity.protocol.jce.MiniGameProtocol;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.protocol.JceEncoder;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;

public class GameInfoEngine extends BaseEngine {

	/**
	 * This is the lookup key for the next reply. It holds one name, so each call replaces the key
	 * that the reply handler will use.
	 */
	public String pkgName = "";
	
	public int sendGameInfoRequest(String pkgName) {
	    this.pkgName = pkgName;
	    XLog.d("Marlow", "[GameInfoEngine] sendGameInfoRequest pkgName : " + pkgName);
		
		GetMiniGameCmdRequest request = MiniGameProtocol
				.createRequest(512);
		GameCmdAppInfoReq req = new GameCmdAppInfoReq();
		req.pkgNames = new ArrayList<String>(1);
		req.pkgNames.add(pkgName);

		// 根据协议分别设置请求包的包体
		request.data = JceEncoder.toBytes(req);
		
		return sendRequest(request);
	}

	@Override
	protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response) {
		GetMiniGameCmdResponse gameResponse = (GetMiniGameCmdResponse) response;
		if (gameResponse.head.cmdId == 512
				&& gameResponse.head.result == 0) {
			GameCmdAppInfoRsp rsp = (GameCmdAppInfoRsp) MiniGameProtocol.parseBody(
					512, gameResponse.body);
			SimpleAppModel model = MiniGameConverter.buildGameModel((GameAppInfo) rsp.appInfoMap.get(pkgName));
			if (model != null) {
	             notifyListeners(new GameInfoSuccessNotifier(this, seq, model));
			}
		}
	}

    @Override
    protected void onRequestFailed(int seq, int errorCode, JceStruct request, JceStruct response) {
        this.pkgName = "";
    }
    
}
