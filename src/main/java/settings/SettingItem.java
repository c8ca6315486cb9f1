/*
 * Holds a setting's key and type text together with a title for each language and a list of
 * choices, both filled through their getters.
 */
package settings;

import app.bible.model.PropertyList;
import app.bible.model.Variants;

/**
 * A user setting shown on the settings screen. Its value is kept in the session's preferences
 * under its key; a "list" item offers choices (value and label), a "time" item an hour and minute.
 */
public class SettingItem {
    private final String key;
    private final String type;
    private final Variants title = new Variants();
    private final PropertyList choices = new PropertyList();

    public SettingItem(String key, String type) {
        this.key = key;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public boolean isTime() {
        // Only the exact text "time" makes a time item; any other type, null included, is opened
        // as a choice list.
        return "time".equals(type);
    }

    public Variants getTitle() {
        return title;
    }

    public PropertyList getChoices() {
        return choices;
    }
}
