/*
 * Bridges ConfirmDialog events to a Presenter. onEvent hands this listener and the dialog to
 * EventUtils.dispatchEvent, and onEventDispatched passes the dialog on to the presenter.
 */
package app.home.fragment;

import com.fenvedor.app.home.dialog.ConfirmDialog;
import com.fenvedor.app.home.dialog.EventUtils;
import base.CommonDialog;

public final class PresenterListener implements ConfirmDialog.ConfirmDialogListener {
	private final Presenter presenter;

	public PresenterListener(Presenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onEvent(CommonDialog commonDialog) {
		EventUtils.dispatchEvent(this, commonDialog);
	}

	@Override
	public final void onEventDispatched(CommonDialog commonDialog) {
		this.presenter.onEvent(commonDialog);
	}
}
