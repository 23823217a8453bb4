/*
 * Handles the buttons of the report confirm dialog opened from WifiListAdapter: confirming shows a
 * toast that the network was reported, and cancelling does nothing.
 */
package app.adapter;

import app.ui.dialog.ConfirmDialog;
import base.CommonDialog;
import base.support.toast.ToastUtil;

public class WifiReportListener implements ConfirmDialog.ConfirmDialogListener {
    public final WifiListAdapter adapter;
    public WifiReportListener(WifiListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onConfirm(CommonDialog dialog) {
        // The toast shows a fixed text and does not depend on the network or the dialog.
        ToastUtil.show("已举报!");
    }
    @Override
    public void onCancel(CommonDialog dialog) {
    }
}
