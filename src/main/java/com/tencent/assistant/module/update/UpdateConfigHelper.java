package com.tencent.assistant.module.update;

import com.tencent.assistant.protocol.jce.UpdateCfg;
import com.tencent.assistant.utils.XLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Update configuration delivered by the server (settings type 4), kept by subtype.
 */
public class UpdateConfigHelper {

    private static final Map<Byte, UpdateCfg> sConfigs = new HashMap<Byte, UpdateCfg>();

    public static synchronized void setUpdateConfig(byte subType, UpdateCfg cfg) {
        sConfigs.put(subType, cfg);
        XLog.d("UpdateConfigHelper", "update config " + subType + " set");
    }
}
