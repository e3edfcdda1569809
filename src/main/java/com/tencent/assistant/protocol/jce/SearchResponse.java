/*
 * Decodes one page of search results: a total count, extra text, a list of CardItem cards, a
 * hasNext byte and opaque context bytes for paging.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** One page of app search results: total result count, extra data, the page's app cards and paging state. */
@SuppressWarnings("unchecked")
public final class SearchResponse extends JceStruct {
    /**
     * Shared prototype holding one empty CardItem, created on the first readFrom, that tells the
     * stream to decode tag 2 as a list of CardItem.
     */
    static ArrayList<CardItem> defaultCardList;
    public int totalCount = 0;
    public String extraData = "";
    public ArrayList<CardItem> cardList = null;
    public byte hasNext = 0;
    public byte[] contextData = null;

    public SearchResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.totalCount, 0);
        if (this.extraData != null) {
            os.write(this.extraData, 1);
        }
        if (this.cardList != null) {
            os.write(this.cardList, 2);
        }
        // hasNext is a byte rather than a boolean and is always written; on a new instance it
        // stays zero when tag 3 is absent.
        os.write(this.hasNext, 3);
        if (this.contextData != null) {
            os.write(this.contextData, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.totalCount = is.read(this.totalCount, 0, false);
        this.extraData = is.read(this.extraData, 1, false);
        if (defaultCardList == null) {
            defaultCardList = new ArrayList<CardItem>();
            defaultCardList.add(new CardItem());
        }
        this.cardList = (ArrayList<CardItem>) is.read(defaultCardList, 2, false);
        this.hasNext = is.read(this.hasNext, 3, false);
        this.contextData = is.read(this.contextData, 4, false);
    }
}
