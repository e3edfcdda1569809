/*
 * Moves one page of cards under JCE tag 0, a byte flag under tag 1 and the paging bytes under tag
 * 2; writeTo skips the list and the bytes when they are null but always writes the flag.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** One page of an app list: the app cards and the paging state. */
@SuppressWarnings("unchecked")
public final class GetAppListResponse extends JceStruct {
    /**
     * One blank CardItem tells read the element type of the list; it is built once and shared.
     */
    static ArrayList<CardItem> defaultCardList;
    public ArrayList<CardItem> cardList = null;
    /**
     * A byte, not a boolean, so any nonzero value the stream holds comes through as it is.
     */
    public byte hasNext = 0;
    public byte[] contextData = null;

    public GetAppListResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.cardList != null) {
            os.write(this.cardList, 0);
        }
        os.write(this.hasNext, 1);
        if (this.contextData != null) {
            os.write(this.contextData, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        if (defaultCardList == null) {
            defaultCardList = new ArrayList<CardItem>();
            defaultCardList.add(new CardItem());
        }
        this.cardList = (ArrayList<CardItem>) is.read(defaultCardList, 0, false);
        this.hasNext = is.read(this.hasNext, 1, false);
        this.contextData = is.read(this.contextData, 2, false);
    }
}
