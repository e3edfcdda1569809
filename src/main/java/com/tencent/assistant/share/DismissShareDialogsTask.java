/*
 * Dismisses each dialog in ShareEngine's static list whose weak reference is still alive and skips
 * cleared ones; the engine argument is ignored.
 */
package com.tencent.assistant.share;

import android.app.Dialog;

import java.lang.ref.WeakReference;
import java.util.List;

class DismissShareDialogsTask
  implements Runnable
{
  DismissShareDialogsTask(ShareEngine engine)
  {
  }

  public void run()
  {
    for (WeakReference dialogRef : (List<WeakReference>) ShareEngine.dialogs) {
      Dialog dialog = (Dialog)dialogRef.get();
      if (dialog != null)
        dialog.dismiss();
    }
  }
}
