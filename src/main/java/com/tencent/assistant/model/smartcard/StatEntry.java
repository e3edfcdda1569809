package com.tencent.assistant.model.smartcard;

/**
 * 一类卡片在内存中的展示统计：本周、今天展示次数，总次数，是否点过
 */
public class StatEntry {

    public String label;
    public int type;
    public int weeklyShows;
    public int dailyShows;
    public boolean clicked;
    public int total;
}
