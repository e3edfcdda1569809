package com.tencent.assistant.model.smartcard;

/**
 * A record of one card being shown or clicked, stored in the database.
 */
public class StatRecord {

    public int position;
    public int type;
    public boolean shown;
    public boolean clicked;
    /** Seconds. */
    public long time;
}
