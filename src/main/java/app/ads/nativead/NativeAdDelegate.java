/*
 * Implements the ad SDK's native renderer with plain views. createView returns an empty vertical
 * card, and renderAdView fills it with the ad's texts and records the views that should take
 * clicks. Callers read those views through getClickViews after rendering. setCloseView must be
 * called before renderAdView, which uses closeView without a null check.
 */
package app.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders a native ad into its ATNativeAdView: a card with the ad's title and text. The card and
 * its texts are the click views; the close view closes the ad.
 */
public class NativeAdDelegate implements ATNativeAdRenderer<CustomNativeAd> {

    /**
     * renderAdView builds its text views with this context, not with the one createView receives.
     */
    public Context context;
    public ImageView closeView;
    public List<View> clickViews = new ArrayList<>();

    public NativeAdDelegate(Context context) {
        this.context = context;
    }

    public void setCloseView(ImageView closeView) {
        this.closeView = closeView;
    }

    public List<View> getClickViews() {
        return clickViews;
    }

    @Override
    public View createView(Context context, int networkFirmId) {
        // networkFirmId is ignored, so every ad network gets the same card. The padding is 16 dp
        // in pixels, for example 40 px at density 2.5.
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(0xFFFFF3E0);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        card.setPadding(padding, padding, padding, padding);
        return card;
    }

    @Override
    public void renderAdView(View view, CustomNativeAd ad) {
        LinearLayout card = (LinearLayout) view;
        // Removes the views of an earlier render, so rendering again into a reused card does not
        // stack texts.
        card.removeAllViews();
        TextView title = new TextView(context);
        title.setText(ad.getTitle());
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        card.addView(title);
        TextView text = new TextView(context);
        text.setText(ad.getDescriptionText());
        text.setTextColor(Color.DKGRAY);
        card.addView(text);
        // Refilled on every render, so the list holds only the current card's views. It is the
        // same list object that getClickViews returned.
        clickViews.clear();
        clickViews.add(card);
        clickViews.add(title);
        clickViews.add(text);
        closeView.setOnClickListener(v -> ad.notifyAdDislikeClick());
    }
}
