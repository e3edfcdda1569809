package com.tencent.assistant.protocol;

import android.content.Intent;

import com.qq.AppService.AstApp;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.SettingsManager;
import com.tencent.assistant.activity.ForbiddenDialogActivity;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends one JCE request as one HTTP POST to SettingsManager.getServerAddress() on a worker thread
 * and reports the decoded response, or an error code, to the sender's Callback on that thread.
 * <p>
 * Wire format (fixed; the server follows it):
 * <ul>
 * <li>request body = a JCE stream: tag 0 String = simple class name of the request struct (e.g.
 * "GetHomepageRequest", "GetMiniGameCmdRequest"), tag 1 int = request id, tag 2 byte[] = the
 * request struct encoded and encrypted by the current login identity (LoginProxy.cryptBody), tag 3
 * = that identity's Ticket, from which the server derives the same key;</li>
 * <li>response body = a JCE stream: tag 0 int ret (0 = ok, other = server error code), tag 1 byte[]
 * = the response struct encoded and encrypted with the request's key. Its class is the request's class with the trailing "Request"
 * replaced by "Response", in the same package.</li>
 * </ul>
 * Success needs HTTP 200, ret 0 and a decodable body. Failure codes: ERROR_NETWORK (-800) no
 * connection or timeout, ERROR_HTTP (-801) HTTP status other than 200 (403 Forbidden also opens
 * ForbiddenDialogActivity), ERROR_BODY (-802) body or
 * response struct not decodable, otherwise the server's ret.
 */
public class ProtocolClient {

    public static final int ERROR_NETWORK = -800;
    public static final int ERROR_HTTP = -801;
    public static final int ERROR_BODY = -802;

    /** Receives the result of one request, on the worker thread. */
    public interface Callback {

        void onSuccess(int id, JceStruct request, JceStruct response);

        void onFailure(int id, int errorCode, JceStruct request, JceStruct response);
    }

    private static final AtomicInteger counter = new AtomicInteger();

    /** Id of every request in flight mapped to its Call; a result is delivered only while its Call is still mapped. */
    private static final Map<Integer, Call> calls = new ConcurrentHashMap<Integer, Call>();

    /** Next id from the counter shared by all engines (always above 0). */
    public static int nextId() {
        return counter.incrementAndGet();
    }

    /**
     * Sends request under id; a null callback means nobody hears the result. A call already
     * under the same id is superseded and its result dropped.
     */
    public static int send(int id, JceStruct request, Callback callback) {
        Call call = new Call(id, request, callback);
        calls.put(id, call);
        TemporaryThreadManager.get().start(call);
        return id;
    }

    /** Drops the result of the request with this id. */
    public static void cancel(int id) {
        calls.remove(id);
    }

    /** One request in flight. */
    private static final class Call implements Runnable {

        final int id;
        final JceStruct request;
        final Callback callback;
        JceStruct response;

        Call(int id, JceStruct request, Callback callback) {
            this.id = id;
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void run() {
            int code = exchange();
            if (!calls.remove(id, this) || callback == null) {
                return;
            }
            try {
                if (code == 0) {
                    callback.onSuccess(id, request, response);
                } else {
                    callback.onFailure(id, code, request, response);
                }
            } catch (RuntimeException e) {
                XLog.e("ProtocolClient", "handler of " + request.getClass().getSimpleName() + " #" + id + " failed: " + e);
            }
        }

        /** Runs the POST; returns 0 with response set, or an error code. */
        private int exchange() {
            HttpURLConnection conn = null;
            try {
                JceOutputStream out = new JceOutputStream();
                out.write(request.getClass().getSimpleName(), 0);
                out.write(id, 1);
                out.write(LoginProxy.getInstance().cryptBody(true, JceEncoder.toBytes(request)), 2);
                out.write(LoginProxy.getInstance().getTicket(), 3);
                byte[] body = out.toByteArray();

                conn = (HttpURLConnection) new URL(SettingsManager.getInstance().getServerAddress()).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream os = conn.getOutputStream();
                os.write(body);
                os.close();
                if (conn.getResponseCode() == HttpURLConnection.HTTP_FORBIDDEN && ForbiddenDialogActivity.open.compareAndSet(false, true)) {
                    // The server refuses this app: show the forbidden dialog, unless it is already open
                    AstApp.getAppContext().startActivity(new Intent(AstApp.getAppContext(), ForbiddenDialogActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return ERROR_HTTP;
                }
                byte[] data = readAll(conn.getInputStream());

                JceInputStream in = new JceInputStream(data);
                int ret = in.read(0, 0, true);
                if (ret != 0) {
                    return ret;
                }
                byte[] payload = LoginProxy.getInstance().cryptBody(false, in.read(new byte[0], 1, true));
                String name = request.getClass().getName().replaceFirst("Request$", "Response");
                JceStruct rsp = (JceStruct) Class.forName(name).newInstance();
                rsp.readFrom(new JceInputStream(payload));
                response = rsp;
                return 0;
            } catch (IOException e) {
                XLog.w("ProtocolClient", request.getClass().getSimpleName() + " #" + id + ": " + e);
                return ERROR_NETWORK;
            } catch (Exception e) {
                XLog.w("ProtocolClient", request.getClass().getSimpleName() + " #" + id + " bad body: " + e);
                return ERROR_BODY;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            return buf.toByteArray();
        } finally {
            in.close();
        }
    }
}
