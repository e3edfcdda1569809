package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.assistant.model.HotWordsModel;
import com.tencent.assistant.module.AppStateHelper;
import com.tencent.assistant.module.HotWordsManager;
import com.tencent.assistant.protocol.jce.AdvancedHotWord;
import com.tencent.qrom.tms.appstore.R;

import java.util.List;

/**
 * Hot words on the search screen: a page of hot words in two groups, three per row; a tapped word goes to the search
 * screen to be searched, a tapped app opens its detail page, and "another batch" turns to the next page.
 */
public class SearchHotWordsAndAppsView extends LinearLayout {

    Context context;
    private final TextView firstTitle;
    private final LinearLayout firstGroup;
    private final TextView secondTitle;
    private final LinearLayout secondGroup;
    private final View.OnClickListener appClickListener = new SearchAppClickListener(this);
    private View.OnClickListener wordClickListener;

    public SearchHotWordsAndAppsView(Context context) {
        this(context, null);
    }

    public SearchHotWordsAndAppsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.search_hot_words, this);
        firstTitle = (TextView) findViewById(R.id.search_hot_words_first_title);
        firstGroup = (LinearLayout) findViewById(R.id.search_hot_words_first);
        secondTitle = (TextView) findViewById(R.id.search_hot_words_second_title);
        secondGroup = (LinearLayout) findViewById(R.id.search_hot_words_second);
        findViewById(R.id.search_hot_words_refresh).setOnClickListener(new SearchHotWordsClickListener(this));
    }

    /** Called when a word is tapped; the view tapped is the TextView showing that word. */
    public void setOnWordClickListener(View.OnClickListener listener) {
        wordClickListener = listener;
    }

    /** Shows this page of hot words; null (hot words still loading) leaves it unchanged. */
    public void setHotWordsModel(HotWordsModel model) {
        if (model == null) {
            return;
        }
        fillGroup(firstTitle, firstGroup, model.firstGroupTitle, model.firstGroupWords);
        fillGroup(secondTitle, secondGroup, model.secondGroupTitle, model.secondGroupWords);
    }

    /**
     * Moves to the next page of hot words; unchanged while they are still loading, and shown through
     * SearchListener.onHotWordsUpdated once loaded.
     */
    void refreshHotWords() {
        setHotWordsModel(HotWordsManager.getInstance().nextModel());
    }

    private void fillGroup(TextView title, LinearLayout group, String titleText, List<AdvancedHotWord> words) {
        group.removeAllViews();
        int count = words != null ? words.size() : 0;
        title.setText(titleText);
        title.setVisibility(count > 0 ? VISIBLE : GONE);
        LinearLayout row = null;
        for (int i = 0; i < count; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                group.addView(row, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            }
            AdvancedHotWord word = words.get(i);
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.search_hot_word_item, row, false);
            // App words (type 2) carry an app card: they show the app and open its detail page when tapped. The rest
            // are words that search when tapped.
            if (word.type == 2 && word.cardItem.appInfo != null) {
                item.setTag(AppStateHelper.fromCardItem(word.cardItem));
                item.setOnClickListener(appClickListener);
            } else {
                item.setOnClickListener(wordClickListener);
            }
            String text = word.cardItem.title;
            item.setText(text.length() == 0 && word.cardItem.appInfo != null ? word.cardItem.appInfo.appName : text);
            row.addView(item);
        }
    }
}
