// Stand-in for the AnyThink ad SDK's loaded native ad: the renderer fills the ATNativeAdView from
// the ad's material (title and text); prepared click views report clicks, preparing reports the
// impression, and the material's dislike (close) view reports the close.
package com.anythink.nativead.api;

import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

public class NativeAd {
    private final ATAdInfo info;
    private final CustomNativeAd material;
    private ATNativeEventExListener eventListener;
    private ATNativeDislikeListener closeListener;
    private ATNativeAdView adView;

    NativeAd(String placementId) {
        this.info = new ATAdInfo(placementId);
        this.material = new CustomNativeAd(placementId, () -> closeListener.onAdCloseButtonClick(adView, info));
    }

    public void setNativeEventListener(ATNativeEventExListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        closeListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer renderer) {
        adView = view;
        // Always passes network firm id 0; the SDK passes the id of the network that filled the
        // ad.
        View content = renderer.createView(view.getContext(), 0);
        renderer.renderAdView(content, material);
        view.addView(content);
    }

    public void prepare(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> eventListener.onAdClicked(view, info));
        }
        // Reports the impression as soon as prepare runs; the SDK waits until the ad view is
        // shown.
        eventListener.onAdImpressed(view, info);
    }

    public void destroy() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
