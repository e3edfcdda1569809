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
 * The third main tab, "Categories": two pages, software categories (all categories are fetched from the server at once;
 * tapping one opens its app list) and game categories (game category cells, two per row; tapping one opens its game
 * list).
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

    /**
     * One category page: tapping a software category row opens that category (game category cells handle their own
     * taps); the error page's button fetches all categories again.
     */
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

    /** Non-game software categories go on the first page; shows the error page if fetching fails or there are none. */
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

    /** The game category cells (command 513) have arrived. */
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
