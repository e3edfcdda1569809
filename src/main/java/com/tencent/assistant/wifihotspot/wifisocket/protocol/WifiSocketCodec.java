package com.tencent.assistant.wifihotspot.wifisocket.protocol;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.JceEncoder;
import com.tencent.assistant.wifihotspot.wifisocket.jce.ClientWifiCmd;
import com.tencent.assistant.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.assistant.wifihotspot.wifisocket.jce.FileOption;
import com.tencent.assistant.wifihotspot.wifisocket.jce.Heartbeat;
import com.tencent.assistant.wifihotspot.wifisocket.jce.UserInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Format of one frame between two phones: a 4-byte length + the JCE bytes of ClientWifiSocketData; with an annex,
 * an 8-byte file length and the file content follow. The cmdData of ClientWifiSocketData is a structure encoded by
 * cmdId (ClientWifiCmd); for the session identity (0) it is the sender's user id (UTF-8).
 */
public class WifiSocketCodec {

    public static void write(DataOutputStream out, WifiSocketMessage message) throws IOException {
        JceStruct struct = message.struct;
        ClientWifiCmd cmd = struct instanceof FileOption ? ClientWifiCmd.fileOption
                : struct instanceof Heartbeat ? ClientWifiCmd.heartbeat : ClientWifiCmd.userInfo;
        write(out, cmd.value(), JceEncoder.toBytes(struct), message.annexPath);
    }

    /** When annexPath is not null, that file follows as an annex, which the other side saves under its file name. */
    public static void write(DataOutputStream out, int cmdId, byte[] cmdData, String annexPath) throws IOException {
        ClientWifiSocketData data = new ClientWifiSocketData();
        data.cmdId = cmdId;
        data.cmdData = cmdData;
        data.haveAnnex = annexPath != null;
        data.annexSavePath = annexPath != null ? new File(annexPath).getName() : "";
        byte[] bytes = JceEncoder.toBytes(data);
        out.writeInt(bytes.length);
        out.write(bytes);
        if (annexPath != null) {
            File file = new File(annexPath);
            out.writeLong(file.length());
            try (InputStream in = new FileInputStream(file)) {
                copy(in, out, file.length());
            }
        }
        out.flush();
    }

    /**
     * Reads one frame; an annex is saved to the file of the same name under saveDir, and annexSavePath is replaced by
     * the full path it was saved to.
     */
    public static ClientWifiSocketData read(DataInputStream in, File saveDir) throws IOException {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        ClientWifiSocketData data = new ClientWifiSocketData();
        data.readFrom(new JceInputStream(bytes));
        if (data.haveAnnex) {
            long size = in.readLong();
            saveDir.mkdirs();
            File file = new File(saveDir, new File(data.annexSavePath).getName());
            try (OutputStream out = new FileOutputStream(file)) {
                copy(in, out, size);
            }
            data.annexSavePath = file.getAbsolutePath();
        }
        return data;
    }

    /** The structure decoded from cmdData by cmdId; a session identity decodes to the other side's user id (String). */
    public static Object decode(ClientWifiSocketData data) {
        if (data.cmdId == ClientWifiCmd.sessionIdentity.value()) {
            return new String(data.cmdData, StandardCharsets.UTF_8);
        }
        JceStruct struct = data.cmdId == ClientWifiCmd.fileOption.value() ? new FileOption()
                : data.cmdId == ClientWifiCmd.userInfo.value() ? new UserInfo() : new Heartbeat();
        struct.readFrom(new JceInputStream(data.cmdData));
        return struct;
    }

    private static void copy(InputStream in, OutputStream out, long size) throws IOException {
        byte[] buffer = new byte[8192];
        while (size > 0) {
            int n = in.read(buffer, 0, (int) Math.min(buffer.length, size));
            if (n < 0) {
                throw new IOException("connection closed inside an annex");
            }
            out.write(buffer, 0, n);
            size -= n;
        }
    }
}
