/*
 * Moves four ints (type, max tasks, threads and retries) through JCE tags 0 to 3; all four are
 * always written, and readFrom keeps the current values for missing tags.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Download limits for one download type: max tasks, threads per task and retries. */
public final class DownloadCfg extends JceStruct {
    /**
     * Nothing here checks ranges, so limits of 0 or below pass through unchanged.
     */
    public int type = 0;
    public int maxTasks = 0;
    public int threads = 0;
    public int retries = 0;

    public DownloadCfg() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(this.type, 0);
        os.write(this.maxTasks, 1);
        os.write(this.threads, 2);
        os.write(this.retries, 3);
    }

    @Override
    public void readFrom(JceInputStream is) {
        this.type = is.read(this.type, 0, false);
        this.maxTasks = is.read(this.maxTasks, 1, false);
        this.threads = is.read(this.threads, 2, false);
        this.retries = is.read(this.retries, 3, false);
    }
}
