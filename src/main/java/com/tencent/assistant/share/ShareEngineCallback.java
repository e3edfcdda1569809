/*
 * Confirm callback for ShareEngine's QQ share dialog: cancel and close do nothing, while confirm
 * turns the engine's current model into a server request through the engine's sendRequest.
 */
package com.tencent.assistant.share;

import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.DialogCallback;
import com.tencent.assistant.model.ShareAppModel;
import com.tencent.assistant.model.ShareBaseModel;
import com.tencent.qrom.tms.appstore.R;

class ShareEngineCallback extends DialogCallback
{
  final ShareEngine engine;

  ShareEngineCallback(ShareEngine engine)
  {
    this.engine = engine;
  }

  @Override
  public void onCancel()
  {
  }

  @Override
  public void onConfirm()
  {
    // A null model, e.g. after onDestroy cleared it, shows an error toast instead of sending.
    if (this.engine.shareModel == null) {
      Toast.makeText(AstApp.getInstance().getApplicationContext(), R.string.share_info_err, Toast.LENGTH_SHORT).show();
      return;
    }

    if ((this.engine.shareModel instanceof ShareAppModel)) {
      ShareAppModel appModel = (ShareAppModel)this.engine.shareModel;
      // An app model sends its positive app id, so the request type is 0, with its icon URL as
      // target and no source.
      this.engine.sendRequest(appModel.appId, this.engine.getShareTitle(appModel), this.engine.buildDescription(appModel), appModel.imageUrl, appModel.iconUrl, null);
    }

    if ((this.engine.shareModel instanceof ShareBaseModel)) {
      ShareBaseModel baseModel = (ShareBaseModel)this.engine.shareModel;
      // A base model sends app id -1, which gives request type 1, with its target URL as the
      // source.
      this.engine.sendRequest(-1L, baseModel.title, baseModel.summary, baseModel.imageUrl, baseModel.iconUrl, baseModel.targetUrl);
    }
  }

  @Override
  public void onClose()
  {
  }
}
