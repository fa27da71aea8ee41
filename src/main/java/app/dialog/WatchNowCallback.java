/*
 * Hooks for dismissing and for watching; WatchNowListener calls only onWatch.
 */
package app.dialog;

public interface WatchNowCallback {

    void onDismiss();

    void onWatch();
}
