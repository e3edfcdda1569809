package com.tencent.assistant;

/**
 * What a share dialog (DialogFactory.showShareDialog) does: its confirm and cancel buttons, and
 * closing it with back or a touch outside.
 */
public abstract class DialogCallback {

    public abstract void onConfirm();

    public abstract void onCancel();

    public abstract void onClose();
}
