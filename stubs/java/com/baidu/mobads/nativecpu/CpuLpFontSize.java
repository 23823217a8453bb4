// Stand-in for the Baidu content-feed SDK's landing-page font sizes.
package com.baidu.mobads.nativecpu;

public enum CpuLpFontSize {
    /**
     * Only REGULAR exists here, while the SDK has more sizes.
     */
    REGULAR
}
