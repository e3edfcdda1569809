/*
 * Listener for share request outcomes, with two onShareResult overloads; ShareResponseDispatcher
 * calls the one without an error code on success.
 */
package com.tencent.assistant.share;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.module.callback.EventListener;

public abstract interface ShareResultCallback extends EventListener
{
  public abstract void onShareResult(int requestId, JceStruct request, JceStruct response);

  public abstract void onShareResult(int requestId, int errorCode, JceStruct request, JceStruct response);
}
