package com.tencent.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.assistant.adapter.RankAppAdapter;
import com.tencent.assistant.component.RankClassicListPage;
import com.tencent.assistant.component.RankClassicListView;
import com.tencent.assistant.component.TagBar;
import com.tencent.assistant.component.invalidater.ViewInvalidater;
import com.tencent.assistant.module.AppListEngine;
import com.tencent.assistant.protocol.jce.AppCategory;
import com.tencent.assistant.protocol.jce.TagGroup;
import com.tencent.assistant.st.STConst;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个分类的应用：标题是分类名，下面一排标签（"全部"和分类的标签）筛选，列表按排名分页
 */
public class SoftwareTabCategoryDetailActivity2 extends BaseActivity {

    /** 要显示的分类（AppCategory） */
    static final String EXTRA_CATEGORY = "com.tencent.assistant.CATEGORY";

    long categoryId;
    /** 选中的标签，0 为全部 */
    long tagId;
    TagBar tagBar;
    RankClassicListView appListView;
    private AppCategory category;
    private AppListEngine engine;
    private RankClassicListPage listPage;

    /** 打开 category 的应用列表 */
    public static void start(Context context, AppCategory category) {
        Intent intent = new Intent(context, SoftwareTabCategoryDetailActivity2.class);
        intent.putExtra(EXTRA_CATEGORY, category);
        if (context instanceof BaseActivity) {
            intent.putExtra("preActivityTagName", ((BaseActivity) context).getPageId());
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_detail);
        category = (AppCategory) getIntent().getSerializableExtra(EXTRA_CATEGORY);
        categoryId = category.categoryId;
        ((TextView) findViewById(R.id.category_detail_title)).setText(category.name);
        findViewById(R.id.category_detail_back).setOnClickListener(clickListener);
        List<TagGroup> tags = new ArrayList<TagGroup>();
        TagGroup all = new TagGroup();
        all.tagName = getString(R.string.category_tag_all);
        tags.add(all);
        if (category.tagList != null) {
            tags.addAll(category.tagList);
        }
        tagBar = (TagBar) findViewById(R.id.category_detail_tags);
        tagBar.setTags(tags, new CategoryTagClickListener(this));
        tagBar.setVisibility(tags.size() > 1 ? View.VISIBLE : View.GONE);
        tagBar.selectTag(tagId);
        engine = new AppListEngine(categoryId, AppListEngine.SORT_RANK);
        appListView = new RankClassicListView(this, engine, new RankAppAdapter(this, getStatPageId()));
        appListView.setInvalidater(new ViewInvalidater());
        listPage = new RankClassicListPage(this, appListView);
        ((FrameLayout) findViewById(R.id.category_detail_content)).addView(listPage);
        loadData(String.valueOf(categoryId), null);
    }

    @Override
    public int getStatPageId() {
        return category.type == AppCategory.TYPE_GAME ? STConst.ST_PAGE_GAME_CATEGORY_RANKING
                : STConst.ST_PAGE_SOFTWARE_CATEGORY_RANKING;
    }

    /** 拉分类 categoryId 在选中标签下的应用；contextData 为 null 时从第一页拉（先显示加载中） */
    void loadData(String categoryId, byte[] contextData) {
        if (contextData == null) {
            listPage.showLoading();
        }
        engine.request(Long.parseLong(categoryId), tagId, contextData);
    }

    /** 标签点击上报的附加数据：选中的标签 */
    String getStatExtraData() {
        return String.valueOf(tagId);
    }

    /** 标题栏的返回 */
    @Override
    protected void onViewClicked(View view) {
        finish();
    }
}
