/*
 * Draws a tooltip bubble: a rounded rectangle with a diamond-shaped pointer on one side, with an
 * optional blurred shadow. Builder collects colours, sizes, arrow side, pointer gravity and
 * offsets, checks that arrow side and gravity fit together, and creates the drawable. The drawable
 * reads the builder through its static getters. onBoundsChange rebuilds the path whenever the
 * bounds change. draw paints that path, shadow first and then fill, and does nothing until bounds
 * have been set. applyTo also pads the view so its content clears the shadow and the pointer.
 */
package app.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@SuppressLint("RtlHardcoded")
public final class TooltipDrawable extends Drawable {

    /**
     * Holds the same Builder instance passed in, so setter calls made on it later affect the next
     * path built and the next draw.
     */
    public Builder builder;
    public Paint paint;
    /**
     * Built by onBoundsChange; null until bounds are first set, which makes draw return early.
     */
    public Path path;
    /**
     * Drawable-level alpha from 0 to 255, multiplied into each colour's own alpha when drawing.
     */
    public int alpha = 255;

    public TooltipDrawable(Builder builder) {
        this.builder = builder;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (path == null) return;

        // Shadow pass: an OUTER blur draws only outside the shape's edge, so the fill drawn next
        // still covers the inside.
        if (Builder.getShadowRadius(builder) > 0) {
            paint.setMaskFilter(new BlurMaskFilter(Builder.getShadowRadius(builder), BlurMaskFilter.Blur.OUTER));
            paint.setColor(Builder.getShadowColor(builder));
            // Scales the colour's alpha by the drawable alpha. For example, the default shadow
            // alpha 0x33 (51) with drawable alpha 128 gives 51*128/255 = 25 after integer
            // division.
            paint.setAlpha(paint.getAlpha() * alpha / 255);
            canvas.drawPath(path, paint);
        }
        // Removes the blur left over from the shadow pass before the fill is drawn.
        paint.setMaskFilter(null);
        paint.setColor(Builder.getFillColor(builder));
        paint.setAlpha(paint.getAlpha() * alpha / 255);
        canvas.drawPath(path, paint);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        if (path == null)
            path = new Path();
        else
            path.reset();
        // The shadow radius is inset on every side so the blur stays within the bounds.
        RectF bodyRect = new RectF(bounds);
        bodyRect.inset(Builder.getShadowRadius(builder), Builder.getShadowRadius(builder));

        PointF pointerPoint = new PointF();
        // Shrinks the body by arrowHeight on the arrow's side and places the pointer on that new
        // edge. Only the coordinate across that edge is set here; the other axis comes from
        // gravity below.
        switch (Builder.getArrowSide(builder)) {
            case Gravity.TOP:
                bodyRect.top += Builder.getArrowHeight(builder);
                pointerPoint.y = bodyRect.top;
                break;
            case Gravity.RIGHT:
                bodyRect.right -= Builder.getArrowHeight(builder);
                pointerPoint.x = bodyRect.right;
                break;
            case Gravity.BOTTOM:
                bodyRect.bottom -= Builder.getArrowHeight(builder);
                pointerPoint.y = bodyRect.bottom;
                break;
            case Gravity.LEFT:
                bodyRect.left += Builder.getArrowHeight(builder);
                pointerPoint.x = bodyRect.left;
                break;
        }

        // 根据箭头的位置，箭头尖端的位置，和偏移，计算出气泡的具体坐标。
        switch (Builder.getGravity(builder)) {
            // Centring uses the full bounds, not the inset body; left 0 and width 100 give x = 50.
            case Gravity.CENTER_HORIZONTAL:
                pointerPoint.x = bounds.exactCenterX();
                break;
            // Edge gravities start the pointer arrowHeight in from the matching edge of the body.
            case Gravity.LEFT:
                pointerPoint.x = bodyRect.left + Builder.getArrowHeight(builder);
                break;
            case Gravity.TOP:
                pointerPoint.y = bodyRect.top + Builder.getArrowHeight(builder);
                break;
            case Gravity.CENTER_VERTICAL:
                pointerPoint.y = bounds.exactCenterY();
                break;
            case Gravity.RIGHT:
                pointerPoint.x = bodyRect.right - Builder.getArrowHeight(builder);
                break;
            case Gravity.BOTTOM:
                pointerPoint.y = bodyRect.bottom - Builder.getArrowHeight(builder);
                break;
        }
        // Offsets are added on both axes whatever the gravity, so they can shift the pointer along
        // its edge or push it off the edge.
        pointerPoint.x += Builder.getOffsetX(builder);
        pointerPoint.y += Builder.getOffsetY(builder);

        switch (Builder.getGravity(builder)) {
            case Gravity.LEFT:
            case Gravity.CENTER_HORIZONTAL:
            case Gravity.RIGHT:
                // Keeps the pointer at least cornerRadius + arrowHeight from each end of the body,
                // so it clears the rounded corners. For example, a body from 10 to 110 with corner
                // 4 and arrow 6 keeps x within 20 to 90.
                pointerPoint.x = Math.max(pointerPoint.x, bodyRect.left + Builder.getCornerRadius(builder) + Builder.getArrowHeight(builder));
                pointerPoint.x = Math.min(pointerPoint.x, bodyRect.right - Builder.getCornerRadius(builder) - Builder.getArrowHeight(builder));
                break;
        }
        switch (Builder.getGravity(builder)) {
            case Gravity.TOP:
            case Gravity.CENTER_VERTICAL:
            case Gravity.BOTTOM:
                // Same corner clearance as above, applied on the vertical axis for vertical
                // gravities.
                pointerPoint.y = Math.max(pointerPoint.y, bodyRect.top + Builder.getCornerRadius(builder) + Builder.getArrowHeight(builder));
                pointerPoint.y = Math.min(pointerPoint.y, bodyRect.bottom - Builder.getCornerRadius(builder) - Builder.getArrowHeight(builder));
                break;
        }
        switch (Builder.getArrowSide(builder)) {
            case Gravity.LEFT:
            case Gravity.RIGHT:
                // Pins the pointer onto the body across the arrow's edge. Since x was set to that
                // edge earlier, this only stops offsetX from carrying the pointer outside the
                // body.
                pointerPoint.x = Math.max(pointerPoint.x, bodyRect.left);
                pointerPoint.x = Math.min(pointerPoint.x, bodyRect.right);
                break;
            case Gravity.TOP:
            case Gravity.BOTTOM:
                // Vertical counterpart: only stops offsetY from carrying the pointer beyond the
                // top or bottom of the body.
                pointerPoint.y = Math.max(pointerPoint.y, bodyRect.top);
                pointerPoint.y = Math.min(pointerPoint.y, bodyRect.bottom);
                break;
        }

        // The pointer is a diamond centred on pointerPoint with half-diagonal arrowHeight. The
        // half that overlaps the body is covered when filled, leaving a triangle of height
        // arrowHeight outside.
        Path pointerPath = new Path();
        pointerPath.moveTo(pointerPoint.x - Builder.getArrowHeight(builder), pointerPoint.y);
        pointerPath.lineTo(pointerPoint.x, pointerPoint.y - Builder.getArrowHeight(builder));
        pointerPath.lineTo(pointerPoint.x + Builder.getArrowHeight(builder), pointerPoint.y);
        pointerPath.lineTo(pointerPoint.x, pointerPoint.y + Builder.getArrowHeight(builder));
        pointerPath.close();

        // Both shapes go into one path, so the shadow and the fill each outline body and pointer
        // together.
        path.addRoundRect(bodyRect, Builder.getCornerRadius(builder), Builder.getCornerRadius(builder), Path.Direction.CW);
        path.addPath(pointerPath);
        // Redraws with the new path.
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        // setColor in draw() resets the paint's alpha, so the drawable's alpha is applied there.
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        // The filter stays on the shared paint, so it applies to both the shadow pass and the fill
        // pass.
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent, since the corners, the pointer's sides and any shadow leave
        // pixels in the bounds unpainted or partly painted.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Settings holder for the tooltip. Sizes are in pixels, and arrowSide and gravity stay 0 until
     * set, which build rejects.
     */
    public static final class Builder {
        public Context context;
        public int fillColor;
        public int shadowColor;
        public int arrowHeight;
        public int cornerRadius;
        public int shadowRadius;
        public int arrowSide;
        public int gravity;
        public int offsetX;
        public int offsetY;

        public Builder(Context context) {
            this.context = context;
            fillColor = Color.BLACK;
            shadowColor = 0x33000000;
            // Default sizes are 6 dp for the arrow and 4 dp for the corners, converted for the
            // display density; at density 2.0 they become 12 and 8 px.
            arrowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
            cornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, this.context.getResources().getDisplayMetrics());
            shadowRadius = 0;
            offsetX = 0;
            offsetY = 0;
            arrowSide = 0;
            gravity = 0;
        }

        public Builder setArrowSide(int arrowSide) {
            // Relative sides such as START and END are first resolved against the layout
            // direction, so only an absolute LEFT, RIGHT, TOP or BOTTOM is accepted.
            arrowSide = Gravity.getAbsoluteGravity(arrowSide, context.getResources().getConfiguration().getLayoutDirection());

            if (arrowSide != Gravity.LEFT && arrowSide != Gravity.RIGHT && arrowSide != Gravity.TOP && arrowSide != Gravity.BOTTOM) {
                throw new IllegalArgumentException("are you ok?");
            }

            this.arrowSide = arrowSide;
            return this;
        }

        public Builder setGravity(int gravity) {
            gravity = Gravity.getAbsoluteGravity(gravity, context.getResources().getConfiguration().getLayoutDirection());
            // CENTER is resolved from the current arrowSide, so setArrowSide must be called first.
            // With arrowSide still 0, CENTER stays CENTER and is rejected by the default case
            // below.
            if (gravity == Gravity.CENTER) {
                switch (arrowSide) {
                    case Gravity.LEFT:
                    case Gravity.RIGHT:
                        gravity = Gravity.CENTER_VERTICAL;
                        break;
                    case Gravity.TOP:
                    case Gravity.BOTTOM:
                        gravity = Gravity.CENTER_HORIZONTAL;
                        break;
                }
            }

            // Gravity places the pointer along the arrow's edge, so it must run across the arrow
            // side. LEFT or RIGHT gravity therefore needs a TOP or BOTTOM arrow, and the reverse.
            // The centre gravities are not checked against the arrow side.
            switch (gravity) {
                case Gravity.LEFT:
                case Gravity.RIGHT:
                    switch (arrowSide) {
                        case Gravity.LEFT:
                        case Gravity.RIGHT:
                            throw new IllegalArgumentException("are you ok?");
                    }
                    break;
                case Gravity.TOP:
                case Gravity.BOTTOM:
                    switch (arrowSide) {
                        case Gravity.TOP:
                        case Gravity.BOTTOM:
                            throw new IllegalArgumentException("are you ok?");
                    }
                    break;
                case Gravity.CENTER_VERTICAL:
                case Gravity.CENTER_HORIZONTAL:
                    break;
                default:
                    throw new IllegalArgumentException("are you ok?");
            }

            this.gravity = gravity;
            return this;
        }

        public Builder setFillColor(@ColorInt int fillColor) {
            this.fillColor = fillColor;
            return this;
        }

        public Builder setShadowColor(@ColorInt int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public Builder setArrowHeight(int arrowHeight) {
            this.arrowHeight = arrowHeight;
            return this;
        }

        public Builder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setShadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Drawable build() {
            // Both the arrow side and the gravity must have been set.
            if (arrowSide == 0 || gravity == 0)
                throw new IllegalArgumentException("are you ok?");

            return new TooltipDrawable(this);
        }

        public void applyTo(View v) {
            // Each call builds a new drawable from this builder's current settings.
            v.setBackground(build());

            // Padding is applied only when the view has none on any side. Shadow radius goes on
            // every side, and arrowHeight is added to the arrow's side only.
            if ((shadowRadius > 0 || arrowHeight > 0)
                    && v.getPaddingTop() == 0
                    && v.getPaddingBottom() == 0
                    && v.getPaddingLeft() == 0
                    && v.getPaddingRight() == 0 ) {
                // For example, shadow 4 with a 12 px arrow on TOP gives padding left 4, top 16,
                // right 4 and bottom 4.
                v.setPadding(shadowRadius + (arrowSide == Gravity.LEFT ? arrowHeight : 0),
                        shadowRadius + (arrowSide == Gravity.TOP ? arrowHeight : 0),
                        shadowRadius + (arrowSide == Gravity.RIGHT ? arrowHeight : 0),
                        shadowRadius + (arrowSide == Gravity.BOTTOM ? arrowHeight : 0));
            }
        }

        /**
         * These static getters are how the drawable reads the builder's fields while building and
         * drawing the path.
         */
        public static int getShadowRadius(Builder builder) {
            return builder.shadowRadius;
        }

        public static int getShadowColor(Builder builder) {
            return builder.shadowColor;
        }

        public static int getFillColor(Builder builder) {
            return builder.fillColor;
        }

        public static int getArrowSide(Builder builder) {
            return builder.arrowSide;
        }

        public static int getArrowHeight(Builder builder) {
            return builder.arrowHeight;
        }

        public static int getGravity(Builder builder) {
            return builder.gravity;
        }

        public static int getOffsetX(Builder builder) {
            return builder.offsetX;
        }

        public static int getOffsetY(Builder builder) {
            return builder.offsetY;
        }

        public static int getCornerRadius(Builder builder) {
            return builder.cornerRadius;
        }
    }
}
