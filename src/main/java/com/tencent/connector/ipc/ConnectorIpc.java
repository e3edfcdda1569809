package com.tencent.connector.ipc;

import android.net.Uri;

import com.qq.AppService.AppService;
import com.qq.AppService.AstApp;
import com.qq.connection.PcConnectionInfo;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.component.PCListLinearLayout;
import com.tencent.assistant.connection.PcConnectionManager;
import com.tencent.assistant.connection.PcStateListener;
import com.tencent.assistant.model.OnlinePCListItemModel;
import com.tencent.assistant.utils.MainThreadHandler;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.wcs.device.DeviceInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * The phone's link to a PC. A PC is connected once it accepts this phone's invite; the link state is
 * then broadcast through PcConnectionManager.connect(). Photos go to the PC over the network, and the
 * paths each PC has received are kept in the settings.
 */
public class ConnectorIpc implements PcStateListener {

    /** True while a backup is sending photos. */
    public static volatile boolean backingUp;

    private static ConnectorIpc sInstance;
    private String pcId;
    private String invitedPcId;

    private ConnectorIpc() {
        new DeviceInfo(AstApp.getAppContext());
        PcConnectionManager.getInstance().addListener(this);
    }

    public static synchronized ConnectorIpc getInstance() {
        if (sInstance == null) {
            sInstance = new ConnectorIpc();
        }
        return sInstance;
    }

    public boolean isConnected() {
        return pcId != null;
    }

    public ConnectionType getConnectionType() {
        return isConnected() ? ConnectionType.WIFI : null;
    }

    /** The id of the connected PC, or null. */
    public String getCurrentPcId() {
        return pcId;
    }

    /** Invites the PC; the answer comes back through onInvite or onInviteError. */
    public void connectPc(String id) {
        invitedPcId = id;
        PcConnectionManager.getInstance().invitePc(id);
    }

    public void disconnect() {
        pcId = null;
        PcConnectionManager.getInstance().connect();
    }

    /** Pings the PC (on a worker thread); when it answers, the list marks its row reachable. */
    public void pingPc(final PCListLinearLayout list, final OnlinePCListItemModel item) {
        TemporaryThreadManager.get().start(new Runnable() {
            @Override
            public void run() {
                try {
                    PcConnectionInfo.exchange("ping?pc=" + Uri.encode(item.pcId), null);
                } catch (IOException e) {
                    return;
                }
                MainThreadHandler.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        list.updateItem(item);
                    }
                });
            }
        });
    }

    /** The id under which a photo is sent: positive for a file that the connected PC has not received yet, else 0. */
    public int getPathId(String path) {
        if (path == null || !new File(path).isFile() || sentPaths().contains("\n" + path + "\n")) {
            return 0;
        }
        return path.hashCode() & 0x7fffffff | 1;
    }

    /** Sends one photo to the connected PC (on the caller's thread); returns whether the PC stored it. */
    public boolean sendPhoto(String path) {
        try {
            PcConnectionInfo.exchange("photo?device=" + Uri.encode(AppService.deviceId) + "&name="
                    + Uri.encode(new File(path).getName()), Files.readAllBytes(new File(path).toPath()));
        } catch (Exception e) {
            return false;
        }
        synchronized (this) {
            SettingsManager.getInstance().put("pc_sent_" + pcId, sentPaths() + path + "\n");
        }
        return true;
    }

    private String sentPaths() {
        return SettingsManager.getInstance().getString("pc_sent_" + pcId, "\n");
    }

    @Override
    public void onInvite(Object invite) {
        pcId = invitedPcId;
        PcConnectionManager.getInstance().connect();
    }

    @Override
    public void onInviteError(int errorCode) {
        invitedPcId = null;
    }

    @Override
    public void onError(int errorCode) {
    }

    @Override
    public void onPcList(Object pcList) {
    }

    @Override
    public void onConnectFailed() {
    }

    @Override
    public void onUsbConnected() {
    }

    @Override
    public void onWifiConnected() {
    }
}
