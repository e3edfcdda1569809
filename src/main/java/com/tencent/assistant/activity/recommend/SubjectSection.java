/*
 * Subject row header data plus at most five games; addGame silently ignores extras instead of
 * reporting them as NewestSection.addApp does.
 */
package com.tencent.assistant.activity.recommend;

import java.util.ArrayList;

public class SubjectSection {

    public String title;
    public String subtitle;
    public String date;
    public int total;
    public ArrayList games = new ArrayList(5);

    public void addGame(SubjectGame game) {
        if (games.size() < 5) {
            games.add(game);
        }
    }

}
