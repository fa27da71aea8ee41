package ai.video.generator.text.video.ui.activity

import ai.video.generator.text.video.R
import ai.video.generator.text.video.data.local.entities.AIImageGen
import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.data2.AiImageRepository
import app.data2.SoliDatabaseProvider
import app.databinding.AirArtResultViewHolder
import app.handlers.RetryCallback
import app.ui.actions.AirArtResultLoader
import app.ui.actions.AirArtResultRefresher
import app.ui.actions.BaseActivity
import app.ui.actions.ImageTargetCallback
import app.ui.actions.SaveBitmapTask
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * Shows a made AI-art image. Started (OpenHistoryResultTask, LaunchResultActivityJob,
 * OpenAiResultCoroutine) with its template ("TrendingAIImage", may be null), its file ("Result"),
 * its row id ("ResultIdImage") and "isHistory"; without an id it shows the newest image. The row
 * is read (AirArtResultRefresher / AirArtResultLoader.load), the picture is loaded into
 * ImageTargetCallback (a flagged one shows the blocked placeholder), and Save writes it to the
 * gallery (SaveBitmapTask).
 */
class AirArtResultActivity : BaseActivity<AirArtResultViewHolder>() {
    val aiImageRepository by lazy { AiImageRepository(SoliDatabaseProvider.getDatabase(this)) }
    var trendingImage: TrendingAIImage? = null
    var imageGenId = 0
    var isHistory = false
    var resultPath = ""

    /** The row as last read; imageGen is the one the screen shows. */
    var gen: AIImageGen? = null
    var imageGen: AIImageGen? = null

    /** The loaded picture (ImageTargetCallback sets it); resultBitmap is what Save writes. */
    var cachedBitmap: Bitmap? = null
    val resultBitmap: Bitmap? get() = cachedBitmap
    val saveCallback = RetryCallback(this, this)

    override fun createBinding(): AirArtResultViewHolder = AirArtResultViewHolder.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trendingImage = intent.getSerializableExtra("TrendingAIImage") as TrendingAIImage?
        resultPath = intent.getStringExtra("Result") ?: ""
        imageGenId = intent.getIntExtra("ResultIdImage", 0)
        isHistory = intent.getBooleanExtra("isHistory", false)
        binding!!.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding!!.saveButton.setOnClickListener {
            lifecycleScope.launch(Dispatchers.IO) { SaveBitmapTask(this@AirArtResultActivity).run() }
        }
        if (imageGenId != 0) reloadResults()
        else lifecycleScope.launch(Dispatchers.IO) { AirArtResultLoader(this@AirArtResultActivity).load() }
    }

    /** Reads the screen's row again and shows it. */
    fun reloadResults() {
        lifecycleScope.launch(Dispatchers.IO) { AirArtResultRefresher(this@AirArtResultActivity).refresh() }
    }

    /** Shows [gen]: its title, then its picture (the row's file, else the started-with file). */
    fun showResult() {
        imageGen = gen
        lifecycleScope.launch { AirArtResultLoader(this@AirArtResultActivity).run() }
        val path = gen?.localPath?.takeIf { it.isNotEmpty() } ?: resultPath
        if (path.isEmpty()) {
            binding!!.placeholder.visibility = View.GONE
            binding!!.resultImage.setImageResource(R.drawable.bg_failed)
            return
        }
        Glide.with(this).asBitmap().load(File(path)).into(ImageTargetCallback(this, 0))
    }
}
