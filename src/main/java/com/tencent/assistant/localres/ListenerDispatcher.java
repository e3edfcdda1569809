/*
 * Base for components that keep a ListenerList and deliver AppEvents to it. postEvent queues the
 * delivery on the main-thread handler through MainThreadDispatch, while notifyListeners dispatches
 * at once on the calling thread.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.module.event.EventListener;
import com.tencent.assistant.module.event.AppEvent;
import com.tencent.assistant.module.event.ListenerList;
import com.tencent.assistant.utils.MainThreadHandler;

public abstract class ListenerDispatcher {

   private ListenerList listeners;

   public ListenerDispatcher() {
      super();
      this.listeners = new ListenerList();
   }

   public void addListener(EventListener listener) {
      this.listeners.add(listener);
   }

   public void removeListener(EventListener listener) {
      this.listeners.remove(listener);
   }

   /**
    * Returns before any listener runs.
    */
   protected void postEvent(AppEvent event) {
       MainThreadHandler.getHandler().post(new MainThreadDispatch(this, event));
   }

   protected void notifyListeners(AppEvent event) {
      this.listeners.dispatch(event);
   }
}
