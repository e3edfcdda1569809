/*
 * Runnable that ListenerDispatcher.postEvent places on the main-thread handler; when it runs, it
 * delivers the stored event to the owner's listeners.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.module.event.AppEvent;

class MainThreadDispatch implements Runnable {

   final AppEvent event;
   final ListenerDispatcher owner;

   MainThreadDispatch(ListenerDispatcher owner, AppEvent event) {
      super();
      this.owner = owner;
      this.event = event;
   }

   @Override
   public void run() {
       owner.notifyListeners(this.event);
   }
}
