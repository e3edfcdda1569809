package com.tencent.assistant.component.smartcard;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.manager.smartcard.SmartCardManager;
import com.tencent.assistant.manager.smartcard.StatusListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.smartcard.CardItem;
import com.tencent.assistant.st.STConst;
import com.tencent.assistant.st.StatCodeMapper;
import com.tencent.qrom.tms.appstore.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 首页列表里的一张智能卡片：标题、"更多"链接（有链接时）和内容区，子类按卡片类型填内容。直接 new 出来的
 * SmartcardBaseItem 是通用的卡片行，里面放该类型的卡片视图。每张卡片第一次显示时通过 StatusListener
 * 记一次展示，点击卡片记一次点击
 */
public class SmartcardBaseItem extends LinearLayout {

    /** 视图里卡片的标识：类型、编号（卡片的槽位）和"更多"的链接 */
    static class CardModel {
        int cardType;
        int cardId;
        String actionUrl;
    }

    /** 已记过展示的卡片，同一张卡片只记一次 */
    private static final Set<CardItem> shownCards = Collections.newSetFromMap(new WeakHashMap<CardItem, Boolean>());

    Context context;
    CardModel cardModel;
    StatusListener cardListener = SmartCardManager.getInstance();
    CardItem card;
    TextView titleView;
    TextView linkView;
    LinearLayout contentView;
    /** 通用卡片行里放的卡片视图 */
    private SmartcardBaseItem typedItem;

    public SmartcardBaseItem(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        if (getClass() != SmartcardBaseItem.class) {
            LayoutInflater.from(context).inflate(R.layout.smartcard_frame, this);
            titleView = (TextView) findViewById(R.id.smartcard_title);
            linkView = (TextView) findViewById(R.id.smartcard_link);
            contentView = (LinearLayout) findViewById(R.id.smartcard_content);
            setOnClickListener(new SmartcardBaseItemClickListener(this));
            linkView.setOnClickListener(new SmartcardBaseLinkClickListener(this));
        }
    }

    /** 该类型的卡片视图：1 礼包，3 个性化推荐，6 自更新，其他为应用列表 */
    static SmartcardBaseItem create(Context context, int type) {
        switch (type) {
            case 1:
                return new SmartcardLibaoItem(context);
            case 3:
                return new SmartcardPersonalizedItem(context);
            case 6:
                return new SmartCardSelfUpdateItem(context);
            default:
                return new SmartcardAppListItem(context);
        }
    }

    /**
     * 显示一张卡片（AppListItem.smartCard）
     */
    public void setCardModel(CardItem card) {
        if (getClass() == SmartcardBaseItem.class) {
            // 通用的卡片行：类型变了就换一个该类型的卡片视图
            if (typedItem == null || typedItem.card.type != card.type) {
                removeAllViews();
                typedItem = create(context, card.type);
                addView(typedItem);
            }
            typedItem.setCardModel(card);
            this.card = card;
            this.cardModel = typedItem.cardModel;
            return;
        }
        this.card = card;
        cardModel = new CardModel();
        cardModel.cardType = card.type;
        cardModel.cardId = card.position;
        titleView.setText(card.name);
        linkView.setVisibility(TextUtils.isEmpty(cardModel.actionUrl) ? GONE : VISIBLE);
        if (shownCards.add(card) && cardListener != null)
            cardListener.recordShow(card.type, card.position);
    }

    /** 所在页面的编号，作为下一个页面的 preActivityTagName */
    int getActivityTagName() {
        return context instanceof BaseActivity ? ((BaseActivity) context).getPageId() : BaseActivity.DEFAULT_PAGE_ID;
    }

    /** 卡片第 position 行的统计位置 */
    String getSlotId(int position) {
        return String.format("03_%03d", position + 1);
    }

    /** 统计的附加数据：卡片类型|槽位|行 */
    String getExtraData(int index) {
        return cardModel.cardType + "|" + cardModel.cardId + "|" + index;
    }

    /** 上报卡片上的一次点击 */
    void reportStat(String slotId, int actionId) {
        Map<String, String> extras = new HashMap<String, String>();
        extras.put("tma_st_extradata", getExtraData(0));
        StatCodeMapper.getInstance().report(getActivityTagName(), STConst.ST_PAGE_ORIGINAL, slotId, actionId,
                STConst.ST_USER_ACTION_EXTRADATA_TYPE_DEFAULT, extras);
    }

    /** 在 parent 里加一行应用：图标、名字、简介和状态按钮（按钮的 tag 是应用，点击交给 action），返回这一行 */
    View addAppRow(ViewGroup parent, SimpleAppModel app, View.OnClickListener action) {
        View row = LayoutInflater.from(context).inflate(R.layout.smartcard_app_row, parent, false);
        ((TextView) row.findViewById(R.id.smartcard_app_name)).setText(app.appName);
        ((TextView) row.findViewById(R.id.smartcard_app_desc)).setText(app.cardDescription);
        AppStateButton button = (AppStateButton) row.findViewById(R.id.smartcard_app_button);
        button.setAppModel(app);
        button.setTag(app);
        button.setOnClickListener(action);
        parent.addView(row);
        return row;
    }

    /** 应用的状态按钮被按下：按应用现在的状态下载、暂停、继续、安装或打开 */
    void onAppAction(SimpleAppModel app) {
        AppStateButton button = (AppStateButton) findViewWithTag(app);
        if (button != null)
            button.onClick(button);
    }
}
