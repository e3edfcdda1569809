package com.tencent.assistant.wifihotspot;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.MainThreadHandler;
import com.tencent.assistant.wifihotspot.transfer.ClientTimeoutListener;
import com.tencent.assistant.wifihotspot.transfer.FileTransferHandler;
import com.tencent.assistant.wifihotspot.transfer.HeartbeatManager;
import com.tencent.assistant.wifihotspot.transfer.UserManager;
import com.tencent.assistant.wifihotspot.wifi.HotspotConfig;
import com.tencent.assistant.wifihotspot.wifisocket.jce.ClientWifiCmd;
import com.tencent.assistant.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.assistant.wifihotspot.wifisocket.jce.FileOption;
import com.tencent.assistant.wifihotspot.wifisocket.jce.UserInfo;
import com.tencent.assistant.wifihotspot.wifisocket.protocol.ReceivedMessage;
import com.tencent.assistant.wifihotspot.wifisocket.protocol.WifiSocketCodec;
import com.tencent.assistant.wifihotspot.wifisocket.protocol.WifiSocketMessage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Engine for transferring files between two phones. The side that creates the hotspot is the server: it waits on the
 * hotspot for the other side to connect, sends the watchword, accepts or rejects joining, and checks heartbeat timeouts;
 * the joining side is the client: it connects to the hotspot's gateway, answers the watchword to ask to join, and sends
 * heartbeats once accepted. Both sides can send files. Received messages go to UserManager / FileTransferHandler on the
 * main thread, whose callbacks pass them on to the UI.
 */
public class WifiTransferEngine implements WifiTransferCallback, ClientTimeoutListener {

    public enum EWifiTransferRole {
        EWifiTransferServer, EWifiTransferClient
    }

    private final String localId = UUID.randomUUID().toString();
    private final TransferEventListener listener;
    private final WifiManager wifiManager;
    private final UserManager userManager;
    private final FileTransferHandler fileHandler = new FileTransferHandler();
    final HeartbeatManager heartbeatManager = new HeartbeatManager(this);
    /** All connecting and sending runs on this one thread (exits when idle), so frames on one connection never interleave */
    private final ExecutorService sender = new ThreadPoolExecutor(0, 1, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    /** Connections that have reported their identity, by the other side's user id */
    private final Map<String, Peer> peers = new ConcurrentHashMap<String, Peer>();
    private final Set<Peer> connections = ConcurrentHashMap.newKeySet();
    /** Files accepted for receiving and not yet whole: file id -> the user sending it */
    private final Map<String, String> receiving = new HashMap<String, String>();
    private EWifiTransferRole role;
    private ServerSocket serverSocket;
    private int userCount;

    public WifiTransferEngine(Context context, TransferEventListener listener) {
        this.listener = listener;
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.userManager = new UserManager(context);
        userManager.setCallback(this);
        fileHandler.setCallback(this);
        heartbeatManager.setListener(this);
    }

    /**
     * Opens the hotspot and waits on it for the other side to connect. Hotspot and Wi-Fi cannot be on at once: returns
     * false on a phone that cannot turn Wi-Fi off or cannot set up the hotspot
     */
    public boolean createHotspot(String ssid, String password) {
        if (serverSocket != null) {
            return true;
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = ssid;
        config.preSharedKey = password;
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        if (wifiManager == null || !wifiManager.setWifiEnabled(false) || !wifiManager.setWifiApConfiguration(config)) {
            return false;
        }
        try {
            serverSocket = new ServerSocket(HotspotConfig.getPort());
        } catch (IOException e) {
            return false;
        }
        role = EWifiTransferRole.EWifiTransferServer;
        listener.onHotspotStateChanged(true);
        heartbeatManager.startTimeoutChecker();
        final ServerSocket server = serverSocket;
        new Thread("wifi-accept") {
            @Override
            public void run() {
                try {
                    while (true) {
                        open(server.accept());
                    }
                } catch (IOException e) {
                    // The hotspot was closed
                }
            }
        }.start();
        return true;
    }

    /**
     * Joins the other side's hotspot and connects to its gateway (given by DHCP). The connection itself happens in the
     * background; a failure is reported as onConnectionStateChanged(false)
     */
    public boolean connectHotspot(String ssid, String password) {
        if (wifiManager == null) {
            return false;
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        config.preSharedKey = "\"" + password + "\"";
        wifiManager.setWifiEnabled(true);
        int networkId = wifiManager.addNetwork(config);
        DhcpInfo dhcp = wifiManager.getDhcpInfo();
        if (networkId < 0 || !wifiManager.enableNetwork(networkId, true) || dhcp == null || dhcp.gateway == 0) {
            return false;
        }
        role = EWifiTransferRole.EWifiTransferClient;
        int ip = dhcp.gateway;
        final byte[] gateway = {(byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >>> 24)};
        sender.execute(new Runnable() {
            @Override
            public void run() {
                Socket socket = new Socket();
                try {
                    socket.connect(new InetSocketAddress(InetAddress.getByAddress(gateway), HotspotConfig.getPort()), 5000);
                    open(socket);
                } catch (IOException e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onConnectionStateChanged(false);
                        }
                    });
                }
            }
        });
        return true;
    }

