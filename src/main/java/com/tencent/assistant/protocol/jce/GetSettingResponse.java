/*
 * Encodes and decodes a list of SettingCfg entries (tag 0), a long serverTime (tag 1) and a
 * String-to-String map (tag 2). Both collections are decoded through static prototypes, and each
 * prototype is built lazily the first time readFrom reaches it.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Server settings: typed config entries, extra capability flags and the server time. */
@SuppressWarnings("unchecked")
public final class GetSettingResponse extends JceStruct {
    static ArrayList<SettingCfg> defaultSettingCfgs;
    static HashMap<String, String> defaultExtraInfo;
    public ArrayList<SettingCfg> settingCfgs = null;
    public long serverTime = 0;
    public Map<String, String> extraInfo = null;

    public GetSettingResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.settingCfgs != null) {
            os.write(this.settingCfgs, 0);
        }
        // serverTime, a primitive, is always written. Each collection is written only when
        // non-null.
        os.write(this.serverTime, 1);
        if (this.extraInfo != null) {
            os.write(this.extraInfo, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (defaultSettingCfgs == null) {
            defaultSettingCfgs = new ArrayList<SettingCfg>();
            defaultSettingCfgs.add(new SettingCfg());
        }
        this.settingCfgs = (ArrayList<SettingCfg>) is.read(defaultSettingCfgs, 0, false);
        this.serverTime = is.read(this.serverTime, 1, false);
        // The single placeholder pair only tells the reader that both keys and values are Strings.
        // Its contents carry no meaning.
        if (defaultExtraInfo == null) {
            defaultExtraInfo = new HashMap<String, String>();
            defaultExtraInfo.put("", "");
        }
        // The cast is unchecked and assumes that the peer wrote String keys and String values
        // under tag 2.
        this.extraInfo = (Map<String, String>) is.read(defaultExtraInfo, 2, false);
    }
}
