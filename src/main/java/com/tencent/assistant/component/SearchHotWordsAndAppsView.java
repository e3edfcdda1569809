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
 * 搜索界面的热词：一页热词分两组，每行三个；词点了交给搜索界面去搜，应用点了进详情页，"换一批"翻到下一页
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

    /** 点一个词时调用，被点的是显示这个词的 TextView */
    public void setOnWordClickListener(View.OnClickListener listener) {
        wordClickListener = listener;
    }

    /** 显示这一页热词；null（热词还在加载）时不变 */
    public void setHotWordsModel(HotWordsModel model) {
        if (model == null) {
            return;
        }
        fillGroup(firstTitle, firstGroup, model.firstGroupTitle, model.firstGroupWords);
        fillGroup(secondTitle, secondGroup, model.secondGroupTitle, model.secondGroupWords);
    }

    /** 换下一页热词；还在加载时不变，加载好后经 SearchListener.onHotWordsUpdated 显示 */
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
            // 应用词（type 2）带着应用卡片：显示应用，点了进详情页；其余是词，点了搜索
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
