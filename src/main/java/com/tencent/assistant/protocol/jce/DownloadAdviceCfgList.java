/*
 * Wraps the advice rules as one JCE list under tag 0, which is omitted when null.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** The download advice rules (setting type 8). */
@SuppressWarnings("unchecked")
public final class DownloadAdviceCfgList extends JceStruct {
    /**
     * Template holding one blank DownloadAdviceCfg to give read the element type; it is made on
     * the first readFrom and reused afterwards.
     */
    static ArrayList<DownloadAdviceCfg> defaultCfgList;
    public ArrayList<DownloadAdviceCfg> cfgList = null;

    public DownloadAdviceCfgList() {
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
            defaultCfgList = new ArrayList<DownloadAdviceCfg>();
            defaultCfgList.add(new DownloadAdviceCfg());
        }
        // Each element of the list is decoded through DownloadAdviceCfg.readFrom.
        this.cfgList = (ArrayList<DownloadAdviceCfg>) is.read(defaultCfgList, 0, false);
    }
}
