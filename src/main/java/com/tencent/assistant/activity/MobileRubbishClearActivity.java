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
 * 手机清理：绑定手机安全应用的服务，扫描垃圾（缓存、临时文件）的大小，一键清理后显示结果
 */
public class MobileRubbishClearActivity extends BaseActivity {

    /** 手机安全应用的包名与它的优化服务 */
    public static final String SECURE_PACKAGE = "com.tencent.qqpimsecure";
    public static final String SECURE_SERVICE_ACTION = "com.tencent.tmsecurelite.SYSTEM_OPTIMIZE";

    ISystemOptimize systemOptimize;
    Handler uiHandler;
    Context context;
    View flashView, headerLayout, sizeLayout, clearLayout, hintLayout, scanTipView, scanLightView;
    ImageView resultIcon;
    TextView resultText, sizeText;
    Button actionButton;
    CountingTextView scanningText;
    Animation scanAnimation;
    private final ManagerServiceConnection connection = new ManagerServiceConnection(this);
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
        scanAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1);
        scanAnimation.setRepeatCount(Animation.INFINITE);
        uiHandler = new RubbishClearHandler(this);
        bound = bindService(new Intent(SECURE_SERVICE_ACTION).setPackage(SECURE_PACKAGE), connection, BIND_AUTO_CREATE);
        if (!bound) {
            uiHandler.sendEmptyMessage(-1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        uiHandler.post(new MobileRubbishResumeTask(this));
    }

    @Override
    protected void onDestroy() {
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
        sizeText.setText(getString(R.string.mobile_rubbish_size, sizeMb));
    }

    /** 大小先随背景的闪动动画出现 */
    void animateResultBackground(Drawable background, double sizeMb) {
        Animation flash = new AlphaAnimation(1, 0);
        flash.setDuration(500);
        flash.setAnimationListener(new ProgressAnimationListener(this, background, sizeMb));
        flashView.startAnimation(flash);
    }

    /** 出错对话框：确定后关闭本页 */
    void showManagerErrorDialog(String message) {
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

    /** 在后台线程上调用：垃圾的字节数，服务出错时为 -1 */
    long scanRubbishSize() {
        try {
            return systemOptimize.scanRubbishSize();
        } catch (Exception e) {
            return -1;
        }
    }

    /** 在后台线程上调用：清理成功 1，失败 0，服务出错 -1；本应用自己的缓存也一并清掉 */
    int clearRubbishCache() {
        MainThreadHandler.getBackgroundHandler().post(new CacheFlushRunnable(this));
        try {
            return systemOptimize.clearRubbish() ? 1 : 0;
        } catch (Exception e) {
            return -1;
        }
    }
}
