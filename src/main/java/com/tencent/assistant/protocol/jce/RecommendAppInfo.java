/*
 * Encodes one package name at JCE tag 0; a null name writes nothing, and reading a stream without
 * tag 0 keeps the current name.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One recommended app, identified by package name. */
public final class RecommendAppInfo extends JceStruct {
    public String packageName = "";

    public RecommendAppInfo() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.packageName != null) {
            os.write(this.packageName, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.packageName = is.read(this.packageName, 0, false);
    }
}
