// Stand-in: a plain replacement for the wireless proxy's relay server, for running and testing the long connection here.
package com.tencent.wcs.relay;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.wcs.jce.MHeartBeat;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * TCP on 127.0.0.1, the long connection's framing: a 4-byte length, then JCE tag 0 command, tag 1
 * body bytes. Answers each heartbeat (command 100, MHeartBeat) with a heartbeat of the same seq and
 * keeps the device id it carries; send() pushes a command to every connected client.
 */
public class StandInRelay {
    private final ServerSocket server;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();
    public final AtomicInteger heartBeats = new AtomicInteger();
    public volatile String deviceId;

    /** Listens on a free port. */
    public StandInRelay() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket s = server.accept();
                    clients.add(s);
                    Thread t = new Thread(() -> serve(s), "relay-client");
                    t.setDaemon(true);
                    t.start();
                }
            } catch (IOException e) {
                // closed
            }
        }, "relay-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** host:port, the value of the app's "wcs_relay_address" setting. */
    public String getAddress() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    public int clientCount() {
        return clients.size();
    }

    private void serve(Socket s) {
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                JceInputStream is = new JceInputStream(frame);
                int command = is.read(0, 0, true);
                byte[] body = is.read(new byte[0], 1, false);
                if (command == 100) {
                    MHeartBeat beat = new MHeartBeat();
                    beat.readFrom(new JceInputStream(body));
                    deviceId = new String(beat.data, StandardCharsets.UTF_8);
                    heartBeats.incrementAndGet();
                    write(s, 100, encode(new MHeartBeat(beat.type, beat.seq, null)));
                }
            }
        } catch (IOException | RuntimeException e) {
            clients.remove(s);
            close(s);
        }
    }

    private static byte[] encode(JceStruct struct) {
        JceOutputStream os = new JceOutputStream();
        struct.writeTo(os);
        return os.toByteArray();
    }

    private static void write(Socket s, int command, byte[] body) throws IOException {
        JceOutputStream os = new JceOutputStream();
        os.write(command, 0);
        os.write(body, 1);
        byte[] frame = os.toByteArray();
        synchronized (s) {
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            out.writeInt(frame.length);
            out.write(frame);
            out.flush();
        }
    }

    /** Sends a command with these body bytes to every connected client. */
    public void send(int command, byte[] body) throws IOException {
        for (Socket s : clients) {
            write(s, command, body);
        }
    }

    /** Stops listening and drops every client. */
    public void close() throws IOException {
        server.close();
        for (Socket s : clients) {
            close(s);
        }
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException e) {
        }
    }
}
