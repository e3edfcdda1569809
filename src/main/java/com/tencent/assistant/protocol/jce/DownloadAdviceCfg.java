/*
 * Encodes one advice rule as JCE tags 0 to 8: the int type, two lists of longs, the suggested
 * app's id, channel and package, two tip strings and an int interval. writeTo leaves out null
 * lists and strings, and readFrom reads every tag back in the same order, with scalars and strings
 * falling back to their current values. getRecAppId returns the id as stored.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** One download advice rule: type, matched app ids/categories, app to suggest, tips, interval. */
@SuppressWarnings("unchecked")
public final class DownloadAdviceCfg extends JceStruct {
    /**
     * Each template list holds a single Long 0 only to tell read that the elements are longs; both
     * lists are built once and shared.
     */
    static ArrayList<Long> defaultMatchAppIds;
    static ArrayList<Long> defaultMatchCategories;
    public int type = 0;
    public ArrayList<Long> matchAppIds = null;
    public ArrayList<Long> matchCategories = null;
    public long recAppId = 0;
    public String recChannel = "";
    public String recPackageName = "";
    public String tips = "";
    public String positiveTips = "";
    public int interval = 0;

    public DownloadAdviceCfg() {
    }

    public long getRecAppId() {
        return this.recAppId;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.type, 0);
        // A null list is skipped, while an empty list is still written under its tag.
        if (this.matchAppIds != null) {
            os.write(this.matchAppIds, 1);
        }
        if (this.matchCategories != null) {
            os.write(this.matchCategories, 2);
        }
        // recAppId and interval are written even when they are 0, so 0 cannot mark an absent value
        // on the wire.
        os.write(this.recAppId, 3);
        if (this.recChannel != null) {
            os.write(this.recChannel, 4);
        }
        if (this.recPackageName != null) {
            os.write(this.recPackageName, 5);
        }
        if (this.tips != null) {
            os.write(this.tips, 6);
        }
        if (this.positiveTips != null) {
            os.write(this.positiveTips, 7);
        }
        os.write(this.interval, 8);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.type = is.read(this.type, 0, false);
        if (defaultMatchAppIds == null) {
            defaultMatchAppIds = new ArrayList<Long>();
            defaultMatchAppIds.add(Long.valueOf(0));
        }
        this.matchAppIds = (ArrayList<Long>) is.read(defaultMatchAppIds, 1, false);
        if (defaultMatchCategories == null) {
            defaultMatchCategories = new ArrayList<Long>();
            defaultMatchCategories.add(Long.valueOf(0));
        }
        this.matchCategories = (ArrayList<Long>) is.read(defaultMatchCategories, 2, false);
        this.recAppId = is.read(this.recAppId, 3, false);
        this.recChannel = is.read(this.recChannel, 4, false);
        this.recPackageName = is.read(this.recPackageName, 5, false);
        this.tips = is.read(this.tips, 6, false);
        this.positiveTips = is.read(this.positiveTips, 7, false);
        this.interval = is.read(this.interval, 8, false);
    }
}
