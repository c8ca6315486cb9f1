/*
 * Text span that changes the paint's typeface and, optionally, its size, applying the same change
 * when text is measured and when it is drawn.
 */
package common;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.util.TypedValue;

/**
 * Sets a typeface and, when the size is above 0, a text size in sp. A null typeface keeps the
 * text's own.
 */
public class TypefaceSpan extends MetricAffectingSpan {
    private final Typeface typeface;
    /**
     * Pixels; 0 means the size is left alone.
     */
    private final float textSize;

    public TypefaceSpan(Typeface typeface) {
        this.typeface = typeface;
        this.textSize = 0;
    }

    public TypefaceSpan(Typeface typeface, Context context, float size) {
        this.typeface = typeface;
        // Converts sp to pixels with the display's scaled density, so 20 sp at a density of 2
        // becomes 40 px and follows the user's font size setting.
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, context.getResources().getDisplayMetrics());
    }

    private void apply(TextPaint paint) {
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        if (textSize > 0) {
            paint.setTextSize(textSize);
        }
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        apply(paint);
    }
}
