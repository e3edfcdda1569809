/*
 * Encodes and decodes a feed page across five tags. These are card items (0), colour cards (1),
 * context bytes (2), hasNext (3) and revision (4). The two card lists decode through static
 * prototypes that are built once. Three getters expose the lists and the revision.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** One home feed page: app cards, top colour cards, paging context, hasNext and revision. */
@SuppressWarnings("unchecked")
public final class GetHomepageResponse extends JceStruct {
    static ArrayList<CardItem> defaultCardList;
    static ArrayList<ColorCardItem> defaultTopCardList;
    public ArrayList<CardItem> cardList = null;
    public ArrayList<ColorCardItem> topCardList = null;
    public byte[] contextData = null;
    public byte hasNext = 0;
    public long revision = 0;

    public GetHomepageResponse() {
    }

    /**
     * The getters return the field's own list, not a copy, so changes a caller makes show up in
     * this object.
     */
    public ArrayList<CardItem> getCardList() {
        return this.cardList;
    }

    public ArrayList<ColorCardItem> getTopCardList() {
        return this.topCardList;
    }

    public long getRevision() {
        return this.revision;
    }

    /**
     * The tag numbers must match those in readFrom one for one. The three reference fields are
     * written only when non-null.
     */
    @Override
    public void writeTo(JceOutputStream os) {
        if (this.cardList != null) {
            os.write(this.cardList, 0);
        }
        if (this.topCardList != null) {
            os.write(this.topCardList, 1);
        }
        if (this.contextData != null) {
            os.write(this.contextData, 2);
        }
        // The two primitives are always written, even on an otherwise empty page.
        os.write(this.hasNext, 3);
        os.write(this.revision, 4);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Each prototype list is created lazily on the first decode. Its one placeholder element
        // only supplies the element type for tag 0 or tag 1.
        if (defaultCardList == null) {
            defaultCardList = new ArrayList<CardItem>();
            defaultCardList.add(new CardItem());
        }
        this.cardList = (ArrayList<CardItem>) is.read(defaultCardList, 0, false);
        if (defaultTopCardList == null) {
            defaultTopCardList = new ArrayList<ColorCardItem>();
            defaultTopCardList.add(new ColorCardItem());
        }
        this.topCardList = (ArrayList<ColorCardItem>) is.read(defaultTopCardList, 1, false);
        // A fresh one-byte array is the default argument for the byte-array read, so any
        // contextData already set is not passed in.
        this.contextData = is.read(new byte[1], 2, false);
        this.hasNext = is.read(this.hasNext, 3, false);
        this.revision = is.read(this.revision, 4, false);
    }
}
