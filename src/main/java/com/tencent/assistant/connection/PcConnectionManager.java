/*
 * Singleton that reports PC connection state to registered PcStateListener objects. connect reads
 * the current link from ConnectorIpc and announces USB, Wi-Fi or failure. invitePc and searchPcs
 * start requests and pass this object to them; results are handled in onInviteResponse and
 * onPingResponse. Each outcome is wrapped in a small AppEvent object and broadcast through
 * mListeners, and that event calls the matching PcStateListener method.
 */
package com.tencent.assistant.connection;

import android.util.Log;

import com.qq.AppService.AppService;
import com.qq.AppService.AstApp;
import com.qq.request.PcInviteRequest;
import com.qq.request.PcRequestCallback;
import com.qq.request.PcRequestListener;
import com.qq.request.PcSearchRequest;
import com.tencent.assistant.model.OnlinePCListItemModel;
import com.tencent.assistant.module.callback.AppEvent;
import com.tencent.assistant.module.callback.ListenerList;
import com.tencent.connector.ipc.ConnectionType;
import com.tencent.connector.ipc.ConnectorIpc;
import com.tencent.wcs.jce.MInviteResponse;
import com.tencent.wcs.jce.PCInfo;
import com.tencent.wcs.jce.PingPCSResponse;

import java.util.ArrayList;

public class PcConnectionManager
  implements PcRequestCallback, PcRequestListener
{
  /**
   * Created lazily under the class lock in getInstance; the constructor is private.
   */
  private static PcConnectionManager sInstance;
  private ListenerList mListeners = new ListenerList();

  private PcConnectionManager()
  {
  }

  public static synchronized PcConnectionManager getInstance()
  {
    if (sInstance == null)
      sInstance = new PcConnectionManager();

    return sInstance;
  }

  @Override
  public void onInviteResponse(int status, int errorCode, MInviteResponse response)
  {
    String msg = new StringBuilder().append("invite response: ").append(status).append(" errcode: ").append(errorCode).toString();
    Log.d("ConnectionPCManager", msg);
    // A status other than 200, a missing response or device id, or a device id that differs from
    // AppService.deviceId each report invite error 69904.
    if ((status != 200) || (response == null) || (response.deviceId == null) || (!response.deviceId.equals(AppService.deviceId)))
    {
      // Failed request or a response meant for another device
      notifyInviteError(69904);
      return;
    }
    // Result 0 means success, and the whole response goes to onInvite. Any other result is
    // forwarded as the invite error code.
    if (response.result == 0)
    {
      notifyInvite(response);
      return;
    }
    notifyInviteError(response.result);
  }

  @Override
  public void onPingResponse(int status, int errorCode, PingPCSResponse response)
  {
    String msg = new StringBuilder().append("response: ").append(status).append(" errcode: ").append(errorCode).toString();
    Log.d("ConnectionPCManager", msg);
    ArrayList pcInfoList;
    // A non-null response always yields a pc list, which is empty when pcList is null or holds
    // only nulls. Only a null response reports errorCode through onError.
    if (response != null)
    {
      pcInfoList = response.pcList;
      ArrayList resultList = new ArrayList();
      int i;
      if (pcInfoList != null)
      {
        i = pcInfoList.size();
        for (int j = 0; j < i; ++j)
        {
          PCInfo pcInfo = (PCInfo)pcInfoList.get(j);
          // Null entries are skipped, so the result can be shorter than pcList.
          if (pcInfo == null)
            continue;
          OnlinePCListItemModel model = new OnlinePCListItemModel(pcInfo);
          resultList.add(model);
        }
      }
      notifyPcList(resultList);
      return;
    }
    notifyError(errorCode);
  }

  public void addListener(PcStateListener listener)
  {
    this.mListeners.addListener(listener);
  }

  public void connect()
  {
    boolean connected = ConnectorIpc.getInstance().isConnected();
    if (connected)
    {
      ConnectionType currentConnection = ConnectorIpc.getInstance().getConnectionType();
      if (currentConnection == ConnectionType.USB)
      {
        notifyUsbConnected();
        return;
      }
      if (currentConnection == ConnectionType.WIFI)
      {
        notifyWifiConnected();
        return;
      }
      // TRANS is reported as a Wi-Fi connection, the same as WIFI.
      if (currentConnection == ConnectionType.TRANS)
      {
        notifyWifiConnected();
        return;
      }
    }
    // Reached when there is no connection or when the type is none of USB, WIFI and TRANS.
    notifyConnectFailed();
  }

  public void invitePc(String pcGuid)
  {
    // This object is passed to the request, and it implements onInviteResponse, where invite
    // results are handled.
    PcInviteRequest request = new PcInviteRequest(AstApp.self(), pcGuid, null, this);
    request.start();
  }

  public void notifyConnectFailed()
  {
    AppEvent callback = new ConnectFailedCallback(this);
    this.mListeners.broadcast(callback);
  }

  public void notifyError(int errorCode)
  {
    AppEvent callback = new ErrorCallback(this, errorCode);
    this.mListeners.broadcast(callback);
  }

  public void notifyInvite(Object invite)
  {
    AppEvent callback = new InviteCallback(this, invite);
    this.mListeners.broadcast(callback);
  }

  public void notifyInviteError(int errorCode)
  {
    AppEvent callback = new InviteErrorCallback(this, errorCode);
    this.mListeners.broadcast(callback);
  }

  public void notifyPcList(Object pcList)
  {
    AppEvent callback = new PcListCallback(this, pcList);
    this.mListeners.broadcast(callback);
  }

  public void notifyUsbConnected()
  {
    AppEvent callback = new UsbConnectedCallback(this);
    this.mListeners.broadcast(callback);
  }

  public void notifyWifiConnected()
  {
    AppEvent callback = new WifiConnectedCallback(this);
    this.mListeners.broadcast(callback);
  }

  public void removeListener(PcStateListener listener)
  {
    this.mListeners.removeListener(listener);
  }

  public void searchPcs()
  {
    // This object is passed to the request, and it implements onPingResponse, which turns a reply
    // into a pc list.
    PcSearchRequest request = new PcSearchRequest(AstApp.self(), this);
    request.start();
  }
}
