package com.tencent.assistant.activity;

class IndexPair {
    final /* synthetic */ BaseActivity activity;
    int index;
    int value;

    public IndexPair(BaseActivity baseActivity, int i, int i2) {
        this.activity = baseActivity;
        this.index = i;
        this.value = i2;
    }

    public int getIndex() {
        return this.index;
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && ((IndexPair) obj).index == this.index;
    }
}
