/*
 * Encodes one card type's display rules as an int type, a name and five int limits at JCE tags 0
 * to 6; every int is always written, so unset limits are sent as zero.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One smart card config entry: show limits per day and week, minimum items, weight and option of a card type. */
public final class SmartCardCfg extends JceStruct {
    public int type = 0;
    public String name = "";
    public int dailyLimit = 0;
    public int weeklyLimit = 0;
    public int minItems = 0;
    public int weight = 0;
    public int option = 0;

    public SmartCardCfg() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.type, 0);
        // Only the name can be absent on the wire: a null name drops tag 1, and readFrom then
        // keeps the current name.
        if (this.name != null) {
            os.write(this.name, 1);
        }
        os.write(this.dailyLimit, 2);
        os.write(this.weeklyLimit, 3);
        os.write(this.minItems, 4);
        os.write(this.weight, 5);
        os.write(this.option, 6);
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Each read falls back to the field's current value, so on a new object any missing limit
        // reads as zero.
        this.type = is.read(this.type, 0, false);
        this.name = is.read(this.name, 1, false);
        this.dailyLimit = is.read(this.dailyLimit, 2, false);
        this.weeklyLimit = is.read(this.weeklyLimit, 3, false);
        this.minItems = is.read(this.minItems, 4, false);
        this.weight = is.read(this.weight, 5, false);
        this.option = is.read(this.option, 6, false);
    }
}
