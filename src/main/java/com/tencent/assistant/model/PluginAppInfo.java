package com.tencent.assistant.model;

/**
 * A plugin in the server's plugin list; sorted by displayOrder.
 */
public class PluginAppInfo implements Comparable<PluginAppInfo> {

    public int pluginId;
    public String packageName;
    /** The plugin's version number, compared with PluginInfo.getVersion() of the installed plugin. */
    public int version;
    public String title;
    public String description;
    public String iconUrl;
    public String downloadUrl;
    public long fileSize;
    public String fileMd5;
    public int minApiLevel;
    public int minHostVersion;
    /** 0 means no limit. */
    public int maxHostVersion;
    public String entryClass;
    public long updateTime;
    public int displayOrder;
    public String name;
    public int launchType;

    /** Plugin name: the title when there is no separate name. */
    public String getName() {
        return name != null ? name : title;
    }

    @Override
    public int compareTo(PluginAppInfo another) {
        return displayOrder < another.displayOrder ? -1 : (displayOrder == another.displayOrder ? 0 : 1);
    }
}
