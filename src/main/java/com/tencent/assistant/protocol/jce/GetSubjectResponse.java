/*
 * Encodes and decodes an AppGroup (tag 0), a CardItem list (tag 1), a long version (tag 2),
 * hasNext (tag 3) and context bytes (tag 4). The two struct-typed fields decode through static
 * prototypes, and the reads follow the same tag order as the writes.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** One page of a subject: group info, card items, version and paging state. */
@SuppressWarnings("unchecked")
public final class GetSubjectResponse extends JceStruct {
    /**
     * Unlike the list prototypes, this prototype is a single AppGroup struct, because tag 0 holds
     * one nested struct and not a list.
     */
    static AppGroup defaultGroupInfo;
    static ArrayList<CardItem> defaultCardList;
    public AppGroup groupInfo = null;
    public ArrayList<CardItem> cardList = null;
    public long version = 0;
    public byte hasNext = 0;
    public byte[] contextData = null;

    public GetSubjectResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.groupInfo != null) {
            os.write(this.groupInfo, 0);
        }
        if (this.cardList != null) {
            os.write(this.cardList, 1);
        }
        // version and hasNext are primitives, so they are always written, while null references
        // are skipped.
        os.write(this.version, 2);
        os.write(this.hasNext, 3);
        if (this.contextData != null) {
            os.write(this.contextData, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // The prototype AppGroup is created once and reused. It only tells the reader which struct
        // type to decode at tag 0.
        if (defaultGroupInfo == null) {
            defaultGroupInfo = new AppGroup();
        }
        this.groupInfo = (AppGroup) is.read(defaultGroupInfo, 0, false);
        if (defaultCardList == null) {
            defaultCardList = new ArrayList<CardItem>();
            defaultCardList.add(new CardItem());
        }
        // The unchecked cast relies on the one-element CardItem prototype having driven the
        // element decoding.
        this.cardList = (ArrayList<CardItem>) is.read(defaultCardList, 1, false);
        this.version = is.read(this.version, 2, false);
        this.hasNext = is.read(this.hasNext, 3, false);
        this.contextData = is.read(this.contextData, 4, false);
    }
}
