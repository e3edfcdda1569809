/*
 * Keeps at most one TCP socket to the relay and moves length-prefixed JCE packets over it. connect
 * replaces any old socket and starts a reader thread bound to the new one. send encodes and frames
 * each packet, then writes it under the same lock that closeSocket takes. The reader decodes each
 * frame into a pooled Packet and passes it to the listener; when it fails, it reports a reset only
 * if its socket is still the current one.
 */
package com.tencent.wcs.proxy.connection;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.tencent.wcs.core.WcsConfig;
import com.tencent.wcs.log.WcsLogger;
import com.tencent.wcs.proxy.WirelessProxyService;
import com.tencent.wcs.proxy.pool.BufferPool;
import com.tencent.wcs.proxy.pool.DataPool;
import com.tencent.wcs.proxy.pool.ReceivePacketPool;
import com.tencent.wcs.proxy.pool.SendPacketPool;
import com.tencent.wcs.stat.ConnectionStat;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The TCP connection to the relay (WcsConfig.relayAddress). Each frame is a 4-byte length, then a
 * JCE envelope: tag 0 the command, tag 1 the body bytes (the JCE structure). A reader thread per
 * socket hands each packet to the listener; a socket lost while current is reported as a reset.
 */
public class LongConnection {
    private final PacketListener listener;
    /**
     * Volatile because isConnected reads it without the lock; it is null while not connected.
     */
    private volatile Socket socket;
    private OutputStream out;

    public LongConnection(WirelessProxyService service, PacketListener listener) {
        this.listener = listener;
    }

    /**
     * The address splits at its last colon, so "host:8000" gives host "host" and port 8000; the
     * connect waits up to 10 seconds. On an IOException the new socket is closed and false is
     * returned, and the old socket has already been closed.
     */
    public synchronized boolean connect() {
        closeSocket();
        String address = WcsConfig.relayAddress();
        int colon = address.lastIndexOf(':');
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))), 10000);
            // Small frames such as heartbeats go out at once instead of being held back by Nagle's
            // algorithm.
            s.setTcpNoDelay(true);
            out = s.getOutputStream();
        } catch (IOException e) {
            WcsLogger.log("LongConnection connect " + address + " failed: " + e);
            close(s);
            return false;
        }
        socket = s;
        ConnectionStat.getInstance().resetCounters();
        ConnectionStat.getInstance().setConnectionState(0);
        // The reader is given s rather than the field, so a stale reader can tell after a
        // reconnect that its socket is no longer current.
        new Thread(() -> read(s), "wcs-reader").start();
        return true;
    }

    public void reconnect() {
        connect();
    }

    public void disconnect() {
        closeSocket();
    }

    /** Closes the current socket without reporting a reset. */
    public synchronized void closeSocket() {
        // Clearing out under the lock makes every later send drop its frame; state 1 is recorded
        // only if a socket was open.
        Socket s = socket;
        socket = null;
        out = null;
        if (s != null) {
            close(s);
            ConnectionStat.getInstance().setConnectionState(1);
        }
    }

    /** Drops the current socket and reports the reset, so that the session reconnects. */
    public void reset() {
        // The reader of the closed socket then finds it no longer current and stays silent, so the
        // reset is reported once.
        closeSocket();
        listener.onConnectionReset();
    }

    public boolean isConnected() {
        Socket s = socket;
        return s != null && !s.isClosed();
    }

    /** Writes the packet as one frame and gives it back to SendPacketPool. */
    public void send(SendPacket packet) {
        JceOutputStream body = new JceOutputStream();
        packet.body.writeTo(body);
        JceOutputStream envelope = new JceOutputStream();
        envelope.write(packet.command, 0);
        envelope.write(body.toByteArray(), 1);
        byte[] bytes = envelope.toByteArray();
        // The packet goes back to SendPacketPool before the write, so callers must not touch it
        // after send.
        packet.body = null;
        SendPacketPool.getInstance().recycle(packet);
        ByteArrayOutputStream frame = DataPool.getInstance().obtain();
        frame.reset();
        try {
            // The big-endian prefix counts only the envelope: a 20-byte envelope makes a 24-byte
            // frame that starts 00 00 00 14.
            new DataOutputStream(frame).writeInt(bytes.length);
            frame.write(bytes);
            // Because of this lock, out cannot be cleared or swapped during a write. A null out
            // drops the frame, and the finally still returns the buffer.
            synchronized (this) {
                if (out == null) {
                    return;
                }
                frame.writeTo(out);
                out.flush();
            }
            ConnectionStat.getInstance().countPacket(true);
        } catch (IOException e) {
            WcsLogger.log("LongConnection send failed: " + e);
            // Closing the still-current socket makes the reader's blocking read fail, and the
            // reader then reports the reset.
            close(socket);
        } finally {
            DataPool.getInstance().recycle(frame);
        }
    }

    private void read(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                int length = in.readInt();
                // A frame of length 100 reuses a pooled 8192-byte buffer, while one of length
                // 10000 gets a new 10000-byte array.
                byte[] frame = length <= BufferPool.SIZE ? BufferPool.getInstance().obtain() : new byte[length];
                in.readFully(frame, 0, length);
                // Only tags 0 and 1 are read, so the pooled buffer's bytes past the frame are never looked at.
                JceInputStream is = new JceInputStream(frame);
                Packet packet = ReceivePacketPool.getInstance().obtain();
                packet.command = is.read(0, 0, true);
                packet.body = is.read(new byte[0], 1, false);
                // Only pooled buffers are exactly SIZE long, because new arrays are made only for
                // longer frames.
                if (frame.length == BufferPool.SIZE) {
                    BufferPool.getInstance().recycle(frame);
                }
                ConnectionStat.getInstance().countPacket(false);
                listener.onPacket(packet);
            }
        } catch (IOException | RuntimeException e) {
            boolean current;
            synchronized (this) {
                // The check is made under the lock; if closeSocket or a newer connect has replaced
                // s, nothing is reported.
                current = socket == s;
            }
            if (current) {
                WcsLogger.log("LongConnection lost: " + e);
                closeSocket();
                listener.onConnectionReset();
            }
        }
    }

    private static void close(Socket s) {
        try {
            if (s != null) {
                s.close();
            }
        } catch (IOException e) {
        }
    }
}
