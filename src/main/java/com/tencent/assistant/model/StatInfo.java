package com.tencent.assistant.model;

import java.io.Serializable;

/**
 * 下载和详情页带着走的统计信息：应用、场景、来源场景、位置及附加数据
 */
public class StatInfo implements Serializable {

    public long appId;
    public long apkId;
    public String packageName;
    public int scene;
    public long sourceScene;
    public String slotId;
    public long extraId;
    /** 列表里的位置，如 "05_001" */
    public String statParams;
    public String extraData;
    public String tmaParams;
    public byte[] recommendId;
    public String cfr;

    public StatInfo() {
    }

    public StatInfo(long apkId, int scene, long sourceScene, String slotId, long extraId) {
        this.apkId = apkId;
        this.scene = scene;
        this.sourceScene = sourceScene;
        this.slotId = slotId;
        this.extraId = extraId;
    }

    public StatInfo(long apkId, int scene, long sourceScene, String slotId, long extraId, String statParams) {
        this(apkId, scene, sourceScene, slotId, extraId);
        this.statParams = statParams;
    }

    public StatInfo(String packageName, int scene, long sourceScene, String slotId, long extraId) {
        this.packageName = packageName;
        this.scene = scene;
        this.sourceScene = sourceScene;
        this.slotId = slotId;
        this.extraId = extraId;
    }
}
