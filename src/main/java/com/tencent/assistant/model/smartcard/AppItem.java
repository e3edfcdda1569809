package com.tencent.assistant.model.smartcard;

import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.model.SimpleAppModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用卡片（类型 2、4）：一组推荐应用
 */
public class AppItem extends CardItem {

    /** SimpleAppModel 列表 */
    public List items;
    public int minItems;

    /**
     * 刷新条目：去掉没有应用信息或本机已安装的应用，之后 items 里只剩可以推荐的应用
     *
     * @param type 卡片类型
     */
    public void refresh(int type) {
        if (items == null || items.size() == 0) {
            return;
        }
        List<SimpleAppModel> temp = new ArrayList<SimpleAppModel>();
        for (Object o : items) {
            SimpleAppModel app = (SimpleAppModel) o;
            if (app == null || LocalApkManager.getInstance().getLocalApkInfo(app.packageName) != null) {
                temp.add(app);
            }
        }
        items.removeAll(temp);
    }
}
