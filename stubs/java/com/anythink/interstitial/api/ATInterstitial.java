// Stand-in for the AnyThink ad SDK's interstitial ad. The ad service is not rebuilt:
// a load succeeds for a non-empty placement id and fails with an error otherwise; showing lays a
// labelled placeholder over the activity's content, reports it shown and, after SHOW_MS, closed.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    public static final long SHOW_MS = 3000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATInterstitialExListener listener;
    private boolean ready;

    public ATInterstitial(Activity activity, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void load() {
        main.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onInterstitialAdLoadFail(new AdError("no interstitial for placement '" + placementId + "'"));
                return;
            }
            ready = true;
            listener.onInterstitialAdLoaded();
        });
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView placeholder = new TextView(activity);
        placeholder.setText("Interstitial ad\n" + placementId);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(0xFF3949AB);
        content.addView(placeholder, new ViewGroup.LayoutParams(-1, -1));
        ATAdInfo info = new ATAdInfo(placementId);
        listener.onInterstitialAdShow(info);
        // The placeholder closes itself after SHOW_MS and offers no close or click, so
        // onInterstitialAdClicked and the video callbacks are never called, as they would be for a
        // real ad.
        main.postDelayed(() -> {
            content.removeView(placeholder);
            listener.onInterstitialAdClose(info);
        }, SHOW_MS);
    }
}
