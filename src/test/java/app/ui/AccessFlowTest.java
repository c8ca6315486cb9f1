/*
 * Drives MainActivity under Robolectric through each access mode, the admin and registration
 * pages, permission and expiration handling, the message dialog and ads. Each test changes the
 * AppConfig or AppSettings held by the App session and then builds a fresh activity, so the change
 * must come before start(). The HTML pages are exercised by feeding links to the WebViewClient as
 * the page itself would, and screens are found by fragment tag. Reaching the main screen is read
 * from the drawer lock mode. Messages, toasts, started intents and preferences show the other
 * outcomes.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.access.User;
import app.access.UserXmlWriter;
import app.bible.model.AccessEntry;
import app.bible.model.AccessMode;
import app.bible.model.AppConfig;
import app.bible.model.ExpiryType;
import app.bible.model.SkipAction;
import app.settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class AccessFlowTest {
    /**
     * Written as ANDROID_ID in setUp so every flow sees the same device. The access-code,
     * grouped-id and masked-id expectations below all derive from it.
     */
    private static final String DEVICE_ID = "a1b2c3d4e5f60718";
    private App app;
    private AppSettings settings;
    private AppConfig config;

    @Before
    public void setUp() {
        // The session is the application's own, so changes made through settings and config are
        // what the activity reads when it starts.
        app = (App) RuntimeEnvironment.getApplication();
        settings = app.getSession().getSettings();
        config = settings.getConfig();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
    }

    /**
     * setup() runs the activity to resumed. Idling the looper then lets posted work, such as the
     * access check and fragment transactions, finish before the assertions run.
     */
    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * The tests take an unlocked start drawer as the sign that the main screen was reached.
     */
    private static boolean isMainScreen(MainActivity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        return drawer.getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_UNLOCKED;
    }

    private static AlertDialog message(MainActivity activity) {
        // All messages are shown through the activity's message fragment, so its dialog is the one
        // to inspect.
        return (AlertDialog) activity.getMessageFragment().getDialog();
    }

    private static String messageText(MainActivity activity) {
        return ((TextView) message(activity).findViewById(android.R.id.message)).getText().toString();
    }

    private static void clickOk(AlertDialog dialog) {
        // Idling afterwards lets the click's follow-up, such as finishing the activity, run before
        // it is checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Fragment fragment(MainActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static WebView page(MainActivity activity, String tag) {
        return (WebView) fragment(activity, tag).getView();
    }

    private static String html(WebView view) {
        // Pages are loaded as data with a base URL, so their markup is read from the last such
        // load.
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    /**
     * A link or form submit of the page, as the web view hands it on.
     */
    private static void open(WebView view, String link) {
        // Links are made absolute under the asset base URL, so "SHARE" or "?code=..." reach the
        // client as the page's own links would. The return value is not checked.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "file:///android_asset/" + link);
        ShadowLooper.idleMainLooper();
    }

    private void listDevice(String id, AccessMode mode) {
        // Adds a profile named Tablet to the shared access entries. With DEVICE_ID as its id, it
        // lets this device in and sets the mode the device gets.
        AccessEntry entry = config.getAccessEntries().addProfile("Tablet");
        entry.setId(id);
        entry.setMode(mode);
    }

    @Test
    public void anyDeviceGoesStraightToTheMainScreen() {
        MainActivity activity = start();
        assertTrue(isMainScreen(activity));
        assertFalse(activity.isMessageShowing());
    }

    @Test
    public void restrictedDevicesLetInOnlyListedDevices() {
        config.setAccessMode(AccessMode.RESTRICTED_DEVICES);
        // A listed device is let in and takes the mode of its entry, which the access store then
        // reports.
        listDevice(DEVICE_ID, AccessMode.ANY_DEVICE);
        assertTrue(isMainScreen(start()));
        assertEquals(AccessMode.ANY_DEVICE, app.getAccessStore().getMode());

        // With the list emptied, the same device is refused. The message masks the id to its last
        // two characters, and OK closes the app.
        config.getAccessEntries().clear();
        MainActivity denied = start();
        assertFalse(isMainScreen(denied));
        assertEquals("This device (**************18) is not allowed to use the app.", messageText(denied));
        clickOk(message(denied));
        assertTrue(denied.isFinishing());
    }

    @Test
    public void codeRequiredAsksForTheCodeOnceAndKeepsAValidOne() {
        config.setAccessMode(AccessMode.CODE_REQUIRED);
        MainActivity activity = start();
        DialogFragment dialog = (DialogFragment) fragment(activity, "Fragment-Users-Input-Access-Code");
        WebView view = (WebView) dialog.getView();
        // The device id is shown in space-separated pairs: a1b2c3d4e5f60718 becomes a1 b2 c3 d4 e5
        // f6 07 18.
        assertTrue(html(view).contains("<span class=\"device-id\">a1 b2 c3 d4 e5 f6 07 18</span>"));

        open(view, "SHARE");
        // Sharing starts a chooser whose wrapped intent carries the raw, ungrouped device id as
        // text.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(DEVICE_ID, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        // A wrong code shows a toast and leaves the dialog open.
        open(view, "?code=123456");
        assertEquals(activity.getString(R.string.access_code_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(isMainScreen(activity));

        String code = activity.computeAccessCode(DEVICE_ID);
        // "+" is a form-encoded space, so a code typed with a space after its third digit is still
        // accepted. The dialog is then removed.
        open(view, "?code=" + code.substring(0, 3) + "+" + code.substring(3));
        assertTrue(isMainScreen(activity));
        assertNull(fragment(activity, "Fragment-Users-Input-Access-Code"));

        // A second start skips the dialog, so the valid code was kept between activities.
        MainActivity next = start();
        assertTrue(isMainScreen(next));
        assertNull(fragment(next, "Fragment-Users-Input-Access-Code"));
    }

    @Test
    public void dismissingTheCodeDialogOrHavingNoDeviceIdClosesTheApp() {
        config.setAccessMode(AccessMode.CODE_REQUIRED);
        MainActivity activity = start();
        DialogFragment dialog = (DialogFragment) fragment(activity, "Fragment-Users-Input-Access-Code");
        // Cancelling the code dialog finishes the activity.
        dialog.getDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());

        // With no ANDROID_ID, the message reports that the id was not found, and OK finishes the
        // activity.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        MainActivity noId = start();
        assertEquals("Device ID not found", messageText(noId));
        clickOk(message(noId));
        assertTrue(noId.isFinishing());
    }

    @Test
    public void accessCodeAlgorithms() {
        MainActivity activity = start();
        // The default algorithm gives six or seven digits with no leading zero. It ignores spaces
        // around the id and changes when a single hex digit changes.
        String hmac = activity.computeAccessCode(DEVICE_ID);
        assertTrue(hmac.matches("[1-9][0-9]{5,6}"));
        assertEquals(hmac, activity.computeAccessCode("  " + DEVICE_ID + " "));
        assertNotEquals(hmac, activity.computeAccessCode("a1b2c3d4e5f60719"));
        // Each named algorithm in access-code-algorithm gives a numeric code of the shipped length
        // 6. A and BB must give different codes.
        config.getSettings().putString("access-code-algorithm", "A");
        String digits = activity.computeAccessCode(DEVICE_ID);
        assertTrue(digits.matches("[0-9]{6}"));
        config.getSettings().putString("access-code-algorithm", "BB");
        String permuted = activity.computeAccessCode(DEVICE_ID);
        assertTrue(permuted.matches("[0-9]{6}"));
        assertNotEquals(digits, permuted);
        config.getSettings().putString("access-code-algorithm", "C");
        assertTrue(activity.computeAccessCode(DEVICE_ID).matches("[0-9]{6}"));
        // At length 4, BB is expected to equal the first four digits of A's six-digit code, so the
        // length cuts the code and the two agree on that prefix.
        config.setCodeLength(4);
        config.getSettings().putString("access-code-algorithm", "BB");
        assertEquals(digits.substring(0, 4), activity.computeAccessCode(DEVICE_ID));
    }

    @Test
    public void adminAddsAUserWithItsCodeAndListsTheUsers() {
        config.setAccessMode(AccessMode.CODE_REQUIRED);
        // A listed device reaches the main screen even in code-required mode, and from there the
        // admin menu items are used.
        listDevice(DEVICE_ID, AccessMode.CODE_REQUIRED);
        MainActivity activity = start();
        assertTrue(isMainScreen(activity));

        shadowOf(activity).clickMenuItem(R.string.menu_add_user);
        ShadowLooper.idleMainLooper();
        // The PIN fragment's view holds the input at child 1 and the confirm button at child 2.
        // 1111 is refused with a toast, and 2580 opens the add-user page.
        ViewGroup pin = (ViewGroup) fragment(activity, "Fragment-PIN-Entry").getView();
        ((TextView) pin.getChildAt(1)).setText("1111");
        pin.getChildAt(2).performClick();
        assertEquals(activity.getString(R.string.pin_wrong), ShadowToast.getTextOfLatestToast());
        ((TextView) pin.getChildAt(1)).setText("2580");
        pin.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();

        WebView view = page(activity, "Fragment-Users-Add");
        assertTrue(html(view).contains("id=\"input-device-id\""));
        // A missing required field keeps the page and shows a toast. Once name and country are
        // given, the page shows the code for the entered device id.
        open(view, "?input-name=Ann&device-id=");
        assertEquals(activity.getString(R.string.required_missing), ShadowToast.getTextOfLatestToast());
        open(view, "?input-name=Ann&input-country=GH&device-id=0a0b0c0d0e0f1011");
        String code = activity.computeAccessCode("0a0b0c0d0e0f1011");
        // The code is shown in groups of two, two and the rest, so 123456 becomes 12 34 56, while
        // sharing sends it ungrouped.
        String grouped = code.substring(0, 2) + " " + code.substring(2, 4) + " " + code.substring(4);
        assertTrue(html(view).contains("<span class=\"access-code\">" + grouped + "</span>"));
        open(view, "SHARE");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(code, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        // Listing users asks for the PIN again. The list then shows the added user's name and
        // device id.
        shadowOf(activity).clickMenuItem(R.string.menu_user_list);
        ShadowLooper.idleMainLooper();
        pin = (ViewGroup) fragment(activity, "Fragment-PIN-Entry").getView();
        ((TextView) pin.getChildAt(1)).setText("2580");
        pin.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        String list = html(page(activity, "Fragment-Users-List"));
        assertTrue(list.contains("<div class=\"user-detail\">Ann</div>"));
        assertTrue(list.contains("<div class=\"user-detail\">0a0b0c0d0e0f1011</div>"));
    }

    @Test
    public void registrationStoresTheUserAndStartOpensTheMainScreen() {
        config.setAccessMode(AccessMode.REGISTER);
        MainActivity activity = start();
        // Register mode shows the registration page in place of the main screen, with the country
        // options filled in from the configuration.
        WebView view = page(activity, "Fragment-Users-Register");
        assertFalse(isMainScreen(activity));
        assertTrue(html(view).contains("<option value=\"FR\">France</option>"));

        // "+" decodes to a space, so a blank name counts as missing. %40 decodes to @.
        open(view, "?input-name=+&input-email=a%40b.org");
        assertEquals(activity.getString(R.string.required_missing), ShadowToast.getTextOfLatestToast());
        open(view, "?input-name=Ann+Lee&input-email=a%40b.org&input-country=FR");
        // A full submit writes a user file named for today's date in the files directory. It also
        // thanks the user by the decoded name and records a registered user id in the preferences.
        File file = new File(app.getFilesDir(), UserXmlWriter.fileNameFor(new java.util.Date()));
        assertTrue(file.exists());
        assertTrue(html(view).contains("Thank you, Ann Lee&nbsp;!"));
        assertFalse(app.getPreferences().getString("registered-user-id", "").isEmpty());

        // The empty submit then continues to the main screen. Later starts skip registration
        // because a user is recorded.
        open(view, "?");
        assertTrue(isMainScreen(activity));
        assertNull(fragment(activity, "Fragment-Users-Register"));
        assertNull(fragment(start(), "Fragment-Users-Register"));
    }

    @Test
    public void skippingRecordsTheDayAndTheSkipActionDecidesTheNextStart() {
        config.setAccessMode(AccessMode.REGISTER);
        MainActivity activity = start();
        // SKIP lets the user in and records today's date, in yyyy-MM-dd form, under
        // registration-skip-date.
        open(page(activity, "Fragment-Users-Register"), "SKIP");
        assertTrue(isMainScreen(activity));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        assertEquals(format.format(new java.util.Date()), app.getPreferences().getString("registration-skip-date", ""));

        // With the shipped every-time action, the page returns on the next start. never-again
        // keeps it away.
        assertNotNull(fragment(start(), "Fragment-Users-Register"));
        config.getSettings().putString("register-skip-action", SkipAction.NEVER_AGAIN.getValue());
        assertNull(fragment(start(), "Fragment-Users-Register"));
        // after-days compares the stored date with today. Two days back is still within the
        // shipped three days and hides the page; four days back shows it again.
        config.getSettings().putString("register-skip-action", SkipAction.AFTER_DAYS.getValue());
        Calendar skipped = Calendar.getInstance();
        skipped.add(Calendar.DAY_OF_MONTH, -2);
        // commit writes synchronously, so the next start reads the new date.
        app.getPreferences().edit().putString("registration-skip-date", format.format(skipped.getTime())).commit();
        assertNull(fragment(start(), "Fragment-Users-Register"));
        skipped.add(Calendar.DAY_OF_MONTH, -2);
        app.getPreferences().edit().putString("registration-skip-date", format.format(skipped.getTime())).commit();
        assertNotNull(fragment(start(), "Fragment-Users-Register"));
    }

    @Test
    public void calculatorComputesAndTheUnlockCodeOpensTheMainScreen() {
        config.setAccessMode(AccessMode.CALCULATOR);
        MainActivity activity = start();
        ViewGroup calculator = (ViewGroup) fragment(activity, "Fragment-Calculator").getView();
        TextView display = (TextView) calculator.getChildAt(0);
        // 12 / 8 = gives 1.5, and * 3 = then works on that result, so the display shows 4.5.
        for (String key : new String[]{"1", "2", "/", "8", "=", "*", "3", "="}) {
            press(calculator, key);
        }
        assertEquals("4.5", display.getText().toString());
        assertFalse(isMainScreen(activity));

        // C clears, and entering 1234 unlocks. The unlock runs delayed, so the looper is idled for
        // 400 ms before the main screen is checked.
        for (String key : new String[]{"C", "1", "2", "3", "4"}) {
            press(calculator, key);
        }
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(isMainScreen(activity));
        assertNull(fragment(activity, "Fragment-Calculator"));
    }

    /**
     * Child 0 is the display, so key rows start at 1. Every key whose label matches is clicked.
     */
    private static void press(ViewGroup calculator, String key) {
        for (int row = 1; row < calculator.getChildCount(); row++) {
            ViewGroup keys = (ViewGroup) calculator.getChildAt(row);
            for (int i = 0; i < keys.getChildCount(); i++) {
                if (((TextView) keys.getChildAt(i)).getText().toString().equals(key)) {
                    keys.getChildAt(i).performClick();
                }
            }
        }
    }

    @Test
    public void permissionIsExplainedRequestedAndItsGrantRerunsTheCheck() {
        // With the check on and READ_PHONE_STATE not granted, the app explains first and requests
        // the permission only after OK, with request code 200.
        config.setPermissionCheckEnabled(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        assertEquals("The app needs to read the device id to check your access.", messageText(activity));
        clickOk(message(activity));
        assertEquals(200, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(isMainScreen(activity));

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The grant arrives while the activity is paused. The check is not rerun then but on
        // resume, after which no grant is left pending.
        controller.pause();
        activity.onRequestPermissionsResult(200, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(isMainScreen(activity));
        controller.resume();
        ShadowLooper.idleMainLooper();
        assertTrue(isMainScreen(activity));
        assertFalse(app.hasPendingGrant());
    }

    @Test
    public void anExpiredAppShowsItsMessageRecordsTheCheckAndCloses() {
        // A time-limit expiry counted from a start-date 40 days back is expected to have run out.
        // The check date is saved before the message is dismissed.
        settings.getExpiration().setType(ExpiryType.TIME_LIMIT_DAYS);
        Calendar firstRun = Calendar.getInstance();
        firstRun.add(Calendar.DAY_OF_MONTH, -40);
        app.getPreferences().edit().putString("start-date", new SimpleDateFormat("yyyy-MM-dd").format(firstRun.getTime())).commit();
        MainActivity activity = start();
        assertEquals("This version of the app has expired.", messageText(activity));
        assertFalse(app.getPreferences().getString("expiration-check-date", "").isEmpty());
        clickOk(message(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void messageDialogsShowOneAtATimeWithProgress() {
        MainActivity activity = start();
        boolean[] closed = {false};
        // A second dialog replaces the first rather than stacking, so one Fragment-Message
        // remains, showing the newer text.
        activity.showDialog("First", "One", null, false);
        ShadowLooper.idleMainLooper();
        activity.showDialog("Second", "Two", () -> closed[0] = true, false);
        ShadowLooper.idleMainLooper();
        assertEquals("Two", messageText(activity));
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> "Fragment-Message".equals(f.getTag())).count());
        // Setting progress shows a progress bar in the dialog at that value. OK then runs the
        // callback given with the dialog.
        activity.updateMessageProgress(40);
        ShadowLooper.idleMainLooper();
        ProgressBar progress = (ProgressBar) findProgress(message(activity).getWindow().getDecorView());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(40, progress.getProgress());
        clickOk(message(activity));
        assertTrue(closed[0]);

        // dismissMessageDialog closes a message that was just shown, once the looper runs.
        activity.showSimpleMessage("Three");
        activity.dismissMessageDialog();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isMessageShowing());
    }

    /**
     * Searches the dialog's view tree depth-first for the first ProgressBar and returns null when
     * there is none.
     */
    private static View findProgress(View view) {
        if (view instanceof ProgressBar) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findProgress(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void enabledAdsAreLoadedAndShown() {
        // With ads on, starting the activity logs a shown ad under the AB-Ads tag, naming the
        // package.
        settings.setAdEnabled(true);
        start();
        assertTrue(ShadowLog.getLogsForTag("AB-Ads").stream().anyMatch(log -> log.msg.equals("Ad shown for app.ui")));
    }
}
