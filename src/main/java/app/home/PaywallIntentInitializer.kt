/*
 * A reusable function object that fills a paywall intent with extras describing where the request
 * came from and which video input triggered it. from_02 is pw_ai_sound when aiSound is 1 and
 * pw_ratio otherwise. The input video is attached as a Serializable extra.
 */
package app.home

import android.content.Intent
import app.data.InputVideo

class PaywallIntentInitializer(private val videoInput: InputVideo, private val mode: Int) : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        // Mode 0 marks the request as func_i2v. Any other value, such as 1 or -1, adds
        // FLAG_ACTIVITY_NEW_TASK and marks it as func_t2v.
        when (mode) {
            0 ->{
                if (videoInput.aiSound == 1) {
                    intent.putExtra("from_02", "pw_ai_sound")
                } else {
                    intent.putExtra("from_02", "pw_ratio")
                }
                intent.putExtra("from", "pop_up_gen_video")
                intent.putExtra("function", "func_i2v")
                intent.putExtra("InputVideo", videoInput as java.io.Serializable?)
            }
            else -> {
                // NEW_TASK allows the paywall activity to be started from a context that is not an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("from", "pop_up_gen_video")
                if (videoInput.aiSound == 1) {
                    intent.putExtra("from_02", "pw_ai_sound")
                } else {
                    intent.putExtra("from_02", "pw_ratio")
                }
                intent.putExtra("function", "func_t2v")
                intent.putExtra("InputVideo", videoInput as java.io.Serializable?)
            }
        }
    }

}
