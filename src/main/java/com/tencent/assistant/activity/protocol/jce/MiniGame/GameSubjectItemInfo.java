package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One subject (topic): id and title to open it, header texts, date (seconds) and game count. */
public final class GameSubjectItemInfo extends JceStruct {
    public int topicId = 0;
    public String topicTitle = "";
    public String title = "";
    public String subtitle = "";
    /** Date in seconds. */
    public long time = 0;
    /** Number of games in the subject. */
    public int total = 0;

    public GameSubjectItemInfo() {
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(topicId, 0);
        if (topicTitle != null) {
            os.write(topicTitle, 1);
        }
        if (title != null) {
            os.write(title, 2);
        }
        if (subtitle != null) {
            os.write(subtitle, 3);
        }
        os.write(time, 4);
        os.write(total, 5);
    }

    @Override
    public void readFrom(JceInputStream is) {
        topicId = is.read(topicId, 0, false);
        topicTitle = is.read(topicTitle, 1, false);
        title = is.read(title, 2, false);
        subtitle = is.read(subtitle, 3, false);
        time = is.read(time, 4, false);
        total = is.read(total, 5, false);
    }
}
