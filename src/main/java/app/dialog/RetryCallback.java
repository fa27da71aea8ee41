/*
 * Single hook that TryAgainListener calls after a RewardFailDialog closes.
 */
package app.dialog;

public interface RetryCallback {

    void onRetry();
}
