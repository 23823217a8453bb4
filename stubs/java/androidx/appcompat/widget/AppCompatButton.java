// Stand-in for AndroidX AppCompat's AppCompatButton (an AAR that Maven Central does not serve as a jar):
// the platform Button under the AppCompat name.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class AppCompatButton extends Button {

    /**
     * Only the inflation constructor is here; AndroidX also offers one-argument and three-argument
     * constructors.
     */
    public AppCompatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
