/*
 * Handles each ValueAnimator frame in one of two ways, chosen by mode. It either redraws the
 * parent of a controller's wrapped view, or writes the animated Int into layout params and
 * reapplies them to the view in the host activity's binding. Both target and host are untyped, so
 * a mismatched mode throws ClassCastException.
 */
package app.ui.anim

import ai.video.generator.text.video.ui.activity.AirArtMoreActivity
import android.animation.ValueAnimator
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import animation.AnimationController
import binding.ViewBindingHolder
import widget.ViewWrapper

class AnimatedHeightUpdater(
    private val target: Any,
    private val host: KeyEvent.Callback,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    // Mode 0 redraws the wrapped view's parent; any other mode applies the animated height.
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            0 -> {
                val controller = target as AnimationController
                val wrapper = controller.wrapper as ViewWrapper
                ((wrapper.view.parent) as View).invalidate()
            }
            else -> {
                val activity = host as AirArtMoreActivity
                // The animator must produce Int values, for example one created with ofInt.
                val height = animator.animatedValue as Int
                val params = target as ViewGroup.LayoutParams
                params.height = height
                // Reassigning layoutParams triggers a new layout pass; if the binding or its view
                // is null, this frame has no effect.
                val holder = activity.binding as ViewBindingHolder?
                holder?.view?.layoutParams = params
            }
        }
    }
}
