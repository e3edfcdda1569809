package com.tencent.assistant;

/**
 * Confirm and cancel callbacks of a confirm dialog.
 */
public class ConfirmDialogConfig {

    public void onConfirm() {
    }

    public void onCancel() {
    }
}
