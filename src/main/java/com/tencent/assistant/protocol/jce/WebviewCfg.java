/*
 * Holds the webview config as one string at JCE tag 0, skipped on write when null; this class
 * carries the JSON text without parsing it.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Webview config (setting type 5): the config JSON. */
public final class WebviewCfg extends JceStruct {
    public String configJson = "";

    public WebviewCfg() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.configJson != null) {
            os.write(this.configJson, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.configJson = is.read(this.configJson, 0, false);
    }
}
