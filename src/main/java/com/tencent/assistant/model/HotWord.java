package com.tencent.assistant.model;

/**
 * The hot word shown in the search box, with the index of the hot-word page it comes from.
 */
public class HotWord {

    public int index;

    protected String word;

    public String getWord() {
        return word;
    }
}
