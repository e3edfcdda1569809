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
 * 缩略图缓存：在工作线程按地址下载图片并解码成 Bitmap，放进内存缓存，在主线程回调 ThumbnailCallback
 */
public class ThumbnailCache {

    private static final String TAG = "ThumbnailCache";

    private static ThumbnailCache instance;

    /** 内存缓存，按 KB 计，最多占可用内存的 1/8 */
    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount() / 1024 + 1;
        }
    };

    /** 正在下载的地址 -> 等这张图的回调；同一地址只下载一次 */
    private final HashMap<String, List<ThumbnailCallback>> pending = new HashMap<String, List<ThumbnailCallback>>();

    public static synchronized ThumbnailCache getInstance() {
        if (instance == null) {
            instance = new ThumbnailCache();
        }
        return instance;
    }

    /** 内存缓存里的图，没有时返回 null */
    public Bitmap getCachedBitmap(String url) {
        return TextUtils.isEmpty(url) ? null : memoryCache.get(url);
    }

    /** 取一张图：缓存里有就直接回调，没有就在工作线程下载；回调都在主线程。空地址不处理 */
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

    /** HTTP GET 并解码；失败返回 null */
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

    /** 在主线程逐个回调：有图 onLoadSucceed，没图 onLoadFailed */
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
