// Stand-in for AndroidX AppCompat's AppCompatImageView (an AAR that Maven Central does not serve as a jar):
// the platform ImageView under the AppCompat name.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AppCompatImageView extends ImageView {

    /**
     * Only the inflation constructor is here; AndroidX also offers one-argument and three-argument
     * constructors.
     */
    public AppCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
