package com.tencent.assistant.localres;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A loader of the phone's media of one type (mediaType). scanMedia reads the media store and hands
 * what it reads over in batches; a batch with flush set starts the list anew.
 */
public abstract class LocalMediaBase {
    protected final Context context;
    protected int mediaType;
    protected final ArrayList mediaList = new ArrayList();
    private final ArrayList loaded = new ArrayList();

    protected LocalMediaBase(Context context) {
        this.context = context;
    }

    protected abstract void scanMedia();

    /** Scans on the calling thread and returns every item handed over. */
    public synchronized ArrayList load() {
        loaded.clear();
        scanMedia();
        return new ArrayList(loaded);
    }

    protected void notifyMediaLoaded(LocalMediaBase loader, List items, boolean flush) {
        if (flush) {
            loaded.clear();
        }
        loaded.addAll(items);
    }
}
