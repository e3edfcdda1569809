package com.tencent.assistant.module;

import android.text.TextUtils;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.assistant.utils.MainThreadHandler;

/**
 * Shows the text of a server prompt (NotifyInfo type 1) as a long toast on the main thread.
 */
public class PromptHandler implements PromptListener {

    private static PromptHandler instance;

    private PromptHandler() {
    }

    public static synchronized PromptHandler getInstance() {
        if (instance == null) {
            instance = new PromptHandler();
        }
        return instance;
    }

    @Override
    public void onPrompt(final String msg) {
        // An empty prompt shows nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        MainThreadHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AstApp.getAppContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
