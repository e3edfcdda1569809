// Stand-in: the security app is another program and is not rebuilt. This binder plays its
// service: its scan adds up the real rubbish files under a storage root (files inside "cache"
// folders and *.tmp files) and its clear deletes them. A test hands it to the app's bindService.
package com.tencent.tmsecurelite.optimize;

import android.os.Binder;
import android.os.IBinder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SystemOptimizeStandIn extends Binder implements ISystemOptimize {

    private final File root;
    private final int interfaceVersion;

    public SystemOptimizeStandIn(File root, int interfaceVersion) {
        this.root = root;
        this.interfaceVersion = interfaceVersion;
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean checkVersion(int version) {
        return interfaceVersion >= version;
    }

    @Override
    public long scanRubbishSize() {
        long size = 0;
        for (File f : rubbish(root, false, new ArrayList<File>())) {
            size += f.length();
        }
        return size;
    }

    @Override
    public boolean clearRubbish() {
        boolean all = true;
        for (File f : rubbish(root, false, new ArrayList<File>())) {
            all &= f.delete();
        }
        return all;
    }

    private static List<File> rubbish(File dir, boolean inCache, List<File> out) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isDirectory()) {
                rubbish(files[i], inCache || files[i].getName().equalsIgnoreCase("cache"), out);
            } else if (inCache || files[i].getName().endsWith(".tmp")) {
                out.add(files[i]);
            }
        }
        return out;
    }
}
