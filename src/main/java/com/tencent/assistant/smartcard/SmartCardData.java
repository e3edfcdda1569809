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
 * 服务器下发的智能卡片，按列表位置（槽位）存放，同一槽位的卡片按下发顺序即优先级排列。
 * <p>
 * GetSmartCardsResponse.cards 中每项是一张卡片的 JCE 编码：tag 0 int 类型，1 int 位置，2 String 名字，
 * 3 list&lt;CardItem&gt; 应用（类型 2、3、4、5、7、8），4 list&lt;SmartCardLibaoItem&gt; 礼包（类型 1），
 * 5 long uin（类型 7），6 int 每页个数（类型 3），7 int 每天上限、8 int 每周上限、9 int 权重、
 * 10 int 选项（类型 0）。
 */
public class SmartCardData {

    private static ArrayList<com.tencent.assistant.protocol.jce.CardItem> appsTemplate;
    private static ArrayList<SmartCardLibaoItem> libaoTemplate;

    private final Map<Integer, List<CardItem>> slots = new HashMap<Integer, List<CardItem>>();

    /**
     * 加入一次应答中的卡片，排在同槽位已有卡片之后
     */
    public synchronized void setResponse(GetSmartCardsResponse response) {
        if (response == null || response.cards == null)
            return;

        for (byte[] data : response.cards) {
            CardItem card = decode(data);
            if (card == null)
                continue;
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
     * 该槽位的卡片，没有时为 null
     */
    public synchronized List<CardItem> getCards(int slot) {
        List<CardItem> list = slots.get(slot);
        return list == null ? null : new ArrayList<CardItem>(list);
    }

    /**
     * 解码一张卡片；未知类型或数据损坏时返回 null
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
            int type = is.read(0, 0, true);
            int position = is.read(0, 1, false);
            String name = is.read("", 2, false);
            ArrayList apps = (ArrayList) is.read(appsTemplate, 3, false);
            ArrayList libao = (ArrayList) is.read(libaoTemplate, 4, false);
            long uin = is.read(0L, 5, false);
            int pageSize = is.read(0, 6, false);

            CardItem card;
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
