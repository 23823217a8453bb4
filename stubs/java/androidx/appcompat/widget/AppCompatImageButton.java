// Stand-in for AndroidX AppCompat's AppCompatImageButton (an AAR that Maven Central does not serve as a jar):
// the platform ImageButton under the AppCompat name.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class AppCompatImageButton extends ImageButton {

    /**
     * Only the inflation constructor is here; AndroidX also offers one-argument and three-argument
     * constructors.
     */
    public AppCompatImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
