/*
 * Callback with no arguments for reporting whether a task succeeded or failed.
 */
package app.support;

public interface TaskCallback {
    void onSuccess();
    void onFailure();
}
