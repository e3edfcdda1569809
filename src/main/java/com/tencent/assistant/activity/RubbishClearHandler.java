/*
 * UI-thread state machine for the rubbish clear screen, driven by integer message codes. Code 1
 * starts a scan: it shows the counting text and light animation, then posts a RubbishScanTask that
 * replies with code 3 carrying the size in bytes. Code 3 shows either the size found, with a clear
 * button, or an empty result. The clear button's task replies with 10, -10 or -11, and -10 rewires
 * the button to send code 1 again.
 */
package com.tencent.assistant.activity;

import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;

import com.tencent.assistant.utils.MainThreadHandler;
import com.tencent.assistant.utils.XLog;
import com.tencent.qrom.tms.appstore.R;

class RubbishClearHandler extends Handler {
    final MobileRubbishClearActivity activity;
    RubbishClearHandler(MobileRubbishClearActivity activityVal) {
        super();
        this.activity = activityVal;
    }

    // Negative codes report failures of the mobile manager service or of the cache clearing.
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Code -11 comes from a negative clear result and shows the dialog with the load error
            // text.
            case -11:
                activity.showManagerErrorDialog(activity.context.getString(R.string.mobile_rubbish_load_mobile_manager_error));
                break;
            // Codes -1 and -2 share one dialog with an empty message and differ only in the logged
            // reason. The service connection sends -2 on a failed version check or an exception.
            case -2:
            case -1:
                if (msg.what == -1) {
                    XLog.w("jdoe", "check Tencent Mobile Manager[com.tencent.qqpimsecure] from local : not installed...");
                } else {
                    XLog.w("jdoe", "check Tencent Mobile Manager[com.tencent.qqpimsecure] from local : lower version...");
                }
                activity.showManagerErrorDialog("");
                break;
            // Clear succeeded: green header, check icon and success text. The clear area is hidden
            // so the button cannot be pressed again.
            case 10:
                activity.headerLayout.setBackgroundDrawable(activity.context.getResources().getDrawable(
                        R.color.apkmgr_scan_color_green));
                activity.resultIcon.setVisibility(View.VISIBLE);
                activity.resultIcon.setImageDrawable(
                        activity.getResources().getDrawable(R.drawable.right_gray));
                activity.sizeLayout.setVisibility(View.GONE);
                activity.resultText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                activity.resultText.setText(activity.context.getString(R.string.mobile_rubbish_clear_sucess));
                activity.clearLayout.setVisibility(View.GONE);
                break;
            // Clear failed: the action button is relabelled and rewired to rescan, and the header
            // keeps its current color.
            case -10:
                activity.resultIcon.setVisibility(View.VISIBLE);
                activity.resultIcon.setImageDrawable(
                        activity.getResources().getDrawable(R.drawable.logo_alert_gray));
                activity.sizeLayout.setVisibility(View.GONE);
                activity.resultText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                activity.resultText.setText(activity.context.getString(R.string.mobile_rubbish_clear_fail));
                activity.actionButton.setText(activity.context.getString(R.string.mobile_rubbish_clear_scan_again));
                activity.actionButton.setOnClickListener(new RescanClickListener(this));
                break;
            // The rescan button also leads here, so the icon, size, hint and clear views are all
            // hidden before counting starts again.
            case 1:
                activity.headerLayout.setBackgroundDrawable(activity.context.getResources()
                        .getDrawable(R.color.apkmgr_scan_color_green));
                activity.resultIcon.setVisibility(View.GONE);
                activity.resultIcon.setVisibility(View.GONE);
                activity.sizeLayout.setVisibility(View.GONE);
                activity.hintLayout.setVisibility(View.GONE);
                activity.resultText.setText(activity.context.getResources().getString(R.string.mobile_rubbish_clear_scaning));
                activity.resultText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                activity.scanningText.setVisibility(View.VISIBLE);
                activity.scanningText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                activity.scanningText.setCountInterval(700L);
                activity.scanningText.startCounting();
                activity.clearLayout.setVisibility(View.GONE);
                activity.scanTipView.setVisibility(View.VISIBLE);
                activity.scanLightView.setVisibility(View.VISIBLE);
                activity.scanLightView.startAnimation(activity.scanAnimation);
                activity.scanAnimation.setDuration(1500);

                // The scan runs off the UI thread, and its result comes back to this handler as
                // message 3.
                MainThreadHandler.getBackgroundHandler().post(new RubbishScanTask(this));
                break;
            case 3:
                // msg.obj holds the Long sent by RubbishScanTask and is parsed from its string
                // form. A missing or unparseable value leaves size at 0, which leads to the empty
                // result.
                long size = 0l;
                if (msg.obj != null) {
                    try {
                        size = Long.valueOf(msg.obj.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A negative size shows the error dialog and leaves the scanning views as they
                // are.
                if (size < 0) {
                    activity.showManagerErrorDialog(activity.context.getString(R.string.mobile_rubbish_load_mobile_manager_error));
                    break;
                }
                activity.scanningText.stopCounting();
                activity.scanningText.setVisibility(View.GONE);
                activity.hintLayout.setVisibility(View.GONE);
                activity.resultText.setVisibility(View.VISIBLE);
                activity.scanTipView.setVisibility(View.GONE);
                if (size > 0) {
                    activity.resultIcon.setVisibility(View.GONE);
                    activity.sizeLayout.setVisibility(View.VISIBLE);
                    activity.clearLayout.setVisibility(View.VISIBLE);
                    activity.actionButton.setText(activity.context.getString(R.string.mobile_rubbish_clear_btn_clear));
                    activity.actionButton.setOnClickListener(new ClearButtonClickListener(this));
                    // Converts bytes to megabytes. For example, 314572800 bytes / 1024 / 1024 =
                    // 300.0 MB, which falls in the yellow band.
                    double sizeMb = (size * 1.0d / 1024) / 1024;
                    // Above 600 MB the header animates to red, and above 250 up to 600 MB to
                    // yellow. Exactly 250 MB or less shows the size at once, with no color change.
                    if (sizeMb > 600) {
                        activity.animateResultBackground(activity.context.getResources().getDrawable(
                                R.color.apkmgr_scan_color_red), sizeMb);
                    } else if (sizeMb > 250) {
                        activity.animateResultBackground(activity.context.getResources().getDrawable(
                                R.color.apkmgr_scan_color_yellow), sizeMb);
                    } else {
                        activity.showRubbishSize(sizeMb);
                    }
                } else {
                    // Nothing found: the check icon and empty text are shown, and the scan tip
                    // stays visible.
                    activity.resultIcon.setVisibility(View.VISIBLE);
                    activity.resultIcon.setImageDrawable(
                            activity.getResources().getDrawable(R.drawable.right_gray));
                    activity.sizeLayout.setVisibility(View.GONE);
                    activity.resultText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    activity.resultText.setText(activity.context.getString(R.string.mobile_rubbish_clear_scan_empty));
                    activity.scanTipView.setVisibility(View.VISIBLE);
                }
                // The scan light animation stops in both the found and the empty outcome.
                activity.scanLightView.clearAnimation();
                activity.scanLightView.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }
}
