package com.tencent.assistant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.assistant.activity.game.CategoryEngine;
import com.tencent.assistant.activity.game.callback.SingleListCallback;
import com.tencent.assistant.activity.item.adapter.GameCategoryAdapter;
import com.tencent.assistant.adapter.CategoryListAdapter;
import com.tencent.assistant.component.ListPage;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.module.AppCategoryEngine;
import com.tencent.assistant.module.callback.AppCategoryCallback;
import com.tencent.assistant.protocol.jce.AppCategory;
import com.tencent.assistant.st.STConst;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面第三个Tab"分类"：软件分类（一次向服务器拉全部分类，点一个打开它的应用列表）、游戏分类两页
 * （游戏分类的格子，一行两个，点一个打开它的游戏列表）
 */
public class CategoryTabActivity extends CategoryTabActivityBase implements AppCategoryCallback, SingleListCallback {

    private static final int[] PAGE_IDS = {STConst.ST_PAGE_SOFTWARE_CATEGORY, STConst.ST_PAGE_GAME_CATEGORY};

    CategoryListAdapter appAdapter;
    GameCategoryAdapter gameAdapter;
    private ListPage[] pages;
    private final AppCategoryEngine engine = new AppCategoryEngine();
    private final CategoryEngine gameEngine = new CategoryEngine();
    private final CategoryTabLocalApkListener apkListener = new CategoryTabLocalApkListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_tab);
        appAdapter = new CategoryListAdapter(this);
        gameAdapter = new GameCategoryAdapter(this);
        pages = new ListPage[] {createPage(appAdapter), createPage(gameAdapter)};
        engine.register(this);
        gameEngine.register(this);
        LocalApkManager.getInstance().register(apkListener);
        initTabs(R.array.category_tabs, pages);
        engine.refresh();
        gameEngine.startLoad();
    }

    @Override
    protected void onDestroy() {
        engine.unregister(this);
        gameEngine.unregister(this);
        LocalApkManager.getInstance().unregister(apkListener);
        super.onDestroy();
    }

    @Override
    public int getStatPageId() {
        return PAGE_IDS[currentPage >= 0 ? currentPage : 0];
    }

    /** 一页分类：点软件分类的一行打开那个分类（游戏分类的格子自己处理点击）；错误页的按钮重新拉全部分类 */
    private ListPage createPage(ListAdapter adapter) {
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(adapter != appAdapter ? null : new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SoftwareTabCategoryDetailActivity2.start(CategoryTabActivity.this, appAdapter.getItem(position));
            }
        });
        return new ListPage(this, list) {
            @Override
            public void reload() {
                for (ListPage page : pages) {
                    page.showLoading();
                }
                engine.refresh();
                gameEngine.startLoad();
            }
        };
    }

    /** 软件分类（不是游戏的）放第一页；拉取失败或没有分类时显示错误页 */
    @Override
    public void onCategoryLoaded(int seq, int errorCode, List categories) {
        List<AppCategory> apps = new ArrayList<AppCategory>();
        for (int i = 0; categories != null && i < categories.size(); i++) {
            AppCategory category = (AppCategory) categories.get(i);
            if (category.type != AppCategory.TYPE_GAME) {
                apps.add(category);
            }
        }
        appAdapter.setData(apps);
        show(pages[0], apps, errorCode);
    }

    /** 游戏分类的格子（命令 513）到了 */
    @Override
    public void onListLoaded(int seq, int errorCode, List categories) {
        gameAdapter.setCategories(categories);
        show(pages[1], categories, errorCode);
    }

    private static void show(ListPage page, List items, int errorCode) {
        if (items == null || items.isEmpty()) {
            page.showError(errorCode);
        } else {
            page.showContent();
        }
    }
}
