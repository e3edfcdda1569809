/*
 * Refreshes the controller's share bar on any state change or reset; the controller registers a
 * new one on attach and unregisters it on detach.
 */
package com.tencent.assistant.share;

import com.tencent.assistant.manager.StateListener;

class ShareBarStateListener
  implements StateListener
{
  final ShareBarController controller;

  ShareBarStateListener(ShareBarController controller)
  {
    this.controller = controller;
  }

  @Override
  public void onStateChanged()
  {
    this.controller.shareBar.refresh();
  }

  @Override
  public void onStateReset() {
    this.controller.shareBar.refresh();
  }
}
