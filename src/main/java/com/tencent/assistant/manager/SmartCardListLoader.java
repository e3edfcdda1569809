/*
 * Builds list pages that mix smart cards into app lists. startLoading registers
 * SmartCardCallbackImpl with cardDataModule and sends the request. That callback fills cardCache,
 * sets cardsLoaded and passes each page to onDataReady, which merges it with buildCardModels and
 * posts a SmartCardListCallback to the dispatcher's listeners. loadedCount carries the slot index
 * from page to page, so cached cards land at the right position.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.smartcard.SmartCardData;
import com.tencent.assistant.localres.ListenerDispatcher;
import com.tencent.assistant.manager.smartcard.SmartCardManager;
import com.tencent.assistant.model.AppListItem;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.TopicModel;
import com.tencent.assistant.module.CardDataModule;
import com.tencent.assistant.module.SmartCardEngine;

import java.util.ArrayList;
import java.util.List;

public class SmartCardListLoader extends ListenerDispatcher {
    private SmartCardEngine smartCardModule = new SmartCardEngine();

    private CardDataModule cardDataModule = new CardDataModule();

    /**
     * Slots built since the last first page; the next page's slots are numbered from here.
     */
    private int loadedCount;

    SmartCardData cardCache = new SmartCardData();
    private SmartCardCallbackImpl responseListener = new SmartCardCallbackImpl(this); // smartCard结果回调Impl

    volatile boolean cardsLoaded = false; // 侦听卡片的回调
    /**
     * Page held here is replayed by the response callbacks once cards have arrived or failed.
     */
    SmartCardRequest pendingRequest; // 卡片应用数据回调RequestBO
    volatile boolean hasPendingRequest = false; // 是否有pendingrequest, 卡片应用数据回调

    public void startLoading() {
        cardDataModule.register(responseListener);
        cardDataModule.sendRequest();
    }

    public int getTotalCount() {
        return cardDataModule.getTotalCount();
    }

    public boolean hasMore() {
        return cardDataModule.hasNext();
    }

    public int getPageCount() {
        return cardDataModule.getPageCount();

    }

    public TopicModel mergeCurrentPage() {
        TopicModel pageBean = cardDataModule.getPageData();

        // Merges from slot 0 and, like every build, adds the result size to loadedCount. An empty
        // app list yields a null card list.
        List models = buildCardModels(pageBean.getAppList(), 0);
        pageBean.setCardList(models);
        pageBean.setAppList(null);
        return pageBean;
    }

    public void onDataReady(SmartCardRequest request) {
        if (this.cardsLoaded && this.hasPendingRequest && request != null) {
            List models = null;
            // A first page resets the count so its slots are numbered from 0.
            if (request.isFirstPage)
                this.loadedCount = 0;
            int start = request.isFirstPage ? 0 : this.loadedCount;
            models = buildCardModels(request.cardList, start);

            this.postEvent(new SmartCardListCallback(this, request, models));
        }
    }

    /**
     * Synchronized so that two builds do not interleave their loadedCount updates.
     */
    public synchronized List buildCardModels(List apps, int start) {
        if (apps == null || apps.size() <= 0)
            return null;

        List temp = new ArrayList(apps);
        if (temp == null || temp.size() <= 0)
            return null;

        List result = new ArrayList();

        int appIndex = 0;
        // a slot holds a smart card if one is cached for it, otherwise the next app
        for (int i = start; appIndex < temp.size(); i++) {
            AppListItem model = new AppListItem();
            List items = cardCache.getCards(i);
            if (items != null && items.size() > 0) {
                model.smartCard = SmartCardManager.getInstance().findTriggered(items);
                SmartCardManager.getInstance().updateItem(model.smartCard);
                model.type = 2;
            }

            if (model.smartCard == null) {
                model.appModel = (SimpleAppModel) temp.get(appIndex);
                model.type = 1;
                appIndex++;
            }

            result.add(model);
        }
        if (result != null)
            loadedCount += result.size();

        return result;
    }
}
