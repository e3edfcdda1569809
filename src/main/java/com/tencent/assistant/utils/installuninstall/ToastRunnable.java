/*
 * Runnable that shows its message as a long toast through the application context; the helper is
 * held but not read here.
 */
package com.tencent.assistant.utils.installuninstall;

import android.widget.Toast;

import com.qq.AppService.AstApp;

class ToastRunnable implements Runnable {
    final InstallUninstallHelper helper;
    final String message;

    ToastRunnable(InstallUninstallHelper installUninstallHelper, String text) {
        this.helper = installUninstallHelper;
        this.message = text;
    }

    @Override
    public void run() {
        // The toast is skipped when no activity is current.
        if (AstApp.getCurrentActivity() != null) {
            Toast.makeText(AstApp.self(), this.message, Toast.LENGTH_LONG).show();
        }
    }
}
