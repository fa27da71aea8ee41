/*
 * Runnable that shows a short toast on an AirArtResultActivity: mode 0 reports a failed save and
 * any other mode reports a successful one.
 */
package app.ui.actions;

import ai.video.generator.text.video.R;
import ai.video.generator.text.video.ui.activity.AirArtResultActivity;

import android.widget.Toast;

public final class AirArtToastRunnable implements Runnable {

    public final int mode;

    public final AirArtResultActivity activity;

    public AirArtToastRunnable(AirArtResultActivity airArtResultActivity, int mode) {
        this.mode = mode;
        this.activity = airArtResultActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                // The 0 passed to makeText is Toast.LENGTH_SHORT. The text comes from string
                // resources, so it follows the device locale.
                Toast.makeText(this.activity, this.activity.getString(R.string.ai_art_save_failed), 0).show();
                return;
            default:
                Toast.makeText(this.activity, this.activity.getString(R.string.ai_art_saved), 0).show();
                return;
        }
    }
}
