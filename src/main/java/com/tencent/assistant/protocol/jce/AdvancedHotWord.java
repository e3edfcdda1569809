/*
 * Holds one hot-word entry and converts it to and from a JCE stream. The type goes at tag 0 and
 * the card at tag 1, and the card is written only when non-null.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One search hot word: type (1 plain word, 2 app word) and, for app words, the app card. */
public final class AdvancedHotWord extends JceStruct {
    static CardItem defaultCardItem;
    public int type = 0;
    public CardItem cardItem = null;

    public AdvancedHotWord() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.type, 0);
        if (this.cardItem != null) {
            os.write(this.cardItem, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.type = is.read(this.type, 0, false);
        // The shared CardItem is created on the first read and handed to the reader as the type
        // template for tag 1.
        if (defaultCardItem == null) {
            defaultCardItem = new CardItem();
        }
        this.cardItem = (CardItem) is.read(defaultCardItem, 1, false);
    }
}
