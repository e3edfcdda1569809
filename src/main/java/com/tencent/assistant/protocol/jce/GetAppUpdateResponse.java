/*
 * Encodes and decodes one map under tag 0, with Integer keys and lists of AppUpdateInfo as values.
 * writeTo skips a null map. readFrom decodes the map through a prototype map that is built once
 * and holds one sample entry.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Update check answer: update type (1 to 3) -> the updates of installed apps of that type. */
@SuppressWarnings("unchecked")
public final class GetAppUpdateResponse extends JceStruct {
    static HashMap<Integer, ArrayList<AppUpdateInfo>> defaultAppUpdateInfoGroup;
    public Map<Integer, ArrayList<AppUpdateInfo>> appUpdateInfoGroup = null;

    public GetAppUpdateResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.appUpdateInfoGroup != null) {
            os.write(this.appUpdateInfoGroup, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The prototype needs one entry so that the reader can learn both the key type and the
        // value type. Within that entry, the one-element list supplies the AppUpdateInfo element
        // type. The key 0 matters only as an Integer.
        if (defaultAppUpdateInfoGroup == null) {
            ArrayList<AppUpdateInfo> list = new ArrayList<AppUpdateInfo>();
            list.add(new AppUpdateInfo());
            defaultAppUpdateInfoGroup = new HashMap<Integer, ArrayList<AppUpdateInfo>>();
            defaultAppUpdateInfoGroup.put(0, list);
        }
        // The cast is unchecked, and it relies on the prototype's types matching what the peer
        // wrote under tag 0.
        this.appUpdateInfoGroup = (Map<Integer, ArrayList<AppUpdateInfo>>) is.read(defaultAppUpdateInfoGroup, 0, false);
    }
}
