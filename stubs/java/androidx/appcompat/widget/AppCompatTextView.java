// Stand-in for AndroidX AppCompat's AppCompatTextView (an AAR that Maven Central does not serve as a jar):
// the platform TextView under the AppCompat name.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AppCompatTextView extends TextView {

    /**
     * Only the inflation constructor is here; AndroidX also offers one-argument and three-argument
     * constructors.
     */
    public AppCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
