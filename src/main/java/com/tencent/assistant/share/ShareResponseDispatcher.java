/*
 * Carries one successful share response to listeners. call() casts the listener it receives to
 * ShareResultCallback, which throws ClassCastException for any other listener type, and forwards
 * the sequence id, request and response to the onShareResult overload that takes no error code.
 */
package com.tencent.assistant.share;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.AppEvent;
import com.tencent.assistant.protocol.jce.ShareRequest;

class ShareResponseDispatcher
  implements AppEvent
{
  final ShareEngine engine;
  final int requestId;
  final JceStruct request;
  final JceStruct response;

  ShareResponseDispatcher(ShareEngine engine, int requestId, JceStruct request, JceStruct response)
  {
    this.engine = engine;
    this.requestId = requestId; this.request = request; this.response = response; }

  @Override
  public void call(Object listener) {
    dispatch((ShareResultCallback)listener);
  }

  public void dispatch(ShareResultCallback listener) {
    listener.onShareResult(this.requestId, (ShareRequest)this.request, this.response);
  }
}
