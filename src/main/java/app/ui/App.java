/*
 * Android creates it once per process, before any activity. onCreate loads the bundled config.xml
 * into a session, lays the device's saved setting values over the configured ones and builds the
 * DeviceInfo. Activities reach the shared state through its getters: the session, the preferences
 * file, the access mode store and an ad manager that is made only when first needed. The active
 * flag and the pending grant and denial codes keep their values across activity pauses; the
 * markers set them, and whoever handles them reads and clears them.
 */
package app.ui;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

import ads.AdManager;
import app.bible.model.AccessMode;
import app.settings.AppSession;
import settings.SettingItem;

/**
 * The application: reads the configuration and the saved settings at start and keeps what
 * outlives one activity, such as whether the app is in front and permission results that arrived
 * while it was not.
 */
public class App extends Application {
    /**
     * The access mode granted to this device by its access entry.
     */
    public static class AccessStore {
        /**
         * Null until setMode is called.
         */
        private AccessMode mode;

        public AccessMode getMode() {
            return mode;
        }

        public void setMode(AccessMode mode) {
            this.mode = mode;
        }
    }

    private final AccessStore accessStore = new AccessStore();
    private AppSession session;
    private DeviceInfo deviceInfo;
    private AdManager adManager;
    private boolean active = true;
    /**
     * -1 means nothing is pending, and any code of 0 or more counts as pending.
     */
    private int pendingGrant = -1;
    private int pendingDenial = -1;

    @Override
    public void onCreate() {
        super.onCreate();
        try (InputStream input = getAssets().open("config.xml")) {
            session = AppSession.read(input);
        } catch (IOException | SAXException e) {
            // The app cannot run without a readable configuration, so start-up fails here with the
            // cause attached.
            throw new IllegalStateException("The configuration cannot be read", e);
        }
        // A value saved in Settings replaces the configured default.
        SharedPreferences preferences = getPreferences();
        for (SettingItem item : session.getSettingItems()) {
            String saved = preferences.getString(item.getKey(), null);
            if (saved != null) {
                // Going through putSetting means a saved interface language also switches the
                // branding and text language.
                session.putSetting(item.getKey(), saved);
            }
        }
        deviceInfo = new DeviceInfo(this);
    }

    public AppSession getSession() {
        return session;
    }

    public SharedPreferences getPreferences() {
        // Always the same private file, "app", which is also the file the overlay in onCreate
        // reads.
        return getSharedPreferences("app", Context.MODE_PRIVATE);
    }

    /**
     * The activity class of this package with the given simple name, or null.
     */
    public Class getActivityClass(String name) {
        try {
            // Looks the name up in this class's package, so "MainActivity" resolves to
            // app.ui.MainActivity. An unknown name gives null.
            return Class.forName(App.class.getPackage().getName() + "." + name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public Class getLauncherClass() {
        return MainActivity.class;
    }

    public AccessStore getAccessStore() {
        return accessStore;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public AdManager getAdManager() {
        // Created on first use only.
        if (adManager == null) {
            adManager = new AdManager();
        }
        return adManager;
    }

    /**
     * Active from the start and from each resume until the next pause.
     */
    public boolean isActive() {
        return active;
    }

    public void markResumed() {
        active = true;
    }

    public void onActivityPaused() {
        active = false;
    }

    public void storePendingGrant(int requestCode) {
        pendingGrant = requestCode;
    }

    public boolean hasPendingGrant() {
        return pendingGrant >= 0;
    }

    public int takePendingGrant() {
        // Does not clear the code, so clearPendingGrant must follow or hasPendingGrant stays true.
        // Gives -1 when nothing is pending.
        return pendingGrant;
    }

    public void clearPendingGrant() {
        pendingGrant = -1;
    }

    public void storePendingDenial(int requestCode) {
        pendingDenial = requestCode;
    }

    public boolean hasPendingDenial() {
        return pendingDenial >= 0;
    }

    public int takePendingDenial() {
        // Also leaves the code in place until clearPendingDenial is called.
        return pendingDenial;
    }

    public void clearPendingDenial() {
        pendingDenial = -1;
    }
}
