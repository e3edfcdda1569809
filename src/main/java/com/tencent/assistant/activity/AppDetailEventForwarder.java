/*
 * Relays the app detail button's display updates to whatever listener the activity holds in
 * buttonListener at the moment of the call. Each method reads the field anew, so the target can be
 * swapped or cleared between calls. While it is null an update is simply dropped; this class does
 * not queue or replay it. The one exception is showTips, which writes straight to the activity's
 * tipsView.
 */
package com.tencent.assistant.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.tencent.assistant.component.appdetail.button.IAppDetailButtonListener;

class AppDetailEventForwarder implements IAppDetailButtonListener {
    final AppDetailActivity activity;

    AppDetailEventForwarder(AppDetailActivity appDetailActivity) {
        this.activity = appDetailActivity;
    }

    /**
     * Progress values pass through unchanged; no range is enforced at this level.
     */
    @Override
    public void setProgress(int progress) {
        if (this.activity.buttonListener != null) {
            this.activity.buttonListener.setProgress(progress);
        }
    }

    @Override
    public void setSecondaryProgress(int progress) {
        if (this.activity.buttonListener != null) {
            this.activity.buttonListener.setSecondaryProgress(progress);
        }
    }

    @Override
    public void setButtonState(int state) {
        if (this.activity.buttonListener != null) {
            this.activity.buttonListener.setButtonState(state);
        }
    }

    /**
     * Both values travel in one call instead of being split into setProgress and
     * setSecondaryProgress.
     */
    @Override
    public void updateProgress(int progress, int secondaryProgress) {
        if (this.activity.buttonListener != null) {
            this.activity.buttonListener.updateProgress(progress, secondaryProgress);
        }
    }

    /**
     * An enabled state set while no listener is attached is lost; a later listener does not
     * receive it from here.
     */
    @Override
    public void setButtonEnabled(boolean enabled) {
        if (this.activity.buttonListener != null) {
            this.activity.buttonListener.setButtonEnabled(enabled);
        }
    }

    @Override
    public void setProgressVisible(boolean visible) {
        if (this.activity.buttonListener != null) {
            this.activity.buttonListener.setProgressVisible(visible);
        }
    }

    /**
     * Visibility changes follow the same null rule, so hiding the button has no effect until a
     * listener exists.
     */
    @Override
    public void setButtonVisible(boolean visible) {
        if (this.activity.buttonListener != null) {
            this.activity.buttonListener.setButtonVisible(visible);
        }
    }

    @Override
    public void showTips(String tips) {
        // Unlike the other calls, tips go straight to tipsView and need no buttonListener.
        this.activity.tipsView.setText(tips);
        // The view is shown on every call, even for empty text. AppDetailTouchListener hides it
        // again when a touch is intercepted.
        this.activity.tipsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setExtraButtonVisible(boolean visible) {
        if (this.activity.buttonListener != null) {
            this.activity.buttonListener.setExtraButtonVisible(visible);
        }
    }

    @Override
    public void setButtonIcon(Drawable icon) {
        if (this.activity.buttonListener != null) {
            this.activity.buttonListener.setButtonIcon(icon);
        }
    }

    /**
     * Text and its color are forwarded as one pair, so the color always belongs to the text given
     * in the same call.
     */
    @Override
    public void setButtonText(String text, int color) {
        if (this.activity.buttonListener != null) {
            this.activity.buttonListener.setButtonText(text, color);
        }
    }

    /**
     * All three strings are passed as given, with no null or empty checks here.
     */
    @Override
    public void setButtonTexts(String text, String secondText, String thirdText) {
        if (this.activity.buttonListener != null) {
            this.activity.buttonListener.setButtonTexts(text, secondText, thirdText);
        }
    }
}
