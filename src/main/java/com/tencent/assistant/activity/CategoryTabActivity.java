package com.tencent.assistant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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
 * 主界面第三个Tab"分类"：软件分类、游戏分类两页（一次向服务器拉全部分类），点一个分类打开它的应用列表
 */
public class CategoryTabActivity extends CategoryTabActivityBase implements AppCategoryCallback {

    private static final int[] PAGE_IDS = {STConst.ST_PAGE_SOFTWARE_CATEGORY, STConst.ST_PAGE_GAME_CATEGORY};

    CategoryListAdapter appAdapter;
    CategoryListAdapter gameAdapter;
    private ListPage[] pages;
    private final AppCategoryEngine engine = new AppCategoryEngine();
    private final CategoryTabLocalApkListener apkListener = new CategoryTabLocalApkListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_tab);
        appAdapter = new CategoryListAdapter(this);
        gameAdapter = new CategoryListAdapter(this);
        pages = new ListPage[] {createPage(appAdapter), createPage(gameAdapter)};
        engine.register(this);
        LocalApkManager.getInstance().register(apkListener);
        initTabs(R.array.category_tabs, pages);
        engine.refresh();
    }

    @Override
    protected void onDestroy() {
        engine.unregister(this);
        LocalApkManager.getInstance().unregister(apkListener);
        super.onDestroy();
    }

    @Override
    public int getStatPageId() {
        return PAGE_IDS[currentPage >= 0 ? currentPage : 0];
    }

    /** 一页分类：点一行打开那个分类；错误页的按钮重新拉全部分类 */
    private ListPage createPage(final CategoryListAdapter adapter) {
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SoftwareTabCategoryDetailActivity2.start(CategoryTabActivity.this, adapter.getItem(position));
            }
        });
        return new ListPage(this, list) {
            @Override
            public void reload() {
                for (ListPage page : pages) {
                    page.showLoading();
                }
                engine.refresh();
            }
        };
    }

    /** 分类按类型分到两页；拉取失败或一页没有分类时显示错误页 */
    @Override
    public void onCategoryLoaded(int seq, int errorCode, List categories) {
        List<AppCategory> apps = new ArrayList<AppCategory>();
        List<AppCategory> games = new ArrayList<AppCategory>();
        for (int i = 0; categories != null && i < categories.size(); i++) {
            AppCategory category = (AppCategory) categories.get(i);
            (category.type == AppCategory.TYPE_GAME ? games : apps).add(category);
        }
        appAdapter.setData(apps);
        gameAdapter.setData(games);
        for (int i = 0; i < pages.length; i++) {
            if ((i == 0 ? apps : games).isEmpty()) {
                pages[i].showError(errorCode);
            } else {
                pages[i].showContent();
            }
        }
    }
}
