/*
 * Builds a share request through setters and encodes its seven fields at JCE tags 0 to 6, always
 * writing the two numbers and writing each string only when it is non-null.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Share request: shared app id, title, summary, image, target, type (0 app, 1 other) and source. */
public final class ShareRequest extends JceStruct {
    public long appId = 0;
    public String title = "";
    public String summary = "";
    public String imageUrl = "";
    public String target = "";
    public int type = 0;
    public String source = "";

    public ShareRequest() {
    }

    /**
     * The setters only assign and do no validation, so passing null to a string setter removes
     * that tag from the next writeTo.
     */
    public void setAppId(long appId) {
        this.appId = appId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.appId, 0);
        if (this.title != null) {
            os.write(this.title, 1);
        }
        if (this.summary != null) {
            os.write(this.summary, 2);
        }
        if (this.imageUrl != null) {
            os.write(this.imageUrl, 3);
        }
        if (this.target != null) {
            os.write(this.target, 4);
        }
        // type is an int written even when zero; the class comment gives 0 for app shares, so an
        // unset type is encoded as an app share.
        os.write(this.type, 5);
        if (this.source != null) {
            os.write(this.source, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream is) {
        // Each read uses the field's current value as the fallback, so values set through setters
        // before readFrom survive when their tags are missing.
        this.appId = is.read(this.appId, 0, false);
        this.title = is.read(this.title, 1, false);
        this.summary = is.read(this.summary, 2, false);
        this.imageUrl = is.read(this.imageUrl, 3, false);
        this.target = is.read(this.target, 4, false);
        this.type = is.read(this.type, 5, false);
        this.source = is.read(this.source, 6, false);
    }
}
