/*
 * Callbacks a hosted screen uses to close, notify, switch page or go home in its activity.
 */
package common;

/**
 * What the screens ask of the activity that hosts them.
 */
public interface ActivityListener {
    void exitActivity();

    void handleNotify(int notificationId);

    void selectPage(int page);

    void onHomeRequested();
}
