/*
 * Encodes one app card as JCE tags 0 to 13. writeTo always emits the int type and emits every
 * other field only when it is non-null; readFrom reads the tags back in the same order, with type
 * and the strings falling back to their current values. The nested structs and the snapshot list
 * are decoded through static templates, created on the first readFrom and shared by every
 * CardItem. The card's app data arrives as a nested SimpleAppInfo under the last tag.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** One app card: type, texts, images, link, labels, snapshots, video, stat id and app info. */
@SuppressWarnings("unchecked")
public final class CardItem extends JceStruct {
    /**
     * These three statics serve only as decode templates: the action and the app info give read
     * the struct type, and the snapshot list's single blank element gives the element type.
     */
    static ActionUrl defaultActionUrl;
    static ArrayList<SnapshotsPic> defaultSnapshots;
    static SimpleAppInfo defaultAppInfo;
    public int type = 0;
    public String title = "";
    public String description = "";
    public String imageUrl = "";
    public ActionUrl actionUrl = null;
    public String tagName = "";
    public byte[] recommendId = null;
    public String editorComment = "";
    public String labelText = "";
    public String labelColor = "";
    public String labelIconUrl = "";
    public ArrayList<SnapshotsPic> snapshots = null;
    public String videoUrl = "";
    public SimpleAppInfo appInfo = null;

    public CardItem() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // type needs no null check because it is a primitive; it is the one field always present
        // in the output.
        os.write(this.type, 0);
        if (this.title != null) {
            os.write(this.title, 1);
        }
        if (this.description != null) {
            os.write(this.description, 2);
        }
        if (this.imageUrl != null) {
            os.write(this.imageUrl, 3);
        }
        if (this.actionUrl != null) {
            os.write(this.actionUrl, 4);
        }
        if (this.tagName != null) {
            os.write(this.tagName, 5);
        }
        if (this.recommendId != null) {
            os.write(this.recommendId, 6);
        }
        if (this.editorComment != null) {
            os.write(this.editorComment, 7);
        }
        if (this.labelText != null) {
            os.write(this.labelText, 8);
        }
        if (this.labelColor != null) {
            os.write(this.labelColor, 9);
        }
        if (this.labelIconUrl != null) {
            os.write(this.labelIconUrl, 10);
        }
        if (this.snapshots != null) {
            os.write(this.snapshots, 11);
        }
        if (this.videoUrl != null) {
            os.write(this.videoUrl, 12);
        }
        if (this.appInfo != null) {
            os.write(this.appInfo, 13);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.type = is.read(this.type, 0, false);
        this.title = is.read(this.title, 1, false);
        this.description = is.read(this.description, 2, false);
        this.imageUrl = is.read(this.imageUrl, 3, false);
        if (defaultActionUrl == null) {
            defaultActionUrl = new ActionUrl();
        }
        this.actionUrl = (ActionUrl) is.read(defaultActionUrl, 4, false);
        this.tagName = is.read(this.tagName, 5, false);
        // When tag 6 is absent, recommendId becomes a new one-byte array rather than null, so a
        // missing id shows up as a single byte.
        this.recommendId = is.read(new byte[1], 6, false);
        this.editorComment = is.read(this.editorComment, 7, false);
        this.labelText = is.read(this.labelText, 8, false);
        this.labelColor = is.read(this.labelColor, 9, false);
        this.labelIconUrl = is.read(this.labelIconUrl, 10, false);
        // The template is built only while the static is still null, so the blank SnapshotsPic is
        // allocated once and reused by later reads.
        if (defaultSnapshots == null) {
            defaultSnapshots = new ArrayList<SnapshotsPic>();
            defaultSnapshots.add(new SnapshotsPic());
        }
        this.snapshots = (ArrayList<SnapshotsPic>) is.read(defaultSnapshots, 11, false);
        this.videoUrl = is.read(this.videoUrl, 12, false);
        if (defaultAppInfo == null) {
            defaultAppInfo = new SimpleAppInfo();
        }
        this.appInfo = (SimpleAppInfo) is.read(defaultAppInfo, 13, false);
    }
}
