/*
 * Turns an app or generic share model into content for three routes. The QQ route stores the
 * model, then either shows a confirm dialog whose ShareEngineCallback sends a ShareRequest to the
 * server, or starts a mobile QQ login and reopens that dialog when handleUIEvent sees it finish.
 * The mobile QQ and WeChat routes build a jump URL and send it as plain text to the target app,
 * adding an empty dialog to a static weak list that pause, resume and destroy dismiss. Stats go to
 * StatCodeMapper under slot ids from setStatParams or defaults.
 */
package com.tencent.assistant.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.DialogCallback;
import com.tencent.assistant.DialogConfig;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.event.listener.UIEventListener;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.login.model.LoginPrefs;
import com.tencent.assistant.model.ShareAppModel;
import com.tencent.assistant.model.ShareBaseModel;
import com.tencent.assistant.model.ShareModel;
import com.tencent.assistant.module.BaseEngine;
import com.tencent.assistant.protocol.jce.ShareRequest;
import com.tencent.assistant.st.StatCodeMapper;
import com.tencent.assistant.thumbnailCache.ThumbnailEntry;
import com.tencent.assistant.thumbnailCache.ThumbnailListener;
import com.tencent.assistant.utils.DialogFactory;
import com.tencent.assistant.utils.FileSizeUtils;
import com.tencent.assistant.utils.NumberFormatUtils;
import com.tencent.assistant.utils.XLog;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.qrom.tms.appstore.R;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareEngine extends BaseEngine
  implements UIEventListener, ThumbnailListener
{
  protected WXMediaMessage wxMessage;
  /**
   * Model of the latest QQ share; ShareEngineCallback.onConfirm and ShowShareDialogTask read it,
   * and onDestroy clears it.
   */
  protected ShareModel shareModel;
  /**
   * Weak reference to the activity of the latest share, so the engine does not keep it alive;
   * get() returns null once it is collected.
   */
  protected WeakReference activityRef;
  /**
   * Sequence id of the last ShareRequest, or -1 for none; onDestroy cancels it when set.
   */
  protected int pendingRequestId = -1;
  /**
   * Set when this engine starts a login for a share; of the engines that hear that login, only this
   * one reopens its dialog.
   */
  private boolean loginPending = false;
  protected Tencent tencent;
  protected IWXAPI wxApi;
  /**
   * Slot ids from setStatParams; null or empty values fall back to defaults in the getters at the
   * end of the class.
   */
  private String statCategory = null;
  private String statPageId = null;
  private String statActionId = null;
  private String statPosition = null;
  /**
   * When true, reportStat sends nothing; reportShareStat does not check it.
   */
  private boolean stLogDisabled = false;
  /**
   * Confirm callback handed to every share dialog this engine opens, including the one reopened
   * after login.
   */
  DialogCallback shareCallback = new ShareEngineCallback(this);
  /**
   * Receives share results through notifyListeners; registered in the constructor and unregistered
   * in onDestroy.
   */
  private ShareResultCallback engineCallback = new ShareResultHandler(this);

  /**
   * Shared by every engine instance, so one engine's pause or resume also dismisses dialogs
   * another engine opened.
   */
  static List dialogs = new ArrayList();

  public ShareEngine(int type)
  {
    register(this.engineCallback);
    // Listens from creation: a screen may create its engine after it resumed.
    registerUIListener();
    ShareStat.setSourceScene(type);
    ShareStat.setSlotId("");
  }

  /**
   * Reuses the engine for a new scene: clears the slot id and stat params and turns stat logging
   * back on, leaving listeners and the model untouched.
   */
  public void resetWithType(int type) {
    ShareStat.setSourceScene(type);
    ShareStat.setSlotId("");
    setStLogDisabled(false);
    resetStatParams();
  }

  private void resetStatParams() {
    this.statCategory = null;
    this.statPageId = null;
    this.statActionId = null;
    this.statPosition = null;
  }

  public void setStLogDisabled(boolean disabled) {
    this.stLogDisabled = disabled;
  }

  /**
   * Shows an empty cancelable dialog and keeps only a weak reference to it, so a later dismissal
   * pass can close it without holding it alive.
   */
  private void addDialogRef() {
    DialogConfig option = new DialogConfig();
    option.content = "";
    option.cancelable = true;
    WeakReference dialogRef = new WeakReference(DialogFactory.showDialog(option));
    dialogs.add(dialogRef);
  }

  /**
   * Posts a DismissShareDialogsTask, which walks the static list, through runOnUiThread.
   */
  private void dismissDialogsAsync()
  {
    runOnUiThread(new DismissShareDialogsTask(this));
  }

  /**
   * Both ids are dispatched to handleUIEvent; the constructor and onResume both call this.
   */
  private void registerUIListener() {
    AstApp.getInstance().getEventDispatcher().addUIEventListener(1091, this);
    AstApp.getInstance().getEventDispatcher().addUIEventListener(1092, this);
  }

  private void unregisterUIListener() {
    AstApp.getInstance().getEventDispatcher().removeUIEventListener(1091, this);
    AstApp.getInstance().getEventDispatcher().removeUIEventListener(1092, this);
  }

  /**
   * A null model does nothing. Otherwise action 1302 is reported under the page-id slot; with a
   * mobile QQ login the confirm dialog opens at once, and without one a login starts with from 1
   * and loginPending set, so handleUIEvent reopens the dialog afterwards.
   */
  public void shareAppModelByQQ(Activity context, ShareAppModel appModel)
  {
    if (appModel != null) {
      this.shareModel = appModel;

      this.activityRef = new WeakReference(context);
      reportStat(getStatPageId(), 1302);
      if ((LoginProxy.getInstance().isMobileQLogin()) && (this.activityRef != null)) {
        DialogFactory.showShareDialog((Activity)this.activityRef.get(), appModel, this.shareCallback);
      } else {
        Bundle bundle = new Bundle();
        // from 1 goes both into the login bundle and into LoginPrefs, since handleUIEvent reads
        // the bundle value when present and the pref otherwise.
        bundle.putInt("login_type", 6);
        bundle.putInt("from", 1);
        LoginPrefs.setLoginFrom(1);
        this.loginPending = true;
        LoginProxy.getInstance().login(AppConst.IdentityType.MOBILEQ, bundle);
      }
    }
  }

  /**
   * Type is 0 for a positive app id and 1 otherwise, e.g. -1 from a base model gives 1. The
   * returned sequence id is kept so onDestroy can cancel the request.
   */
  void sendRequest(long appId, String title, String summary, String imageUrl, String target, String source) {
    ShareRequest request = new ShareRequest();
    request.setAppId(appId);
    request.setTitle(title);
    request.setSummary(summary);
    request.setImageUrl(imageUrl);
    request.setTarget(target);
    request.setType(appId > 0L ? 0 : 1);
    request.setSource(source);
    this.pendingRequestId = sendRequest(request);
  }

  /**
   * Same login-or-dialog flow as the app model variant; on confirm the base model is sent with app
   * id -1.
   */
  public void shareBaseModelByQQ(Activity context, ShareBaseModel baseModel)
  {
    if (baseModel != null) {
      this.shareModel = baseModel;

      this.activityRef = new WeakReference(context);
      reportStat(getStatPageId(), 1302);
      if ((LoginProxy.getInstance().isMobileQLogin()) && (this.activityRef != null)) {
        DialogFactory.showShareDialog((Activity)this.activityRef.get(), baseModel, this.shareCallback);
      } else {
        Bundle bundle = new Bundle();
        bundle.putInt("login_type", 6);
        bundle.putInt("from", 1);
        LoginPrefs.setLoginFrom(1);
        this.loginPending = true;
        LoginProxy.getInstance().login(AppConst.IdentityType.MOBILEQ, bundle);
      }
    }
  }

  /**
   * Converts the app model into a base model for mobile QQ: summary from buildDescription, title
   * from getShareTitle, and a jump URL with from=mqq followed by buildQueryParams.
   */
  public void shareAppModelViaMobileQQ(Activity context, ShareAppModel appModel)
  {
    if (appModel != null) {
      ShareBaseModel baseModel = new ShareBaseModel();
      baseModel.summary = buildDescription(appModel);
      baseModel.iconUrl = appModel.iconUrl;
      // E.g. appId 123 gives "...appid=123&from=mqq&actionFlag=0&params=...".
      baseModel.targetUrl = String.format("http://fusion.qq.com/cgi-bin/qzapps/unified_jump?appid=%1$s&from=%2$s", new Object[] { Long.valueOf(appModel.appId), "mqq" + buildQueryParams(appModel) });
      baseModel.title = getShareTitle(appModel);

      shareBaseModelViaMobileQQ(context, baseModel);
    }
  }

  /**
   * Only the target URL reaches mobile QQ; the empty dialog is tracked first, so a later pause or
   * resume dismisses it.
   */
  public void shareBaseModelViaMobileQQ(Activity context, ShareBaseModel baseModel)
  {
    addDialogRef();

    this.activityRef = new WeakReference(context);
    if (this.activityRef != null)
      sendToMobileQQ((Context)this.activityRef.get(), baseModel.targetUrl);
  }

  /**
   * Explicit ACTION_SEND of plain text to the named QQ activity; startActivity throws
   * ActivityNotFoundException when that app is not installed.
   */
  private void sendToMobileQQ(Context context, String content)
  {
    Intent intent = new Intent("android.intent.action.SEND");
    intent.setType("text/plain");
    intent.putExtra("android.intent.extra.TEXT", content);
    intent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
    context.startActivity(intent);
  }

  /**
   * The stat is reported even for a null model: timeline shares use the position slot and action
   * 1304, chat shares the action-id slot and 1303.
   */
  public void shareBaseModelToWeChat(Context context, ShareBaseModel baseModel, boolean isTimeLine)
  {
    reportStat(isTimeLine ? getStatPosition() : getStatActionId(), isTimeLine ? 1304 : 1303);
    if (baseModel != null) {
      addDialogRef();
      sendToWeChat(context, baseModel.targetUrl);
    }
  }

  /**
   * Share target 1 marks a timeline share and 2 a chat share; sendWeChatMessage later reads it to
   * pick the scene. Timeline shares leave the summary empty and append the description to the
   * title instead. E.g. appId 123 to the timeline gives
   * ...appid=123&from=wx&isTimeline=true&actionFlag=...&params=....
   */
  public void shareAppModelToWeChat(Context context, ShareAppModel appModel, boolean isTimeLine)
  {
    if (appModel != null) {
      ShareBaseModel baseModel = new ShareBaseModel();

      ShareStat.setShareTarget(isTimeLine ? 1 : 2);
      baseModel.summary = (isTimeLine ? "" : buildDescription(appModel));
      baseModel.iconUrl = appModel.iconUrl;
      baseModel.targetUrl = String.format("http://fusion.qq.com/cgi-bin/qzapps/unified_jump?appid=%1$s&from=%2$s", new Object[] { Long.valueOf(appModel.appId), isTimeLine ? "wx&isTimeline=true" : "wx&isTimeline=false" });
      baseModel.targetUrl += buildQueryParams(appModel);
      baseModel.title = (isTimeLine ? getShareTitle(appModel) + buildDescription(appModel) : getShareTitle(appModel));

      shareBaseModelToWeChat(context, baseModel, isTimeLine);
    }
  }

  /**
   * Same plain-text send as for mobile QQ, aimed at the named WeChat activity.
   */
  private void sendToWeChat(Context context, String content)
  {
    Intent intent = new Intent("android.intent.action.SEND");
    intent.setType("text/plain");
    intent.putExtra("android.intent.extra.TEXT", content);
    intent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");

    context.startActivity(intent);
  }

  /**
   * Appends the current millis to the type, e.g. webpage followed by the millis; a null type gives
   * the millis alone.
   */
  private String buildTransactionId(String type)
  {
    return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
  }

  /**
   * Encodes the bitmap as PNG and optionally recycles it, after which the caller must not draw it
   * again; a failed stream close is only logged.
   */
  public byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycle)
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
    byte[] thumbData = baos.toByteArray();
    try {
      baos.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (recycle) {
      bitmap.recycle();
    }
    return thumbData;
  }

  /**
   * E.g. actionFlag 1 and params "x" give "&actionFlag=1&params=x<millis>", URL-encoded; a null
   * model gives actionFlag 0 and just the millis.
   */
  private String buildQueryParams(ShareAppModel appModel) {
    StringBuilder sb = new StringBuilder();
    sb.append("&actionFlag=");
    sb.append(appModel == null ? 0 : appModel.actionFlag);
    sb.append("&params=");
    sb.append(URLEncoder.encode(buildTransactionId(appModel == null ? null : appModel.params)));
    return sb.toString();
  }

  /**
   * Joins entries as key=value separated by & and drops the leading &, e.g. a=1 and b=2 give
   * a=1&b=2 in key-set order; a null or empty bundle gives an empty string.
   */
  private String bundleToQuery(Bundle params) {
    StringBuilder sb = new StringBuilder();
    if ((params != null) && (!params.isEmpty())) {
      for (String key : params.keySet()) {
        sb.append("&" + key + "=" + params.getString(key));
      }
      String result = sb.toString();
      return result.startsWith("&") ? result.substring(1) : result;
    }

    return sb.toString();
  }

  /**
   * A custom description wins outright. Otherwise label, formatted size and download count are
   * each added with a trailing | when nonempty or nonzero, then the rating text. E.g. label Tools
   * with size, count and rating all zero gives Tools|.
   */
  String buildDescription(ShareAppModel model)
  {
    if (model == null) {
      return "";
    }

    if (!TextUtils.isEmpty(model.customDescription)) {
      return model.customDescription;
    }

    StringBuilder buffer = new StringBuilder();
    if (!TextUtils.isEmpty(model.label)) {
      buffer.append(model.label);
      buffer.append("|");
    }
    if (model.fileSize != 0L) {
      buffer.append(FileSizeUtils.formatSize(model.fileSize));
      buffer.append("|");
    }
    if (model.downloadCount != 0L) {
      buffer.append(NumberFormatUtils.formatDownloadTimes(model.downloadCount, 0));
      buffer.append("|");
    }
    if (model.averageRating != 0.0D) {
      // The rating keeps the first three characters of its string form, e.g. 4.25 becomes 4.2.
      buffer.append(getStringRes(R.string.share_rate, new Object[] { String.valueOf(model.averageRating).substring(0, 3) }));
    }

    return buffer.toString();
  }

  /**
   * actionFlag 1 and 2 each pick their own title string and any other value uses the plain title;
   * all three are formatted with the app name.
   */
  final String getShareTitle(ShareAppModel model)
  {
    return model.actionFlag == 1 ? AstApp.getInstance().getApplicationContext().getString(R.string.share_box_title_n, new Object[] { model.appName }) : model.actionFlag == 2 ? AstApp.getInstance().getApplicationContext().getString(R.string.share_box_title_q, new Object[] { model.appName }) : AstApp.getInstance().getApplicationContext().getString(R.string.share_box_title, new Object[] { model.appName });
  }

  private String getStringRes(int resId, Object[] formatArgs)
  {
    return AstApp.getInstance().getApplicationContext().getString(resId, formatArgs);
  }

  public void handleUIEvent(Message msg)
  {
    switch (msg.what)
    {
    case 1091:
      boolean isLoginForShare;

      Bundle bundle = (Bundle)msg.obj;
      // A "from" in the event bundle takes precedence over the stored pref, which is reset to 0
      // either way. Every engine hears the login; only the one that started it reopens its dialog.
      if ((bundle != null) && (bundle.containsKey("from"))) {
        isLoginForShare = bundle.getInt("from") == 1;
        LoginPrefs.setLoginFrom(0);
      } else {
        isLoginForShare = LoginPrefs.getLoginFrom() == 1;
        LoginPrefs.setLoginFrom(0);
      }

      // loginPending is cleared before posting, so a second login event does not reopen the
      // dialog.
      if (isLoginForShare && this.loginPending) {
        this.loginPending = false;
        runOnUiThread(new ShowShareDialogTask(this));
      }
      break;
    // Any event with this id shows the share failure toast, whichever engine started the share.
    case 1092:
      Toast.makeText(AstApp.getInstance().getApplicationContext(), R.string.share_fail, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Reports action 1306 with the share scene and the activity's page id when the weak activity is
   * a live BaseActivity, and with 2000 for both otherwise.
   */
  final void reportShareStat() {
    if ((this.activityRef != null) && (this.activityRef.get() != null) && ((this.activityRef.get() instanceof BaseActivity))) {
      BaseActivity ac = (BaseActivity)this.activityRef.get();
      StatCodeMapper.getInstance().report(ShareStat.getSourceScene(), ac.getPageId(), getStatPageId(), 1306, (byte)0, null);
    } else {
      StatCodeMapper.getInstance().report(2000, 2000, getStatPageId(), 1306, (byte)0, null);
    }
  }

  /**
   * The page id falls back to 2000 when there is no current activity; ShareStat's extra data
   * travels in the params map.
   */
  protected void reportStat(String slotId, int actionId) {
    if (this.stLogDisabled) return;
    int sourceScene = ShareStat.getSourceScene();
    int activityPageId = AstApp.getCurrentActivity() != null ? AstApp.getCurrentActivity().getPageId() : 2000;
    HashMap stParams = new HashMap();
    stParams.put("tma_st_other_extradata", ShareStat.getExtraData());
    StatCodeMapper.getInstance().report(sourceScene, activityPageId, slotId, actionId, (byte)0, stParams);
  }

  /**
   * Success reaches listeners through ShareResponseDispatcher, which calls the onShareResult
   * overload without an error code.
   */
  @Override
  protected void onRequestSuccessed(int seq, JceStruct request, JceStruct response)
  {
    notifyListeners(new ShareResponseDispatcher(this, seq, request, response));
  }

  @Override
  protected void onRequestFailed(int seq, int resultCode, JceStruct request, JceStruct response)
  {
    notifyListeners(new ShareCallbackWrapper(this, seq, resultCode, request, response));
  }

  /**
   * UI listeners stay registered while paused, so handleUIEvent still runs.
   */
  public void onPause()
  {
    dismissDialogsAsync();
    XLog.i("ShareEngine", "onPause");
  }

  public void onResume() {
    XLog.i("ShareEngine", "onResume");
    registerUIListener();
    dismissDialogsAsync();
  }

  /**
   * Listeners are removed first so no result or UI event reaches the engine during teardown; the
   * pending request is cancelled and every reference dropped before the final dismissal.
   */
  public void onDestroy() {
    unregisterUIListener();
    unregister(this.engineCallback);
    if (this.pendingRequestId != -1) {
      cancel(this.pendingRequestId);
      this.pendingRequestId = -1;
    }
    if (this.tencent != null) {
      this.tencent.webViewDestroy();
    }
    this.shareModel = null;
    this.wxApi = null;
    this.tencent = null;
    this.activityRef = null;
    this.wxMessage = null;

    dismissDialogsAsync();
  }

  /**
   * Failure and completion both send the message; a null entry gives a null bitmap, so
   * sendWeChatMessage falls back to the default app icon.
   */
  @Override
  public void thumbnailRequestFailed(ThumbnailEntry entry) {
    sendWeChatMessage(this.wxMessage, entry == null ? null : entry.bitmap);
  }

  @Override
  public void thumbnailRequestCompleted(ThumbnailEntry entry) {
    sendWeChatMessage(this.wxMessage, entry == null ? null : entry.bitmap);
  }

  /**
   * The thumbnail's shorter edge is scaled to 75 and PNG-encoded, and the recycled bitmap is the
   * scaled copy, not bmp. Scene 1 is used when the share target is 1, otherwise 0.
   */
  protected void sendWeChatMessage(WXMediaMessage msg, Bitmap bmp)
  {
    Bitmap thumb = bmp == null ? BitmapFactory.decodeResource(AstApp.getInstance().getResources(), R.drawable.pic_default_app) : bmp;
    Log.i("ShareEngine", "share");
    msg.thumbData = bitmapToPngBytes(createThumbnail(thumb, 75), true);
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    req.transaction = buildTransactionId("webpage");
    req.message = msg;
    req.scene = (ShareStat.getShareTarget() == 1 ? 1 : 0);
    this.wxApi.sendReq(req);
  }

  /**
   * E.g. a 300x150 image with 75 becomes 150x75, with integer division truncating. A null origin
   * uses the default app icon unscaled. The result is drawn onto an ARGB_8888 bitmap filled with a
   * fixed background color first, so transparent areas show that color.
   */
  public static Bitmap createThumbnail(Bitmap origin, int maxEdgeLength)
  {
    int imageWidth;
    int imageHeight;
    Bitmap thumb;
    if (origin != null) {
      imageWidth = origin.getWidth();
      imageHeight = origin.getHeight();
      // The shorter edge is scaled to maxEdgeLength, keeping the aspect ratio.
      if (imageWidth > imageHeight) {
        imageWidth = imageWidth * maxEdgeLength / imageHeight;
        imageHeight = maxEdgeLength;
      } else {
        imageHeight = imageHeight * maxEdgeLength / imageWidth;
        imageWidth = maxEdgeLength;
      }
      thumb = Bitmap.createScaledBitmap(origin, imageWidth, imageHeight, true);
    } else {
      thumb = BitmapFactory.decodeResource(AstApp.getInstance().getResources(), R.drawable.pic_default_app);
    }

    Paint paint = new Paint();
    paint.setAntiAlias(true);
    Bitmap output = Bitmap.createBitmap(thumb.getWidth(), thumb.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);
    canvas.drawColor(-1250068);
    Matrix matrix = new Matrix();
    canvas.drawBitmap(thumb, matrix, paint);
    return output;
  }

  /**
   * Each of these getters returns its default slot id when the field is null or empty.
   */
  private String getStatActionId()
  {
    return TextUtils.isEmpty(this.statActionId) ? "03_003" : this.statActionId;
  }

  private String getStatPageId() {
    return TextUtils.isEmpty(this.statPageId) ? "03_002" : this.statPageId;
  }

  private String getStatPosition() {
    return TextUtils.isEmpty(this.statPosition) ? "03_004" : this.statPosition;
  }

  /**
   * Needs at least four entries, else IllegalArgumentException; indexes 0 to 3 fill category, page
   * id, action id and position, and any extra entries are ignored.
   */
  public void setStatParams(String[] params) {
    if (params.length < 4) {
      throw new IllegalArgumentException("arguments number must be 4");
    }
    this.statCategory = params[0];
    this.statPageId = params[1];
    this.statActionId = params[2];
    this.statPosition = params[3];
  }
}
