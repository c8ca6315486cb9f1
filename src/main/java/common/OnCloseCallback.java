/*
 * Callback with a single hook that runs after a message closes.
 */
package common;

/**
 * Called when a message is closed.
 */
public interface OnCloseCallback {
    void onClose();
}
