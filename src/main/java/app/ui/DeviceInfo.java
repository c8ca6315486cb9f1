/*
 * Wraps a context in order to read the Android id and to check or request the phone-state
 * permission through a PermissionHelper. requiresPermission answers true in every case.
 */
package app.ui;

import android.Manifest;
import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import app.bible.util.StringUtils;

/**
 * The device's ids, read under the phone-state permission that access checks may ask for.
 */
public class DeviceInfo {
    /**
     * Sent along with the permission request so that its result can be matched to it.
     */
    public static final int PERMISSION_REQUEST_CODE = 200;
    private static final String PERMISSION = Manifest.permission.READ_PHONE_STATE;
    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * The Android id, when the device has one.
     */
    public List<String> getIds() {
        List<String> ids = new ArrayList<>();
        // The lookup may give null. Null and blank ids are left out, so the list holds either no
        // entry or one.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (StringUtils.hasText(androidId)) {
            ids.add(androidId);
        }
        return ids;
    }

    public boolean hasIds() {
        // Reads the id again on each call.
        return !getIds().isEmpty();
    }

    public boolean requiresPermission() {
        return true;
    }

    public boolean isPermissionGranted(PermissionHelper helper) {
        return helper.isGranted(PERMISSION);
    }

    public void requestPermission(PermissionHelper helper) {
        helper.request(PERMISSION, PERMISSION_REQUEST_CODE);
    }
}
