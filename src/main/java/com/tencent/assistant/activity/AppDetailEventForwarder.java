package com.tencent.assistant.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.assistant.component.appdetail.button.IAppDetailButtonListener;

/**
 * Relays button updates to the activity's buttonListener.
 */
class AppDetailEventForwarder implements IAppDetailButtonListener {
    final AppDetailActivity activity;

    AppDetailEventForwarder(AppDetailActivity appDetailActivity) {
        this.activity = appDetailActivity;
    }

    @Override
    public void setProgress(int i) {
        // Every relay below drops the call when no buttonListener is set, so updates sent before
        // one is attached are lost.
        if (this.activity.buttonListener != null) {
            this.activity.buttonListener.setProgress(i);
        }
    }

    @Override
    public void setSecondaryProgress(int i) {
        if (this.activity.buttonListener != null) {
            this.activity.buttonListener.setSecondaryProgress(i);
        }
    }

    @Override
    public void setButtonState(int i) {
        if (this.activity.buttonListener != null) {
            this.activity.buttonListener.setButtonState(i);
        }
    }

    @Override
    public void updateProgress(int i, int i2) {
        if (this.activity.buttonListener != null) {
            this.activity.buttonListener.updateProgress(i, i2);
        }
    }

    @Override
    public void setButtonEnabled(boolean z) {
        if (this.activity.buttonListener != null) {
            this.activity.buttonListener.setButtonEnabled(z);
        }
    }

    @Override
    public void setProgressVisible(boolean z) {
        if (this.activity.buttonListener != null) {
            this.activity.buttonListener.setProgressVisible(z);
        }
    }

    @Override
    public void setButtonVisible(boolean z) {
        if (this.activity.buttonListener != null) {
            this.activity.buttonListener.setButtonVisible(z);
        }
    }

    @Override
    public void showTips(String str) {
        // Unlike the other calls, tips go straight to tipsView and need no buttonListener.
        this.activity.tipsView.setText(str);
        this.activity.tipsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setExtraButtonVisible(boolean z) {
        if (this.activity.buttonListener != null) {
            this.activity.buttonListener.setExtraButtonVisible(z);
        }
    }

    @Override
    public void setButtonIcon(Drawable drawable) {
        if (this.activity.buttonListener != null) {
            this.activity.buttonListener.setButtonIcon(drawable);
        }
    }

    @Override
    public void setButtonText(String str, int i) {
        if (this.activity.buttonListener != null) {
            this.activity.buttonListener.setButtonText(str, i);
        }
    }

    @Override
    public void setButtonTexts(String str, String str2, String str3) {
        if (this.activity.buttonListener != null) {
            this.activity.buttonListener.setButtonTexts(str, str2, str3);
        }
    }
}
