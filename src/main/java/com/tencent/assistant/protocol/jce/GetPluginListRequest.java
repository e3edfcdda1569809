/*
 * Encodes three ints (the version, the app version code and the SDK version) under tags 0 to 2,
 * and a plugin list under tag 3. The plain setters fill the fields before encoding. readFrom
 * reverses writeTo in the same tag order.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** Plugin list request: list version, host app version code, SDK level and installed plugins. */
@SuppressWarnings("unchecked")
public final class GetPluginListRequest extends JceStruct {
    /**
     * The raw static prototype is built once and holds one MAPlugin, which fixes how the elements
     * of tag 3 are decoded.
     */
    static ArrayList defaultInstalledPlugins;
    public int version = 0;
    public int appVersionCode = 0;
    public int sdkVersion = 0;
    /** Filled from PluginInfoHelper.getInstalledPlugins(); decoded as MAPlugin entries. */
    public ArrayList installedPlugins = null;

    public GetPluginListRequest() {
    }

    /**
     * The setters only assign; they do not check ranges or nulls.
     */
    public void setVersion(int version) {
        this.version = version;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setSdkVersion(int sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setInstalledPlugins(ArrayList installedPlugins) {
        this.installedPlugins = installedPlugins;
    }

    /**
     * The three ints are always written. The list is written only when it is non-null, so passing
     * null to setInstalledPlugins leaves tag 3 out.
     */
    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.version, 0);
        os.write(this.appVersionCode, 1);
        os.write(this.sdkVersion, 2);
        if (this.installedPlugins != null) {
            os.write(this.installedPlugins, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.version = is.read(this.version, 0, false);
        this.appVersionCode = is.read(this.appVersionCode, 1, false);
        this.sdkVersion = is.read(this.sdkVersion, 2, false);
        // writeTo writes whatever objects the raw list holds. A decode, however, yields MAPlugin
        // elements because of this prototype.
        if (defaultInstalledPlugins == null) {
            defaultInstalledPlugins = new ArrayList();
            defaultInstalledPlugins.add(new MAPlugin());
        }
        this.installedPlugins = (ArrayList) is.read(defaultInstalledPlugins, 3, false);
    }
}
