/*
 * Converts a Wi-Fi transfer file message to and from JCE, with one tag per field numbered 0 to 7
 * in declaration order. writeTo leaves out a string tag when its field is null. readFrom reads
 * every tag as optional and passes the field's current value as the default, so a missing tag
 * keeps that value, which is "" on a fresh instance.
 */
package com.tencent.assistant.wifihotspot.wifisocket.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Wi-Fi transfer file message: type, file id/name/path/size/category, the user it concerns and extra info. */
public final class FileOption extends JceStruct {
    public byte msgType = 0;
    public String fileId = "";
    public String fileName = "";
    public String filePath = "";
    public long fileSize = 0;
    /** File extension, lower case. */
    public String category = "";
    public String userId = "";
    public String extInfo = "";

    public FileOption() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // msgType and fileSize are primitives, so they are always written, even at 0.
        os.write(msgType, 0);
        if (fileId != null) {
            os.write(fileId, 1);
        }
        if (fileName != null) {
            os.write(fileName, 2);
        }
        if (filePath != null) {
            os.write(filePath, 3);
        }
        os.write(fileSize, 4);
        if (category != null) {
            os.write(category, 5);
        }
        if (userId != null) {
            os.write(userId, 6);
        }
        if (extInfo != null) {
            os.write(extInfo, 7);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Tag numbers here must match writeTo; renumbering only one side breaks exchange with the
        // other phone.
        msgType = is.read(msgType, 0, false);
        fileId = is.read(fileId, 1, false);
        fileName = is.read(fileName, 2, false);
        filePath = is.read(filePath, 3, false);
        fileSize = is.read(fileSize, 4, false);
        category = is.read(category, 5, false);
        userId = is.read(userId, 6, false);
        extInfo = is.read(extInfo, 7, false);
    }
}
