/*
 * Carries the online PCs as a JCE structure: the list is written at tag 0 only when non-null, and
 * read back from tag 0 as optional.
 */
package com.tencent.wcs.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;
import java.util.Collections;

/** Reply to a PC search: the online PCs (PCInfo). */
public final class PingPCSResponse extends JceStruct {
    /**
     * A one-element sample list: JceInputStream takes the element type from it, so tag 0 decodes
     * into PCInfo objects.
     */
    private static final ArrayList cache_pcList = new ArrayList(Collections.singletonList(new PCInfo()));

    public ArrayList pcList = null;

    public PingPCSResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (pcList != null) {
            os.write(pcList, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        pcList = (ArrayList) is.read(cache_pcList, 0, false);
    }
}
