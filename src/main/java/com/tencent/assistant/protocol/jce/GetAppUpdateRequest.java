/*
 * Encodes and decodes a single list of AppInfoForUpdate entries under tag 0. A null list is left
 * off the wire entirely, and decoding relies on a lazily built prototype list.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** Update check: the installed apps. */
@SuppressWarnings("unchecked")
public final class GetAppUpdateRequest extends JceStruct {
    static ArrayList<AppInfoForUpdate> defaultAppInfoForUpdateList;
    public ArrayList<AppInfoForUpdate> appInfoForUpdateList = null;

    public GetAppUpdateRequest() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A null field is skipped here rather than written empty, so the peer sees the tag as
        // absent.
        if (this.appInfoForUpdateList != null) {
            os.write(this.appInfoForUpdateList, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The prototype is created on the first readFrom and shared afterwards. Its one element
        // only fixes the decoded element type.
        if (defaultAppInfoForUpdateList == null) {
            defaultAppInfoForUpdateList = new ArrayList<AppInfoForUpdate>();
            defaultAppInfoForUpdateList.add(new AppInfoForUpdate());
        }
        this.appInfoForUpdateList = (ArrayList<AppInfoForUpdate>) is.read(defaultAppInfoForUpdateList, 0, false);
    }
}
