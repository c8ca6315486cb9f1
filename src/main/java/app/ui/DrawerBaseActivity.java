/*
 * Decides at start-up whether this device may use the app, using the configured access mode, and
 * then hosts the app's screens as fragments in one container, with a navigation drawer and a
 * toolbar styled from app settings. checkAccess picks the path: a calculator screen that opens the
 * main screen once the unlock code is typed, a list of allowed devices, a per-device access code,
 * a registration screen, or open access. Each path ends in showMainScreen/onAccessGranted, a
 * denial dialog, or a callback result. Most methods read settings through appSession, which must
 * be set first. Permission results that arrive while the app is inactive are parked in App and
 * replayed in onResume.
 */
package app.ui;

import common.AccessCallback;
import common.ActivityListener;
import common.LoadingDialog;
import common.OnCloseCallback;
import common.TypefaceSpan;

import fragments.AccessCodeDialog;
import fragments.AddUserFragment;
import fragments.CalculatorFragment;
import fragments.DocumentFragment;
import fragments.FeedFragment;
import fragments.MessageDialogFragment;
import fragments.MessageListener;
import fragments.MessageRequest;
import fragments.PageFragment;
import fragments.PinEntryFragment;
import fragments.SettingsFragment;
import fragments.SettingsListFragment;
import fragments.SettingsTimeFragment;
import fragments.ShareFragment;
import fragments.UserListFragment;

import ads.AdManager;

import events.SettingsEvents;

import tools.KeyedDigester;
import tools.ViewUtils;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.Insets;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.settings.AppSession;
import app.settings.AppSettings;

import com.google.android.material.navigation.NavigationView;

import app.bible.model.AccessEntry;
import app.bible.model.AccessMode;
import app.bible.model.AppConfig;
import app.bible.model.Expiration;
import config.MessageButton;
import app.bible.model.Prefs;
import app.bible.model.SkipAction;
import app.bible.model.TextDirection;
import app.bible.model.Variants;
import app.bible.model.Viewport;

import menu.MenuItemConfig;

import settings.SettingItem;

import app.util.DateUtils;
import app.bible.util.StringUtils;
import utils.Translator;

import branding.Branding;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Takes callbacks from the settings, PIN-entry and calculator fragments and from the
 * ActivityListener interface. Most of them are passed on to protected hook methods that subclasses
 * override, such as onPageSelected, onNotify, onHomeClicked and onAccessGranted.
 */
public abstract class DrawerBaseActivity extends AppCompatActivity implements ActivityListener, SettingsEvents.Listener, PinEntryFragment.Listener, CalculatorFragment.Listener {
    private static final String FRAGMENT_TAG_SETTINGS_LIST = "Fragment-Settings-List";
    private static final String FRAGMENT_TAG_SETTINGS_TIME = "Fragment-Settings-Time";
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Stays null until setAppSession runs. While it is null, getAppSettings and getBranding return
     * null, but getAppConfig, getPreferenceStore and getAppSession().getAppName() will dereference
     * null.
     */
    private AppSession appSession = null;
    private LoadingDialog loadingDialog;
    private Toolbar toolbar;
    private boolean actionBarEnabled = true;
    /**
     * Remembered by checkAccess so that onPermissionGranted can run the same check again, with the
     * same callback, once the device-identity permission is granted.
     */
    private AccessCallback accessCallback;
    /**
     * Counts the back stack entries pushed by showFragment. Each push first increments it and then
     * names the entry "tr-" plus the new count, so the first entry is "tr-1".
     */
    private int transactionCounter = 0;
    private int currentPage = 0; // Page ID of the fragment being shown
    /**
     * Lets the calculator and register screens both call ensureContentView without setting the
     * content view twice.
     */
    private boolean contentViewReady = false;

    protected ActionBarDrawerToggle getDrawerToggle() {
        return this.drawerToggle;
    }

    protected void setActionBarEnabled(boolean enabled) {
        this.actionBarEnabled = enabled;
    }

    protected void setAppSession(AppSession session) {
        this.appSession = session;
    }

    protected int getCurrentPage() {
        return currentPage;
    }

    /**
     * The counter is incremented before the tag is built. The returned name therefore equals what
     * getTransactionTag reports until the next push.
     */
    private String nextTransactionId() {
        transactionCounter++;
        return getTransactionTag();
    }

    private PermissionHelper newPermissionChecker() {
        return new PermissionHelper(this);
    }

    /**
     * Any earlier copy of the dialog is removed in the same transaction that shows the new one, so
     * at most one access-code dialog is attached under this tag.
     */
    private void showAccessCodeDialog() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tr = fm.beginTransaction();

        Fragment oldFragment = fm.findFragmentByTag("Fragment-Users-Input-Access-Code");
        if (oldFragment != null) {
            tr.remove(oldFragment);
        }

        AccessCodeDialog dialog = AccessCodeDialog.newInstance(getStatusBarHeight());
        dialog.setCallback(new AccessCodeDialog.Callback() {
            @Override
            public String getStoredCode() {
                // The dialog is given the first device ID, or an empty string when the identity
                // has no IDs.
                List<String> ids = getDeviceIdentity().getIds();
                return (ids != null && !ids.isEmpty()) ? ids.get(0) : "";
            }

            @Override
            public boolean isCodeValid(String enteredCode) {
                // Uses the same check as checkAccess, so a code the dialog accepts also passes the
                // saved-code check at the next start.
                return matchesDeviceId(enteredCode);
            }

            @Override
            public void onCodeSaved(String enteredCode) {
                // The code is persisted before onAccessGranted runs, so a later checkAccess finds
                // it through getSavedAccessCode and skips this dialog.
                saveAccessCode(enteredCode);
                onAccessGranted();
            }

            @Override
            public void onDismissed() {
                // Dismissing the dialog without a valid code closes the activity. There is no path
                // into the app without a code.
                finish();
            }
        });

