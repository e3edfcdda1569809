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
 * 两台手机互传文件的引擎。创建热点的一方是服务端：在热点上等对方连接，发暗号、同意或拒绝加入、
 * 查心跳超时；加入的一方是客户端：连上热点的网关，回暗号请求加入，同意后发心跳。两边都能发文件。
 * 收到的消息在主线程交给 UserManager / FileTransferHandler，它们的回调再转给界面。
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
    /** 连接、发送都在这一个线程上（闲了就退出），一个连接上的帧不会交错 */
    private final ExecutorService sender = new ThreadPoolExecutor(0, 1, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    /** 报过身份的连接，按对方的用户编号 */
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
     * 开热点并在热点上等对方连接。热点和 Wi-Fi 不能同时开：关不掉 Wi-Fi 或设不了热点的手机返回 false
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
                    // 热点关了
                }
            }
        }.start();
        return true;
    }

    /**
     * 加入对方的热点，连它的网关（DHCP 给的）。连接本身在后台进行，失败时报 onConnectionStateChanged(false)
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
        userManager.sendWelcome(user, this);
    }

    public boolean isConnected() {
        return !peers.isEmpty();
    }

    public void setUserCount(int count) {
        userCount = count;
    }

    /** 不再等对方的回答，也不再发心跳 */
    public void cancelInvite() {
        heartbeatManager.stopTimer();
    }

    public void reset() {
        heartbeatManager.stopTimer();
        userManager.clearUsers(role);
        userCount = 0;
    }

    /** 关掉热点上的等待和所有连接；自己断开的连接不再报给界面 */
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

    /** 写完一个附件后报给界面：这个文件发完了 */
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

    /** 服务端：这个连接在另一端是用户 userId；客户端：连着热点就算 */
    public boolean isClientConnected(String userId) {
        return role == EWifiTransferRole.EWifiTransferClient ? !peers.isEmpty() : peers.containsKey(userId);
    }

    /** 同意加入的用户从此要按时发心跳 */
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

    /** 新连接：先报自己的身份，再在它自己的线程上读 */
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
            // 已经关了
        }
    }

    /** 一个连接：读到的身份、心跳当场处理，其余的交给主线程 */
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
                // 对方断开或被关掉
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
