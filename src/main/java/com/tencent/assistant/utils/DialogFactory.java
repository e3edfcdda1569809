/*
 * Builds platform dialogs for the app's current activity. createDialog turns a DialogConfig into
 * an AlertDialog whose two buttons and cancel call back into the config, and showDialog and show
 * add the show call on top. showShareDialog wraps the Qzone share form in a plain Dialog that
 * reports to a DialogCallback.
 */
package com.tencent.assistant.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.qq.AppService.AstApp;
import com.tencent.assistant.DialogCallback;
import com.tencent.assistant.DialogConfig;
import com.tencent.assistant.component.ShareQzView;
import com.tencent.assistant.model.ShareModel;

/**
 * Builds AlertDialogs on the current activity from a DialogConfig.
 */
public class DialogFactory {

    /**
     * Null when there is no current activity.
     */
    public static Dialog createDialog(final DialogConfig config) {
        // Without a foreground activity there is no window to attach to, so nothing is built and
        // callers get null.
        Activity activity = AstApp.getCurrentActivity();
        if (activity == null) {
            return null;
        }
        String left = config.leftButtonText;
        // When showConfirmText is off the right text is dropped, but the positive button still
        // appears with the system OK label.
        String right = config.showConfirmText ? config.rightButtonText : null;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (config.showTitle) {
            builder.setTitle(config.title);
        }
        builder.setMessage(config.content);
        if (config.extraView != null) {
            builder.setView(config.extraView);
        }
        // A null left text falls back to the system Cancel label; both buttons dismiss the dialog
        // after their handler runs.
        builder.setNegativeButton(left != null ? left : activity.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                config.onLeftBtnClick();
            }
        });
        builder.setPositiveButton(right != null ? right : activity.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                config.onRightBtnClick();
            }
        });
        builder.setCancelable(config.cancelable);
        // onCancel fires only for back or an outside touch, not for either button, because button
        // taps dismiss the dialog rather than cancel it.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                config.onCancel();
            }
        });
        Dialog dialog = builder.create();
        // A modal config keeps outside touches from closing the dialog.
        dialog.setCanceledOnTouchOutside(!config.modal);
        return dialog;
    }

    /**
     * Creates and shows the dialog; null when there is no current activity.
     */
    public static Dialog showDialog(DialogConfig config) {
        Dialog dialog = createDialog(config);
        if (dialog != null) {
            dialog.show();
        }
        return dialog;
    }

    public static Dialog show(DialogConfig config) {
        return showDialog(config);
    }

    /**
     * Shows the Qzone share form for model on activity: submit confirms, its cancel button
     * cancels, back or a touch outside closes; each closes the dialog.
     */
    public static void showShareDialog(Activity activity, ShareModel model, final DialogCallback callback) {
        final Dialog dialog = new Dialog(activity);
        // Both form actions dismiss first; dismiss does not trigger the cancel listener, so
        // onClose comes only from back or an outside touch.
        dialog.setContentView(new ShareQzView(activity, model, new ShareQzView.ShareListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
                callback.onCancel();
            }

            @Override
            public void onSubmit() {
                dialog.dismiss();
                callback.onConfirm();
            }
        }));
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                callback.onClose();
            }
        });
        dialog.show();
    }
}
