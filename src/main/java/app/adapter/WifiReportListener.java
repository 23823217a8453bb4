package app.adapter;

import app.dialog.ConfirmDialog;
import base.CommonDialog;
import toast.ToastUtil;

/**
 * Confirming a report only shows a toast, and cancelling does nothing.
 */
public class WifiReportListener implements ConfirmDialog.ConfirmDialogListener {
    public final WifiListAdapter adapter;
    public WifiReportListener(WifiListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onReportConfirmed(CommonDialog dialog) {
        ToastUtil.show("已举报!");
    }
    @Override
    public void onReportCancelled(CommonDialog dialog) {
    }
}
