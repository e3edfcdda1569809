package com.tencent.assistant.model;

import com.tencent.assistant.protocol.jce.AdvancedHotWord;

import java.util.List;

/**
 * One page of search hot words: rows of three words from the first group (plain words) and the
 * second group (app words). build() takes the page's first word as the word for the search box.
 */
public class HotWordsModel extends HotWord {

    public List<AdvancedHotWord> firstGroupWords;
    public List<AdvancedHotWord> secondGroupWords;
    public int firstGroupRows;
    public int secondGroupRows;
    public String firstGroupTitle;
    public String secondGroupTitle;
    public String title;

    /** Call after the groups are set. With neither group the word stays null. */
    public void build() {
        if (firstGroupWords != null && firstGroupWords.size() > 0) {
            word = getText(firstGroupWords.get(0));
        } else if (secondGroupWords != null && secondGroupWords.size() > 0) {
            word = getText(secondGroupWords.get(0));
        }
    }

    /** True when a word of either group has exactly this text. */
    public boolean containsWord(String text) {
        return contains(firstGroupWords, text) || contains(secondGroupWords, text);
    }

    private static boolean contains(List<AdvancedHotWord> words, String text) {
        if (words != null && text != null) {
            for (AdvancedHotWord word : words) {
                if (text.equals(getText(word))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A word's text is its card's title; an app word with no title falls back to the app name. */
    private static String getText(AdvancedHotWord word) {
        if (word == null || word.cardItem == null) {
            return null;
        }
        String text = word.cardItem.title;
        if ((text == null || text.length() == 0) && word.cardItem.appInfo != null) {
            text = word.cardItem.appInfo.appName;
        }
        return text;
    }
}
