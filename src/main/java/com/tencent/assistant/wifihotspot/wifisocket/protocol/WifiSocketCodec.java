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
 * 两台手机之间一帧的格式：4 字节长度 + ClientWifiSocketData 的 JCE 字节；带附件时再跟 8 字节的
 * 文件长度和文件内容。ClientWifiSocketData 的 cmdData 是按 cmdId（ClientWifiCmd）编码的结构，
 * 会话身份（0）是发送方的用户编号（UTF-8）。
 */
public class WifiSocketCodec {

    public static void write(DataOutputStream out, WifiSocketMessage message) throws IOException {
        JceStruct struct = message.struct;
        ClientWifiCmd cmd = struct instanceof FileOption ? ClientWifiCmd.fileOption
                : struct instanceof Heartbeat ? ClientWifiCmd.heartbeat : ClientWifiCmd.userInfo;
        write(out, cmd.value(), JceEncoder.toBytes(struct), message.annexPath);
    }

    /** annexPath 不为 null 时把这个文件作为附件跟在后面，对方按它的文件名保存 */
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
     * 读一帧；附件存到 saveDir 下同名的文件，annexSavePath 换成存下的完整路径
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

    /** cmdData 按 cmdId 解出的结构；会话身份解出对方的用户编号（String） */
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
