package ai.video.generator.text.video.ui.activity

import ai.video.generator.text.video.R
import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.data.AppPreferences
import app.data2.AiImageRepository
import app.data2.SoliDatabaseProvider
import app.ui.actions.AiArtFigurineResultListener
import app.ui.actions.BaseActivity
import app.ui.actions.showAiArtUnlock
import app.ui.binding.ScreenBinding
import app.util.showToast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The image-to-image (figurine) template, started from the figurine dialog (FigurineNavListener)
 * without extras: it takes the first active image template. Pick a photo
 * (AiArtFigurineResultListener 0 -> CanonicalImageUploadTask -> FigurineCropLauncher, the uCrop
 * stand-in), and its crop comes back (listener 1 -> canonicalUploadImageCoroutine) as the screen's
 * photo. Generate needs that photo; a free user unlocks it with a rewarded ad. The waiting screen
 * gets the template and the photo ("imagePath").
 */
class AiArtFigurineActivity : BaseActivity<ScreenBinding>() {
    val aiImageGenRepository by lazy { AiImageRepository(SoliDatabaseProvider.getDatabase(this)) }
    var trendingImage = TrendingAIImage()

    /** The crop output waiting to come back, and the prepared photo (null until one is ready). */
    var cropUri: Uri? = null
    var currentImageUrl: String? = null
    var selectedImagePath: String? = null
    val imagePath: String? get() = selectedImagePath

    lateinit var pickImageLauncher: ActivityResultLauncher<String>
    lateinit var cropImageLauncher: ActivityResultLauncher<Intent>

    override fun createBinding(): ScreenBinding = ScreenBinding.inflate(layoutInflater, R.layout.activity_ai_art_figurine)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pickImageLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) {
            AiArtFigurineResultListener(this, 0).onActivityResult(it)
        }
        cropImageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            AiArtFigurineResultListener(this, 1).onActivityResult(it)
        }
        findViewById<View>(R.id.figurineBack).setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        findViewById<View>(R.id.figurinePick).setOnClickListener { pickImageLauncher.launch("image/*") }
        findViewById<View>(R.id.figurineGenerate).setOnClickListener { generate() }
        updateGenerateState()
        lifecycleScope.launch(Dispatchers.IO) {
            val template = aiImageGenRepository.observeTrendingImages().first().firstOrNull { it.active == 1 && it.isImageToImage() }
            withContext(Dispatchers.Main) {
                template?.let { trendingImage = it }
                updateSelectionUi()
            }
        }
    }

    fun showProgress() {
        findViewById<View>(R.id.figurineProgress).visibility = View.VISIBLE
    }

    fun hideProgress() {
        findViewById<View>(R.id.figurineProgress).visibility = View.GONE
    }

    fun hideLoading() = hideProgress()

    /** The cropped photo is ready: it is shown and generate is allowed. */
    fun showPhoto() {
        hideLoading()
        dismissUploadDialog()
        selectedImagePath = currentImageUrl
        showResult()
    }

    fun showResult() {
        val path = selectedImagePath ?: return
        Glide.with(this).load(File(path)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
            .into(findViewById<ImageView>(R.id.figurinePhoto))
        updateGenerateState()
    }

    /** Back to no photo. */
    fun resetState() {
        hideProgress()
        cropUri = null
        currentImageUrl = null
        selectedImagePath = null
        findViewById<ImageView>(R.id.figurinePhoto).setImageDrawable(null)
        updateGenerateState()
    }

    fun updateSelectionUi() {
        findViewById<TextView>(R.id.figurineTitle).text = trendingImage.name
    }

    /** Generate is enabled only once a photo is ready. */
    fun updateGenerateState() {
        findViewById<View>(R.id.figurineGenerate).isEnabled = !selectedImagePath.isNullOrEmpty()
    }

    private fun generate() {
        if (selectedImagePath.isNullOrEmpty()) return
        if (!isNetworkAvailable()) {
            showToast(this, getString(R.string.something_went_wrong_please_try_again_s), true)
            return
        }
        if (AppPreferences.isPremium()) return proceedAfterAd()
        showAiArtUnlock(false, {}) { proceedAfterAd() }
    }

    /** The photo goes to the waiting screen with the template. */
    fun proceedAfterAd() {
        val intent = Intent(this, LaunchingAIArtActivity::class.java)
        intent.putExtra("TrendingAIImage", trendingImage)
        intent.putExtra("prompt", "[]")
        intent.putExtra("imagePath", selectedImagePath)
        startActivity(intent)
    }
}
