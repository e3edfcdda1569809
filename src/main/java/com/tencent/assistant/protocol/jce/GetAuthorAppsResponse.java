/*
 * Holds a reply carrying a result code, a list of CardItem entries, some context bytes and a
 * hasNext byte, and converts it to and from a tagged JCE struct. ret and cardList are required
 * when reading, and writeTo always writes both, while contextData is written only when it is
 * non-null. The two getters return the stored list and array themselves, not copies.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetAuthorAppsResponse extends JceStruct implements Cloneable {
    /**
     * Shared type samples built on the first readFrom; the single CardItem tells the decoder which
     * struct type the list at tag 1 holds.
     */
    static ArrayList defaultCardList;
    static byte[] defaultContextData;
    public int ret = 0;
    public ArrayList cardList = null;
    public byte[] contextData = null;
    public byte hasNext = (byte) 0;

    public ArrayList getCardList() {
        return this.cardList;
    }

    public byte[] getContextData() {
        return this.contextData;
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = false;
        if (obj != null) {
            GetAuthorAppsResponse getAuthorAppsResponse = (GetAuthorAppsResponse) obj;
            if (JceUtil.equals(this.ret, getAuthorAppsResponse.ret) && JceUtil.equals(this.cardList, getAuthorAppsResponse.cardList) && JceUtil.equals(this.contextData, getAuthorAppsResponse.contextData) && JceUtil.equals(this.hasNext, getAuthorAppsResponse.hasNext)) {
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
     * Shallow copy: the clone shares cardList and contextData with this instance.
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
        // Written without a null check, matching readFrom, which requires tag 1.
        jceOutputStream.write(this.cardList, 1);
        if (this.contextData != null) {
            jceOutputStream.write(this.contextData, 2);
        }
        jceOutputStream.write(this.hasNext, 3);
    }

    @Override
    public void readFrom(JceInputStream jceInputStream) {
        // Reads run in tag order 0 to 3, as in writeTo; ret and cardList are required, and hasNext
        // keeps its current value when tag 3 is absent.
        this.ret = jceInputStream.read(this.ret, 0, true);
        if (defaultCardList == null) {
            defaultCardList = new ArrayList();
            defaultCardList.add(new CardItem());
        }
        this.cardList = (ArrayList) jceInputStream.read(defaultCardList, 1, true);
        if (defaultContextData == null) {
            defaultContextData = new byte[1];
            defaultContextData[0] = (byte) 0;
        }
        this.contextData = (byte[]) jceInputStream.read(defaultContextData, 2, false);
        this.hasNext = jceInputStream.read(this.hasNext, 3, false);
    }

    @Override
    public void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.ret, "ret");
        jceDisplayer.display(this.cardList, "cardList");
        jceDisplayer.display(this.contextData, "contextData");
        jceDisplayer.display(this.hasNext, "hasNext");
    }

    @Override
    public void displaySimple(StringBuilder stringBuilder, int i) {
        // Only the last field passes false, so no separator follows it.
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.ret, true);
        jceDisplayer.displaySimple(this.cardList, true);
        jceDisplayer.displaySimple(this.contextData, true);
        jceDisplayer.displaySimple(this.hasNext, false);
    }
}
