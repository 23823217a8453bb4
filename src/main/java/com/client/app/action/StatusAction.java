/*
 * A screen switches between its loading, content and retry views by supplying only getHintLayout.
 * Each default method forwards to that layout, which is fetched again on every call.
 */
package com.client.app.action;

import android.view.View;

import com.fenvedor.app.widget.HintLayout;

/**
 * A screen's loading, content and retry states, shown on its HintLayout.
 */
public interface StatusAction {

    HintLayout getHintLayout();

    default void showLoading() {
        getHintLayout().showLoading();
    }

    default void showContent() {
        getHintLayout().showContent();
    }

    default void showRetry(View.OnClickListener listener) {
        getHintLayout().showRetry(listener);
    }
}
