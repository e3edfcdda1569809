/*
 * Holds a reply with a result code, a list of DesktopShortCut entries and a shortCutByClear byte,
 * and converts it to and from a tagged JCE struct. All three fields, at tags 0 to 2, are written
 * unconditionally and are required on read, so a stream missing any of them fails to decode. The
 * getters return the stored list and byte.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetDesktopShortcutResponse extends JceStruct implements Cloneable {
    /**
     * A list type sample holding one DesktopShortCut, built on the first readFrom and shared by
     * all instances.
     */
    static ArrayList defaultShortCutList;
    public byte shortCutByClear = (byte) 0;
    public ArrayList shortCutList = null;
    public int ret = 0;

    public ArrayList getShortCutList() {
        return this.shortCutList;
    }

    public byte getShortCutByClear() {
        return this.shortCutByClear;
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = false;
        if (obj != null) {
            GetDesktopShortcutResponse getDesktopShortcutResponse = (GetDesktopShortcutResponse) obj;
            if (JceUtil.equals(this.ret, getDesktopShortcutResponse.ret) && JceUtil.equals(this.shortCutList, getDesktopShortcutResponse.shortCutList) && JceUtil.equals(this.shortCutByClear, getDesktopShortcutResponse.shortCutByClear)) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Every call prints a stack trace and returns 0, so all instances hash alike.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Shallow copy: the clone shares shortCutList with this instance.
     */
    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    @Override
    public void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.ret, 0);
        // Written with no null check, matching the required read at tag 1.
        jceOutputStream.write(this.shortCutList, 1);
        jceOutputStream.write(this.shortCutByClear, 2);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        this.ret = jceInputStream.read(this.ret, 0, true);
        if (defaultShortCutList == null) {
            defaultShortCutList = new ArrayList();
            defaultShortCutList.add(new DesktopShortCut());
        }
        this.shortCutList = (ArrayList) jceInputStream.read(defaultShortCutList, 1, true);
        // Tag 2 is required, so a stream without it fails here instead of keeping the current
        // shortCutByClear.
        this.shortCutByClear = jceInputStream.read(this.shortCutByClear, 2, true);
    }

    @Override
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.shortCutList, "shortCutList");
        jceDisplayer.display(this.shortCutByClear, "shortCutByClear");
    }

    @Override
    public void displaySimple(StringBuilder stringBuilder, int i) {
        // Only the last field passes false, so no separator trails the output.
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.shortCutList, true);
        jceDisplayer.displaySimple(this.shortCutByClear, false);
    }
}
