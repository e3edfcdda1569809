/*
 * Phone cleanup screen that binds another app's optimization service and drives a scan-and-clean
 * view through helper objects that each receive this activity: the service connection, the UI
 * handler and the resume task. onCreate binds the service and onDestroy unbinds it.
 * scanRubbishSize and clearRubbishCache run off the main thread and call through the
 * systemOptimize field. They report a byte count or a small result code, with -1 for any service
 * error.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.assistant.DialogConfig;
import com.tencent.assistant.component.CountingTextView;
import com.tencent.assistant.utils.DialogFactory;
import com.tencent.assistant.utils.MainThreadHandler;
import com.tencent.qrom.tms.appstore.R;
import com.tencent.tmsecurelite.optimize.ISystemOptimize;

/**
 * Phone cleanup: binds the phone security app's service, scans the size of the junk (caches, temporary files), and
 * shows the result after a one-tap cleanup.
 */
public class MobileRubbishClearActivity extends BaseActivity {

    /** The phone security app's package name and its optimization service. */
    public static final String SECURE_PACKAGE = "com.tencent.qqpimsecure";
    public static final String SECURE_SERVICE_ACTION = "com.tencent.tmsecurelite.SYSTEM_OPTIMIZE";

    /**
     * Interface of the bound service; while it is still null, both service calls throw
     * NullPointerException inside their try and return -1.
     */
    ISystemOptimize systemOptimize;
    Handler uiHandler;
    Context context;
    View flashView, headerLayout, sizeLayout, clearLayout, hintLayout, scanTipView, scanLightView;
    ImageView resultIcon;
    TextView resultText, sizeText;
    Button actionButton;
    CountingTextView scanningText;
    Animation scanAnimation;
    /**
     * The same instance must reach bindService and unbindService, hence a final field.
     */
    private final ManagerServiceConnection connection = new ManagerServiceConnection(this);
    /**
     * Records whether bindService succeeded, so onDestroy unbinds only a binding that exists;
     * unbinding an unknown connection throws IllegalArgumentException.
     */
    private boolean bound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_rubbish_clear);
        context = this;
        headerLayout = findViewById(R.id.rubbish_header);
        flashView = findViewById(R.id.rubbish_flash);
        scanLightView = findViewById(R.id.rubbish_scan_light);
        resultIcon = (ImageView) findViewById(R.id.rubbish_result_icon);
        resultText = (TextView) findViewById(R.id.rubbish_result_text);
        scanningText = (CountingTextView) findViewById(R.id.rubbish_scanning_text);
        sizeLayout = findViewById(R.id.rubbish_size_layout);
        sizeText = (TextView) findViewById(R.id.rubbish_size);
        hintLayout = findViewById(R.id.rubbish_hint);
        scanTipView = findViewById(R.id.rubbish_scan_tip);
        clearLayout = findViewById(R.id.rubbish_clear_layout);
        actionButton = (Button) findViewById(R.id.rubbish_action);
        // Moves from the view's own position down by one full parent height (y delta 0 to 1
        // relative to the parent), repeating without end; no duration is set here.
        scanAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1);
        scanAnimation.setRepeatCount(Animation.INFINITE);
        uiHandler = new RubbishClearHandler(this);
        // The explicit package ties the binding to that one app; a failed bind posts message -1 to
        // the handler instead of throwing.
        bound = bindService(new Intent(SECURE_SERVICE_ACTION).setPackage(SECURE_PACKAGE), connection, BIND_AUTO_CREATE);
        if (!bound) {
            uiHandler.sendEmptyMessage(-1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted rather than run inline, so the task runs after onResume returns and after any
        // message already queued on the same handler, such as the -1 from a failed bind in
        // onCreate.
        uiHandler.post(new MobileRubbishResumeTask(this));
    }

    @Override
    protected void onDestroy() {
        // Counting is stopped before the service is unbound and the activity torn down.
        scanningText.stopCounting();
        if (bound) {
            unbindService(connection);
        }
        super.onDestroy();
    }

    void showCleanTip() {
        Toast.makeText(this, R.string.mobile_rubbish_clean_tip, Toast.LENGTH_SHORT).show();
    }

    void showRubbishSize(double sizeMb) {
        // The argument is a double, so the resource's placeholder must take a floating value; an
        // integer conversion such as %d would throw at format time.
        sizeText.setText(getString(R.string.mobile_rubbish_size, sizeMb));
    }

    /** The size first appears with the background's flash animation. */
    void animateResultBackground(Drawable background, double sizeMb) {
        // Fades flashView from opaque to transparent over 500 ms; the listener is given the
        // background and size to use in its animation callbacks.
        Animation flash = new AlphaAnimation(1, 0);
        flash.setDuration(500);
        flash.setAnimationListener(new FlashAnimationListener(this, background, sizeMb));
        flashView.startAnimation(flash);
    }

    /** Error dialog: OK closes this page. */
    void showManagerErrorDialog(String message) {
        // Only the right button is overridden and labelled, so that one button closes the page.
        DialogConfig config = new DialogConfig() {
            @Override
            public void onRightBtnClick() {
                finish();
            }
        };
        config.title = getString(R.string.mobile_rubbish_load_mobile_manager_error);
        config.content = message;
        config.rightButtonText = getString(R.string.mobile_rubbish_ok);
        DialogFactory.showDialog(config);
    }

    /** Called on a background thread: the junk size in bytes, -1 when the service fails. */
    long scanRubbishSize() {
        try {
            // Any exception from the remote call, including the NullPointerException when the
            // service was never set, becomes -1.
            return systemOptimize.scanRubbishSize();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Called on a background thread: 1 when cleaned, 0 on failure, -1 when the service fails; this app's own cache is
     * cleared as well.
     */
    int clearRubbishCache() {
        // This app's cache flush is posted to the background handler before the service call, so
        // it runs on its own and its outcome does not affect the returned code.
        MainThreadHandler.getBackgroundHandler().post(new CacheFlushRunnable(this));
        try {
            return systemOptimize.clearRubbish() ? 1 : 0;
        } catch (Exception e) {
            return -1;
        }
    }
}
