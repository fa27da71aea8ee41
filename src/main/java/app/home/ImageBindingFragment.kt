/*
 * Builds the home binding by hand: it inflates the layout, checks that the image view exists, and
 * loads the onboarding image into it once the view is created.
 */
package app.home

import ai.video.generator.text.video.R
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import databinding.HomeBinding

class ImageBindingFragment : BaseBindingFragment<HomeBinding>() {
    override fun createBinding(): HomeBinding {
        // The layout is inflated with no parent, so its root must itself be the FrameLayout cast
        // below.
        val view = layoutInflater.inflate(R.layout.home, null, false)
        val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.image)
        if (imageView == null) {
            val idName = view.resources.getResourceName(R.id.image)
            // Fails fast with the resource name instead of building a binding that holds a null
            // image.
            throw NullPointerException("Missing required view with ID: $idName")
        }
        return HomeBinding(view as FrameLayout, imageView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Glide.with(this).load(R.drawable.onboarding_image).into(binding!!.image)
    }
}
