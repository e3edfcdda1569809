/*
 * Refreshes the controller's share bar on every UI event it receives; the controller adds it for
 * events 1010 and 1011 while attached.
 */
package com.tencent.assistant.share;

import android.os.Message;

import com.tencent.assistant.event.listener.UIEventListener;

class ShareBarUiListener
  implements UIEventListener
{
  final ShareBarController controller;

  ShareBarUiListener(ShareBarController controller)
  {
    this.controller = controller;
  }

  public void handleUIEvent(Message msg)
  {
    this.controller.shareBar.refresh();
  }
}
