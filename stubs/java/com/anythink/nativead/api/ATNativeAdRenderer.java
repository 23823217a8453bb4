// Stand-in for the AnyThink ad SDK's native-ad renderer interface, which the app implements: the
// SDK asks it for the ad's view and then has it fill that view from the loaded ad's material.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public interface ATNativeAdRenderer<T extends CustomNativeAd> {
    View createView(Context context, int networkFirmId);

    void renderAdView(View view, T ad);
}
