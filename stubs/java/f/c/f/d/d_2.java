// Stand-in for the AnyThink ad SDK's (obfuscated) native-ad event listener.
package f.c.f.d;

import com.anythink.nativead.api.ATNativeAdView;

public interface d_2 {
    /** Impression. */
    void b(ATNativeAdView view, f.c.d.b.b entity);

    /** Click. */
    void a(ATNativeAdView view, f.c.d.b.b entity);

    /** Video start. */
    void b(ATNativeAdView view);

    /** Video end. */
    void a(ATNativeAdView view);

    /** Video progress. */
    void a(ATNativeAdView view, int progress);

    /** Deep link. */
    void a(ATNativeAdView view, f.c.d.b.b entity, boolean status);
}
