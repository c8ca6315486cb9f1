/*
 * Marks a screen that can report the number of the page it shows.
 */
package fragments;

/**
 * A screen that is one of the app's numbered pages.
 */
public interface PageFragment {
    int getPageId();
}
