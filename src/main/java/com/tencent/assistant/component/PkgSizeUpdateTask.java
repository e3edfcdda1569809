/*
 * Carries one package name and size from PkgSizeListener, and on the main thread applies them to
 * the listener's view through updateSize.
 */
package com.tencent.assistant.component;

class PkgSizeUpdateTask implements Runnable {

    final PkgSizeListener listener;
    final String pkgName;
    final long size;

    PkgSizeUpdateTask(PkgSizeListener listener, String pkgName, long size) {
        this.listener = listener;
        this.pkgName = pkgName;
        this.size = size;
    }

    @Override
    public void run() {
        this.listener.view.updateSize(this.pkgName, this.size);
    }
}
