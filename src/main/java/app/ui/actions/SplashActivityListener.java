/*
 * Implements SplashListener by holding a reference to a SplashActivity; it overrides no methods of
 * its own.
 */
package app.ui.actions;

import ai.video.generator.text.video.ui.activity.SplashActivity;

import app.splash.SplashListener;

public final class SplashActivityListener implements SplashListener {
    public final SplashActivity activity;

    public SplashActivityListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }
}
