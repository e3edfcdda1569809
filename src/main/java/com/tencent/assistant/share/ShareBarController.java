/*
 * Binds a ShareAppBar's four share buttons to a ShareEngine taken from the hosting activity. Each
 * button fetches the current engine, applies any stat arguments, then shares either the app model
 * or the base model, depending on which one is in use. attach and detach work as a pair: attach
 * adds UI event and state listeners that refresh the bar and resumes the engine, and detach
 * removes those listeners and pauses it.
 */
package com.tencent.assistant.share;

import android.view.View;

import com.qq.AppService.AstApp;
import com.tencent.assistant.activity.ShareBaseActivity;
import com.tencent.assistant.component.ShareAppBar;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.manager.StateListener;
import com.tencent.assistant.manager.StateListenerManager;
import com.tencent.assistant.model.ShareAppModel;
import com.tencent.assistant.model.ShareBaseModel;

public class ShareBarController
  implements ShareAppBar.OnShareClickListener
{
  private StateListener stateListener;
  /**
   * Package-private so ShareBarStateListener and ShareBarUiListener can refresh it.
   */
  ShareAppBar shareBar;
  private ShareBaseActivity activity;
  private ShareAppModel appModel;
  private ShareBaseModel baseModel;
  /**
   * Chooses which model every share button uses; setAppModel sets it to true.
   */
  private boolean useAppModel = true;
  /**
   * When non-null, passed to setStatParams before each share, so it needs at least four entries or
   * the share throws IllegalArgumentException.
   */
  private String[] extraArgs = null;
  /**
   * 0 selects the activity's default engine; any other value is passed to getShareEngine.
   */
  private int engineIndex = 0;

  /**
   * Refreshes the bar on UI events 1010 and 1011 while attached.
   */
  private UIEventListener uiListener = new ShareBarUiListener(this);

  public ShareBarController(ShareBaseActivity activity, ShareAppBar shareBarView)
  {
    this.activity = activity;
    this.shareBar = shareBarView;
    // The controller itself receives the bar's click callbacks.
    shareBarView.setOnShareClickListener(this);
  }

  /**
   * A null engine skips the share silently; the three methods below repeat the same guard and
   * steps.
   */
  @Override
  public void onShareViaMobileQQ() {
    ShareEngine engine = currentEngine();
    if (engine != null) {
      if (this.extraArgs != null) {
        engine.setStatParams(this.extraArgs);
      }
      if (this.useAppModel)
        engine.shareAppModelViaMobileQQ(this.activity, this.appModel);
      else
        engine.shareBaseModelViaMobileQQ(this.activity, this.baseModel);
    }
  }

  @Override
  public void onShareByQQ()
  {
    ShareEngine engine = currentEngine();
    if (engine != null) {
      if (this.extraArgs != null) {
        engine.setStatParams(this.extraArgs);
      }
      if (this.useAppModel)
        engine.shareAppModelByQQ(this.activity, this.appModel);
      else
        engine.shareBaseModelByQQ(this.activity, this.baseModel);
    }
  }

  @Override
  public void onShareToWeChat()
  {
    ShareEngine engine = currentEngine();
    if (engine != null) {
      if (this.extraArgs != null) {
        engine.setStatParams(this.extraArgs);
      }
      if (this.useAppModel)
        engine.shareAppModelToWeChat(this.activity, this.appModel, false);
      else
        engine.shareBaseModelToWeChat(this.activity, this.baseModel, false);
    }
  }

  /**
   * Same as onShareToWeChat but passes true, which the engine treats as a timeline share.
   */
  @Override
  public void onShareToWeChatTimeline()
  {
    ShareEngine engine = currentEngine();
    if (engine != null) {
      if (this.extraArgs != null) {
        engine.setStatParams(this.extraArgs);
      }
      if (this.useAppModel)
        engine.shareAppModelToWeChat(this.activity, this.appModel, true);
      else
        engine.shareBaseModelToWeChat(this.activity, this.baseModel, true);
    }
  }

  /**
   * Each attach creates a fresh listener, so unregister removes only the one from the latest
   * attach.
   */
  private void registerStateListener()
  {
    this.stateListener = new ShareBarStateListener(this);
    StateListenerManager.getInstance().register(this.stateListener);
  }

  private void unregisterStateListener()
  {
    StateListenerManager.getInstance().unregister(this.stateListener);
  }

  public void setAppModel(ShareAppModel appModel)
  {
    this.appModel = appModel;
    this.useAppModel = true;
  }

  public ShareAppModel getAppModel()
  {
    return this.appModel;
  }

  public void setExtraArgs(String[] args)
  {
    this.extraArgs = args;
  }

  public void setEngineIndex(int engineIndex)
  {
    this.engineIndex = engineIndex;
  }

  /**
   * Unlike the share methods, attach and detach call the engine with no null check, so the
   * activity must supply one by then.
   */
  public void attach()
  {
    AstApp.getInstance().getEventDispatcher().addUIEventListener(1010, this.uiListener);
    AstApp.getInstance().getEventDispatcher().addUIEventListener(1011, this.uiListener);

    currentEngine().onResume();

    // A hidden bar is not refreshed until an event arrives.
    if (this.shareBar.getVisibility() == View.VISIBLE) {
      this.shareBar.refresh();
    }

    registerStateListener();
  }

  public void detach()
  {
    AstApp.getInstance().getEventDispatcher().removeUIEventListener(1010, this.uiListener);
    AstApp.getInstance().getEventDispatcher().removeUIEventListener(1011, this.uiListener);

    currentEngine().onPause();
    unregisterStateListener();
  }

  private ShareEngine currentEngine() {
    return this.engineIndex == 0 ? this.activity.getDefaultShareEngine() : this.activity.getShareEngine(this.engineIndex);
  }
}
