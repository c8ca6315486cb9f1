/*
 * Holds one drawer menu entry: a fixed type and, for each language, its title, value and page id,
 * plus a group of icon viewports. The getters that take a language resolve through
 * Variants.getValueOrFallback, so a language without its own text still gets one. The collections
 * start empty and are filled through their getters.
 */
package menu;

import app.bible.model.Variants;
import app.bible.model.ViewportGroup;

/**
 * A drawer menu entry: its title and value (a file name or a link) by language, an optional
 * Facebook page id and its icon images.
 */
public class MenuItemConfig {
    /**
     * Each constant carries the text used for it in the configuration; fromValue maps that text
     * back to the constant.
     */
    public enum Type {
        APP_RATING("app-rating"),
        FACEBOOK("facebook"),
        DOCUMENT("document"),
        FEED("feed"),
        IMAGE("image"),
        LINK("link"),
        TELEPHONE("telephone");

        private final String value;

        private Type(String value) {
            this.value = value;
        }

        /**
         * Unknown or missing text gives LINK.
         */
        public static Type fromValue(String value) {
            // Matching is exact and case-sensitive; a null value matches nothing, because equals
            // is called on the constant's text.
            for (Type type : values()) {
                if (type.value.equals(value)) {
                    return type;
                }
            }
            return LINK;
        }
    }

    private final Type type;
    private final Variants titles = new Variants();
    private final Variants values = new Variants();
    private final Variants pageIds = new Variants();
    private final ViewportGroup images = new ViewportGroup("icon");

    public MenuItemConfig(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public String getTitle(String language) {
        return titles.getValueOrFallback(language);
    }

    public String getValue(String language) {
        return values.getValueOrFallback(language);
    }

    public String getPageId(String language) {
        return pageIds.getValueOrFallback(language);
    }

    public Variants getTitles() {
        return titles;
    }

    public Variants getValues() {
        return values;
    }

    public Variants getPageIds() {
        return pageIds;
    }

    public ViewportGroup getImages() {
        return images;
    }

    public boolean isIcon() {
        // An entry counts as an icon only once at least one image has been added to the group.
        return !images.isEmpty();
    }
}
