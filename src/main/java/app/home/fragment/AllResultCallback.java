/*
 * Adapts AllResultActivity's result callback for a ResultPresenter. Cancel hands this callback to
 * AllResultCallbacks.handleAllResult, and success makes the host reset its Wi-Fi state.
 */
package app.home.fragment;

import com.fenvedor.app.ui.activity.AllResultActivity;

import app.ui.listener.AllResultCallbacks;

/**
 * 结果页回调
 * */
public final class AllResultCallback implements AllResultActivity.ResultCallback {
    private final ResultPresenter host;

    public AllResultCallback(ResultPresenter host) {
        this.host = host;
    }

    @Override
    public void onCancel() {
        AllResultCallbacks.handleAllResult(this);
    }

    @Override
    public final void onSuccess() {
        host.resetWifiState();
    }
}
