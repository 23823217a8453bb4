// Stand-in for ImmersionBar's BarHide: which system bars a screen hides.
package com.gyf.immersionbar;

public enum BarHide {
    /**
     * Only FLAG_HIDE_BAR exists here, while the library also has flags for the status bar, the
     * navigation bar and showing the bars.
     */
    FLAG_HIDE_BAR
}
