/*
 * Encodes and decodes one list of DataUpdateInfo entries under tag 0. A null list is left out of
 * the encoding.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** Union update request: the client's data version for each update type. */
@SuppressWarnings("unchecked")
public final class GetUnionUpdateInfoRequest extends JceStruct {
    static ArrayList<DataUpdateInfo> defaultUpdateInfos;
    public ArrayList<DataUpdateInfo> updateInfos = null;

    public GetUnionUpdateInfoRequest() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.updateInfos != null) {
            os.write(this.updateInfos, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The shared one-element prototype, created lazily, tells the reader to decode
        // DataUpdateInfo elements. It must stay unmodified.
        if (defaultUpdateInfos == null) {
            defaultUpdateInfos = new ArrayList<DataUpdateInfo>();
            defaultUpdateInfos.add(new DataUpdateInfo());
        }
        this.updateInfos = (ArrayList<DataUpdateInfo>) is.read(defaultUpdateInfos, 0, false);
    }
}
