package com.tencent.assistant.thumbnailCache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.tencent.assistant.utils.MainThreadHandler;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Thumbnail cache: downloads pictures by URL on a worker thread, decodes them into Bitmaps, keeps them in a memory
 * cache, and calls back ThumbnailCallback on the main thread.
 */
public class ThumbnailCache {

    private static final String TAG = "ThumbnailCache";

    private static ThumbnailCache instance;

    /** Memory cache, counted in KB, taking at most 1/8 of the available memory. */
    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount() / 1024 + 1;
        }
    };

    /** URL being downloaded -> callbacks waiting for that picture; each URL is downloaded only once. */
    private final HashMap<String, List<ThumbnailCallback>> pending = new HashMap<String, List<ThumbnailCallback>>();

    public static synchronized ThumbnailCache getInstance() {
        if (instance == null) {
            instance = new ThumbnailCache();
        }
        return instance;
    }

    /** The picture in the memory cache; null when absent. */
    public Bitmap getCachedBitmap(String url) {
        return TextUtils.isEmpty(url) ? null : memoryCache.get(url);
    }

    /**
     * Gets a picture: calls back right away when it is cached, otherwise downloads it on a worker thread; callbacks
     * always run on the main thread. An empty URL is ignored.
     */
    public void loadThumbnail(final String url, ThumbnailCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        List<ThumbnailCallback> callbacks = new ArrayList<ThumbnailCallback>();
        callbacks.add(callback);
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            ThumbnailEntry entry = new ThumbnailEntry(url);
            entry.bitmap = bitmap;
            deliver(entry, callbacks);
            return;
        }
        synchronized (pending) {
            if (pending.containsKey(url)) {
                pending.get(url).add(callback);
                return;
            }
            pending.put(url, callbacks);
        }
        TemporaryThreadManager.get().start(new Runnable() {
            @Override
            public void run() {
                ThumbnailEntry entry = new ThumbnailEntry(url);
                entry.bitmap = download(url);
                if (entry.bitmap != null) {
                    memoryCache.put(url, entry.bitmap);
                }
                List<ThumbnailCallback> waiting;
                synchronized (pending) {
                    waiting = pending.remove(url);
                }
                deliver(entry, waiting);
            }
        });
    }

    /** HTTP GET and decode; null on failure. */
    static Bitmap download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                XLog.w(TAG, url + ": HTTP " + conn.getResponseCode());
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            XLog.w(TAG, url + ": " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /** Calls back one by one on the main thread: onLoadSucceed with a picture, onLoadFailed without. */
    private static void deliver(final ThumbnailEntry entry, final List<ThumbnailCallback> callbacks) {
        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                for (ThumbnailCallback callback : callbacks) {
                    if (entry.bitmap != null) {
                        callback.onLoadSucceed(entry);
                    } else {
                        callback.onLoadFailed(entry);
                    }
                }
            }
        });
    }
}
