/*
 * Chains fades on the container view of a PWActivityNoOffer. When an animation ends, mode 0 starts
 * the activity's fadeInAnimation on the container and any other mode starts its fadeOutAnimation.
 * If each listener is attached to the opposite fade, the container fades in and out in turn. Start
 * and repeat events do nothing.
 */
package app.ui.actions;

import ai.video.generator.text.video.ui.activity.PWActivityNoOffer;

import android.view.View;
import android.view.animation.Animation;

import app.ui.binding.PWNoOfferViewHolder;

public final class NoOfferAnimationListener implements Animation.AnimationListener {

    /**
     * 0 means the fade-in plays next; any other value means the fade-out.
     */
    public final int mode;

    /**
     * Screen whose binding and fade animations are read at the end of each animation.
     */
    public final PWActivityNoOffer offer;

    public NoOfferAnimationListener(PWActivityNoOffer pwActivityNoOffer, int mode) {
        this.mode = mode;
        this.offer = pwActivityNoOffer;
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
                PWActivityNoOffer pWActivityNoOffer = this.offer;
                PWNoOfferViewHolder pWNoOfferViewHolder = (PWNoOfferViewHolder) pWActivityNoOffer.binding;
                // The binding or container may be missing; in that case no further animation
                // starts and the chain stops.
                View view = pWNoOfferViewHolder != null ? pWNoOfferViewHolder.container : null;
                if (view != null) {
                    // The animation is read from the activity when this runs, so fadeInAnimation
                    // must already be set by then.
                    view.startAnimation(pWActivityNoOffer.fadeInAnimation);
                    return;
                }
                return;
            default:
                PWActivityNoOffer pWActivityNoOffer2 = this.offer;
                PWNoOfferViewHolder pWNoOfferViewHolder2 = (PWNoOfferViewHolder) pWActivityNoOffer2.binding;
                View view2 = pWNoOfferViewHolder2 != null ? pWNoOfferViewHolder2.container : null;
                if (view2 != null) {
                    // Same null check as the fade-in branch; a missing container ends the chain
                    // here as well.
                    view2.startAnimation(pWActivityNoOffer2.fadeOutAnimation);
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
