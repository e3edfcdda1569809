/*
 * Replaces any configured app ids with a set holding only -1, which DownloadAdviceMatcher treats
 * as matching every app id.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.protocol.jce.DownloadAdviceCfg;

import java.util.HashSet;

class UninstallAdviceMatcher extends DownloadAdviceMatcher {

    public UninstallAdviceMatcher(DownloadAdviceCfg cfg) {
        super(cfg);
        this.matchAppIds = new HashSet(1);
        this.matchAppIds.add(-1L);
    }
}
