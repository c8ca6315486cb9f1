/*
 * Keeps one preference, expiration-check-date, in the preferences it is given. Each recordCheck
 * overwrites it with the current day.
 */
package app.ui;

import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records, in the app's preferences, when the expiry check last found the app expired.
 */
public class FeatureState {
    private final SharedPreferences preferences;

    public FeatureState(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void recordCheck() {
        // The US locale keeps the digits ASCII whatever the device language. apply updates memory
        // at once and writes to disk later.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        preferences.edit().putString("expiration-check-date", today).apply();
    }
}
