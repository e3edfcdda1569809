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
 * The apps of one category: the title is the category name, a row of tags below it ("all" and the category's tags)
 * filters them, and the list is paged by rank.
 */
public class SoftwareTabCategoryDetailActivity2 extends BaseActivity {

    /** The category to show (AppCategory). */
    static final String EXTRA_CATEGORY = "com.tencent.assistant.CATEGORY";

    long categoryId;
    /** The selected tag, 0 for all. */
    long tagId;
    TagBar tagBar;
    RankClassicListView appListView;
    private AppCategory category;
    private AppListEngine engine;
    private RankClassicListPage listPage;

    /** Opens the app list of category. */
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

    /**
     * Loads the apps of category categoryId under the selected tag; a null contextData loads from the first page
     * (showing loading first).
     */
    void loadData(String categoryId, byte[] contextData) {
        if (contextData == null) {
            listPage.showLoading();
        }
        engine.request(Long.parseLong(categoryId), tagId, contextData);
    }

    /** Extra data reported with tag clicks: the selected tag. */
    String getStatExtraData() {
        return String.valueOf(tagId);
    }

    /** The title bar's back. */
    @Override
    protected void onViewClicked(View view) {
        finish();
    }
}