    /** Offers the file to everyone (each is asked first) with its type; returns its id, or null when the file is gone */
    public String sendFile(String path, String name, byte type) {
        return fileHandler.sendFile(this, path, name, type);
    }

    /** Accepts the user; files offered while it was away go to it now */
    public void acceptUser(UserInfo user) {
        userManager.acceptUser(user, this, role);
        fileHandler.resendPendingFiles(this, user.userId);
    }

    public void rejectUser(UserInfo user) {
        userManager.sendReject(user, this);
    }

    public boolean isConnected() {
        return !peers.isEmpty();
    }

    /** True while a file accepted for receiving has not arrived whole */
    public boolean isReceiving() {
        return !receiving.isEmpty();
    }

    public void setUserCount(int count) {
        userCount = count;
    }

    /** Stops waiting for the other side's answer and stops sending heartbeats */
    public void cancelInvite() {
        heartbeatManager.stopTimer();
    }

    public void reset() {
        heartbeatManager.stopTimer();
        userManager.clearUsers(role);
        userCount = 0;
    }

    /** Closes the hotspot wait and all connections; connections this side closes are no longer reported to the UI */
    public void disconnect() {
        heartbeatManager.stopTimer();
        if (serverSocket != null) {
            close(serverSocket);
            serverSocket = null;
            listener.onHotspotStateChanged(false);
        }
        peers.clear();
        for (Peer peer : connections) {
            close(peer.socket);
        }
        userManager.clearUsers(role);
    }

    public String getLocalId() {
        return localId;
    }

    public void sendToAll(WifiSocketMessage message) {
        for (String userId : peers.keySet()) {
            sendTo(message, userId);
        }
    }

    public void sendToOthers(WifiSocketMessage message, String exceptUserId) {
        for (String userId : peers.keySet()) {
            if (!userId.equals(exceptUserId)) {
                sendTo(message, userId);
            }
        }
    }

