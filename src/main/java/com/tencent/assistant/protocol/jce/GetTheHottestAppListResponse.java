/*
 * Encodes and decodes two card lists, a hasNext byte and context bytes under tags 0 to 3. CardItem
 * and ColorCardItem elements decode through separate static prototype lists, and readFrom walks
 * the tags in the same order that writeTo writes them.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** One page of the hottest apps, the colour cards of the list's quick entrances, and the paging state. */
@SuppressWarnings("unchecked")
public final class GetTheHottestAppListResponse extends JceStruct {
    static ArrayList<CardItem> defaultCardList;
    static ArrayList<ColorCardItem> defaultColorCardList;
    public ArrayList<CardItem> cardList = null;
    public ArrayList<ColorCardItem> colorCardList = null;
    public byte hasNext = 0;
    public byte[] contextData = null;

    public GetTheHottestAppListResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Either list may be null, and a null list is simply absent from the encoding.
        if (this.cardList != null) {
            os.write(this.cardList, 0);
        }
        if (this.colorCardList != null) {
            os.write(this.colorCardList, 1);
        }
        // hasNext is always written, because it is a primitive byte.
        os.write(this.hasNext, 2);
        if (this.contextData != null) {
            os.write(this.contextData, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The CardItem prototype is built on the first decode and then shared.
        if (defaultCardList == null) {
            defaultCardList = new ArrayList<CardItem>();
            defaultCardList.add(new CardItem());
        }
        this.cardList = (ArrayList<CardItem>) is.read(defaultCardList, 0, false);
        // A separate prototype is needed because tag 1 holds ColorCardItem elements, which differ
        // from the CardItem elements at tag 0.
        if (defaultColorCardList == null) {
            defaultColorCardList = new ArrayList<ColorCardItem>();
            defaultColorCardList.add(new ColorCardItem());
        }
        this.colorCardList = (ArrayList<ColorCardItem>) is.read(defaultColorCardList, 1, false);
        this.hasNext = is.read(this.hasNext, 2, false);
        this.contextData = is.read(this.contextData, 3, false);
    }
}
