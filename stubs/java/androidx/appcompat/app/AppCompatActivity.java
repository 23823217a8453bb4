// Stand-in for AndroidX AppCompat's AppCompatActivity (an AAR that Maven Central does not serve as a jar):
// the platform Activity under the AppCompat name.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Unlike AndroidX, this class has no support action bar and no fragments.
 */
public class AppCompatActivity extends Activity {
}
