/*
 * Handles the end of a view animation for one of two screens, chosen by the mode given at
 * construction. In mode 0 the target is cast to AirArtResultActivity, and its cellFour view is
 * hidden and set back to full opacity. In any other mode the target is cast to ResultsFragment
 * and, if the fragment is still attached, a DelayedUiAction is posted to its activity's UI thread.
 * Start and repeat events do nothing in either mode.
 */
package app.ui.actions;

import ai.video.generator.text.video.ui.activity.AirArtResultActivity;

import android.view.View;
import android.view.animation.Animation;

import app.home.ResultsFragment;
import app.ui.binding.AirArtResultViewHolder;

public final class AirArtAnimationListener implements Animation.AnimationListener {

    /**
     * Picks the branch in onAnimationEnd: 0 for the result activity, any other value for the
     * results fragment. target must have the matching type, or the cast throws ClassCastException.
     */
    public final int mode;

    public final Object target;

    public AirArtAnimationListener(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    private final void onAnimationPlaceholderA(Animation animation) {
    }

    private final void onAnimationPlaceholderB(Animation animation) {
    }

    private final void onAnimationPlaceholderC(Animation animation) {
    }

    private final void onAnimationPlaceholderD(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        switch (this.mode) {
            case 0:
                View view = null;
                AirArtResultActivity airArtResultActivity = (AirArtResultActivity) this.target;
                // binding can be null, so each read of cellFour is checked; a missing binding or
                // view means no change.
                AirArtResultViewHolder airArtResultViewHolder = (AirArtResultViewHolder) airArtResultActivity.binding;
                View view2 = airArtResultViewHolder != null ? airArtResultViewHolder.cellFour : null;
                if (view2 != null) {
                    // 8 is View.GONE, which takes the cell out of layout as well as out of sight.
                    view2.setVisibility(8);
                }
                AirArtResultViewHolder airArtResultViewHolder2 = (AirArtResultViewHolder) airArtResultActivity.binding;
                if (airArtResultViewHolder2 != null) {
                    view = airArtResultViewHolder2.cellFour;
                }
                if (view != null) {
                    // Sets alpha back to fully opaque, so a later call that makes the cell visible
                    // does not show it with leftover transparency.
                    view.setAlpha(1.0f);
                    return;
                }
                return;
            default:
                ResultsFragment resultsFragment = (ResultsFragment) this.target;
                // isAdded guards requireActivity, which throws IllegalStateException on a detached
                // fragment; a callback that arrives after detaching is dropped.
                if (resultsFragment.isAdded()) {
                    resultsFragment.requireActivity().runOnUiThread(new DelayedUiAction(resultsFragment, 13));
                    return;
                }
                return;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
        switch (this.mode) {
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        switch (this.mode) {
        }
    }
}
