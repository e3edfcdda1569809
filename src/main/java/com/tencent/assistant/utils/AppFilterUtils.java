package com.tencent.assistant.utils;

import com.tencent.assistant.smartcard.SmartCardData;

import java.util.ArrayList;
import java.util.List;

/**
 * Filtering of the home page list.
 */
public class AppFilterUtils {

    /**
     * Returns a new list of the apps, in order, without null entries. Apps that a card of these
     * slots carries stay: whether the card shows is decided by its rules while the page is built.
     */
    public static List filterApps(int position, SmartCardData cardData, List apps) {
        List result = new ArrayList();
        if (apps != null) {
            for (Object app : apps) {
                if (app != null) {
                    result.add(app);
                }
            }
        }
        return result;
    }
}
