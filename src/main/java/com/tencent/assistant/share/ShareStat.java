package com.tencent.assistant.share;

/**
 * What the share reports carry: the source scene, the slot and the target (1 timeline, 2 chat).
 */
public class ShareStat {

    private static int sourceScene;
    private static String slotId;
    private static int shareTarget;

    public static void setSourceScene(int scene) {
        sourceScene = scene;
    }

    public static int getSourceScene() {
        return sourceScene;
    }

    public static void setSlotId(String slot) {
        slotId = slot;
    }

    public static void setShareTarget(int target) {
        shareTarget = target;
    }

    public static int getShareTarget() {
        return shareTarget;
    }

    /** The reports' extra data: the slot. */
    public static Object getExtraData() {
        return slotId;
    }
}
