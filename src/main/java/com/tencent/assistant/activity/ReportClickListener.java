/*
 * Click handler for the report form. Submit sends the report only when the activity says it has
 * content, and otherwise shows a toast. The install and download boxes are exclusive: selecting
 * either one clears and disables every other reason box, including each other, and enables submit.
 * Clearing it enables them again. Version and right are plain toggles, while fee, plugin, virus
 * and private toggle and then let the activity work out whether submit is enabled.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.widget.Toast;

import com.tencent.qrom.tms.appstore.R;

class ReportClickListener implements View.OnClickListener {
    final ReportActivity activity;

    ReportClickListener(ReportActivity activityVal) {
        this.activity = activityVal;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                if (activity.hasReportContent()) {
                    // Sends the app id, the apk id, the flags gathered from the boxes and the free
                    // text, then finishes the screen right after handing the report to the engine.
                    activity.reportEngine.sendReport(activity.appId, activity.apkId, activity.getReportFlags(), activity.contentEdit.getText().toString());
                    activity.finish();
                } else {
                    // No content keeps the screen open, and the toast tells the user why nothing
                    // was sent.
                    Toast.makeText(activity, R.string.report_no_content, Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.checkbox_install:
                // Each box keeps its checked state in the view's selected flag, which flips on
                // every click.
                activity.installCheck.setSelected(!activity.installCheck.isSelected());
                // Selecting install disables and clears the other five reason boxes, so the report
                // carries only this reason. Submit is enabled directly, without updateSubmitState.
                if (activity.installCheck.isSelected()) {
                    activity.downloadCheck.setEnabled(false);
                    activity.feeCheck.setEnabled(false);
                    activity.pluginCheck.setEnabled(false);
                    activity.virusCheck.setEnabled(false);
                    activity.privateCheck.setEnabled(false);
                    activity.downloadCheck.setSelected(false);
                    activity.feeCheck.setSelected(false);
                    activity.pluginCheck.setSelected(false);
                    activity.virusCheck.setSelected(false);
                    activity.privateCheck.setSelected(false);
                    activity.submitButton.setEnabled(true);
                    return;
                }
                // On deselection the other boxes become clickable again but stay cleared, and
                // submit keeps whatever enabled state it had.
                activity.downloadCheck.setEnabled(true);
                activity.feeCheck.setEnabled(true);
                activity.pluginCheck.setEnabled(true);
                activity.virusCheck.setEnabled(true);
                activity.privateCheck.setEnabled(true);
                return;
            case R.id.checkbox_version:
                // Version and right only flip their own state and never change the submit button
                // here.
                activity.versionCheck.setSelected(activity.versionCheck.isSelected() ? false : true);
                return;
            case R.id.checkbox_right:
                activity.rightCheck.setSelected(activity.rightCheck.isSelected() ? false : true);
                return;
            case R.id.checkbox_downlaod:
                // Same rules as the install branch, with install and download swapped.
                activity.downloadCheck.setSelected(!activity.downloadCheck.isSelected());
                if (activity.downloadCheck.isSelected()) {
                    activity.installCheck.setEnabled(false);
                    activity.feeCheck.setEnabled(false);
                    activity.pluginCheck.setEnabled(false);
                    activity.virusCheck.setEnabled(false);
                    activity.privateCheck.setEnabled(false);
                    activity.installCheck.setSelected(false);
                    activity.feeCheck.setSelected(false);
                    activity.pluginCheck.setSelected(false);
                    activity.virusCheck.setSelected(false);
                    activity.privateCheck.setSelected(false);
                    activity.submitButton.setEnabled(true);
                    return;
                }
                activity.installCheck.setEnabled(true);
                activity.feeCheck.setEnabled(true);
                activity.pluginCheck.setEnabled(true);
                activity.virusCheck.setEnabled(true);
                activity.privateCheck.setEnabled(true);
                return;
            case R.id.checkbox_fee:
                activity.feeCheck.setSelected(activity.feeCheck.isSelected() ? false : true);
                // After each of these four toggles, the activity decides from the new selection
                // whether submit should be enabled.
                activity.updateSubmitState();
                return;
            case R.id.checkbox_plugin:
                activity.pluginCheck.setSelected(activity.pluginCheck.isSelected() ? false : true);
                activity.updateSubmitState();
                return;
            case R.id.checkbox_virus:
                activity.virusCheck.setSelected(activity.virusCheck.isSelected() ? false : true);
                activity.updateSubmitState();
                return;
            case R.id.checkbox_private:
                activity.privateCheck.setSelected(activity.privateCheck.isSelected() ? false : true);
                activity.updateSubmitState();
                return;
            default:
                return;
        }
    }
}
