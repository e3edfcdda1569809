/*
 * Wraps a list of SmartCardCfg at JCE tag 0; the list starts null and is written only when set.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** List of smart card configs (setting type 7). */
@SuppressWarnings("unchecked")
public final class SmartCardCfgList extends JceStruct {
    /**
     * Static prototype holding one empty SmartCardCfg, made on the first readFrom and shared by
     * all instances, so the stream decodes tag 0 as a list of SmartCardCfg.
     */
    static ArrayList<SmartCardCfg> defaultCfgList;
    public ArrayList<SmartCardCfg> cfgList = null;

    public SmartCardCfgList() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.cfgList != null) {
            os.write(this.cfgList, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (defaultCfgList == null) {
            defaultCfgList = new ArrayList<SmartCardCfg>();
            defaultCfgList.add(new SmartCardCfg());
        }
        this.cfgList = (ArrayList<SmartCardCfg>) is.read(defaultCfgList, 0, false);
    }
}
