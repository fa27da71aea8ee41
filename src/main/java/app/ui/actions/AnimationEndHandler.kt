package app.ui.actions

import ai.video.generator.text.video.ui.activity.PWActivity
import android.view.animation.Animation

/** Pulses the paywall's button: when one animation ends (mode 0 exit, 1 enter) the other starts. */
class AnimationEndHandler(private val activity: PWActivity, private val mode: Int) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        val next = if (mode == 0) activity.enterAnimation else activity.exitAnimation
        activity.binding?.l1?.startAnimation(next)
    }
}
