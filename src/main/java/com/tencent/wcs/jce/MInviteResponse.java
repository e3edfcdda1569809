package com.tencent.wcs.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Reply to a PC invite: the device it is meant for and the result (0 = accepted). */
public final class MInviteResponse extends JceStruct {
    public String deviceId = "";
    public int result = 0;

    public MInviteResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (deviceId != null) {
            os.write(deviceId, 0);
        }
        os.write(result, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        deviceId = is.read(deviceId, 0, false);
        result = is.read(result, 1, false);
    }
}
