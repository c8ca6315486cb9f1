/*
 * Static helper that forwards a changed setting to whatever host implements the nested Listener;
 * other hosts, and null, are ignored.
 */
package events;

import settings.SettingItem;

/**
 * Tells the host of the settings screens that a setting changed.
 */
public final class SettingsEvents {
    public interface Listener {
        void onSettingChanged(SettingItem item);
    }

    private SettingsEvents() {
    }

    /**
     * Calls the host when it listens for setting changes.
     */
    public static void settingChanged(Object host, SettingItem item) {
        if (host instanceof Listener) {
            ((Listener) host).onSettingChanged(item);
        }
    }
}
