/*
 * Builds the main window in a fixed order: session, content view, toolbar colors, drawer, then the
 * drawer menu from the configured menu items and its styling. A loading dialog and a locked drawer
 * stay up while the expiration and access checks run. Only a granted check calls onAccessGranted,
 * which removes the dialog and opens the drawer for use. Drawer items are found again by id on
 * each fragment change, so their titles follow the interface language, and the options menu sends
 * four fixed commands to the base activity's screens.
 */
package app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import java.util.List;

import fragments.SettingsFragment;
import menu.MenuItemConfig;

/**
 * The launcher: the main window with its toolbar and drawer menu, reached through the access
 * check that the configuration sets.
 */
public class MainActivity extends DrawerBaseActivity {
    private static final int MENU_GROUP = 0;
    /**
     * Drawer item ids are this base plus the item's index in the configured menu items, so id 1002
     * maps back to the third configured item.
     */
    private static final int MENU_FIRST_ITEM = 1000;
    private View contentView;
    private FeatureState appState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session is set first because the toolbar title below reads the app name from it.
        setAppSession(getAppContext().getSession());
        ensureContentView();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getActionBarBackgroundColor());
        toolbar.setTitleTextColor(getActionBarTextColor());
        setupToolbar(toolbar);
        setSupportActionBar(toolbar);
        setupDrawer(R.id.drawer_layout, R.id.navigation_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getAppSession().getAppName());
        populateMenu(getNavigationView().getMenu(), MENU_GROUP);
        getNavigationView().setNavigationItemSelectedListener(item -> {
            List<MenuItemConfig> items = getAppSettings().getMenuItems();
            closeDrawer();
            // Subtracting the base turns the item id back into a list index; the list is read
            // again on each click rather than kept from onCreate.
            handleMenuItem(items.get(item.getItemId() - MENU_FIRST_ITEM));
            return true;
        });
        applyDrawerStyle();
        applyLayoutDirection();
        applyKeepScreenOn();
        getDrawerToggle().syncState();
        createLoadingDialog();
        // The drawer stays locked and the loading dialog open until onAccessGranted runs; if
        // access is refused, neither is undone.
        lockDrawer();
        checkExpiration();
        checkAccess(granted -> {
            if (granted) {
                onAccessGranted();
            }
        });
    }

    /**
     * The main screen: the loading dialog gone, the drawer usable and the advertisement shown.
     */
    @Override
    protected void onAccessGranted() {
        dismissLoadingDialog();
        unlockDrawer();
        enableDrawerIndicator();
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
        showAdvertisement();
    }

    /**
     * Drawer titles follow the interface language.
     */
    @Override
    protected void onFragmentChanged() {
        Menu menu = getNavigationView().getMenu();
        List<MenuItemConfig> items = getAppSettings().getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            menu.findItem(MENU_FIRST_ITEM + i).setTitle(items.get(i).getTitle(getBranding().getLanguage()));
        }
        applyDrawerFonts();
        applyLayoutDirection();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // String resource ids double as menu item ids, which is what onOptionsItemSelected
        // compares against; the third argument fixes their order.
        menu.add(Menu.NONE, R.string.menu_add_user, 1, R.string.menu_add_user);
        menu.add(Menu.NONE, R.string.menu_user_list, 2, R.string.menu_user_list);
        menu.add(Menu.NONE, R.string.menu_share, 3, R.string.menu_share);
        menu.add(Menu.NONE, R.string.menu_settings, 4, R.string.menu_settings);
        tintOverflowIcon(R.id.toolbar);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle sees the click first, so the home button opens and closes the drawer
        // instead of reaching the commands below.
        if (getDrawerToggle().onOptionsItemSelected(item)) {
            return true;
        }
        int id = item.getItemId();
        if (id == R.string.menu_add_user) {
            showPinEntryIfRequired();
        } else if (id == R.string.menu_user_list) {
            showPinConfirmation();
        } else if (id == R.string.menu_share) {
            showShareScreen();
        } else if (id == R.string.menu_settings) {
            showFragment(new SettingsFragment(), "Fragment-Settings");
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    protected SharedPreferences getPreferences() {
        return getAppContext().getPreferences();
    }

    @Override
    protected FeatureState getAppState() {
        // Created lazily on first use from the same preferences that getPreferences returns, then
        // reused.
        if (appState == null) {
            appState = new FeatureState(getPreferences());
        }
        return appState;
    }

    @Override
    public View getContentView() {
        if (contentView == null) {
            // Inflated once with no parent and kept, so later calls return the same view tree.
            contentView = getLayoutInflater().inflate(R.layout.activity_main, null);
        }
        return contentView;
    }

    @Override
    protected int getContainerId() {
        return R.id.container;
    }
}
