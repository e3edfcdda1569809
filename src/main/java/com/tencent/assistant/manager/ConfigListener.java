/*
 * Callback that receives the map of setting keys ConfigUpdater found changed.
 */
package com.tencent.assistant.manager;

import java.util.HashMap;

public abstract interface ConfigListener
{
  public abstract void onConfigChanged(HashMap changes);
}
