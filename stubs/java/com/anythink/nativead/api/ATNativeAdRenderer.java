// Stand-in for the AnyThink ad SDK's native-ad renderer interface, which the app implements: the
// SDK asks it for the ad's view and then has it fill that view from the loaded ad.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import f.c.f.d.h_2;

public interface ATNativeAdRenderer {
    View createView(Context context, int networkFirmId);

    void renderAdView(View view, h_2 ad);
}
