/*
 * Writes the list query as JCE tags 0 to 4: the category id, sort type, tag id and page size
 * always, then the paging bytes only when non-null. readFrom reads them back with the current
 * values as fallbacks.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Request for one page of an app list: category (0 all, -1 software, -2 games), tag (0 all), sort type and paging. */
public final class GetAppListRequest extends JceStruct {
    public long categoryId = 0;
    public int sortType = 0;
    public long tagId = 0;
    public int pageSize = 0;
    /**
     * Raw bytes passed through unchanged; when the field is null, tag 4 is left out.
     */
    public byte[] contextData = null;

    public GetAppListRequest() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.categoryId, 0);
        os.write(this.sortType, 1);
        os.write(this.tagId, 2);
        os.write(this.pageSize, 3);
        if (this.contextData != null) {
            os.write(this.contextData, 4);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.categoryId = is.read(this.categoryId, 0, false);
        this.sortType = is.read(this.sortType, 1, false);
        this.tagId = is.read(this.tagId, 2, false);
        this.pageSize = is.read(this.pageSize, 3, false);
        // The fallback is the field's current value, which is null on a new request, so a missing
        // tag leaves the field null.
        this.contextData = is.read(this.contextData, 4, false);
    }
}
