/*
 * Turns the server's smart-card response into typed card objects grouped by list slot. setResponse
 * sends each encoded entry through decode, drops any that come back null, and appends the rest to
 * the slot named by the card's position. Cards keep their arrival order across calls until reset
 * clears them, and getCards hands out a copy of one slot. The public methods lock on the instance,
 * while decode shares two static list templates that tell the JCE reader which element type to
 * build.
 */
package com.tencent.assistant.smartcard;

import com.qq.taf.jce.JceInputStream;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.smartcard.AppItem;
import com.tencent.assistant.model.smartcard.BannerItem;
import com.tencent.assistant.model.smartcard.CardItem;
import com.tencent.assistant.model.smartcard.ConfigSource;
import com.tencent.assistant.model.smartcard.ListEntry;
import com.tencent.assistant.model.smartcard.ListItem;
import com.tencent.assistant.model.smartcard.PersonalizedCardModel;
import com.tencent.assistant.model.smartcard.UpdateItem;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.protocol.jce.GetSmartCardsResponse;
import com.tencent.assistant.protocol.jce.SmartCardLibaoItem;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Smart cards sent by the server, stored by list position (slot); the cards of a slot are ordered as sent, which is
 * their priority.
 * <p>
 * Each entry of GetSmartCardsResponse.cards is the JCE encoding of one card: tag 0 int type, 1 int position, 2 String
 * name, 3 list&lt;CardItem&gt; apps (types 2, 3, 4, 5, 7, 8), 4 list&lt;SmartCardLibaoItem&gt; gift packs (type 1),
 * 5 long uin (type 7), 6 int count per page (type 3), 7 int daily limit, 8 int weekly limit, 9 int weight,
 * 10 int options (type 0).
 */
public class SmartCardData {

    /**
     * Each template holds one empty element, which JceInputStream uses to know what class to
     * decode the list elements of tags 3 and 4 into; both are built on the first decode.
     */
    private static ArrayList<com.tencent.assistant.protocol.jce.CardItem> appsTemplate;
    private static ArrayList<SmartCardLibaoItem> libaoTemplate;

    /**
     * Maps a slot (card position) to its cards in arrival order; a slot with no cards is absent
     * rather than empty.
     */
    private final Map<Integer, List<CardItem>> slots = new HashMap<Integer, List<CardItem>>();

    /**
     * Adds the cards of one response, after the cards already in the same slot.
     */
    public synchronized void setResponse(GetSmartCardsResponse response) {
        if (response == null || response.cards == null)
            return;

        for (byte[] data : response.cards) {
            CardItem card = decode(data);
            if (card == null)
                continue;
            // Cards are never deduplicated, so the same response set twice leaves every card in
            // its slot twice. Example: a first response with cards A and B at position 3 and a
            // second with C at 3 leaves slot 3 as [A, B, C].
            List<CardItem> list = slots.get(card.position);
            if (list == null) {
                list = new ArrayList<CardItem>();
                slots.put(card.position, list);
            }
            list.add(card);
        }
    }

    public synchronized void reset() {
        slots.clear();
    }

    /**
     * The cards of that slot; null when there are none.
     */
    public synchronized List<CardItem> getCards(int slot) {
        List<CardItem> list = slots.get(slot);
        // Returns a copy, so callers can reorder or trim it without touching the stored slot; the
        // CardItem objects themselves are shared.
        return list == null ? null : new ArrayList<CardItem>(list);
    }

    /**
     * Decodes one card; returns null for an unknown type or corrupt data.
     */
    @SuppressWarnings("unchecked")
    static CardItem decode(byte[] data) {
        if (data == null)
            return null;
        if (appsTemplate == null) {
            appsTemplate = new ArrayList<com.tencent.assistant.protocol.jce.CardItem>();
            appsTemplate.add(new com.tencent.assistant.protocol.jce.CardItem());
            libaoTemplate = new ArrayList<SmartCardLibaoItem>();
            libaoTemplate.add(new SmartCardLibaoItem());
        }
        try {
            JceInputStream is = new JceInputStream(data);
            // Tag 0 is required, and every other tag falls back to the default passed in when
            // missing, so a card without tag 1 lands in slot 0. The reads move forward through the
            // stream in ascending tag order.
            int type = is.read(0, 0, true);
            int position = is.read(0, 1, false);
            String name = is.read("", 2, false);
            ArrayList apps = (ArrayList) is.read(appsTemplate, 3, false);
            ArrayList libao = (ArrayList) is.read(libaoTemplate, 4, false);
            long uin = is.read(0L, 5, false);
            int pageSize = is.read(0, 6, false);

            CardItem card;
            // Tags up to 6 have already been read above for every type; tags 7 to 10 are read only
            // for type 0.
            switch (type) {
                case 0:
                    ConfigSource src = new ConfigSource();
                    src.dailyLimit = is.read(0, 7, false);
                    src.weeklyLimit = is.read(0, 8, false);
                    src.weight = is.read(0, 9, false);
                    src.option = is.read(0, 10, false);
                    card = src;
                    break;
                case 1:
                    BannerItem banner = new BannerItem();
                    // A card without tag 4 gets an empty list instead of null.
                    banner.items = libao != null ? libao : new ArrayList();
                    card = banner;
                    break;
                case 2:
                case 4:
                    AppItem app = new AppItem();
                    app.items = AppStateHelper.convertCardItems(apps);
                    card = app;
                    break;
                case 3:
                    PersonalizedCardModel personalized = new PersonalizedCardModel();
                    personalized.appList = AppStateHelper.convertCardItems(apps);
                    personalized.pageSize = pageSize;
                    card = personalized;
                    break;
                case 5:
                case 7:
                case 8:
                    ListItem list = new ListItem();
                    list.items = new ArrayList<ListEntry>();
                    // Each converted app is cast to SimpleAppModel; anything else throws
                    // ClassCastException, which the catch below turns into a null card.
                    for (Object o : AppStateHelper.convertCardItems(apps)) {
                        ListEntry entry = new ListEntry();
                        entry.app = (SimpleAppModel) o;
                        list.items.add(entry);
                    }
                    list.uin = uin;
                    card = list;
                    break;
                case 6:
                    card = new UpdateItem();
                    break;
                default:
                    // An unknown type yields null, which setResponse skips.
                    return null;
            }
            card.type = type;
            card.position = position;
            card.name = name;
            return card;
        } catch (RuntimeException e) {
            XLog.w("SmartCardData", "bad card: " + e);
            return null;
        }
    }
}
