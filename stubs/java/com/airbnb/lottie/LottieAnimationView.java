// Stand-in for Airbnb Lottie's LottieAnimationView (an AAR that Maven Central does not serve as a
// jar): a plain placeholder that does not render the animation, but runs for the duration its JSON
// gives ((op - ip) / fr seconds), reports its progress as an arc and fires its AnimatorListeners.
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.fenvedor.app.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Loads compositions on the calling thread and ignores a play requested before one is loaded;
 * Lottie loads asynchronously and queues such a play until its composition arrives.
 */
public class LottieAnimationView extends ImageView {

    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean autoPlay;
    private boolean loaded;
    private String imageAssetsFolder;

    public LottieAnimationView(Context context) {
        this(context, null);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
        paint.setColor(0xFF2E86DE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> invalidate());
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LottieAnimationView);
        autoPlay = a.getBoolean(R.styleable.LottieAnimationView_lottie_autoPlay, false);
        int rawRes = a.getResourceId(R.styleable.LottieAnimationView_lottie_rawRes, 0);
        String fileName = a.getString(R.styleable.LottieAnimationView_lottie_fileName);
        a.recycle();
        if (rawRes != 0) {
            setAnimation(rawRes);
        } else if (fileName != null) {
            setAnimation(fileName);
        }
    }

    public void setAnimation(int rawRes) {
        load(getResources().openRawResource(rawRes));
    }

    public void setAnimation(String assetName) {
        try {
            load(getContext().getAssets().open(assetName));
        } catch (IOException e) {
            throw new IllegalStateException("Unable to open " + assetName, e);
        }
    }

    private void load(InputStream in) {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            JSONObject json = new JSONObject(out.toString("UTF-8"));
            double seconds = (json.getDouble("op") - json.getDouble("ip")) / json.getDouble("fr");
            animator.cancel();
            animator.setDuration((long) (seconds * 1000));
            loaded = true;
        } catch (Exception e) {
            throw new IllegalStateException("Unable to parse composition", e);
        }
        if (autoPlay && isAttachedToWindow()) {
            playAnimation();
        }
    }

    public void setImageAssetsFolder(String folder) {
        // Stored but never read, so no images load; Lottie loads a composition's images from this
        // assets folder.
        imageAssetsFolder = folder;
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    /** Plays the animation from its start. */
    public void playAnimation() {
        if (loaded) {
            animator.start();
        }
    }

    /** Cancels the animation. */
    public void cancelAnimation() {
        animator.cancel();
    }

    public void setProgress(float progress) {
        animator.setCurrentFraction(Math.max(0f, Math.min(1f, progress)));
        invalidate();
    }

    public float getProgress() {
        return animator.getAnimatedFraction();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (animator.isPaused()) {
            animator.resume();
        } else if (autoPlay && !animator.isStarted()) {
            playAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        animator.pause();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        canvas.drawArc(inset, inset, getWidth() - inset, getHeight() - inset, -90, 360 * getProgress(), false, paint);
    }
}