    /** After writing an attachment, tells the UI that this file has been sent */
    public void sendTo(final WifiSocketMessage message, String userId) {
        final Peer peer = userId != null ? peers.get(userId) : null;
        if (peer == null) {
            return;
        }
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    WifiSocketCodec.write(peer.out, message);
                } catch (IOException e) {
                    close(peer.socket);
                    return;
                }
                if (message.annexPath != null) {
                    final FileOption option = (FileOption) message.struct;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onReceiveProgress(option.fileId, option.fileSize, option.fileSize);
                        }
                    });
                }
            }
        });
    }

    /** Server: a connection whose other end is user userId; client: being connected to the hotspot is enough */
    public boolean isClientConnected(String userId) {
        return role == EWifiTransferRole.EWifiTransferClient ? !peers.isEmpty() : peers.containsKey(userId);
    }

    /** A user accepted to join must send heartbeats on time from now on */
    public void registerClient(String userId) {
        heartbeatManager.onHeartbeat(userId);
    }

    @Override
    public void onClientTimeout(String clientId) {
        Peer peer = peers.remove(clientId);
        if (peer != null) {
            close(peer.socket);
        }
        userManager.removeUser(clientId, this, role);
    }

    @Override
    public byte onFileRequest(String fileId, String filePath, String fileName, String category, String userId, long fileSize) {
        byte result = listener.onReceiveRequest(fileId, filePath, fileName, category, userId, fileSize);
        if (result == 1) {
            receiving.put(fileId, userId);
            listener.onReceiveStart(fileId, filePath, fileName);
        }
        return result;
    }

    @Override
    public void onFileStateChanged(String fileId, String filePath, String userId, byte msgType) {
        listener.onReceiveFailed(fileId, filePath, filePath, msgType);
    }

    @Override
    public void onFileSending(String fileId, String filePath, String userId) {
        listener.onReceiveProgress(fileId, 0, new File(filePath).length());
    }

    @Override
    public void onFileReceived(String fileId, String savePath, String fileName, String category, String fromUser) {
        receiving.remove(fileId);
        listener.onReceiveSuccess(fileId, savePath, fileName, category, fromUser);
    }

    @Override
    public void onUserListChanged(ArrayList<UserInfo> users) {
        listener.onUserListChanged(users);
        listener.onConnectedUsersChanged(users);
    }

    @Override
    public void onUserRemoved(String userId) {
        for (String fileId : takeReceives(userId)) {
            listener.onReceiveCancelled(fileId);
        }
    }

    /** Stops waiting for the files userId was sending (all of them on a client, whose only link is the hotspot) */
    private List<String> takeReceives(String userId) {
        List<String> fileIds = new ArrayList<String>();
        for (Map.Entry<String, String> entry : new ArrayList<Map.Entry<String, String>>(receiving.entrySet())) {
            if (role == EWifiTransferRole.EWifiTransferClient || entry.getValue().equals(userId)) {
                fileIds.add(entry.getKey());
                receiving.remove(entry.getKey());
            }
        }
        return fileIds;
    }

    @Override
    public void onConnectRequest(UserInfo user) {
        listener.onConnectRequest(user);
    }

    @Override
    public void onHelloReceived(String deviceModel, String watchword) {
        listener.onLinkStateChanged(true);
    }

    @Override
    public void onConnectResult(boolean accepted) {
        if (accepted) {
            heartbeatManager.startHeartbeatSender();
        }
        listener.onInviteResult(accepted);
    }

    /** A new connection: first reports this side's identity, then reads on its own thread */
    private void open(Socket socket) throws IOException {
        final Peer peer = new Peer(socket);
        connections.add(peer);
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    WifiSocketCodec.write(peer.out, ClientWifiCmd.sessionIdentity.value(), localId.getBytes(StandardCharsets.UTF_8), null);
                } catch (IOException e) {
                    close(peer.socket);
                }
            }
        });
        new Thread(peer, "wifi-read").start();
    }

    private void dispatch(String senderId, ClientWifiSocketData data) {
        ReceivedMessage message = new ReceivedMessage(senderId);
        if (data.cmdId == ClientWifiCmd.userInfo.value()) {
            userManager.dispatchMessage(message, data, this, role);
        } else {
            FileOption option = (FileOption) WifiSocketCodec.decode(data);
            // the other side asks for a file that is gone since: it is taken back
            if (option.msgType == 1 && !new File(option.filePath).exists()) {
                listener.onFileRemoved(option.fileId);
            }
            fileHandler.dispatchMessage(message, data, this, role);
        }
    }

    /** The other side left: the files it was sending have failed; the server removes that user, a client reports the link closed */
    private void onClosed(Peer peer) {
        connections.remove(peer);
        if (peer.id == null || !peers.remove(peer.id, peer)) {
            return;
        }
        for (String fileId : takeReceives(peer.id)) {
            listener.onReceiveError(fileId, peer.error);
        }
        if (role == EWifiTransferRole.EWifiTransferServer) {
            heartbeatManager.removeClient(peer.id);
            userManager.removeUser(peer.id, this, role);
        } else {
            userManager.clearUsers(role);
            listener.onConnectionStateChanged(false);
        }
    }

    private static void post(Runnable task) {
        MainThreadHandler.getHandler().post(task);
    }

    private static void close(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            // Already closed
        }
    }

    /** A connection: the identity and heartbeats read from it are handled on the spot, the rest goes to the main thread */
    private class Peer implements Runnable {
        final Socket socket;
        final DataOutputStream out;
        volatile String id;
        /** Why reading stopped */
        volatile String error;

        Peer(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                while (true) {
                    final ClientWifiSocketData data = WifiSocketCodec.read(in, FileUtil.getReceiveDir());
                    if (data.cmdId == ClientWifiCmd.sessionIdentity.value()) {
                        id = (String) WifiSocketCodec.decode(data);
                        peers.put(id, this);
                        post(new Runnable() {
                            @Override
                            public void run() {
                                userManager.sendHello(id, WifiTransferEngine.this, role);
                            }
                        });
                    } else if (data.cmdId == ClientWifiCmd.heartbeat.value()) {
                        heartbeatManager.onHeartbeat(id);
                    } else {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                dispatch(id, data);
                            }
                        });
                    }
                }
            } catch (IOException e) {
                // The other side disconnected, or the connection was closed
                error = e.getMessage();
            }
            close(socket);
            post(new Runnable() {
                @Override
                public void run() {
                    onClosed(Peer.this);
                }
            });
        }
    }
}
