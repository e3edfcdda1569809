/*
 * Encodes and decodes sixteen fields, tags 0 to 15 in declaration order. These are ints, longs and
 * strings, with no nested structs or lists. writeTo and readFrom must keep the same tag for each
 * field, because other structs such as the plugin list request and response embed this struct as
 * list elements.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One plugin offered by the server: identity, package, download and host compatibility data. */
public final class MAPlugin extends JceStruct {
    public int pluginId = 0;
    public String packageName = "";
    public int versionCode = 0;
    public String title = "";
    public String description = "";
    public String iconUrl = "";
    public String downloadUrl = "";
    public long fileSize = 0;
    public String fileMd5 = "";
    public int minApiLevel = 0;
    public int minHostVersion = 0;
    public int maxHostVersion = 0;
    public String entryClass = "";
    public long updateTime = 0;
    public int displayOrder = 0;
    public int launchType = 0;

    public MAPlugin() {
    }

    /**
     * Numeric fields are always written, but string fields are written only when non-null. A
     * default-constructed plugin therefore encodes all sixteen tags, because every string starts
     * out empty.
     */
    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.pluginId, 0);
        // A null string leaves its tag absent. When decoded, that field keeps the value it had
        // before readFrom, which for a new instance is the initializer value.
        if (this.packageName != null) {
            os.write(this.packageName, 1);
        }
        os.write(this.versionCode, 2);
        if (this.title != null) {
            os.write(this.title, 3);
        }
        if (this.description != null) {
            os.write(this.description, 4);
        }
        if (this.iconUrl != null) {
            os.write(this.iconUrl, 5);
        }
        if (this.downloadUrl != null) {
            os.write(this.downloadUrl, 6);
        }
        // fileSize and updateTime are longs and the other numbers are ints. Changing a field's
        // Java type changes how readFrom must read it.
        os.write(this.fileSize, 7);
        if (this.fileMd5 != null) {
            os.write(this.fileMd5, 8);
        }
        os.write(this.minApiLevel, 9);
        os.write(this.minHostVersion, 10);
        os.write(this.maxHostVersion, 11);
        if (this.entryClass != null) {
            os.write(this.entryClass, 12);
        }
        os.write(this.updateTime, 13);
        os.write(this.displayOrder, 14);
        os.write(this.launchType, 15);
    }

    /**
     * Each read passes the current field value as the default, so any tag the input lacks leaves
     * that field unchanged instead of failing.
     */
    @Override
    public void readFrom(JceInputStream is) {
        this.pluginId = is.read(this.pluginId, 0, false);
        this.packageName = is.read(this.packageName, 1, false);
        this.versionCode = is.read(this.versionCode, 2, false);
        this.title = is.read(this.title, 3, false);
        this.description = is.read(this.description, 4, false);
        this.iconUrl = is.read(this.iconUrl, 5, false);
        this.downloadUrl = is.read(this.downloadUrl, 6, false);
        this.fileSize = is.read(this.fileSize, 7, false);
        this.fileMd5 = is.read(this.fileMd5, 8, false);
        this.minApiLevel = is.read(this.minApiLevel, 9, false);
        this.minHostVersion = is.read(this.minHostVersion, 10, false);
        this.maxHostVersion = is.read(this.maxHostVersion, 11, false);
        this.entryClass = is.read(this.entryClass, 12, false);
        this.updateTime = is.read(this.updateTime, 13, false);
        this.displayOrder = is.read(this.displayOrder, 14, false);
        this.launchType = is.read(this.launchType, 15, false);
    }
}
