/*
 * Decodes a hot words page from eight JCE tags: strings for the titles, three lists of
 * AdvancedHotWord and two longs. Tags 2, 4 and 5 are decoded as lists of AdvancedHotWord because
 * the static prototype lists passed to the stream tell the decoder which element type to build.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** Advanced hot words: title, two titled word groups, extra words, version and valid time. */
@SuppressWarnings("unchecked")
public final class SearchAdvancedHotWordsResponse extends JceStruct {
    /**
     * Prototype lists for readFrom, built on first use and shared by every instance; each holds
     * one empty AdvancedHotWord so the stream knows the element type to decode, and nothing in
     * this class changes them after that one element is added.
     */
    static ArrayList<AdvancedHotWord> defaultFirstGroupWords;
    static ArrayList<AdvancedHotWord> defaultSecondGroupWords;
    static ArrayList<AdvancedHotWord> defaultExtraWords;
    public String title = "";
    public String firstGroupTitle = "";
    public ArrayList<AdvancedHotWord> firstGroupWords = null;
    public String secondGroupTitle = "";
    public ArrayList<AdvancedHotWord> secondGroupWords = null;
    public ArrayList<AdvancedHotWord> extraWords = null;
    public long version = 0;
    public long validTime = 0;

    public SearchAdvancedHotWordsResponse() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        if (this.title != null) {
            os.write(this.title, 0);
        }
        if (this.firstGroupTitle != null) {
            os.write(this.firstGroupTitle, 1);
        }
        // The three lists start null and are written only when set, so a response built with no
        // groups carries no tag 2, 4 or 5.
        if (this.firstGroupWords != null) {
            os.write(this.firstGroupWords, 2);
        }
        if (this.secondGroupTitle != null) {
            os.write(this.secondGroupTitle, 3);
        }
        if (this.secondGroupWords != null) {
            os.write(this.secondGroupWords, 4);
        }
        if (this.extraWords != null) {
            os.write(this.extraWords, 5);
        }
        // version and validTime are primitives and are always written, zero included.
        os.write(this.version, 6);
        os.write(this.validTime, 7);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.title = is.read(this.title, 0, false);
        this.firstGroupTitle = is.read(this.firstGroupTitle, 1, false);
        // After the first readFrom creates this prototype, later calls skip the block and reuse
        // the same list.
        if (defaultFirstGroupWords == null) {
            defaultFirstGroupWords = new ArrayList<AdvancedHotWord>();
            defaultFirstGroupWords.add(new AdvancedHotWord());
        }
        this.firstGroupWords = (ArrayList<AdvancedHotWord>) is.read(defaultFirstGroupWords, 2, false);
        this.secondGroupTitle = is.read(this.secondGroupTitle, 3, false);
        if (defaultSecondGroupWords == null) {
            defaultSecondGroupWords = new ArrayList<AdvancedHotWord>();
            defaultSecondGroupWords.add(new AdvancedHotWord());
        }
        this.secondGroupWords = (ArrayList<AdvancedHotWord>) is.read(defaultSecondGroupWords, 4, false);
        if (defaultExtraWords == null) {
            defaultExtraWords = new ArrayList<AdvancedHotWord>();
            defaultExtraWords.add(new AdvancedHotWord());
        }
        this.extraWords = (ArrayList<AdvancedHotWord>) is.read(defaultExtraWords, 5, false);
        this.version = is.read(this.version, 6, false);
        this.validTime = is.read(this.validTime, 7, false);
    }
}
