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
 * Search screen: a search box (a keyword or hot word passed in is filled in and searched first); while the box is
 * empty, hot words are shown and tapping one searches it; results come in a paged list (scrolling to the end loads the
 * next page, tapping a row opens the detail page), with a tip when nothing is found and an error page with a retry
 * button on failure.
 */
public class AppSearchActivity extends BaseActivity implements SearchListener {

    /** The word to search: passed by the home page title bar's search button and by tmast://search. */
    public static final String EXTRA_KEYWORD = "com.tencent.assistant.KEYWORD";
    /** The scene that started the search, e.g. 200705 home page title bar; the results page is counted by it. */
    public static final String EXTRA_SOURCE_SCENE = "com.tencent.assistant.SOURCESCENE";
    /** The hot word in the home page's search box: passed when the search box is tapped. */
    public static final String EXTRA_HOT_WORD = "hot_word";

    EditText searchInput;
    SearchHotWordsAndAppsView hotWordsView;
    RankAppAdapter adapter;
    RefreshListView listView;
    TextView emptyText;
    ListPage resultPage;
    final AppSearchResultEngine engine = new AppSearchResultEngine();
    /** The word being searched (or last searched). */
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
        // The error page's button: shows loading and searches again.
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

        // The two sources use two keys: the title bar's search button and links pass KEYWORD,
        // tapping the search box passes hot_word.
        String word = getIntent().getStringExtra(EXTRA_KEYWORD);
        if (TextUtils.isEmpty(word)) {
            word = getIntent().getStringExtra(EXTRA_HOT_WORD);
        }
        // First show the hot-word page that contains this word; if there are no hot words yet, loading starts and they
        // arrive in onHotWordsUpdated.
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

    /**
     * Searches word (trimmed): the box is set to this word and loading is shown; the results go to onSearchFinished.
     * An empty word is not searched.
     */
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

    /** Shows the hot words (when the box is empty) or the results. */
    void showHotWords(boolean show) {
        hotWordsShown = show;
        hotWordsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        resultPage.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onHotWordsUpdated(Object extra, HotWordsModel model, int errorCode) {
        hotWordsView.setHotWordsModel(model);
    }

    /**
     * A page of results: the first page replaces the list, later pages are appended; on failure the first page shows
     * the error page and later pages show a retry at the bottom.
     */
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

    /** The hot-word page while the box is empty, otherwise the results page (by the scene that started the search). */
    @Override
    public int getStatPageId() {
        return hotWordsShown ? STConst.ST_PAGE_SEARCH_HOTWORDS : resultPageId;
    }

    /** Stats carry the search word. */
    @Override
    public String getExpatiation() {
        return keyword;
    }

    /** Back closes the screen; the search button searches the word in the box. */
    @Override
    protected void onViewClicked(View view) {
        if (view.getId() == R.id.search_back) {
            finish();
        } else {
            search(searchInput.getText().toString());
        }
    }
}
