/*
 * Sends the client's stored hot words version at JCE tag 0; the version is always written, so zero
 * goes out when none was set.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Hot words request carrying the client's hot words version. */
public final class SearchAdvancedHotWordsRequest extends JceStruct {
    public long version = 0;

    public SearchAdvancedHotWordsRequest() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.version, 0);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.version = is.read(this.version, 0, false);
    }
}
