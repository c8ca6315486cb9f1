/*
 * Callback through which an access check reports whether access was granted.
 */
package common;

/**
 * Receives the outcome of an access check.
 */
public interface AccessCallback {
    void onAccessResult(boolean granted);
}
