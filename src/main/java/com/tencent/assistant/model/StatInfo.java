/*
 * Holds the stat values a download or detail page carries, as public fields. Each of the three
 * constructors fills a different subset, and unset fields keep Java's defaults (0 or null).
 * Implementing Serializable lets an instance be passed whole between components.
 */
package com.tencent.assistant.model;

import java.io.Serializable;

/**
 * Statistics carried along by downloads and the detail page: app, scene, source scene, position and extra data.
 */
public class StatInfo implements Serializable {

    public long appId;
    public long apkId;
    public String packageName;
    public int scene;
    public long sourceScene;
    public String slotId;
    public long extraId;
    /** Position in the list, e.g. "05_001". */
    public String statParams;
    public String extraData;
    public String tmaParams;
    public byte[] recommendId;
    public String cfr;

    public StatInfo() {
    }

    /**
     * Identifies the app by apkId only, so packageName stays null and appId stays 0.
     */
    public StatInfo(long apkId, int scene, long sourceScene, String slotId, long extraId) {
        this.apkId = apkId;
        this.scene = scene;
        this.sourceScene = sourceScene;
        this.slotId = slotId;
        this.extraId = extraId;
    }

    public StatInfo(long apkId, int scene, long sourceScene, String slotId, long extraId, String statParams) {
        // Delegating keeps the five shared assignments in one place.
        this(apkId, scene, sourceScene, slotId, extraId);
        this.statParams = statParams;
    }

    /**
     * Identifies the app by packageName instead, so apkId and appId stay 0.
     */
    public StatInfo(String packageName, int scene, long sourceScene, String slotId, long extraId) {
        this.packageName = packageName;
        this.scene = scene;
        this.sourceScene = sourceScene;
        this.slotId = slotId;
        this.extraId = extraId;
    }
}
