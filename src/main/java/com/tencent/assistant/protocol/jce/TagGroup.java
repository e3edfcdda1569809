/*
 * Encodes a tag as a long id at JCE tag 0 and a name at tag 1; getTagId exposes the id alongside
 * the public field.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One tag in a category's tag bar: its tag id and name. */
public final class TagGroup extends JceStruct {
    public long tagId = 0;
    public String tagName = "";

    public TagGroup() {
    }

    public long getTagId() {
        return this.tagId;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.tagId, 0);
        // A null name is dropped on write, and readFrom keeps the current name if tag 1 is
        // missing.
        if (this.tagName != null) {
            os.write(this.tagName, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.tagId = is.read(this.tagId, 0, false);
        this.tagName = is.read(this.tagName, 1, false);
    }
}
