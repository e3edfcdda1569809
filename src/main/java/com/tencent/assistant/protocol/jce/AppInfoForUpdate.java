/*
 * Encodes and decodes one installed app's package name, version code, version name and signature
 * through JCE tags 0 to 3.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** An installed app as the update check (and the auto-download request) sends it: package, version, signature hash. */
public final class AppInfoForUpdate extends JceStruct {
    public String packageName = "";
    public int versionCode = 0;
    public String versionName = "";
    public String signature = "";

    public AppInfoForUpdate() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // The strings go out only when non-null, and versionCode is always written. All four tags
        // are read as optional, so a missing tag does not fail decoding.
        if (this.packageName != null) {
            os.write(this.packageName, 0);
        }
        os.write(this.versionCode, 1);
        if (this.versionName != null) {
            os.write(this.versionName, 2);
        }
        if (this.signature != null) {
            os.write(this.signature, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.packageName = is.read(this.packageName, 0, false);
        this.versionCode = is.read(this.versionCode, 1, false);
        this.versionName = is.read(this.versionName, 2, false);
        this.signature = is.read(this.signature, 3, false);
    }
}
