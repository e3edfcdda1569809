/*
 * Encodes four int counters at JCE tags 0 to 3; all of them are always written, so a counter left
 * at zero still appears on the wire.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Update-manager click counters: detail opens, removals, menu clicks and uninstalls. */
public final class StatUpdateManageAction extends JceStruct {
    public int detailCount = 0;
    public int removeCount = 0;
    public int menuClickCount = 0;
    public int uninstallCount = 0;

    public StatUpdateManageAction() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // The tag order here must match readFrom one for one, since a peer decodes the counters by
        // tag number and not by name.
        os.write(this.detailCount, 0);
        os.write(this.removeCount, 1);
        os.write(this.menuClickCount, 2);
        os.write(this.uninstallCount, 3);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.detailCount = is.read(this.detailCount, 0, false);
        this.removeCount = is.read(this.removeCount, 1, false);
        this.menuClickCount = is.read(this.menuClickCount, 2, false);
        this.uninstallCount = is.read(this.uninstallCount, 3, false);
    }
}
