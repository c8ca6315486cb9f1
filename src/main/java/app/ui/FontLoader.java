/*
 * Resolves a style's font file through the session settings and caches the resulting Typeface per
 * asset path in an enum singleton, so each file is read from the assets at most once for the life
 * of the process.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

import app.bible.util.StringUtils;
import app.settings.AppSession;

/**
 * Loads the font that a style rule names in its "font" property from the assets, once per file.
 */
public enum FontLoader {
    INSTANCE;

    private final Map<String, Typeface> typefaces = new HashMap<>();

    /**
     * Null when the style names no font or the file cannot be loaded.
     */
    public Typeface loadTypeface(AppSession session, String key, Context context) {
        String path = session.getSettings().getStyle(key, "font");
        if (!StringUtils.hasText(path)) {
            return null;
        }
        // A failed load is stored as null too, so a broken path is not retried on every call and
        // later calls return null at once.
        if (!typefaces.containsKey(path)) {
            Typeface typeface = null;
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), path);
            } catch (RuntimeException e) {
                // A missing or unreadable font leaves the default typeface.
            }
            typefaces.put(path, typeface);
        }
        return typefaces.get(path);
    }
}
