// Stand-in for AndroidX NestedScrollView (an AAR that Maven Central does not serve as a jar): the
// platform ScrollView under the AndroidX name.
package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Extends the platform ScrollView, while AndroidX's NestedScrollView extends FrameLayout.
 */
public class NestedScrollView extends ScrollView {

    public NestedScrollView(Context context) {
        super(context);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
