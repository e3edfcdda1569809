/*
 * Describes one news entry on the wire: publishTime is always written at tag 0, the four strings
 * at tags 1 to 4 only when non-null, and readFrom reads all five as optional.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One game news entry: publish time (seconds), icon, title, summary and the address of its page. */
public final class GameInformation extends JceStruct {
    /** Publish time in seconds. */
    public long publishTime = 0;
    public String iconUrl = "";
    public String title = "";
    public String description = "";
    public String url = "";

    public GameInformation() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(publishTime, 0);
        // Null strings are skipped; a reader then keeps its field's current value, the empty
        // string on a new instance.
        if (iconUrl != null) {
            os.write(iconUrl, 1);
        }
        if (title != null) {
            os.write(title, 2);
        }
        if (description != null) {
            os.write(description, 3);
        }
        if (url != null) {
            os.write(url, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Reads follow tag order 0 to 4, matching writeTo.
        publishTime = is.read(publishTime, 0, false);
        iconUrl = is.read(iconUrl, 1, false);
        title = is.read(title, 2, false);
        description = is.read(description, 3, false);
        url = is.read(url, 4, false);
    }
}
