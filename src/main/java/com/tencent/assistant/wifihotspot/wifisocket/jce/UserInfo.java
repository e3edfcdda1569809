/*
 * Converts the Wi-Fi transfer user message to and from JCE, with tags 0 to 6 in field order. Null
 * strings are left out when writing. Every tag is read as optional with the current field value as
 * its default, so missing fields stay "" on a fresh instance.
 */
package com.tencent.assistant.wifihotspot.wifisocket.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Wi-Fi transfer user message: type (hello, connect request, accepted, rejected, join, leave), user id, device, names, watchword and extra info. */
public final class UserInfo extends JceStruct {
    public byte msgType = 0;
    public String userId = "";
    public String deviceModel = "";
    public String deviceName = "";
    public String nickName = "";
    public String watchword = "";
    public String extraInfo = "";

    public UserInfo() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // msgType is always written, even at 0, because it is a primitive.
        os.write(msgType, 0);
        if (userId != null) {
            os.write(userId, 1);
        }
        if (deviceModel != null) {
            os.write(deviceModel, 2);
        }
        if (deviceName != null) {
            os.write(deviceName, 3);
        }
        if (nickName != null) {
            os.write(nickName, 4);
        }
        if (watchword != null) {
            os.write(watchword, 5);
        }
        if (extraInfo != null) {
            os.write(extraInfo, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // readFrom must use the same tag numbers as writeTo; reordering one side breaks messages
        // from the other phone.
        msgType = is.read(msgType, 0, false);
        userId = is.read(userId, 1, false);
        deviceModel = is.read(deviceModel, 2, false);
        deviceName = is.read(deviceName, 3, false);
        nickName = is.read(nickName, 4, false);
        watchword = is.read(watchword, 5, false);
        extraInfo = is.read(extraInfo, 6, false);
    }
}
