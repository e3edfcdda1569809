/*
 * Background step that installs an APK file for a package, skipping the install when the helper
 * reports that package and version code as already installed.
 */
package com.tencent.assistant.utils.installuninstall;

class InstallRunnable implements Runnable {
    final String appName;
    final String filePath;
    final InstallUninstallHelper helper;
    final String packageName;
    final long versionCode;

    InstallRunnable(InstallUninstallHelper installUninstallHelper, String packageName, long versionCode, String filePath, String appName) {
        this.helper = installUninstallHelper;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.filePath = filePath;
        this.appName = appName;
    }

    @Override
    public void run() {
        // When isInstalled is true for this exact package and version code, installFile is never
        // called.
        if (!this.helper.isInstalled(this.packageName, this.versionCode)) {
            this.helper.installFile(this.filePath, this.packageName, this.appName);
        }
    }
}
