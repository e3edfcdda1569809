/*
 * Wraps a list of config items as JCE tag 0; writeTo omits a null list, and getItems returns the
 * stored list itself.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** Common server config: a list of id/value items. */
@SuppressWarnings("unchecked")
public final class CommonCfg extends JceStruct {
    /**
     * One blank item gives read the element type for tag 0; the list is created on the first
     * readFrom and shared across instances.
     */
    static ArrayList<CommonCfgItem> defaultItems;
    public ArrayList<CommonCfgItem> items = null;

    public CommonCfg() {
    }

    public ArrayList<CommonCfgItem> getItems() {
        return this.items;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.items != null) {
            os.write(this.items, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (defaultItems == null) {
            defaultItems = new ArrayList<CommonCfgItem>();
            defaultItems.add(new CommonCfgItem());
        }
        this.items = (ArrayList<CommonCfgItem>) is.read(defaultItems, 0, false);
    }
}
