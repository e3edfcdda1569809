package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.AppEvent;
import com.tencent.assistant.module.callback.SmartCardCallback;
import com.tencent.assistant.protocol.jce.GetSmartCardsRequest;
import com.tencent.assistant.protocol.jce.GetSmartCardsResponse;

/**
 * 向服务器取智能卡片（GetSmartCardsRequest），结果在主线程交给注册的 SmartCardCallback
 */
public class SmartCardEngine extends BaseCallbackEngine {

    /**
     * 请求从列表位置 position 起的卡片，返回请求号
     */
    public int load(int position) {
        GetSmartCardsRequest request = new GetSmartCardsRequest();
        request.position = position;
        return sendRequest(request);
    }

    @Override
    protected void onRequestSuccessed(final int seq, JceStruct request, final JceStruct response) {
        final int position = ((GetSmartCardsRequest) request).position;
        final GetSmartCardsResponse rsp = (GetSmartCardsResponse) response;
        notifyListeners(new AppEvent() {
            @Override
            public void call(Object listener) {
                if (rsp == null || rsp.cards == null || rsp.cards.isEmpty())
                    ((SmartCardCallback) listener).onNoData(seq, 0);
                else
                    ((SmartCardCallback) listener).onSmartCardResponse(seq, 0, rsp.cards, position, rsp);
            }
        });
    }

    @Override
    protected void onRequestFailed(final int seq, final int errorCode, JceStruct request, JceStruct response) {
        notifyListeners(new AppEvent() {
            @Override
            public void call(Object listener) {
                ((SmartCardCallback) listener).onNoData(seq, errorCode);
            }
        });
    }
}
