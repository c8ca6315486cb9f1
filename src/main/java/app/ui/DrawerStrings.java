/*
 * String resource ids for the drawer toggle's open and close texts; never instantiated.
 */
package app.ui;

/**
 * The drawer toggle's accessibility texts.
 */
public final class DrawerStrings {
    public static final int OPEN = R.string.drawer_open;
    public static final int CLOSE = R.string.drawer_close;

    private DrawerStrings() {
    }
}
