/*
 * Encodes and decodes one list of raw byte arrays under tag 0. Each element is left as undecoded
 * bytes rather than a struct.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** Smart card response: the encoded cards handed to the card cache. */
@SuppressWarnings("unchecked")
public final class GetSmartCardsResponse extends JceStruct {
    static ArrayList<byte[]> defaultCards;
    public ArrayList<byte[]> cards = null;

    public GetSmartCardsResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.cards != null) {
            os.write(this.cards, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // A one-byte array as the sole prototype element tells the reader to decode each element
        // as a byte array. The list is built once and shared.
        if (defaultCards == null) {
            defaultCards = new ArrayList<byte[]>();
            defaultCards.add(new byte[1]);
        }
        this.cards = (ArrayList<byte[]>) is.read(defaultCards, 0, false);
    }
}
