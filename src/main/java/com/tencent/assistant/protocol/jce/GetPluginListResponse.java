/*
 * Encodes and decodes a list of MAPlugin entries (tag 0) and an int version (tag 1). Two getters
 * return the fields.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** Plugin list response: the server's plugins and the list version. */
@SuppressWarnings("unchecked")
public final class GetPluginListResponse extends JceStruct {
    static ArrayList<MAPlugin> defaultPluginList;
    public ArrayList<MAPlugin> pluginList = null;
    public int version = 0;

    public GetPluginListResponse() {
    }

    /**
     * Returns the decoded list itself. It may be null if the list was never set or decoded.
     */
    public ArrayList<MAPlugin> getPluginList() {
        return this.pluginList;
    }

    public int getVersion() {
        return this.version;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.pluginList != null) {
            os.write(this.pluginList, 0);
        }
        // The version is always written, even when the list is null and skipped.
        os.write(this.version, 1);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The shared one-element prototype, created on the first decode, tells the reader to build
        // MAPlugin elements.
        if (defaultPluginList == null) {
            defaultPluginList = new ArrayList<MAPlugin>();
            defaultPluginList.add(new MAPlugin());
        }
        this.pluginList = (ArrayList<MAPlugin>) is.read(defaultPluginList, 0, false);
        this.version = is.read(this.version, 1, false);
    }
}
