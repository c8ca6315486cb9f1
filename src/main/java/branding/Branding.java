/*
 * Holds the interface language code and the font scale as plain mutable state, defaulting to
 * English at 100 percent, and derives from the language whether screens lay out right to left.
 */
package branding;

import java.util.Arrays;
import java.util.List;

/**
 * The interface language and the font scale, in percent, of the app's screens.
 */
public class Branding {
    private static final List<String> RIGHT_TO_LEFT = Arrays.asList("ar", "fa", "he", "iw", "ps", "sd", "ug", "ur", "yi");

    /**
     * What the screens need to know of a language.
     */
    public static class LanguageInfo {
        private final boolean rightToLeft;

        LanguageInfo(boolean rightToLeft) {
            this.rightToLeft = rightToLeft;
        }

        public boolean isRightToLeft() {
            return rightToLeft;
        }
    }

    private String language = "en";
    private int fontScale = 100;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getFontScale() {
        return fontScale;
    }

    public void setFontScale(int fontScale) {
        this.fontScale = fontScale;
    }

    /**
     * Right to left for the languages written that way, by their code's first part ("ar-EG").
     */
    public LanguageInfo getLanguageInfo() {
        // Splitting on a hyphen or underscore and lower-casing keeps only the base code, so
        // "AR-eg" and "fa_IR" both match while "en" does not; the language must not be null.
        return new LanguageInfo(RIGHT_TO_LEFT.contains(language.split("[-_]")[0].toLowerCase()));
    }
}
