package com.tencent.assistant.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.assistant.adapter.RankAppAdapter;
import com.tencent.assistant.component.ListFooter;
import com.tencent.assistant.component.ListPage;
import com.tencent.assistant.component.RefreshListView;
import com.tencent.assistant.component.SearchHotWordsAndAppsView;
import com.tencent.assistant.localres.LocalApkManager;
import com.tencent.assistant.model.HotWordsModel;
import com.tencent.assistant.module.AppSearchResultEngine;
import com.tencent.assistant.module.HotWordsManager;
import com.tencent.assistant.module.listener.SearchListener;
import com.tencent.assistant.st.STConst;
import com.tencent.qrom.tms.appstore.R;

import java.util.ArrayList;

/**
 * 搜索界面：搜索框（带进来的关键词或热词先填好并搜索）；框空时显示热词，点一个搜它；
 * 结果分页列表（滚到底拉下一页，点行进详情页），没有结果时显示提示，失败时显示错误页，按钮重试
 */
public class AppSearchActivity extends BaseActivity implements SearchListener {

    /** 要搜的词：首页标题栏的搜索按钮、tmast://search 带来 */
    public static final String EXTRA_KEYWORD = "com.tencent.assistant.KEYWORD";
    /** 发起搜索的场景，如 200705 首页标题栏；结果页按它统计 */
    public static final String EXTRA_SOURCE_SCENE = "com.tencent.assistant.SOURCESCENE";
    /** 首页搜索框里的热词：点搜索框时带来 */
    public static final String EXTRA_HOT_WORD = "hot_word";

    EditText searchInput;
    SearchHotWordsAndAppsView hotWordsView;
    RankAppAdapter adapter;
    RefreshListView listView;
    TextView emptyText;
    ListPage resultPage;
    final AppSearchResultEngine engine = new AppSearchResultEngine();
    /** 正在搜（或最后搜）的词 */
    String keyword = "";
    private View hotWordsLayout;
    private boolean hotWordsShown = true;
    private int resultPageId;
    private final AppSearchLocalApkListener apkListener = new AppSearchLocalApkListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        resultPageId = getIntent().getIntExtra(EXTRA_SOURCE_SCENE, STConst.ST_PAGE_SEARCH_RESULT);
        searchInput = (EditText) findViewById(R.id.search_input);
        hotWordsLayout = findViewById(R.id.search_hot_words_scroll);
        hotWordsView = (SearchHotWordsAndAppsView) findViewById(R.id.search_hot_words);
        hotWordsView.setOnWordClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(((TextView) v).getText().toString());
            }
        });

        adapter = new RankAppAdapter(this, resultPageId);
        listView = new RefreshListView(this, new Runnable() {
            @Override
            public void run() {
                engine.searchNextPage();
            }
        });
        listView.setAdapter(adapter);
        FrameLayout content = new FrameLayout(this);
        content.addView(listView);
        emptyText = (TextView) getLayoutInflater().inflate(R.layout.search_empty, content, false);
        content.addView(emptyText);
        listView.setEmptyView(emptyText);
        // 错误页的按钮：显示加载中，再搜一次
        resultPage = new ListPage(this, content) {
            @Override
            public void reload() {
                engine.search(keyword);
            }
        };
        ((FrameLayout) findViewById(R.id.search_content)).addView(resultPage);

        findViewById(R.id.search_back).setOnClickListener(clickListener);
        findViewById(R.id.search_button).setOnClickListener(clickListener);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search(v.getText().toString());
                return true;
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showHotWords(s.length() == 0);
            }
        });

        engine.register(this);
        HotWordsManager.getInstance().register(this);
        LocalApkManager.getInstance().register(apkListener);

        // 两个来源用两个键：标题栏的搜索按钮和链接带 KEYWORD，点搜索框带 hot_word
        String word = getIntent().getStringExtra(EXTRA_KEYWORD);
        if (TextUtils.isEmpty(word)) {
            word = getIntent().getStringExtra(EXTRA_HOT_WORD);
        }
        // 先显示含这个词的热词页；还没有热词时开始加载，加载好后到 onHotWordsUpdated
        hotWordsView.setHotWordsModel(HotWordsManager.getInstance().findModelByWord(word));
        showHotWords(true);
        if (!TextUtils.isEmpty(word)) {
            search(word);
        }
    }

    @Override
    protected void onDestroy() {
        engine.unregister(this);
        HotWordsManager.getInstance().unregister(this);
        LocalApkManager.getInstance().unregister(apkListener);
        super.onDestroy();
    }

    /** 搜索 word（前后的空白去掉）：框里换成这个词，显示加载中，结果到 onSearchFinished；空词不搜 */
    void search(String word) {
        keyword = word.trim();
        if (keyword.length() == 0) {
            return;
        }
        if (!word.equals(searchInput.getText().toString())) {
            searchInput.setText(word);
            searchInput.setSelection(word.length());
        }
        emptyText.setText(getString(R.string.search_no_result, keyword));
        showHotWords(false);
        resultPage.showLoading();
        engine.search(keyword);
    }

    /** 显示热词（框空时）或结果 */
    void showHotWords(boolean show) {
        hotWordsShown = show;
        hotWordsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        resultPage.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onHotWordsUpdated(Object extra, HotWordsModel model, int errorCode) {
        hotWordsView.setHotWordsModel(model);
    }

    /** 一页结果：第一页换掉列表，之后的页接在后面；失败时第一页显示错误页，之后的页在底部显示重试 */
    @Override
    public void onSearchFinished(int seq, int errorCode, boolean isFirstPage, int totalCount, Object extraData, boolean hasNext, ArrayList results, Object searchContext) {
        listView.onRefreshComplete();
        if (results == null) {
            if (isFirstPage) {
                resultPage.showError(errorCode);
            } else {
                listView.setFooterState(ListFooter.STATE_ERROR);
            }
            return;
        }
        adapter.refreshData(isFirstPage, results);
        resultPage.showContent();
        listView.setFooterState(hasNext ? ListFooter.STATE_MORE : ListFooter.STATE_END);
    }

    /** 框空时是热词页，否则是结果页（按发起搜索的场景） */
    @Override
    public int getStatPageId() {
        return hotWordsShown ? STConst.ST_PAGE_SEARCH_HOTWORDS : resultPageId;
    }

    /** 统计带上搜索词 */
    @Override
    public String getExpatiation() {
        return keyword;
    }

    /** 返回关掉界面，搜索按钮搜框里的词 */
    @Override
    protected void onViewClicked(View view) {
        if (view.getId() == R.id.search_back) {
            finish();
        } else {
            search(searchInput.getText().toString());
        }
    }
}
