package com.tencent.assistant.event;

import android.os.Handler;
import android.os.Message;

public class EventDispatcher extends Handler
{
  private static EventDispatcher sInstance;
  private MessageEventListener mListener = null;

  static
  {
    sInstance = null;
  }

  private EventDispatcher(MessageEventListener listener)
  {
    this.mListener = listener;
  }

  /**
   * The listener is used only when the instance is first created. Later calls ignore it; use
   * setListener to change it.
   */
  public static EventDispatcher getInstance(MessageEventListener listener)
  {
    if (sInstance == null)
      sInstance = new EventDispatcher(listener);

    return sInstance;
  }

  @Override
  public void handleMessage(Message msg)
  {
    // With no listener, messages get only the default Handler handling.
    if (this.mListener != null)
      this.mListener.handleEvent(msg);

    super.handleMessage(msg);
  }

  public void setListener(MessageEventListener listener)
  {
    this.mListener = listener;
  }
}
