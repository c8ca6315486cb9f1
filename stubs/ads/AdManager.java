package ads;

import android.app.Activity;
import android.util.Log;

import app.settings.AppSession;

/**
 * Stand-in for the ad service, which is not rebuilt here: it shows no ad and only logs that one
 * was loaded for the app and shown.
 */
public class AdManager {
    private String appId;

    public void load(Activity activity, AppSession session) {
        appId = session.getAppId();
        Log.i("AB-Ads", "Ad loaded for " + appId);
    }

    public void show() {
        Log.i("AB-Ads", "Ad shown for " + appId);
    }
}
