/*
 * Declares the calls that drive a detail-page download button. Progress and secondary progress can
 * be set one at a time or together through updateProgress. Enabled and visibility flags cover the
 * button, its progress and an extra button. Text can be set as one colored string or as three
 * strings.
 */
package com.tencent.assistant.component.appdetail.button;

import android.graphics.drawable.Drawable;

/**
 * The detail page's download button bar: progress, state, text, icon and tips.
 */
public interface IAppDetailButtonListener {

    void setProgress(int progress);

    void setSecondaryProgress(int progress);

    void setButtonState(int state);

    void updateProgress(int progress, int secondaryProgress);

    void setButtonEnabled(boolean enabled);

    void setProgressVisible(boolean visible);

    void setButtonVisible(boolean visible);

    void showTips(String tips);

    void setExtraButtonVisible(boolean visible);

    void setButtonIcon(Drawable icon);

    void setButtonText(String text, int color);

    void setButtonTexts(String text, String secondText, String thirdText);
}
