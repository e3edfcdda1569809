/*
 * Encodes a game's name and icon address as optional strings under tags 0 and 1, skipping any that
 * are null; readFrom reads them back in tag order.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One game shown inside a subject block of the mixed feed: name and icon. */
public final class MixedRecommandSubjectGame extends JceStruct {
    public String name = "";
    public String iconUrl = "";

    public MixedRecommandSubjectGame() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A skipped string leaves the reader's field at its current value.
        if (name != null) {
            os.write(name, 0);
        }
        if (iconUrl != null) {
            os.write(iconUrl, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        name = is.read(name, 0, false);
        iconUrl = is.read(iconUrl, 1, false);
    }
}
