/*
 * Wraps one game's CardItem with two extra texts as a JCE struct at tags 0 to 2. The nested card
 * is encoded by CardItem's own writeTo and readFrom.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One game in a list: its card plus the recommendation text and the newest-block text. */
public final class GameAppInfo extends JceStruct {
    /**
     * Type template for decoding tag 0 as a CardItem, shared by all instances.
     */
    private static final CardItem cache_card = new CardItem();

    public CardItem card = null;
    public String recommendText = "";
    public String newestText = "";

    public GameAppInfo() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // A missing card is simply left out, so readers see no tag 0.
        if (card != null) {
            os.write(card, 0);
        }
        if (recommendText != null) {
            os.write(recommendText, 1);
        }
        if (newestText != null) {
            os.write(newestText, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        card = (CardItem) is.read(cache_card, 0, false);
        recommendText = is.read(recommendText, 1, false);
        newestText = is.read(newestText, 2, false);
    }
}
