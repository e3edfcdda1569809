/*
 * Identifies one app version by package name, version name and version code, so it can serve as a
 * hash key. set fills all three fields, and equals and hashCode use the same three and accept null
 * names, so equal keys always hash alike.
 */
package com.tencent.assistant.module.update;

import android.text.TextUtils;

/**
 * One update version of an app (package name, version name, version code), the key of the ignored-updates set.
 */
public class UpdateKey {
    public String packageName;
    public String versionName;
    public int versionCode;

    public void set(String packageName, String versionName, int versionCode) {
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UpdateKey)) {
            return false;
        }
        UpdateKey other = (UpdateKey) o;
        return versionCode == other.versionCode && TextUtils.equals(packageName, other.packageName)
                && TextUtils.equals(versionName, other.versionName);
    }

    @Override
    public int hashCode() {
        int h = packageName == null ? 0 : packageName.hashCode();
        h = h * 31 + (versionName == null ? 0 : versionName.hashCode());
        // Example: with both names null and code 7, the hash is (0*31+0)*31+7 = 7.
        return h * 31 + versionCode;
    }
}
