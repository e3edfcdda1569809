/*
 * Reopens the engine's share dialog with its current model and confirm callback; ShareEngine posts
 * it after a login it started. Does nothing when the activity reference is null.
 */
package com.tencent.assistant.share;

import android.app.Activity;

import com.tencent.assistant.utils.DialogFactory;

class ShowShareDialogTask
  implements Runnable
{
  final ShareEngine engine;

  ShowShareDialogTask(ShareEngine engine)
  {
    this.engine = engine;
  }

  public void run()
  {
    if (this.engine.activityRef != null)
      DialogFactory.showShareDialog((Activity)this.engine.activityRef.get(), this.engine.shareModel, this.engine.shareCallback);
  }
}
