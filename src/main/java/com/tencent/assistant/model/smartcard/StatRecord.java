package com.tencent.assistant.model.smartcard;

/**
 * 一次卡片展示或点击的记录，存入数据库
 */
public class StatRecord {

    public int position;
    public int type;
    public boolean shown;
    public boolean clicked;
    /** 秒 */
    public long time;
}
