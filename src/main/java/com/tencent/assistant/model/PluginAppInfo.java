package com.tencent.assistant.model;

/**
 * 服务器插件列表里的一个插件；按 displayOrder 排序
 */
public class PluginAppInfo implements Comparable<PluginAppInfo> {

    public int pluginId;
    public String packageName;
    /** 插件的版本号，与已安装插件的 PluginInfo.getVersion() 比较 */
    public int version;
    public String title;
    public String description;
    public String iconUrl;
    public String downloadUrl;
    public long fileSize;
    public String fileMd5;
    public int minApiLevel;
    public int minHostVersion;
    /** 0 表示不限 */
    public int maxHostVersion;
    public String entryClass;
    public long updateTime;
    public int displayOrder;
    public String name;
    public int launchType;

    /** 插件名：没有单独的名字时用标题 */
    public String getName() {
        return name != null ? name : title;
    }

    @Override
    public int compareTo(PluginAppInfo another) {
        return displayOrder < another.displayOrder ? -1 : (displayOrder == another.displayOrder ? 0 : 1);
    }
}
