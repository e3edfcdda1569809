/*
 * Handler singleton that routes each message first to one optional MessageEventListener, then to
 * the UIEventListener objects registered for the message's what value, then to Handler's default
 * handling. Registrations are keyed by message number, guarded by locking mUIListeners, and ignore
 * duplicates.
 */
package com.tencent.assistant.event;

import android.os.Handler;
import android.os.Message;

import com.tencent.assistant.event.listener.UIEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventDispatcher extends Handler
{
  private static EventDispatcher sInstance;
  private MessageEventListener mListener = null;
  private final Map<Integer, List<UIEventListener>> mUIListeners = new HashMap<Integer, List<UIEventListener>>();

  static
  {
    sInstance = null;
  }

  private EventDispatcher(MessageEventListener listener)
  {
    this.mListener = listener;
  }

  /**
   * The first call fixes the instance. Later calls return it and ignore their listener argument;
   * setListener can replace the listener afterwards.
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
    if (this.mListener != null)
      this.mListener.handleEvent(msg);

    // Listeners registered for this message number get it on the main thread, in order.
    List<UIEventListener> listeners;
    synchronized (this.mUIListeners)
    {
      listeners = this.mUIListeners.get(msg.what);
      // Copied under the lock so listeners can add or remove registrations while being called
      // without disturbing the loop.
      listeners = listeners == null ? null : new ArrayList<UIEventListener>(listeners);
    }
    if (listeners != null)
      for (UIEventListener listener : listeners)
        listener.handleUIEvent(msg);

    super.handleMessage(msg);
  }

  public void setListener(MessageEventListener listener)
  {
    this.mListener = listener;
  }

  public void addUIEventListener(int what, UIEventListener listener)
  {
    synchronized (this.mUIListeners)
    {
      List<UIEventListener> listeners = this.mUIListeners.get(what);
      if (listeners == null)
        this.mUIListeners.put(what, listeners = new ArrayList<UIEventListener>());
      // Adding the same listener twice for one message number keeps a single entry, so it is
      // called once per message.
      if (!listeners.contains(listener))
        listeners.add(listener);
    }
  }

  public void removeUIEventListener(int what, UIEventListener listener)
  {
    synchronized (this.mUIListeners)
    {
      List<UIEventListener> listeners = this.mUIListeners.get(what);
      if (listeners != null)
        listeners.remove(listener);
    }
  }
}
