/*
 * Static helpers for the screens: decode an asset image, turn a theme attribute or a dp number
 * into pixels, parse colour text and load a tinted copy of a drawable. The image and colour
 * helpers return null or a fallback instead of throwing on bad input.
 */
package tools;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers for images, colours and sizes on the screens.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * The image at the path in the assets, or null when it cannot be read.
     */
    public static Bitmap loadBitmap(AssetManager assets, String path) {
        try (InputStream input = assets.open(path)) {
            // decodeStream itself returns null for data that is not an image, so callers must
            // check for null in either case.
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A theme attribute's size in pixels; a value that names no theme attribute is a size in dp.
     */
    public static int resolveAttr(Context context, int value) {
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true the attribute is followed to its final value, whose data is read
        // as a dimension.
        if (context.getTheme().resolveAttribute(value, typedValue, true)) {
            return TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
        }
        // Example: 16 on a screen with density 2 gives 32 pixels.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics()));
    }

    /**
     * A colour such as "#1E4E8C" or "red"; missing or unknown text gives the fallback.
     */
    public static int parseColor(String text, int fallback) {
        try {
            // Null text throws at trim and an unknown colour throws IllegalArgumentException; the
            // catch turns both into the fallback.
            return Color.parseColor(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    public static Drawable getDrawable(Context context, int id, int tint) {
        // mutate gives this drawable its own state, so the tint does not carry over to other uses
        // of the same resource.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, id).mutate());
        DrawableCompat.setTint(drawable, tint);
        return drawable;
    }
}
