/*
 * Loads the Anton font from assets once and reuses it; only the first call's Context is used, and
 * later ones are ignored.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;

public class FontCache {

    public static Typeface typeface;
    public static final String fontAssetPath = "fonts/Anton.ttf";

    public static Typeface getAntonTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), fontAssetPath);
        }
        return typeface;
    }
}
