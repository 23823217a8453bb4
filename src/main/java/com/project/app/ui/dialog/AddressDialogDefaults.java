/*
 * Provides an empty cancel handler for the address picker's listener; both arguments are ignored.
 */
package com.project.app.ui.dialog;

import base.CommonDialog;

/**
 * The address picker's default cancel: nothing to do.
 */
public final class AddressDialogDefaults {

    public static void onCancel(AddressDialog.OnListener listener, CommonDialog dialog) {
    }
}
