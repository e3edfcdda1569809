package com.tencent.assistant.utils;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.smartcard.AppItem;
import com.tencent.assistant.model.smartcard.ListEntry;
import com.tencent.assistant.model.smartcard.ListItem;
import com.tencent.assistant.smartcard.SmartCardData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 首页列表的过滤：智能卡片里已经出现的应用不在列表里重复出现
 */
public class AppFilterUtils {

    /**
     * Returns a new list of the apps, in order, without null entries and without apps whose
     * package is shown by a card (AppItem or ListItem) in the slots this page covers: position up
     * to position + apps.size() - 1.
     */
    public static List filterApps(int position, SmartCardData cardData, List apps) {
        List result = new ArrayList();
        if (apps == null) {
            return result;
        }
        Set<String> inCards = new HashSet<String>();
        if (cardData != null) {
            for (int slot = position; slot < position + apps.size(); slot++) {
                List cards = cardData.getCards(slot);
                if (cards != null) {
                    for (Object card : cards) {
                        addCardApps(card, inCards);
                    }
                }
            }
        }
        for (Object o : apps) {
            SimpleAppModel app = (SimpleAppModel) o;
            if (app != null && !inCards.contains(app.packageName)) {
                result.add(app);
            }
        }
        return result;
    }

    private static void addCardApps(Object card, Set<String> packages) {
        if (card instanceof AppItem && ((AppItem) card).items != null) {
            for (Object o : ((AppItem) card).items) {
                if (o != null) {
                    packages.add(((SimpleAppModel) o).packageName);
                }
            }
        } else if (card instanceof ListItem && ((ListItem) card).items != null) {
            for (ListEntry entry : ((ListItem) card).items) {
                if (entry != null && entry.app != null) {
                    packages.add(entry.app.packageName);
                }
            }
        }
    }
}
