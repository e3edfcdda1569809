// Stand-in: a PC running the assistant's PC side, for running and testing the photo backup here.
package com.tencent.connector;

import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.tencent.wcs.jce.MInviteResponse;
import com.tencent.wcs.jce.PCInfo;
import com.tencent.wcs.jce.PingPCSResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * HTTP on 127.0.0.1, the PC end of the phone's PC connection.
 * GET /search: JCE PingPCSResponse listing this PC while its assistant is open (else none).
 * GET /ping?pc=ID: 200 when ID is this PC and its assistant is open.
 * GET /invite?pc=ID&amp;device=D: JCE MInviteResponse for device D, result 0 (then D is linked) or 1 when
 * the PC's user refuses. POST /photo?device=D&amp;name=N: stores the body as folder/D/N for a linked D.
 */
public class StandInPc {
    private final String id;
    private final String name;
    private final File folder;
    private final Set<String> linked = ConcurrentHashMap.newKeySet();
    private volatile boolean open = true;
    private volatile boolean accepting = true;
    private HttpServer http;

    public StandInPc(String id, String name, File folder) {
        this.id = id;
        this.name = name;
        this.folder = folder;
    }

    public void start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String getAddress() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Whether the assistant runs on this PC. */
    public void setOpen(boolean open) {
        this.open = open;
    }

    /** Whether the PC's user accepts an invite. */
    public void setAccepting(boolean accepting) {
        this.accepting = accepting;
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            q.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
        }
        String path = ex.getRequestURI().getPath();
        try (InputStream body = ex.getRequestBody()) {
            if (path.equals("/search")) {
                PingPCSResponse rsp = new PingPCSResponse();
                rsp.pcList = new ArrayList();
                if (open) {
                    rsp.pcList.add(new PCInfo(id, name));
                }
                reply(ex, 200, rsp);
            } else if (path.equals("/ping")) {
                reply(ex, open && id.equals(q.get("pc")) ? 200 : 404, null);
            } else if (path.equals("/invite") && open && id.equals(q.get("pc"))) {
                MInviteResponse rsp = new MInviteResponse();
                rsp.deviceId = q.get("device");
                rsp.result = accepting ? 0 : 1;
                if (accepting) {
                    linked.add(rsp.deviceId);
                }
                reply(ex, 200, rsp);
            } else if (path.equals("/photo") && linked.contains(q.get("device"))) {
                File file = new File(new File(folder, q.get("device")), new File(q.get("name")).getName());
                file.getParentFile().mkdirs();
                Files.copy(body, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                reply(ex, 200, null);
            } else {
                reply(ex, 404, null);
            }
        }
    }

    private static void reply(HttpExchange ex, int code, JceStruct struct) throws IOException {
        JceOutputStream os = new JceOutputStream();
        if (struct != null) {
            struct.writeTo(os);
        }
        byte[] data = os.toByteArray();
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        ex.getResponseBody().write(data);
        ex.close();
    }
}