        dialog.show(tr, "Fragment-Users-Input-Access-Code");
    }

    private String getSavedAccessCode() {
        SharedPreferences prefs = getPreferences();
        // An empty default never matches, because matchesDeviceId returns false for blank input.
        // checkAccess then falls through to the dialog.
        return prefs.getString("access-code", "");
    }

    private void showAddUserDialog() {
        // Runs only in CODE_REQUIRED mode when one of the device IDs is listed in the access
        // entries. Otherwise the call does nothing. 22 is used both as the fragment argument and
        // as the current page id.
        if (isCodeRequired()) {
            AddUserFragment fragment = AddUserFragment.newInstance(22);
            fragment.setListener(new AddUserFragment.Listener() {
                @Override
                public void onSaved() {
                }

                @Override
                public String computeCode(String registrationId) {
                    // The add-user screen gets its codes from computeAccessCode, so they follow
                    // the configured algorithm and secret.
                    return computeAccessCode(registrationId);
                }

                @Override
                public void onCancelled() {
                }
            });
            showFragment(fragment, "Fragment-Users-Add");
            setCurrentPage(22);
            onFragmentChanged();
        }
    }

    private void showCalculatorScreen() {
        // The content view must exist before a fragment is added to the container. This screen can
        // be the first one shown, straight from checkAccess.
        ensureContentView();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tr = fm.beginTransaction();

        Fragment oldFragment = fm.findFragmentByTag("Fragment-Calculator");
        if (oldFragment != null) {
            tr.remove(oldFragment);
        }

        // The loading dialog is dismissed here; showMainScreen creates a new one when the unlock
        // code is entered.
        dismissLoadingDialog();

        CalculatorFragment fragment = CalculatorFragment.newInstance();
        fragment.setListener(this);
        tr.add(getContainerId(), fragment, "Fragment-Calculator");
        // commitAllowingStateLoss lets this run even if the activity state was already saved, at
        // the cost of the transaction being lost on restore.
        tr.commitAllowingStateLoss();

        setCurrentPage(5);
        onContentReady();
        // The drawer stays locked closed while the calculator is shown; showMainScreen unlocks it.
        lockDrawer();
    }

    private SettingsFragment getSettingsFragment() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag("Fragment-Settings");
        // Returns null when no fragment has this tag. The cast assumes only SettingsFragment uses
        // the "Fragment-Settings" tag.
        return fragment != null ? (SettingsFragment) fragment : null;
    }

    private void applyMenuItemFont(MenuItem item, Typeface typeface, float fontSize) {
        // A span is applied when either a typeface or a positive size is given. A null typeface
        // with size 0 leaves the title as it is.
        if (typeface != null || fontSize > 0) {
            SpannableString spannable = new SpannableString(item.getTitle());
            // The span covers the whole title, from 0 to its length. TypefaceSpan receives the
            // size too, so a typeface with size 0 changes only the font.
            spannable.setSpan(new TypefaceSpan(typeface, this, fontSize), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            item.setTitle(spannable);
        } else {
            item.setTitle(item.getTitle());
        }
    }

    private void showErrorAndExit(final String message) {
        // Show error message
        OnCloseCallback onClose = new OnCloseCallback() {
            @Override
            public void onClose() {
                finish();
            }
        };
        // The dialog is titled with the app name. Pressing OK finishes the activity, so this ends
        // the current screen.
        showDialog(getAppSession().getAppName(), message, onClose, false);
    }

    private void showRegisterScreen() {
        ensureContentView();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tr = fm.beginTransaction();

        Fragment oldFragment = fm.findFragmentByTag("Fragment-Users-Register");
        if (oldFragment != null) {
            tr.remove(oldFragment);
        }

        dismissLoadingDialog();

        // 24 is the mode passed to the fragment and, just below, the current page id.
        AddUserFragment fragment = AddUserFragment.newInstance(24);
        fragment.setListener(new AddUserFragment.Listener() {
            @Override
            public void onSaved() {
                // Saving and cancelling both continue to the main screen. Registration never
                // blocks entry once this screen is shown.
                showMainScreen();
            }

            @Override
            public String computeCode(String registrationId) {
                // Returns null because this registration screen does not work out access codes,
                // unlike the add-user screen.
                return null;
            }

            @Override
            public void onCancelled() {
                showMainScreen();
            }
        });
        tr.add(getContainerId(), fragment, "Fragment-Users-Register");
        tr.commitAllowingStateLoss();
        setCurrentPage(24);

        onContentReady();
        // The action bar is hidden and the drawer locked, so the user can only save or cancel.
        hideActionBar();
        lockDrawer();
    }

    private void showAccessDenied() {
        // State reason and exit app
        Variants message = getAppConfig().getMessages().getValues("Access_Permission_Denied");
        // The denial text is looked up in the branding language. If no such message is configured,
        // a fixed English error text is used instead.
        String text = message != null ? message.getValueOrFallback(getBranding().getLanguage()) : "Error: message missing for access denied";
        // The "%device-id%" placeholder is replaced with the masked first device ID, so the user
        // can quote it without showing the full ID.
        showErrorAndExit(text.replaceAll("%device-id%", getMaskedDeviceId()));
    }

    private void showMainScreen() {
        // A fresh loading dialog is created because showCalculatorScreen and showRegisterScreen
        // dismissed the previous one.
        createLoadingDialog();

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tr = fm.beginTransaction();

        // Both gate fragments are removed in one transaction, whichever of them is showing.
        // Removing one that is absent is skipped.
        Fragment oldFragment = fm.findFragmentByTag("Fragment-Calculator");
        if (oldFragment != null) {
            tr.remove(oldFragment);
        }

        oldFragment = fm.findFragmentByTag("Fragment-Users-Register");
        if (oldFragment != null) {
            tr.remove(oldFragment);
        }

        tr.commitAllowingStateLoss();
        unlockDrawer();

        onAccessGranted();
    }

    private void applyDrawerInsets(DrawerLayout drawerLayout, NavigationView navigationView) {
        // Pads the navigation view so drawer items clear the system bars and display cutouts. Top
        // padding is left as it is.
        ViewCompat.setOnApplyWindowInsetsListener(navigationView, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

            DisplayCutoutCompat cutout = windowInsets.getDisplayCutout();
            int cutoutLeft = cutout != null ? cutout.getSafeInsetLeft() : 0;
            int cutoutRight = cutout != null ? cutout.getSafeInsetRight() : 0;

            // Prefer the larger of system bar inset or cutout inset on each side
            int left = Math.max(insets.left, cutoutLeft);
            int right = Math.max(insets.right, cutoutRight);
            // Only the bottom system-bar inset is applied at the bottom; cutouts are considered
            // only for left and right.
            int bottom = insets.bottom;

            DrawerLayout.LayoutParams navigationParams = (DrawerLayout.LayoutParams) v.getLayoutParams();
            // START gravity resolves to LEFT in a left-to-right layout and to RIGHT in a
            // right-to-left one. The side that receives the inset therefore follows the layout
            // direction.
            int absoluteGravity = GravityCompat.getAbsoluteGravity(navigationParams.gravity, v.getLayoutDirection());

            // Only the screen-edge side takes the inset. Example: a left drawer with a system-bar
            // left inset of 0 and a cutout safe inset of 80 gets left padding 80, and its right
            // padding stays as it was.
            if ((absoluteGravity & Gravity.LEFT) == Gravity.LEFT) {
                // Left-aligned drawer - avoid padding right
                right = v.getPaddingRight();
            } else {
                // Right-aligned drawer - avoid padding left
                left = v.getPaddingLeft();
            }

            v.setPadding(
                    left,
                    v.getPaddingTop(),
                    right,
                    bottom
            );

            // The insets are returned unconsumed, so children of the navigation view still receive
            // them.
            return windowInsets;
        });

        // Requests a new inset pass so the listener runs now, not at the next layout change.
        ViewCompat.requestApplyInsets(navigationView);
    }

    private String computeDigitsCode(String registrationId, AppConfig config) {
        // The digest is keyed by the config secret. The same registration ID therefore gives
        // different codes under different secrets.
        KeyedDigester digester = new KeyedDigester(config.getSecret());
        String digest = digester.digest(registrationId);

        // Start with digits from the digest
        StringBuilder code = new StringBuilder();
        int lastCodePoint = 0;

        // Walks the digest from its last character to its first and keeps each code point mod 10.
        // For the digest "a1", '1' (49) gives 9 and 'a' (97) gives 7, so the code is "97".
        // lastCodePoint ends as the code point of the first character (97).
        for (int i = digest.length() - 1; i >= 0; i--) {
            code.append(digest.codePointAt(i) % 10);
            lastCodePoint = digest.codePointAt(i);
        }

        // Pad or trim to correct length
        code = new StringBuilder(StringUtils.padTo(code.toString(), config.getCodeLength()).substring(0, config.getCodeLength()));

        // Mix the digits
        StringBuilder mixed = new StringBuilder();

        // Adds lastCodePoint to every digit mod 10. Continuing the example, 9+97=106 gives 6 and
        // 7+97=104 gives 4, so the result is "64".
        for (int i = 0; i < code.length(); i++) {
            mixed.append(Integer.toString((Integer.parseInt(code.substring(i, i + 1)) + lastCodePoint) % 10));
        }

        return mixed.toString();
    }

    private String computePermutedCode(String registrationId, AppConfig config) {
        // Builds on the digit code, so the secret, the code length and the digit mixing of
        // computeDigitsCode all apply here as well.
        String digits = computeDigitsCode(registrationId, config);
        StringBuilder permuted = new StringBuilder();

        // Permute the digits
        if (config.getCodeLength() > 4) {
            // Reorders the digits as last, third from last, the middle run from index 2, second,
            // second from last, first. The length does not change: for "123456" this gives
            // "643251".
            permuted.append(digits.charAt(digits.length() - 1));
            permuted.append(digits.charAt(digits.length() - 3));
            permuted.append(digits.substring(2, digits.length() - 3));
            permuted.append(digits.charAt(1));
            permuted.append(digits.charAt(digits.length() - 2));
            permuted.append(digits.charAt(0));

            // Mix the digits
            StringBuilder code = new StringBuilder();
            String permutedDigits = permuted.toString();
            // The product of the first two rearranged digits. For "643251" it is 6*4 = 24.
            int factor = Integer.parseInt(permutedDigits.substring(0, 1)) * Integer.parseInt(permutedDigits.substring(1, 2));

            for (int i = 0; i < permutedDigits.length(); i++) {
                // Adds the factor and the position, mod 10. For "643251": (6+24+0)%10=0,
                // (4+24+1)%10=9, (3+24+2)%10=9, (2+24+3)%10=9, (5+24+4)%10=3, (1+24+5)%10=0,
                // giving "099930".
                code.append(Integer.toString((Integer.parseInt(permutedDigits.substring(i, i + 1)) + factor + i) % 10));
            }

            permuted = new StringBuilder(code.toString());
        } else {
            permuted.append(digits);
        }

        return permuted.toString();
    }

    private boolean tryStartActivity(String link, String action) {
        // Returns true once an activity is started. It returns false only when no activity can
        // handle the action and URI; other exceptions propagate.
        try {
            Intent newIntent = new Intent(action);
            newIntent.setData(Uri.parse(link));
            startActivity(newIntent);
            return true;
        } catch (ActivityNotFoundException ignored) {
        }
        return false;
    }

    private String computeHexCode(String registrationId, AppConfig config) {
        // The permuted code, read as a number, becomes the offset added to the weighted sum of the
        // ID's hex digits.
        int offset = StringUtils.toInt(computePermutedCode(registrationId, config));
        int sum = 0;

        for (int i = 0; i < registrationId.length(); i++) {
            // Each character is read as one hex digit. Integer.parseInt with radix 16 throws
            // NumberFormatException for any character outside 0-9, a-f and A-F. Example: "1f" sums
            // to 1+15 = 16.
            sum += Integer.parseInt(registrationId.substring(i, i + 1), 16);
        }

        // Continuing the example, 16*12347 = 197552 is added to the offset before conversion. The
        // int sum can overflow for very long IDs.
        String code = StringUtils.toBase(offset + (sum * 12347), config.getCodeLength());
        // A result longer than the code length is cut down to its first codeLength characters. A
        // shorter one is returned as it is.
        return code.length() > config.getCodeLength() ? code.substring(0, config.getCodeLength()) : code;
    }

    private String computeHmacCode(String registrationId, AppConfig config) {
        int codeLength = config.getCodeLength();

        try {
            Mac hmac = Mac.getInstance("HmacSHA256");
            // The key bytes are the UTF-8 encoding of the config secret, and the ID is also hashed
            // as UTF-8.
            hmac.init(new SecretKeySpec(config.getSecret().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));

            // Compute digest
            byte[] digest = hmac.doFinal(registrationId.getBytes(StandardCharsets.UTF_8));

            // The 32-byte digest is read as a non-negative number and reduced mod 10^n - 1. For
            // codeLength 4 this is mod 9999.
            BigInteger number = new BigInteger(1, digest).mod(BigInteger.TEN.pow(codeLength).subtract(BigInteger.ONE));
            // Adding 10^(n-1) lifts the result off zero. For codeLength 4 a remainder of 0 becomes
            // 1000 and a remainder of 42 becomes 1042.
            number = number.add(BigInteger.TEN.pow(codeLength - 1));
            // %0nd pads with leading zeros up to at least codeLength digits.
            return String.format("%0" + codeLength + "d", number);
        } catch (GeneralSecurityException e) {
            // HmacSHA256 is a Mac algorithm every Java platform must provide, so the failure is
            // treated as unreachable.
            throw new AssertionError("HmacSHA256 not available", e);
        }
    }

    private boolean isAlreadyRegistered() {
        // Any non-blank stored user ID counts as registered. The ID is not checked any further.
        String userId = getPreferences().getString("registered-user-id", "");

        if (StringUtils.hasText(userId)) {
            Log.i("AB-Register", "User already registered");
            return true;
        }

        return false;
    }

    private Class getNamedActivityClass(String name) {
        return getAppContext().getActivityClass(name);
    }

    private boolean matchesDeviceId(String registrationId) {
        // Compares one entered code against the code worked out for each device ID. Any single
        // match is enough.
        DeviceInfo identity = getDeviceIdentity();
        boolean result = false;

        // A blank entry, or an identity without IDs, gives false without computing any codes.
        if (StringUtils.hasText(registrationId) && identity.hasIds()) {
            for (String deviceId : identity.getIds()) {
                String deviceCode = computeAccessCode(deviceId);
                // Spaces are removed from the entered code only, so "12 34" matches a computed
                // "1234".
                result = registrationId.replace(" ", "").equals(deviceCode);

                if (result) {
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Looks for the first device ID that has a profile in the configured access entries.
     */
    private boolean isRestrictedDeviceAllowed(AppConfig config) {
        boolean allowed = false;

        List<String> deviceIds = getDeviceIdentity().getIds();
        AccessEntry entry = null;

        if (deviceIds != null && !deviceIds.isEmpty()) {
            for (String deviceId : deviceIds) {
                entry = config.getAccessEntries().findProfile(deviceId);

                if (entry != null) {
                    allowed = true;
                    break;
                }
            }
        }

        // As a side effect, the mode of the matching entry is written to the access store. With no
        // match, the stored mode is left unchanged.
        if (entry != null) {
            getAppContext().getAccessStore().setMode(entry.getMode());
        }

        return allowed;
    }

    private boolean shouldShowRegistration() {
        // A completed registration never shows the screen again, whatever skip setting applies.
        if (isAlreadyRegistered()) {
            return false;
        }

        SharedPreferences prefs = getPreferences();
        String date = prefs.getString("registration-skip-date", "");

        if (StringUtils.hasText(date)) {
            // Without a configured action, EVERY_TIME applies. That case is not handled in the
            // switch, so it reaches the final return true and the screen shows on every start.
            String input = getAppConfig().getSettings().getString("register-skip-action", SkipAction.EVERY_TIME.getValue());

            if (StringUtils.hasText(input)) {
                SkipAction skipAction = SkipAction.fromValue(input);

                if (skipAction != null) {
                    switch (skipAction) {
                        case NEVER_AGAIN:
                            return false;

                        case AFTER_DAYS:
                            try {
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                Date old = format.parse(date);

                                if (old != null) {
                                    // Whole days between the stored skip date and now. With the
                                    // default minimum of 3, a skip 2 days ago keeps the screen
                                    // hidden and the screen returns from day 3.
                                    long days = DateUtils.difference(old, DateUtils.now(), TimeUnit.DAYS);
                                    int minimum = getAppConfig().getSettings().getInt("register-skip-days", 3);
                                    return days >= minimum;
                                }
                            } catch (ParseException e) {
                                // An unreadable skip date falls through to true, so the
                                // registration screen is shown.
                                e.printStackTrace();
                            }
                            break;
                    }
                }
            }
        }

        // Reached with no skip date, with an unknown or EVERY_TIME action, or after a failed
        // parse.
        return true;
    }

    private String getMaskedDeviceId() {
        List<String> deviceIds = getDeviceIdentity().getIds();
        // Only the first device ID is masked. Without IDs the result is empty, and the denial text
        // then shows nothing for the placeholder.
        return (deviceIds != null && !deviceIds.isEmpty()) ? StringUtils.maskDeviceId(deviceIds.get(0), 2) : "";

    }

    private void openFacebookLink(MenuItemConfig item) {
        String link = item.getValue(getBranding().getLanguage());
        // The page ID is read per language, like the link. Without one, the plain link is opened
        // directly.
        String id = item.getPageId(getBranding().getLanguage());

        if (StringUtils.hasText(id)) {
            if (!openUrl("fb://page/" + id)) {
                openUrl(link);
            }
        } else {
            openUrl(link);
        }
    }

    private void openAppStore() {
        // The market: scheme opens an installed store app. The app ID from the session forms the
        // details query.
        Uri uri = Uri.parse("market://details?id=" + getAppSession().getAppId());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        // NO_HISTORY keeps the store activity out of the history stack. NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as its own task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Falls back to the store web page when no app handles market: links. A failure here
            // is not caught.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getAppSession().getAppId())));
        }
    }

    private String getTransactionTag() {
        return "tr-" + this.transactionCounter;
    }

    private void saveAccessCode(String accessCode) {
        SharedPreferences prefs = getPreferences();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("access-code", accessCode);
        // apply writes in the background, so a read right after this call already sees the new
        // value in memory.
        editor.apply();
    }

    private DeviceInfo getDeviceIdentity() {
        return getAppContext().getDeviceInfo();
    }

    protected void ensureContentView() {
        // The flag makes repeated calls harmless. Only the first call sets the content view.
        if (!this.contentViewReady) {
            setContentView(getContentView());
            this.contentViewReady = true;
        }
    }

    protected void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    protected String computeAccessCode(String registrationId) {
        // The ID is trimmed before hashing, so the same ID with surrounding whitespace gives the
        // same code.
        String trimmedId = registrationId.trim();
        AppConfig appConfig = getAppConfig();

        // The config is initialized with a fixed key when this runs before normal initialization,
        // so that its secret and settings can be read.
        if (!appConfig.isInitialized()) {
            String defaultKey = "DEFAULT_KEY_PLACEHOLDER";
            appConfig.initialize(defaultKey);
        }

        // "A" selects the digit code, "BB" the permuted code and "C" the hex code. Any other
        // value, including the empty default, uses the HMAC code.
        String algorithm = appConfig.getSettings().getString("access-code-algorithm", "");

        if (algorithm.equals("A")) {
            return computeDigitsCode(trimmedId, appConfig);
        } else if (algorithm.equals("BB")) {
            return computePermutedCode(trimmedId, appConfig);
        } else if (algorithm.equals("C")) {
            return computeHexCode(trimmedId, appConfig);
        }

        return computeHmacCode(trimmedId, appConfig);
    }

    protected void populateMenu(Menu menu, int groupId) {
        AppSettings appSettings = getAppSettings();

        if (appSettings != null) {
            // Adds one menu entry per configured item, in list order, with the title in the
            // branding language.
            List<MenuItemConfig> items = appSettings.getMenuItems();
            int counter = 0;

            for (MenuItemConfig item : items) {
                MenuItem menuItem;
                String text = item.getTitle(getBranding().getLanguage());
                // IDs and order values start at 1000 and follow the list order: the third item
                // gets 1002. Handlers can therefore tell these entries apart from lower fixed IDs.
                int itemId = counter + 1000;
                menuItem = menu.add(groupId, itemId, itemId, text);

                if (item.isIcon()) {
                    int iconSize = getThemeAttr(24);
                    // Picks an image whose viewport fits the resolved icon size in both
                    // directions. Otherwise it uses the largest image available.
                    Viewport size = item.getImages().findViewport(iconSize, iconSize);

                    if (size == null) {
                        size = item.getImages().largestViewport();
                    }

                    Bitmap image = ViewUtils.loadBitmap(getAssets(), size.getSrc());
                    menuItem.setIcon(new BitmapDrawable(getResources(), image));
                }

                ++counter;
            }
        }
    }

    protected Prefs getPreferenceStore() {
        return getAppSession().getSettings().getPrefs();
    }

    protected void showPinEntryIfRequired() {
        if (isCodeRequired()) {
            // Mode 1 tells onPinAccepted to open the add-user dialog once the PIN is accepted.
            showPinEntryFragment(1);
            onFragmentChanged();
        }
    }

    protected void setupDrawer(int drawerLayoutId, int navigationViewId) {
        // Both views are looked up inside getContentView, so a subclass must return its inflated
        // root there before calling this.
        this.drawerLayout = getContentView().findViewById(drawerLayoutId);
        this.navigationView = getContentView().findViewById(navigationViewId);

        // Set behavior of Navigation drawer
        this.drawerToggle = new ActionBarDrawerToggle(
                this, this.drawerLayout, DrawerStrings.OPEN, DrawerStrings.CLOSE
        ) {
            // Called when a drawer has settled in a completely closed state.
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            // Called when a drawer has settled in a completely open state.
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };

        // The drawer arrow uses the action bar text colour, so it contrasts with the bar
        // background.
        this.drawerToggle.getDrawerArrowDrawable().setColor(getActionBarTextColor());
        updateDrawerIcon();

        // The toggle listens to the drawer so that the hamburger-to-arrow animation follows the
        // drawer slide.
        this.drawerLayout.addDrawerListener(this.drawerToggle);
        // A transparent status bar background lets edge-to-edge content show through behind the
        // status bar.
        this.drawerLayout.setStatusBarBackgroundColor(Color.TRANSPARENT);

        applyDrawerInsets(drawerLayout, navigationView);
    }

    public void showMessage(String title, String message) {
        showDialog(title, message, null, true);
    }

    protected AppConfig getAppConfig() {
        return getAppSettings().getConfig();
    }

    public void showSimpleMessage(String message) {
        // An empty title gives a message-only dialog; closing it has no effect beyond dismissal.
        showDialog("", message, null, false);
    }

    protected void showFeedScreen(String filename) {
        FeedFragment fragment = FeedFragment.newInstance(filename);
        // The feed ID is saved before the fragment is shown. Screens reading "current-feed-id"
        // therefore see the feed being opened.
        getPreferenceStore().putString("current-feed-id", filename);
        showFragment(fragment, "Fragment-Feed");
        setCurrentPage(9);
        onFragmentChanged();
    }

    public void showDialog(String title, String message, OnCloseCallback onClose, boolean requireClick) {
        // Every dialog built here has just an OK button. onClose runs only when that button is
        // clicked.
        MessageRequest request = new MessageRequest(title, message);
        request.setButtons(EnumSet.of(MessageButton.OK));
        request.setListener(new MessageListener() {
            @Override
            public void onButtonClicked(MessageDialogFragment fragment, MessageButton button) {
                if (onClose != null) {
                    onClose.onClose();
                }
            }
        });
        // Goes through showMessageDialog, so nothing appears while the app is inactive and any
        // earlier message dialog is replaced.
        showMessageDialog(request);
    }

    protected void enableDrawerIndicator() {
        if (this.drawerToggle != null) {
            this.drawerToggle.setDrawerIndicatorEnabled(true);
        }
    }

    public int getStatusBarHeight() {
        Rect rectangle = new Rect();
        // The top of the visible display frame is taken as the status bar height. Negative values
        // are clamped to 0.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int result = Math.max(rectangle.top, 0);

        // If the frame reports 0, for example before layout, the platform's status_bar_height
        // dimension is used. The result stays 0 if that resource is missing.
        if (result == 0) {
            @SuppressLint("InternalInsetResource")
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        }

        return result;
    }

    protected void openImageViewer(String filename, boolean addButton) {
        // A blank filename opens nothing.
        if (StringUtils.hasText(filename)) {
            Intent newIntent = new Intent(this, getImageViewerClass());
            Bundle parameters = new Bundle();
            parameters.putString("image-filename", filename);
            // The addButton flag is passed to the viewer under the "fullscreen" key.
            parameters.putBoolean("fullscreen", addButton);
            newIntent.putExtras(parameters);
            startActivity(newIntent);
        }
    }

    protected void onHomeClicked() {
        // Do nothing
    }

    protected String translateText(String input) {
        return Translator.INSTANCE.translate(input);
    }

    protected void showPinConfirmation() {
        // Mode 2 tells onPinAccepted to open the user list after the PIN is accepted.
        showPinEntryFragment(2);
        onFragmentChanged();
    }

    protected void onPageSelected(int page) {
        // Derived classes should implement this
    }

    protected String getTransactionPin() {
        // Returns an empty string when nothing is stored; hasTransactionPin treats that as no PIN.
        return getAppSettings().getPrefs().getString("transaction-pin", "");
    }

    protected void showUserList() {
        // Like the add-user dialog, the list is shown only in CODE_REQUIRED mode for a device
        // listed in the access entries.
        if (isCodeRequired()) {
            showFragment(UserListFragment.newInstance(), "Fragment-Users-List");
            onFragmentChanged();
        }
    }

    protected void onNotify(int notificationId) {
        // Implement in derived class
    }

    protected Typeface getTypeface(String fontKey) {
        return getFontLoader().loadTypeface(getAppSession(), fontKey, this);
    }

    protected void checkExpiration() {
        AppSettings settings = getAppSettings();
        Expiration expiration = (settings != null) ? settings.getExpiration() : null;

        // Only an expiration with a rule is checked. Without settings or a rule, nothing happens.
        if (expiration != null && expiration.hasRule()) {
            Calendar expirationDate = Calendar.getInstance();
            expirationDate.set(Calendar.HOUR, 0);

            SharedPreferences preferences = getPreferences();
            // The start date, stored as yyyy-MM-dd, is the base that the expiration rule is
            // measured from.
            String baseDateText = preferences.getString("start-date", "");
            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd");

            if (StringUtils.hasText(baseDateText)) {
                try {
                    Date baseDate = parser.parse(baseDateText);

                    if (baseDate != null) {
                        // On a parse failure or a null result, the base date stays today, so the
                        // rule is measured from now.
                        expirationDate.setTime(baseDate);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                // The first check with a rule stores today as the start date. Later checks then
                // count from this first run.
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("start-date", parser.format(expirationDate.getTime()));
                editor.apply();
            }

            Calendar currentDate = Calendar.getInstance();
            currentDate.set(Calendar.HOUR, 0);

            if (expiration.isExpired(expirationDate, currentDate)) {
                // The check is recorded in the feature state before any dialog or finish happens.
                getAppState().recordCheck();
                OnCloseCallback onClose = new OnCloseCallback() {
                    @Override
                    public void onClose() {
                        // settings are read again when the dialog closes, so the enabled flag in
                        // force at that moment decides whether the activity closes.
                        if (getAppSettings().getExpiration().isEnabled()) {
                            finish();
                        }
                    }
                };

                // The expiry message is shown once per settings object. Later checks close the
                // activity directly when expiration is enabled, without showing the message again.
                if (!settings.isExpirationShown()) {
                    settings.setExpirationShown(true);
                    showDialog("", expiration.getMessage(), onClose, false);
                } else if (expiration.isEnabled()) {
                    finish();
                }
            }
        }
    }

    protected boolean hasSettings() {
        return getAppSettings() != null;
    }

    public void showMessageDialog(MessageRequest request) {
        // Nothing is shown or logged while the app is inactive, so requests made in the background
        // are dropped.
        if (!getAppContext().isActive()) {
            return;
        }

        if (request.isLoggable()) {
            // Logged on one line with newlines turned into spaces, prefixed by the title when
            // there is one.
            String message = request.getMessage().replace('\n', ' ');
            if (request.hasTitle()) message = request.getTitle() + ": " + message;
            Log.i("AB-Message", message);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        MessageDialogFragment fragment = getMessageFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The old message dialog is removed in the same transaction that shows the new one, so
        // only one is attached under "Fragment-Message".
        if (fragment != null) {
            transaction.remove(fragment);
        }

        fragment = MessageDialogFragment.newInstance(request);
        fragment.show(transaction, "Fragment-Message");
    }

    protected void checkAccess(AccessCallback callback) {
        AppSettings settings = getAppSettings();
        boolean result = false;

        // Stored first, so a later permission grant can rerun this check with the same callback.
        this.accessCallback = callback;

        if (settings != null) {
            AppConfig config = settings.getConfig();
            AccessMode mode = config.getAccessMode();
            DeviceInfo identity = getDeviceIdentity();
            PermissionHelper permissionHelper = newPermissionChecker();

            // Permission counts as held when the check is turned off in config, when the identity
            // needs no permission, or when it has already been granted.
            boolean hasPermission = !config.isPermissionCheckEnabled() ||
                    !identity.requiresPermission() ||
                    identity.isPermissionGranted(permissionHelper);

            if (hasPermission) {
                switch (mode) {
                    case CALCULATOR:
                        // The result stays false. Entry happens later, through onCalculatorInput
                        // and showMainScreen, not through the callback.
                        showCalculatorScreen();
                        break;

                    case RESTRICTED_DEVICES:
                        result = isRestrictedDeviceAllowed(config);
                        // Allowed devices get true. For other devices the denial dialog is shown
                        // and closes the activity.
                        if (!result) {
                            showAccessDenied();
                        }
                        break;

                    case ANY_DEVICE:
                        result = true;
                        break;

                    case CODE_REQUIRED:
                        // A listed device passes straight away. Other devices need a saved code
                        // that matches one of their IDs; without IDs the activity closes with an
                        // error.
                        result = isCodeRequired();
                        if (!result) {
                            if (!identity.hasIds()) {
                                showErrorAndExit("Device ID not found");
                            } else {
                                String code = getSavedAccessCode();
                                result = matchesDeviceId(code);
                                if (!result) {
                                    // A missing or wrong saved code opens the dialog, and the
                                    // callback below still receives false.
                                    showAccessCodeDialog();
                                }
                            }
                        }
                        break;

                    case REGISTER:
                        // While registration should show, the result stays false and the register
                        // screen leads on to the main screen.
                        if (shouldShowRegistration()) {
                            showRegisterScreen();
                            break;
                        } else {
                            result = true;
                        }
                        break;
                }
            } else {
                // Without permission, an explanation dialog is shown and OK asks for the
                // permission. The callback is not called now; onPermissionGranted reruns this
                // check when the grant arrives.
                OnCloseCallback onClose = new OnCloseCallback() {
                    @Override
                    public void onClose() {
                        getDeviceIdentity().requestPermission(newPermissionChecker());
                    }
                };
                String message = config.getMessages().getText("Access_Explain_Permission");
                showDialog(getAppSession().getAppName(), message, onClose, false);
                return;
            }

            // Runs for every access mode once permission is held. With no settings at all, the
            // callback is never called.
            if (callback != null) {
                callback.onAccessResult(result);
            }
        }
    }

    public boolean isMessageShowing() {
        return getMessageFragment() != null;
    }

    protected void showDocumentScreen(String filename) {
        DocumentFragment fragment = DocumentFragment.newInstance(filename);
        // The filename is saved before the fragment is shown, like the feed ID. The document
        // screen is page 8.
        getPreferenceStore().putString("current-document-filename", filename);
        showFragment(fragment, "Fragment-Document");
        setCurrentPage(8);
        onFragmentChanged();
    }

    protected void clearTransactionPin() {
        AppSettings settings = getAppSettings();
        if (settings != null) {
            // Removes the stored value, so hasTransactionPin returns false from then on.
            settings.getPrefs().remove("transaction-pin");
        }
    }

    protected boolean hasTransactionPin() {
        return StringUtils.hasText(getTransactionPin());
    }

    public void displayMessage(MessageRequest request) {
        showMessageDialog(request);
    }

    public void hideActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Disables the action bar flag as well as hiding the bar itself.
        setActionBarEnabled(false);
    }

    protected void closeDrawer() {
        if (this.drawerLayout != null) {
            this.drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    protected void createLoadingDialog() {
        // Replaces any earlier loading dialog reference without dismissing it.
        this.loadingDialog = LoadingDialog.create(this);
    }

    protected void onAccessGranted() {
        // Derived classes should implement this
    }

    protected void dismissLoadingDialog() {
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }

    protected void enableSecureWindow() {
        Window window = getWindow();
        if (window != null) {
            // FLAG_SECURE blocks screenshots and keeps the window content from showing on
            // non-secure displays.
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    public void enableImmersiveMode() {
        final Window window = getWindow();
        // enableImmersiveMode and exitFullscreen set and clear the same three flags in opposite
        // directions.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    public void showSettingsList(SettingItem item, ActivityListener listener) {
        // Removes any open settings list first, in its own committed transaction, before the new
        // dialog is shown.
        removeSettingsListFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        getStatusBarHeight();

        // The fragment gets the item's position in the session's setting items. indexOf gives -1
        // for an item not in that list.
        int selected = getAppSession().getSettingItems().indexOf(item);
        SettingsListFragment fragment = SettingsListFragment.newInstance(selected);
        fragment.setListener(listener);
        fragment.show(transaction, FRAGMENT_TAG_SETTINGS_LIST);
    }

    protected void showAdvertisement() {
        AppSettings settings = getAppSettings();
        // Ads are loaded and shown only when settings exist and enable them.
        if (settings != null && settings.isAdEnabled()) {
            AdManager manager = getAppContext().getAdManager();
            manager.load(this, getAppSession());
            manager.show();
        }
    }

    public void showSettingsTime(SettingItem item, ActivityListener listener) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        getStatusBarHeight();

        // Unlike showSettingsList, an existing time dialog is not removed first.
        int selected = getAppSession().getSettingItems().indexOf(item);
        SettingsTimeFragment fragment = SettingsTimeFragment.newInstance(selected);
        fragment.setListener(listener);
        fragment.show(transaction, FRAGMENT_TAG_SETTINGS_TIME);
    }

    protected void showShareScreen() {
        showFragment(new ShareFragment(), "Fragment-Share");
        setCurrentPage(4);
        onFragmentChanged();
    }

    protected int getThemeAttr(int resId) {
        return ViewUtils.resolveAttr(this, resId);
    }

    protected void setupToolbar(Toolbar toolbar) {
        Window window = getWindow();
        // The layout draws under the system bars; the inset listeners here and in
        // applyDrawerInsets add the needed padding back.
        WindowCompat.setDecorFitsSystemWindows(window, false);

        // On Android 15 and later the calls below have no effect, so they are made only on older
        // versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // Android 15+ ignores setStatusBarColor and setNavigationBarColor.
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }

        if (toolbar != null) {
            int backgroundColor = getActionBarBackgroundColor();
            WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(getWindow(), toolbar);
            // Dark status bar icons are used over a light toolbar: a white background has
            // luminance 1.0 > 0.5, while black has 0.0 and keeps light icons.
            insetsController.setAppearanceLightStatusBars(ColorUtils.calculateLuminance(backgroundColor) > 0.5);
            ViewCompat.setOnApplyWindowInsetsListener(toolbar, new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInset) {
                    Insets systemBars = windowInset.getInsets(WindowInsetsCompat.Type.systemBars());
                    DisplayCutoutCompat cutout = windowInset.getDisplayCutout();

                    // Get left/right insets from cutout, top/bottom handled by system bars
                    int cutoutLeft = (cutout != null) ? cutout.getSafeInsetLeft() : 0;
                    int cutoutRight = (cutout != null) ? cutout.getSafeInsetRight() : 0;

                    // Apply the horizontal insets from cutout if they are larger
                    int left = Math.max(systemBars.left, cutoutLeft);
                    int right = Math.max(systemBars.right, cutoutRight);

                    // The toolbar background extends under the status bar, while its content is
                    // pushed down by the top system-bar inset. The bottom padding is kept.
                    view.setPadding(
                            left,
                            systemBars.top,
                            right,
                            view.getPaddingBottom()
                    );

                    // Return the insets to allow the dispatch to continue
                    return windowInset;
                }
            });
        }
    }

    public void exitFullscreen() {
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void onContentReady() {
        // Derived classes should implement this
    }

    protected void hideDrawerIndicator() {
        if (this.drawerToggle != null) {
            this.drawerToggle.setDrawerIndicatorEnabled(false);
            updateDrawerIcon();
        }
    }

    public boolean isActivityDestroyed() {
        // Uses isDestroyed, which is true once onDestroy has been called.
        return isDestroyed();
    }

    protected boolean isCodeRequired() {
        AppSettings settings = getAppSettings();

        if (settings != null) {
            AppConfig config = settings.getConfig();
            AccessMode mode = config.getAccessMode();

            // "Code required" holds only in CODE_REQUIRED mode for a device listed in the access
            // entries. isRestrictedDeviceAllowed also updates the access store mode as a side
            // effect.
            if (mode == AccessMode.CODE_REQUIRED) {
                return isRestrictedDeviceAllowed(config);
            }
        }

        return false;
    }

    protected boolean openUrl(String link) {
        return tryStartActivity(link, Intent.ACTION_VIEW);
    }

    protected void unlockDrawer() {
        if (this.drawerLayout != null) {
            this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    @SuppressWarnings("NullableProblems")
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attributeSet) {
        // Allow super to construct the view
        return super.onCreateView(parent, name, context, attributeSet);
    }

    @Override
    public void exitActivity() {
        finish();
    }

    public int getActionBarHeight() {
        // Assumes a support action bar is set. Before layout its height is 0, so the theme's
        // actionBarSize is used instead.
        int height = getSupportActionBar().getHeight();
        if (height == 0) {
            TypedValue value = new TypedValue();
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
                height = TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics());
            }
        }
        return height;
    }

    protected boolean isRightToLeft() {
        return computeLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    protected void onFragmentChanged() {
    }

    protected void applyLayoutDirection() {
        // The direction is applied to the decor view. The drawer icon is then redrawn, because its
        // artwork depends on the direction.
        int direction = computeLayoutDirection();
        getWindow().getDecorView().setLayoutDirection(direction);
        updateDrawerIcon();
    }

    @Override
    public void handleNotify(int notificationId) {
        onNotify(notificationId);
    }

    protected App getAppContext() {
        return (App) getApplicationContext();
    }

    protected boolean hasFragment(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag) != null;
    }

    protected void applyKeepScreenOn() {
        // The flag is both added and cleared, so calling this after the preference changes brings
        // the window up to date.
        if (getPreferenceStore().getBoolean("keep-screen-on", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            return;
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onSettingChanged(SettingItem item) {
        removeSettingsListFragment();
        SettingsFragment fragment = getSettingsFragment();
        if (fragment != null) {
            fragment.updateSetting(item);
            String key = item.getKey();
            // A language change redraws the visible texts
            if (key != null && key.equals("interface-language")) {
                onFragmentChanged();
            }
        }
    }

    protected int getActionBarBackgroundColor() {
        // Black is used when the configured colour is missing or cannot be parsed.
        return ViewUtils.parseColor(getActionBarBackgroundValue(), Color.BLACK);
    }

    protected void setMenuItemTitle(MenuItem item, String text, Typeface typeface) {
        if (item != null) {
            // A null translation with a typeface gives an empty title. Without a typeface, the
            // translation is set as it is.
            String translated = translateText(text);
            if (typeface != null) {
                if (translated != null) {
                    SpannableString spannable = new SpannableString(translated);
                    spannable.setSpan(new TypefaceSpan(typeface), 0, spannable.length(), 0);
                    item.setTitle(spannable);
                    // The condensed title holds the plain text, without the typeface span.
                    item.setTitleCondensed(translated);
                    return;
                }
                item.setTitle("");
                return;
            }
            item.setTitle(translated);
        }
    }

    protected String getActionBarBackgroundValue() {
        return getAppSettings().getStyle("ui.bar.action", "background-color");
    }

    protected boolean isDrawerClosed() {
        return !isDrawerOpen();
    }

    protected void applyDrawerStyle() {
        AppSettings settings = getAppSettings();
        if (settings != null) {
            NavigationView view = getNavigationView();
            // The drawer background falls back to white, and the item text and icons fall back to
            // black.
            view.setBackgroundColor(ViewUtils.parseColor(settings.getStyle("ui.drawer", "background-color"), Color.WHITE));
            // The rows are unchecked, checked, and an empty set that matches any state. All three
            // use the same colour, so checked items look like unchecked ones.
            int[][] states = {{-android.R.attr.state_checked}, {android.R.attr.state_checked}, new int[0]};
            int textColor = ViewUtils.parseColor(settings.getStyle("ui.drawer.item.text", "color"), Color.BLACK);
            int[] textColors = {textColor, textColor, textColor};
            int iconColor = ViewUtils.parseColor(settings.getStyle("ui.drawer.item.icon", "color"), Color.BLACK);
            int[] iconColors = {iconColor, iconColor, iconColor};
            view.setItemTextColor(new ColorStateList(states, textColors));
            view.setItemIconTintList(new ColorStateList(states, iconColors));
            applyDrawerFonts();
            // drawerToggle is dereferenced without a check, so setupDrawer must run before this.
            this.drawerToggle.getDrawerArrowDrawable().setColor(getActionBarTextColor());
        }
    }

    protected int getActionBarTextColor() {
        return ViewUtils.parseColor(getActionBarTextColorValue(), Color.WHITE);
    }

    protected boolean isDrawerOpen() {
        return this.drawerLayout != null && this.drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    protected void applyDrawerFonts() {
        AppSettings settings = getAppSettings();
        if (settings != null) {
            Typeface typeface = getTypeface("ui.drawer.item.text");
            Branding branding = settings.getBranding();
            float fontSize;
            // Scale the base size of 14 by the percentage, 0 keeps the default size
            if (branding != null && branding.getFontScale() != 100) {
                // A font scale of 150 gives 150*14/100.0 = 21.0. A scale of exactly 100 gives 0,
                // which leaves only the typeface applied.
                fontSize = (float) (branding.getFontScale() * 14 / 100.0);
            } else {
                fontSize = 0.0F;
            }
            Menu menu = getNavigationView().getMenu();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                Menu subMenu = item.getSubMenu();
                // Submenu items are styled before their parent item, so drawer sections pick up
                // the font too.
                if (subMenu != null && subMenu.size() > 0) {
                    for (int j = 0; j < subMenu.size(); j++) {
                        applyMenuItemFont(subMenu.getItem(j), typeface, fontSize);
                    }
                }
                applyMenuItemFont(item, typeface, fontSize);
            }
        }
    }

    protected String getActionBarTextColorValue() {
        AppSettings settings = getAppSettings();
        if (settings != null) {
            return settings.getStyle("ui.bar.action", "color");
        }
        return null;
    }

    protected void tintOverflowIcon(int toolbarId) {
        Toolbar toolbar = findViewById(toolbarId);
        if (toolbar != null) {
            Drawable overflowIcon = toolbar.getOverflowIcon();
            if (overflowIcon != null) {
                // mutate keeps the tint from changing other views that share the same overflow
                // drawable.
                Drawable drawable = DrawableCompat.wrap(overflowIcon.mutate());
                DrawableCompat.setTint(drawable, getActionBarTextColor());
                toolbar.setOverflowIcon(drawable);
            }
        }
    }

    protected AppSettings getAppSettings() {
        AppSession session = this.appSession;
        if (session != null) {
            return session.getSettings();
        }
        return null;
    }

    protected boolean isAboutShowing() {
        return hasFragment("Fragment-About");
    }

    protected int updateCurrentPage() {
        // Reads the page id from the fragment now in the container. If the fragment does not
        // implement PageFragment, or the container is empty, the page is 0.
        Fragment fragment = getSupportFragmentManager().findFragmentById(getContainerId());
        int page;
        if (fragment instanceof PageFragment) {
            page = ((PageFragment) fragment).getPageId();
        } else {
            page = 0;
        }
        setCurrentPage(page);
        return page;
    }

    @Override
    public void selectPage(int page) {
        onPageSelected(page);
    }

    protected AppSession getAppSession() {
        return this.appSession;
    }

    protected boolean isSettingsShowing() {
        return hasFragment("Fragment-Settings");
    }

    protected void updatePageFromFragment(Fragment fragment) {
        // Unlike updateCurrentPage, a page id of 0 leaves the current page as it was.
        if (fragment instanceof PageFragment) {
            int page = ((PageFragment) fragment).getPageId();
            if (page != 0) {
                setCurrentPage(page);
            }
        }
    }

    @Override
    public void onPinAccepted(int mode) {
        // Mode 1 continues to the add-user dialog and mode 2 to the user list; any other mode does
        // nothing.
        if (mode != 1) {
            if (mode != 2) {
                return;
            }
            showUserList();
            return;
        }
        showAddUserDialog();
    }

    /**
     * The result is View.LAYOUT_DIRECTION_RTL or View.LAYOUT_DIRECTION_LTR. Every call stores the result in prefs under "layout-direction".
     */
    protected int computeLayoutDirection() {
        AppSettings settings = getAppSettings();
        // Left to right is the default, used when settings or a text direction are missing.
        int direction = View.LAYOUT_DIRECTION_LTR;
        if (settings != null) {
            TextDirection textDirection = settings.getTextDirection();
            if (textDirection != null) {
                switch (textDirection) {
                    case RIGHT_TO_LEFT:
                        direction = View.LAYOUT_DIRECTION_RTL;
                        break;
                    case FROM_INTERFACE_LANGUAGE: {
                        Branding branding = settings.getBranding();
                        if (branding != null && branding.getLanguageInfo().isRightToLeft()) {
                            direction = View.LAYOUT_DIRECTION_RTL;
                        }
                        break;
                    }
                    case FROM_TEXT:
                        // The base getTextLayoutDirection returns 0, the value of
                        // View.LAYOUT_DIRECTION_LTR, unless a subclass overrides it.
                        direction = getTextLayoutDirection();
                        break;
                    default:
                        break;
                }
            }
            // The value is stored only when settings exist. With null settings, LTR is returned
            // and nothing is written.
            settings.getPrefs().putInt("layout-direction", direction);
        }
        return direction;
    }

    protected boolean isShareShowing() {
        return hasFragment("Fragment-Share");
    }

    public void updateMessageProgress(int progress) {
        MessageDialogFragment fragment = getMessageFragment();
        if (fragment != null) {
            // The update is posted to the UI thread, so background work may call this. Nothing
            // happens when no message dialog is showing.
            runOnUiThread(() -> fragment.updateProgress(progress));
        }
    }

    @Override
    public void onHomeRequested() {
        onHomeClicked();
    }

    protected int getContainerId() {
        return 0;
    }

    protected void setDrawerHeaderImage(int viewId, int resId) {
        NavigationView view = getNavigationView();
        // Only the first header view is searched; without a header, or without the view, nothing
        // changes.
        if (view != null && view.getHeaderCount() > 0) {
            ImageView imageView = view.getHeaderView(0).findViewById(viewId);
            if (imageView != null) {
                imageView.setImageResource(resId);
            }
        }
    }

    protected void updateDrawerIcon() {
        if (this.drawerToggle != null) {
            // The mirrored menu icon is chosen in right-to-left layouts, and it is tinted with the
            // action bar text colour.
            Drawable drawable = getThemedDrawable(isRightToLeft() ? DrawerIcons.MENU_RTL : DrawerIcons.MENU, getActionBarTextColor());
            this.drawerToggle.setHomeAsUpIndicator(drawable);
        }
    }

    @Override
    public void onCalculatorInput(String input) {
        AppConfig config = getAppConfig();
        // Only an exact match with the configured unlock code opens the app. Other input is
        // ignored here.
        if (config != null && config.getUnlockCode().equals(input)) {
            // The main screen opens 400 ms later on the main thread rather than immediately.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    showMainScreen();
                }
            }, 400L);
        }
    }

    protected Branding getBranding() {
        AppSettings settings = getAppSettings();
        if (settings != null) {
            return settings.getBranding();
        }
        return null;
    }

    protected void lockDrawer() {
        if (this.drawerLayout != null) {
            this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    protected int getTextLayoutDirection() {
        return 0;
    }

    protected void onCustomAction(String action) {
    }

    protected void handleMenuItem(MenuItemConfig item) {
        switch (item.getType()) {
            case APP_RATING:
                openAppStore();
                return;
            case FACEBOOK:
                openFacebookLink(item);
                return;
            case DOCUMENT:
                // Document, feed and image items read their value under the default key rather
                // than the branding language.
                showDocumentScreen(item.getValue(Variants.DEFAULT_KEY));
                return;
            case FEED:
                showFeedScreen(item.getValue(Variants.DEFAULT_KEY));
                return;
            case IMAGE:
                // Image values are paths relative to the "illustrations/" folder.
                openImageViewer("illustrations/" + item.getValue(Variants.DEFAULT_KEY), false);
                return;
            default: {
                String link = item.getValue(getBranding().getLanguage());
                Log.i("AB-MenuItem", "Link: " + link);
                // A "tel:" link, in any letter case, opens the dialer with the number. Other links
                // go through openExternalLink.
                if (link.toLowerCase().startsWith("tel:")) {
                    tryStartActivity(link, Intent.ACTION_DIAL);
                    return;
                }
                openExternalLink(link);
                return;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The app is told the activity paused; isActive and the pending permission results depend
        // on this.
        getAppContext().onActivityPaused();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result decides grant or denial. An empty result array counts as denied.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            if (getAppContext().isActive()) {
                onPermissionGranted(requestCode);
            } else {
                // While inactive, the result is parked in App and onResume delivers it.
                getAppContext().storePendingGrant(requestCode);
            }
        } else {
            if (getAppContext().isActive()) {
                onPermissionDenied(requestCode);
            } else {
                getAppContext().storePendingDenial(requestCode);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        App app = getAppContext();
        // The app is marked resumed first, so isActive is true while deferred results are handled.
        app.markResumed();

        // Deliver deferred permission result if the activity was not active when it arrived
        if (app.hasPendingGrant()) {
            int requestCode = app.takePendingGrant();
            // Each parked result is taken and cleared before delivery, so it is delivered once.
            app.clearPendingGrant();
            onPermissionGranted(requestCode);
        }
        if (app.hasPendingDenial()) {
            int requestCode = app.takePendingDenial();
            app.clearPendingDenial();
            onPermissionDenied(requestCode);
        }
    }

    protected Drawable getThemedDrawable(int drawableId, @ColorInt int tintColor) {
        return ViewUtils.getDrawable(this, drawableId, tintColor);
    }

    protected void onPermissionDenied(int requestCode) {
        // Do nothing
    }

    protected void onPermissionGranted(int requestCode) {
        switch (requestCode) {
            case DeviceInfo.PERMISSION_REQUEST_CODE:
                // A granted device-identity permission reruns the access check with the callback
                // stored by the last checkAccess.
                checkAccess(this.accessCallback);
                break;

            case 203:
                // Request code 203 refreshes the share fragment if one is attached.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("Fragment-Share");
                if (fragment != null) {
                    ShareFragment shareFragment = (ShareFragment) fragment;
                    shareFragment.refresh();
                }
                break;
        }
    }

    protected FontLoader getFontLoader() {
        return FontLoader.INSTANCE;
    }

    protected Class getImageViewerClass() {
        return getNamedActivityClass("ImageViewer");
    }

    protected void openDrawer() {
        if (this.drawerLayout != null) {
            this.drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        this.toolbar = toolbar;
    }

    protected void openExternalLink(String input) {
        if (StringUtils.hasText(input)) {
            boolean addDefaultScheme = !input.contains(":");
            openUrl(addDefaultScheme ? "http://" + input : input);
        }
    }

    protected Class getIntroClass() {
        return getNamedActivityClass("Intro");
    }

    protected abstract SharedPreferences getPreferences();

    protected abstract FeatureState getAppState();

    public void dismissMessageDialog() {
        if (!isActivityDestroyed()) {
            // Pending transactions are run first, so a dialog shown just before is found and
            // dismissed.
            getSupportFragmentManager().executePendingTransactions();
            DialogFragment dialogFragment = getMessageFragment();
            if (dialogFragment != null) {
                dialogFragment.dismissAllowingStateLoss();
            }
        }
    }

    protected Class getLauncherClass() {
        return getAppContext().getLauncherClass();
    }

    protected void removeSettingsListFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment oldFragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG_SETTINGS_LIST);

        if (oldFragment != null) {
            transaction.remove(oldFragment);
        }

        // The transaction is committed even when nothing was removed.
        transaction.commit();
    }

    public View getContentView() {
        return null;
    }

    protected void showFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replaces whatever is in the container and puts the change on the back stack, so Back
        // restores the previous screen.
        transaction.replace(getContainerId(), fragment, tag);
        transaction.addToBackStack(nextTransactionId());
        // commit, unlike the commitAllowingStateLoss used by the gate screens, throws
        // IllegalStateException if called after the activity state is saved.
        transaction.commit();
        // Sets the current page from the new fragment right away, without waiting for the
        // transaction to run.
        updatePageFromFragment(fragment);
    }

    protected MessageDialogFragment getMessageFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("Fragment-Message");
        return fragment != null ? (MessageDialogFragment) fragment : null;
    }

    protected void showPinEntryFragment(int mode) {
        PinEntryFragment fragment = PinEntryFragment.newInstance(mode);
        showFragment(fragment, "Fragment-PIN-Entry");
        AppSettings settings = getAppSettings();
        // Records the back-stack name of the entry just pushed ("tr-N") under "transaction-pin",
        // so hasTransactionPin returns true afterwards. settings must not be null.
        settings.getPrefs().putString("transaction-pin", getTransactionTag());
    }

    protected NavigationView getNavigationView() {
        return this.navigationView;
    }
}
