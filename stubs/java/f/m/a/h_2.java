// Stand-in for the ImmersionBar library (com.gyf.immersionbar, obfuscated here as f.m.a.h_2): the
// status and navigation bar settings a screen asks for, applied to its window by init().
package f.m.a;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import com.gyf.immersionbar.BarHide;

public class h_2 {

    private final Activity activity;
    private BarHide barHide;
    private boolean darkFont;

    public h_2(Activity activity) {
        this.activity = activity;
    }

    /** Hides the bars that the flag names. */
    public h_2 a(BarHide barHide) {
        this.barHide = barHide;
        return this;
    }

    /** Dark status bar text for a light title bar. */
    public h_2 j(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    /**
     * Marks the view as the screen's title bar. The window here keeps its content below the
     * status bar, so the view needs no extra padding.
     */
    public static void b(Activity activity, View view) {
    }

    public void init() {
        WindowInsetsController controller = activity.getWindow().getInsetsController();
        if (controller == null) {
            return;
        }
        if (barHide == BarHide.FLAG_HIDE_BAR) {
            controller.hide(WindowInsets.Type.systemBars());
        }
        controller.setSystemBarsAppearance(darkFont ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0,
                WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
