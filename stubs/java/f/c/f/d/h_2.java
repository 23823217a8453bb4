// Stand-in for the AnyThink ad SDK's (obfuscated) loaded native ad: its renderer fills the
// ATNativeAdView from the ad's title and text; prepared click views report clicks, preparing
// reports the impression, and the dislike (close) view reports the close.
package f.c.f.d;

import android.view.View;
import android.widget.FrameLayout;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;

import java.util.List;

public class h_2 {
    private final String placementId;
    private final f.c.d.b.b info;
    private d_2 eventListener;
    private c closeListener;
    private ATNativeAdView adView;

    h_2(String placementId) {
        this.placementId = placementId;
        this.info = new f.c.d.b.b(placementId);
    }

    public String getTitle() {
        return "Native ad " + placementId;
    }

    public String getDescriptionText() {
        return "Ad placeholder";
    }

    public void a(d_2 listener) {
        eventListener = listener;
    }

    public void a(c listener) {
        closeListener = listener;
    }

    public void a(ATNativeAdView view, ATNativeAdRenderer renderer) {
        adView = view;
        View content = renderer.createView(view.getContext(), 0);
        renderer.renderAdView(content, this);
        view.addView(content);
    }

    public void a(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams layoutParams) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> eventListener.a(view, info));
        }
        eventListener.b(view, info);
    }

    /** The renderer's close view was tapped. */
    public void notifyAdDislikeClick() {
        closeListener.a(adView, info);
    }

    /** Destroy. */
    public void a() {
    }

    /** Pause. */
    public void d() {
    }

    /** Resume. */
    public void e() {
    }
}
