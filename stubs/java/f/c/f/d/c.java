// Stand-in for the AnyThink ad SDK's (obfuscated) native-ad close-button listener.
package f.c.f.d;

import com.anythink.nativead.api.ATNativeAdView;

public interface c {
    void a(ATNativeAdView view, f.c.d.b.b entity);
}
