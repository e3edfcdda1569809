package com.tencent.assistant.model.smartcard;

/**
 * In-memory display stats for one kind of card: shows this week and today, total shows, and whether it was clicked.
 */
public class StatEntry {

    public String label;
    public int type;
    public int weeklyShows;
    public int dailyShows;
    public boolean clicked;
    public int total;
}
