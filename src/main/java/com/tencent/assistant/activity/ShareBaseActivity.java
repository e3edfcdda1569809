package com.tencent.assistant.activity;

import android.util.SparseArray;

import com.tencent.assistant.share.ShareEngine;

/**
 * A screen that shares: it holds its share engines, one per source scene (its own page id by
 * default), and passes them its resume, pause and destroy.
 */
public abstract class ShareBaseActivity extends BaseActivity {

    private final SparseArray<ShareEngine> shareEngines = new SparseArray<ShareEngine>();

    public ShareEngine getDefaultShareEngine() {
        return getShareEngine(getPageId());
    }

    /** The engine reporting sourceScene, created on first use. */
    public ShareEngine getShareEngine(int sourceScene) {
        ShareEngine engine = shareEngines.get(sourceScene);
        if (engine == null) {
            engine = new ShareEngine(sourceScene);
            shareEngines.put(sourceScene, engine);
        }
        return engine;
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (int i = 0; i < shareEngines.size(); i++) {
            shareEngines.valueAt(i).onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (int i = 0; i < shareEngines.size(); i++) {
            shareEngines.valueAt(i).onPause();
        }
    }

    @Override
    protected void onDestroy() {
        for (int i = 0; i < shareEngines.size(); i++) {
            shareEngines.valueAt(i).onDestroy();
        }
        super.onDestroy();
    }
}
