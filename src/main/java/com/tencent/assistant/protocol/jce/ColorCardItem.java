/*
 * Holds two image URLs for one card and moves them through JCE tags 0 and 1. The getters return
 * the fields as they are, which after readFrom is either what the stream held or the previous
 * value.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** A coloured quick-entrance card: its background image URL and icon URL. */
public final class ColorCardItem extends JceStruct {
    public String imageUrl = "";
    public String iconUrl = "";

    public ColorCardItem() {
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        // Null URLs are left out of the output.
        if (this.imageUrl != null) {
            os.write(this.imageUrl, 0);
        }
        if (this.iconUrl != null) {
            os.write(this.iconUrl, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.imageUrl = is.read(this.imageUrl, 0, false);
        this.iconUrl = is.read(this.iconUrl, 1, false);
    }
}
