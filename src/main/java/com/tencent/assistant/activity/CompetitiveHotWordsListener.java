/*
 * Hot words callback that puts the loaded hot word into the activity's search bar and logs it; the
 * word list and error code are ignored.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.model.HotWord;
import com.tencent.assistant.module.callback.HotWordsCallback;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;

class CompetitiveHotWordsListener extends HotWordsCallback {
    final CompetitiveTabActivity activity;

    CompetitiveHotWordsListener(CompetitiveTabActivity competitiveTabActivity) {
        this.activity = competitiveTabActivity;
    }

    @Override
    public void onHotWordsLoaded(ArrayList words, HotWord hotWord, int errorCode) {
        // A null hot word leaves the search bar unchanged.
        if (hotWord != null) {
            XLog.d("hotwords", "******************* SearchHotWordsFinished enterWord=" + hotWord.getWord() + " index=" + hotWord.index);
            this.activity.searchBar.setHotWord(hotWord.getWord());
        }
    }
}
