/*
 * Provides an empty cancel handler for ResultPresenter's InputCallback; the listener and the
 * dialog are ignored.
 */
package com.project.app.ui.dialog;

import com.fenvedor.app.ui.dialog.ResultPresenter;

import base.CommonDialog;

/**
 * The input dialog's default cancel: nothing to do.
 */
public final class InputDialogDefaults {

    public static void onCancel(ResultPresenter.InputCallback listener, CommonDialog dialog) {
    }
}
