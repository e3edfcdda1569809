package com.qq.connection;

import android.content.Context;

import com.tencent.assistant.SettingsManager;
import com.tencent.connector.ipc.ConnectorIpc;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The connection to the PC: the PC's address (setting "pc_address") and its requests over HTTP.
 */
public class PcConnectionInfo {

    /** The connected PC's id as a number, 0 when none is connected. */
    public static long getPcId(Context context) {
        String id = ConnectorIpc.getInstance().getCurrentPcId();
        return id == null ? 0 : id.hashCode() & 0x7fffffffL | 1;
    }

    /** Sends a request (a GET when body is null) to the PC and returns its answer. */
    public static byte[] exchange(String path, byte[] body) throws IOException {
        String address = SettingsManager.getInstance().getString("pc_address", "http://127.0.0.1:9898/");
        HttpURLConnection conn = (HttpURLConnection) new URL(address + path).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream os = conn.getOutputStream();
                os.write(body);
                os.close();
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("PC answered " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            conn.disconnect();
        }
    }
}
