package com.tencent.assistant.utils;

import com.qq.AppService.AstApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's own cache directory: listed for the APK scan, and can also be cleared in one go.
 */
public class CacheCleaner {

    /** The app's own cache directories, as absolute paths. */
    public static List<String> getDirs() {
        List<String> dirs = new ArrayList<String>();
        File cacheDir = AstApp.self().getCacheDir();
        if (cacheDir != null) {
            dirs.add(cacheDir.getAbsolutePath());
        }
        return dirs;
    }

    /** Deletes everything inside the cache directories; the directories themselves stay. */
    public static void clean() {
        for (String dir : getDirs()) {
            File[] files = new File(dir).listFiles();
            if (files != null) {
                for (File file : files) {
                    delete(file);
                }
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
