/*
 * Alternates fades on the container view of a PWOfferFCMActivity. At the end of an animation, mode
 * 0 starts the activity's fadeInAnimation and any other mode starts its fadeOutAnimation, on the
 * same container. When each listener sits on the opposite fade, the two keep triggering each
 * other. Start and repeat callbacks do nothing.
 */
package app.ui.actions;

import ai.video.generator.text.video.ui.activity.PWOfferFCMActivity;

import android.view.View;
import android.view.animation.Animation;

import app.ui.binding.PWOfferFcmViewHolder;

public final class OfferFcmAnimationListener implements Animation.AnimationListener {

    /**
     * 0 starts the fade-in on completion; any other value starts the fade-out.
     */
    public final int mode;

    /**
     * Activity whose binding and fade animations are read at the end of each animation.
     */
    public final PWOfferFCMActivity activity;

    public OfferFcmAnimationListener(PWOfferFCMActivity pWOfferFCMActivity, int mode) {
        this.mode = mode;
        this.activity = pWOfferFCMActivity;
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
                PWOfferFCMActivity pWOfferFCMActivity = this.activity;
                PWOfferFcmViewHolder pWOfferFcmViewHolder = (PWOfferFcmViewHolder) pWOfferFCMActivity.binding;
                // A null binding or container stops the chain quietly instead of throwing.
                View view = pWOfferFcmViewHolder != null ? pWOfferFcmViewHolder.container : null;
                if (view != null) {
                    // fadeInAnimation is read at this moment, so it must be created before the
                    // first listener fires.
                    view.startAnimation(pWOfferFCMActivity.fadeInAnimation);
                    return;
                }
                return;
            default:
                PWOfferFCMActivity pWOfferFCMActivity2 = this.activity;
                PWOfferFcmViewHolder pWOfferFcmViewHolder2 = (PWOfferFcmViewHolder) pWOfferFCMActivity2.binding;
                View view2 = pWOfferFcmViewHolder2 != null ? pWOfferFcmViewHolder2.container : null;
                if (view2 != null) {
                    // Mirrors the fade-in branch; without a container nothing starts and the loop
                    // ends.
                    view2.startAnimation(pWOfferFCMActivity2.fadeOutAnimation);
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
