// Stand-in for the AnyThink ad SDK's splash ad. The ad service is not rebuilt: a load
// succeeds for a non-empty placement id and fails with an error otherwise; showing puts a labelled
// placeholder into the container, reports it shown and, after SHOW_MS, dismissed.
package com.anythink.splashad.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATSplashAd {
    public static final long SHOW_MS = 3000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final ATSplashAdListener listener;
    private boolean ready;

    /**
     * The activity is ignored here, while the SDK's class uses it to load the splash.
     */
    public ATSplashAd(Activity activity, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        main.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onNoAdError(new AdError("no splash for placement '" + placementId + "'"));
                return;
            }
            ready = true;
            listener.onAdLoaded();
        });
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        TextView placeholder = new TextView(activity);
        placeholder.setText("Splash ad\n" + placementId);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(0xFFE65100);
        container.addView(placeholder, new FrameLayout.LayoutParams(-1, -1));
        ATAdInfo info = new ATAdInfo(placementId);
        listener.onAdShow(info);
        // Dismissal comes only from this timer: onAdClick is never called and there is no skip
        // button, unlike the SDK's splash.
        main.postDelayed(() -> {
            container.removeView(placeholder);
            listener.onAdDismiss(info);
        }, SHOW_MS);
    }

    /** Destroy: drops what is still pending. */
    public void onDestroy() {
        ready = false;
        main.removeCallbacksAndMessages(null);
    }
}
