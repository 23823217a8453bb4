/*
 * Holds the style resource id that dialogs use as their default window animation.
 */
package base.style;

import com.fenvedor.app.R;

/**
 * Window animations of {@link base.CommonDialog}, for DialogBuilder.setStyle.
 */
public final class DialogStyles {

    public static final int DEFAULT_STYLE = R.style.DialogFadeAnim;

    private DialogStyles() {
    }
}
