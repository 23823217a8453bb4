// Stand-in for AndroidX CardView (an AAR that Maven Central does not serve as a jar): a FrameLayout
// drawn as a raised white card with rounded corners, unless the layout gives it a background.
package androidx.cardview.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {

    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Radius, colour and elevation are fixed here; AndroidX reads cardCornerRadius,
        // cardBackgroundColor and cardElevation from the layout.
        if (getBackground() == null) {
            float density = context.getResources().getDisplayMetrics().density;
            GradientDrawable card = new GradientDrawable();
            card.setColor(0xFFFFFFFF);
            card.setCornerRadius(8 * density);
            setBackground(card);
            setElevation(2 * density);
        }
    }
}
