/*
 * Requests smart cards from a list position and reports them per request id. load sends a
 * GetSmartCardsRequest. A reply that has cards goes to onSmartCardResponse with the position read
 * back from the request. An empty reply or a failed request goes to onNoData instead, so each
 * request ends in exactly one of the two callbacks.
 */
package com.tencent.assistant.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.AppEvent;
import com.tencent.assistant.module.callback.SmartCardCallback;
import com.tencent.assistant.protocol.jce.GetSmartCardsRequest;
import com.tencent.assistant.protocol.jce.GetSmartCardsResponse;

/**
 * Fetches smart cards from the server (GetSmartCardsRequest); the results go to the registered SmartCardCallback on
 * the main thread.
 */
public class SmartCardEngine extends BaseCallbackEngine {

    /**
     * Requests the cards from list position position on; returns the request id.
     */
    public int load(int position) {
        GetSmartCardsRequest request = new GetSmartCardsRequest();
        request.position = position;
        return sendRequest(request);
    }

    @Override
    protected void onRequestSuccessed(final int seq, JceStruct request, final JceStruct response) {
        // The position is taken from the request object rather than kept in a field, so several
        // loads in flight each report their own position.
        final int position = ((GetSmartCardsRequest) request).position;
        final GetSmartCardsResponse rsp = (GetSmartCardsResponse) response;
        notifyListeners(new AppEvent() {
            @Override
            public void call(Object listener) {
                // A null response, a null card list and an empty one all count as no data with
                // code 0. That separates an empty success from a failure, which passes on its
                // errorCode.
                if (rsp == null || rsp.cards == null || rsp.cards.isEmpty())
                    ((SmartCardCallback) listener).onNoData(seq, 0);
                else
                    ((SmartCardCallback) listener).onSmartCardResponse(seq, 0, rsp.cards, position, rsp);
            }
        });
    }

    @Override
    protected void onRequestFailed(final int seq, final int errorCode, JceStruct request, JceStruct response) {
        // Failures reuse onNoData, so listeners must look at the code to tell an empty result (0)
        // from an error.
        notifyListeners(new AppEvent() {
            @Override
            public void call(Object listener) {
                ((SmartCardCallback) listener).onNoData(seq, errorCode);
            }
        });
    }
}
