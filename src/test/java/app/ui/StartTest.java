/*
 * Launches MainActivity under Robolectric with native graphics and checks what its window shows.
 * The first test builds the activity and drains the main looper. It then prints the toolbar title
 * and drawer items, draws the decor view into a bitmap saved as a PNG, and checks the title and
 * menu. The second test edits the application's shared session settings before building the
 * activity, because the activity reads them during setup. It then changes two settings and builds
 * a second activity to see them take effect.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.bible.model.TextDirection;
import app.settings.AppSettings;
import app.style.StyleRule;
import common.TypefaceSpan;

/**
 * Starts the app as it ships, prints what the main window shows and writes a screenshot to
 * target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void startShowsTheMainWindow() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs tasks still queued on the main looper, so work posted during setup is finished
        // before the views are read.
        ShadowLooper.idleMainLooper();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        Menu menu = activity.getNavigationView().getMenu();
        System.out.println("Toolbar: " + toolbar.getTitle());
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Drawer item: " + menu.getItem(i).getTitle() + (menu.getItem(i).getIcon() != null ? " (icon)" : ""));
        }
        View decor = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws on a zero width or height, so a decor view that was never
        // laid out still gives a 1x1 image instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and FileOutputStream fails if
        // the target folder does not exist.
        File file = new File("target/screenshot.png");
        try (FileOutputStream output = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality value of 100 here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        // The checks come after the screenshot, so the image is written even when one of them
        // fails.
        assertEquals("Drawer App", toolbar.getTitle().toString());
        assertEquals(7, menu.size());
        assertEquals("About", menu.getItem(0).getTitle().toString());
        assertNotNull(menu.getItem(0).getIcon());
    }

    @Test
    public void directionKeepScreenOnColoursAndFontsFollowTheSettings() {
        AppSettings settings = ((App) RuntimeEnvironment.getApplication()).getSession().getSettings();
        // No text direction is set explicitly, yet the test expects this language alone to give a
        // right-to-left layout.
        settings.getBranding().setLanguage("ar");
        settings.getPrefs().putBoolean("keep-screen-on", true);
        StyleRule bar = new StyleRule("ui.bar.action");
        bar.getProperties().putProperty("background-color", "#8C1E1E");
        bar.getProperties().putProperty("color", "#FFFF00");
        // Inserted at the head of the rule list rather than appended; the assertions below expect
        // its colours on the toolbar.
        settings.getConfig().getStyleRules().add(0, bar);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(Color.parseColor("#8C1E1E"), ((ColorDrawable) toolbar.getBackground()).getColor());
        // Assumes the title TextView is the toolbar's first child; Color.YELLOW equals #FFFF00.
        assertEquals(Color.YELLOW, ((TextView) toolbar.getChildAt(0)).getCurrentTextColor());
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getWindow().getDecorView().getLayoutDirection());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(Color.WHITE, ((ColorDrawable) activity.getNavigationView().getBackground()).getColor());
        assertEquals(Color.parseColor("#212121"), activity.getNavigationView().getItemTextColor().getDefaultColor());
        // The cast fails if the title is a plain String; the check below needs exactly one
        // TypefaceSpan on it.
        Spanned title = (Spanned) activity.getNavigationView().getMenu().getItem(0).getTitle();
        assertEquals(1, title.getSpans(0, title.length(), TypefaceSpan.class).length);

        // An explicit left-to-right setting must win over the "ar" language still set. A new
        // activity is built because the first one read the settings only at setup.
        settings.setTextDirection(TextDirection.LEFT_TO_RIGHT);
        settings.getPrefs().putBoolean("keep-screen-on", false);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.LAYOUT_DIRECTION_LTR, activity.getWindow().getDecorView().getLayoutDirection());
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
