/*
 * Opens the drawer items, the share screen and the settings of MainActivity under Robolectric and
 * checks the screen or intent each one leads to. A fresh activity is built and idled before each
 * test. The drawer menu is built from the shipped configuration's menu items, and the tests
 * address those items by position. Started intents are read from the shadow activity in order. The
 * settings test ends by re-running App.onCreate and building a new activity, to show that choices
 * are kept.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private App app;
    private MainActivity activity;

    @Before
    public void setUp() {
        app = (App) RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private void clickDrawerItem(int index) {
        // Drawer items are looked up by an id of 1000 plus their position, as the menu is expected
        // to number them.
        activity.getNavigationView().getMenu().performIdentifierAction(1000 + index, 0);
        ShadowLooper.idleMainLooper();
    }

    private Fragment fragment(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void resolve(String link) {
        // Registers a handler for viewing the link, so that once activity checking is on, an
        // intent for it counts as resolvable.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), info);
    }

    @Test
    public void documentFeedAndImageItemsOpenTheirScreens() {
        clickDrawerItem(0);
        WebView document = (WebView) fragment("Fragment-Document").getView();
        // The document item loads its asset file by URL, unlike the pages that are loaded as data.
        assertEquals("file:///android_asset/about.html", shadowOf(document).getLastLoadedUrl());
        assertEquals(8, activity.getCurrentPage());

        clickDrawerItem(1);
        WebView feed = (WebView) fragment("Fragment-Feed").getView();
        assertTrue(shadowOf(feed).getLastLoadDataWithBaseURL().data.contains("<h2>New menu</h2><div class=\"date\">2026-12-10</div>"));
        assertEquals(9, activity.getCurrentPage());
        // Each screen is pushed on the back stack, so popping returns to the document.
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertNotNull(fragment("Fragment-Document"));

        clickDrawerItem(2);
        // The image item starts ImageViewer with the asset path as an extra. The viewer built from
        // that intent shows the decoded bitmap as the first child of its content.
        Intent viewer = nextStarted();
        assertEquals(ImageViewer.class.getName(), viewer.getComponent().getClassName());
        assertEquals("illustrations/map.png", viewer.getStringExtra("image-filename"));
        ImageViewer image = Robolectric.buildActivity(ImageViewer.class, viewer).setup().get();
        ImageView view = (ImageView) ((ViewGroup) image.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(200, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void linkItemsOpenTheBrowserDiallerFacebookAndStore() {
        clickDrawerItem(3);
        assertEquals("http://www.example.org", nextStarted().getDataString());
        clickDrawerItem(4);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15550100", dial.getDataString());
        clickDrawerItem(5);
        assertEquals("fb://page/100000000000000", nextStarted().getDataString());
        clickDrawerItem(6);
        assertEquals("market://details?id=app.ui", nextStarted().getDataString());

        // With activity checking on, the app schemes cannot be resolved, so the same items fall
        // back to the web addresses registered just below.
        shadowOf(app).checkActivities(true);
        resolve("https://www.facebook.com/example");
        resolve("http://play.google.com/store/apps/details?id=app.ui");
        clickDrawerItem(5);
        assertEquals("https://www.facebook.com/example", nextStarted().getDataString());
        clickDrawerItem(6);
        assertEquals("http://play.google.com/store/apps/details?id=app.ui", nextStarted().getDataString());
    }

    @Test
    public void shareScreenSharesTheStoreLinkAndRefreshes() {
        shadowOf(activity).clickMenuItem(R.string.menu_share);
        ShadowLooper.idleMainLooper();
        assertEquals(4, activity.getCurrentPage());
        // The share screen holds the link text at child 1 and the share button at child 2. Sharing
        // wraps the store link in a chooser.
        ViewGroup share = (ViewGroup) fragment("Fragment-Share").getView();
        TextView link = (TextView) share.getChildAt(1);
        share.getChildAt(2).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=app.ui", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        // Clearing the text and then reporting the grant for request 203 shows that the screen
        // refills its link when that permission result arrives.
        link.setText("");
        activity.onPermissionGranted(203);
        assertEquals("http://play.google.com/store/apps/details?id=app.ui", link.getText().toString());
    }

    @Test
    public void settingsChoicesAreShownAndKeptAfterARestart() {
        shadowOf(activity).clickMenuItem(R.string.menu_settings);
        ShadowLooper.idleMainLooper();
        ViewGroup rows = (ViewGroup) fragment("Fragment-Settings").getView();
        // Each row reads the title, a newline, then the current choice's label.
        assertEquals("Interface language\nEnglish", ((TextView) rows.getChildAt(0)).getText().toString());

        rows.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog list = (AlertDialog) ((DialogFragment) fragment("Fragment-Settings-List")).getDialog();
        // Position 1 picks French. The choice is stored under interface-language, the dialog
        // closes, and both the row and the drawer titles switch to French.
        list.getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("fr", app.getSession().getSettings().getPrefs().get("interface-language"));
        assertNull(fragment("Fragment-Settings-List"));
        assertEquals("Interface language\nFrançais", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("À propos", activity.getNavigationView().getMenu().getItem(0).getTitle().toString());

        rows.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog time = (AlertDialog) ((DialogFragment) fragment("Fragment-Settings-Time")).getDialog();
        // The time dialog starts at the stored hour 8. OK stores the new time as HH:mm and updates
        // the row.
        TimePicker picker = (TimePicker) findTimePicker((ViewGroup) time.getWindow().getDecorView());
        assertEquals(8, picker.getHour());
        picker.setHour(21);
        picker.setMinute(30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("21:30", app.getSession().getSettings().getPrefs().get("reminder-time"));
        assertEquals("Daily reminder\n21:30", ((TextView) rows.getChildAt(2)).getText().toString());

        // Choice 0 of the second row turns keep-screen-on on, where the shipped value is false.
        rows.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ((DialogFragment) fragment("Fragment-Settings-List")).getDialog()).getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        // Re-running App.onCreate reloads the session. The new activity still shows French titles,
        // sets FLAG_KEEP_SCREEN_ON and keeps the reminder time, so the choices were stored.
        app.onCreate();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("À propos", activity.getNavigationView().getMenu().getItem(0).getTitle().toString());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals("21:30", app.getSession().getSettings().getPrefs().get("reminder-time"));
    }

    /**
     * Searches the dialog's views depth-first for the TimePicker and returns null when there is
     * none.
     */
    private static TimePicker findTimePicker(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TimePicker) {
                return (TimePicker) group.getChildAt(i);
            }
            if (group.getChildAt(i) instanceof ViewGroup) {
                TimePicker found = findTimePicker((ViewGroup) group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
