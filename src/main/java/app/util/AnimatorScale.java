/*
 * Reads and writes ValueAnimator's static animation duration scale through reflection, so that a
 * scale of zero, which turns animations off, can be put back to normal speed.
 */
package app.util;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;

public class AnimatorScale {
    public static float getDurationScale(){
        try {
            return getDurationScaleField().getFloat(null);
        }catch (Exception e){
            e.printStackTrace();
        }
        return -1;
    }

    public static void resetDurationScale(){
        try {
            getDurationScaleField().setFloat(null, 1.0f);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void restoreDurationScaleIfZero(){
        // A failed read returns -1, not 0, so it never triggers the reset.
        if(getDurationScale()==0)
            resetDurationScale();
    }

    @NonNull
    public static Field getDurationScaleField() throws NoSuchFieldException {
        Field sDurationScale = ValueAnimator.class.getDeclaredField("sDurationScale");
        sDurationScale.setAccessible(true);
        return sDurationScale;
    }
}
