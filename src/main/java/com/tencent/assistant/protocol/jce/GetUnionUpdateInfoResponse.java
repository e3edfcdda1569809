/*
 * Encodes and decodes a DataUpdateInfo list (tag 0) and a NotifyInfo list (tag 1). Two getters
 * expose the lists.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** Union update response: new data versions and server notifications. */
@SuppressWarnings("unchecked")
public final class GetUnionUpdateInfoResponse extends JceStruct {
    static ArrayList<DataUpdateInfo> defaultUpdateInfos;
    static ArrayList<NotifyInfo> defaultNotifyInfos;
    public ArrayList<DataUpdateInfo> updateInfos = null;
    public ArrayList<NotifyInfo> notifyInfos = null;

    public GetUnionUpdateInfoResponse() {
    }

    /**
     * The getters return the lists themselves, and either may be null.
     */
    public ArrayList<DataUpdateInfo> getUpdateInfos() {
        return this.updateInfos;
    }

    public ArrayList<NotifyInfo> getNotifyInfos() {
        return this.notifyInfos;
    }

    /**
     * Each list is written only when it is non-null, so an empty response encodes no tags at all.
     */
    @Override
    public void writeTo(JceOutputStream os) {
        if (this.updateInfos != null) {
            os.write(this.updateInfos, 0);
        }
        if (this.notifyInfos != null) {
            os.write(this.notifyInfos, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Each prototype is created once on the first decode. Its single element fixes the element
        // type for that tag.
        if (defaultUpdateInfos == null) {
            defaultUpdateInfos = new ArrayList<DataUpdateInfo>();
            defaultUpdateInfos.add(new DataUpdateInfo());
        }
        this.updateInfos = (ArrayList<DataUpdateInfo>) is.read(defaultUpdateInfos, 0, false);
        if (defaultNotifyInfos == null) {
            defaultNotifyInfos = new ArrayList<NotifyInfo>();
            defaultNotifyInfos.add(new NotifyInfo());
        }
        this.notifyInfos = (ArrayList<NotifyInfo>) is.read(defaultNotifyInfos, 1, false);
    }
}
