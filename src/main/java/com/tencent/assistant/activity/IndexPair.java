/*
 * Pairs an index with a value for a BaseActivity; equality compares only index, so pairs that
 * differ only in value count as equal.
 */
package com.tencent.assistant.activity;

class IndexPair {
    final BaseActivity activity;
    int index;
    int value;

    public IndexPair(BaseActivity baseActivity, int index, int value) {
        this.activity = baseActivity;
        this.index = index;
        this.value = value;
    }

    public int getIndex() {
        return this.index;
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && ((IndexPair) obj).index == this.index;
    }
}
