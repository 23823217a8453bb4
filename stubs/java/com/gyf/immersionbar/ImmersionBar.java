// Stand-in for the ImmersionBar library: the status and navigation bar settings a screen asks for,
// applied to its window by init().
package com.gyf.immersionbar;

import android.app.Activity;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

public class ImmersionBar {

    private final Activity activity;
    private BarHide barHide;
    private boolean darkFont;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** Hides the bars that the flag names. */
    public ImmersionBar hideBar(BarHide barHide) {
        this.barHide = barHide;
        return this;
    }

    /** Dark status bar text for a light title bar. */
    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    /**
     * Marks the views as the screen's title bar. The window here keeps its content below the
     * status bar, so the views need no extra padding.
     */
    public static void setTitleBar(Activity activity, View... views) {
    }

    /**
     * Only bar hiding and the status-text colour are applied here, whereas the library's init also
     * makes the status bar transparent and lays the content under it.
     */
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
