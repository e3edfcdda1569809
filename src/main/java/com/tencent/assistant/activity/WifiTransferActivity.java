/*
 * Runs the phone-to-phone transfer screen. onCreate builds a WifiTransferEngine with a socket
 * listener and gives the title and content views their listeners, which call back into the helpers
 * here for toasts, exit, stopping and the send animation. Leaving goes through handleExit, which
 * disconnects at once when not connected and otherwise shows a confirmation dialog driven by
 * WifiTransferDialogCallback. onDestroy disconnects in every case.
 */
package com.tencent.assistant.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.tencent.assistant.DialogConfig;
import com.tencent.assistant.SimpleCallback;
import com.tencent.assistant.component.wifitransfer.WifiTransferContentView;
import com.tencent.assistant.component.wifitransfer.WifiTransferTitleView;
import com.tencent.assistant.utils.DialogFactory;
import com.tencent.assistant.wifihotspot.WifiTransferEngine;
import com.tencent.qrom.tms.appstore.R;

/**
 * File transfer between two phones: one creates a hotspot, the other joins (once the creator agrees), then they send
 * APKs to each other.
 */
public class WifiTransferActivity extends BaseActivity {

    WifiTransferTitleView titleView;
    WifiTransferContentView transferView;
    WifiTransferEngine transferManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wifi_transfer_activity);
        titleView = (WifiTransferTitleView) findViewById(R.id.wifi_title);
        transferView = (WifiTransferContentView) findViewById(R.id.wifi_content);
        transferManager = new WifiTransferEngine(this, new WifiTransferSocketListener(this));
        titleView.setListener(new WifiTransferTitleListener(this));
        transferView.setListeners(new WifiTransferContentListener(this), new WifiTransferPageListener(this));
        // The title view is reset only after its listener has been set.
        titleView.reset();
        // A phone without Wi-Fi.
        if (getSystemService(WIFI_SERVICE) == null) {
            new Handler(getMainLooper()).post(new WifiNoSupportTask(this));
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same path as the title's exit instead of simply finishing.
        handleExit();
    }

    @Override
    protected void onDestroy() {
        // Ends the connection even when the screen closes without going through handleExit.
        stopTransfer();
        super.onDestroy();
    }

    void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /** While connected to another phone, asks first; once the user agrees, disconnects and exits. */
    void handleExit() {
        // With no peer connected there is nothing to confirm, so the screen disconnects and closes
        // at once.
        if (!transferManager.isConnected()) {
            stopTransfer();
            finish();
            return;
        }
        DialogConfig dialog = new WifiTransferDialogCallback(this);
        dialog.title = getString(R.string.wifi_exit_title);
        dialog.content = getString(R.string.wifi_exit_info);
        dialog.leftButtonText = getString(R.string.wifi_exit_stay);
        dialog.rightButtonText = getString(R.string.wifi_exit_confirm);
        DialogFactory.showDialog(dialog);
    }

    void stopTransfer() {
        transferManager.disconnect();
    }

    /** An image of the sent file flies from the view from to the view to (the title bar). */
    void startFlyAnimation(View from, View to) {
        final ViewGroup root = (ViewGroup) getWindow().getDecorView();
        // The copy is sized to the source view, so the view must already be laid out: a zero width
        // or height makes createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(from.getWidth(), from.getHeight(), Bitmap.Config.ARGB_8888);
        from.draw(new Canvas(bitmap));
        final ImageView fly = new ImageView(this);
        fly.setImageBitmap(bitmap);
        int[] start = new int[2];
        int[] end = new int[2];
        // Window coordinates are used because the copy is placed in the decor view, which spans
        // the whole window.
        from.getLocationInWindow(start);
        to.getLocationInWindow(end);
        root.addView(fly, new FrameLayout.LayoutParams(from.getWidth(), from.getHeight()));
        // This puts the copy exactly over the source view before it moves.
        fly.setX(start[0]);
        fly.setY(start[1]);
        final SimpleCallback callback = new FlyAnimationCallback(this);
        // onStart is called before the animation begins, and onFinish is called only from the end
        // action.
        callback.onStart();
        // Over 500 ms the copy moves to the target's top-left corner, shrinks to 20% of its size
        // and fades to 30% opacity.
        fly.animate().x(end[0]).y(end[1]).scaleX(0.2f).scaleY(0.2f).alpha(0.3f).setDuration(500).withEndAction(new Runnable() {
            @Override
            public void run() {
                // The copy is removed from the decor view so it does not stay over the screen
                // after landing.
                root.removeView(fly);
                callback.onFinish();
            }
        });
    }
}
