package com.tencent.assistant.utils.filescan;

import com.qq.AppService.AstApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The root directories of the storage volumes mounted on this device.
 */
public class StoragePaths {

    /**
     * Type 0: the root of every mounted storage volume, the primary one first. No other type is
     * asked for.
     */
    public static String[] getPaths(int type) {
        List<String> paths = new ArrayList<String>();
        File[] dirs = AstApp.self().getExternalFilesDirs(null);
        if (dirs != null) {
            for (File dir : dirs) {
                // a volume that is not mounted gives null
                if (dir == null) {
                    continue;
                }
                // <volume>/Android/data/<package>/files -> <volume>
                String path = dir.getAbsolutePath();
                int pos = path.indexOf("/Android/data/");
                paths.add(pos > 0 ? path.substring(0, pos) : path);
            }
        }
        return paths.toArray(new String[paths.size()]);
    }
}
