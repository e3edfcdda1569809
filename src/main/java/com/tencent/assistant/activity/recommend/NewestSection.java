/*
 * Newest-games row data: a more flag and at most three app models. addApp refuses a fourth and
 * returns false, which ends the converter's loop.
 */
package com.tencent.assistant.activity.recommend;

import com.tencent.assistant.model.SimpleAppModel;

import java.util.ArrayList;

public class NewestSection {

    public boolean hasMore = false;
    public ArrayList apps = new ArrayList(3);

    public NewestSection() {
    }

    public boolean addApp(SimpleAppModel model) {
        if (apps.size() < 3) {
            apps.add(model);
            return true;
        }
        return false;
    }

}
