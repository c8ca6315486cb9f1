/*
 * Drawable resource ids for the drawer toggle icon; the class cannot be instantiated.
 */
package app.ui;

/**
 * The drawer toggle's icons for left-to-right and right-to-left layouts.
 */
public final class DrawerIcons {
    public static final int MENU = R.drawable.ic_menu;
    public static final int MENU_RTL = R.drawable.ic_menu_rtl;

    private DrawerIcons() {
    }
}
