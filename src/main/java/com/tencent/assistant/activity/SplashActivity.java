package com.tencent.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.qrom.tms.appstore.R;

/**
 * Splash screen: jumps to the main screen after a moment; not while in the background, but once back in the foreground.
 */
public class SplashActivity extends BaseActivity {

    /** How long the splash screen shows. */
    static final long SPLASH_TIME = 1500;

    boolean canJump;
    boolean hasJumped;
    private long shownAt;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        shownAt = SystemClock.uptimeMillis();
        TemporaryThreadManager.get().start(new SplashLaunchTask(this));
        TemporaryThreadManager.get().start(new SplashStatTask(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        canJump = true;
        long left = SPLASH_TIME - (SystemClock.uptimeMillis() - shownAt);
        handler.postDelayed(new SplashCheckTask(this), Math.max(0, left));
    }

    @Override
    protected void onPause() {
        canJump = false;
        super.onPause();
    }

    void jumpToMain() {
        hasJumped = true;
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
