/*
 * Handles two kinds of activity result for AiArtFigurineActivity, picked by index. Index 0 gets a
 * picked image Uri, and any other value gets the ActivityResult of a uCrop crop. Each branch that
 * has an image shows progress and starts an upload on the IO dispatcher. Branches with nothing to
 * upload hide the progress again.
 */
package app.ui.actions

import ai.video.generator.text.video.R
import ai.video.generator.text.video.ui.activity.AiArtFigurineActivity
import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

class AiArtFigurineResultListener(
    private val activity: AiArtFigurineActivity,
    private val index: Int
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (index) {
            0 -> {
                val b = activity
                val uri = result as Uri?
                if (uri != null) {
                    b.showProgress()
                    // A new CoroutineScope is not bound to the activity lifecycle, unlike the
                    // lifecycleScope used in the crop branch, so this upload is not cancelled when
                    // the activity is destroyed.
                    CoroutineScope(Dispatchers.IO).launch {
                        CanonicalImageUploadTask(b, uri).run()
                    }
                } else {
                    b.hideProgress()
                }
            }
            else -> {
                val b = activity
                val result = result as ActivityResult
                when (result.resultCode) {
                    Activity.RESULT_OK -> {
                        // A RESULT_OK without an Intent throws NullPointerException here.
                        val intent = result.data!!
                        // uCrop stores the cropped image's Uri under this extra key.
                        val resultUri = intent.getParcelableExtra<Uri>("com.yalantis.ucrop.OutputUri")
                        if (resultUri != null) {
                            b.cropUri = null
                            b.showProgress()
                            b.lifecycleScope.launch(Dispatchers.IO) {
                                canonicalUploadImageCoroutine(b, resultUri)
                            }
                        } else {
                            // An OK result without an output Uri is treated like a failed crop: a
                            // toast is shown and the progress is hidden.
                            val message = b.getString(R.string.error_occurred_try_again)
                            app.util.showToast(b, message, true)
                            b.hideProgress()
                        }
                    }
                    // uCrop reports a failed crop with result code 96
                    96 -> {
                        val message = b.getString(R.string.error_occurred_try_again)
                        app.util.showToast(b, message, true)
                        b.hideProgress()
                    }
                    else -> b.hideProgress()
                }
            }
        }
    }
}
