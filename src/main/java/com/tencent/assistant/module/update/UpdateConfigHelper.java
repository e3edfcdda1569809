package com.tencent.assistant.module.update;

import com.tencent.assistant.protocol.jce.UpdateCfg;
import com.tencent.assistant.utils.XLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务器下发的更新配置（设置类型4），按子类型保存
 */
public class UpdateConfigHelper {

    private static final Map<Byte, UpdateCfg> sConfigs = new HashMap<Byte, UpdateCfg>();

    public static synchronized void setUpdateConfig(byte subType, UpdateCfg cfg) {
        sConfigs.put(subType, cfg);
        XLog.d("UpdateConfigHelper", "update config " + subType + " set");
    }
}
