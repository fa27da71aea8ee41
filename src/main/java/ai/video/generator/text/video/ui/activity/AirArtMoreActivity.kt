package ai.video.generator.text.video.ui.activity

import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.data.AppPreferences
import app.data.MoreStyle
import app.data2.AiImageRepository
import app.data2.SoliDatabaseProvider
import app.dialog.AiArtGenDialog
import app.ui.actions.AirArtMoreClickListener
import app.ui.actions.BaseActivity
import app.ui.actions.LoadTrendingImage
import app.ui.actions.showAiArtUnlock
import binding.AirArtMoreViewHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * More styles: a style (template) with the user's own prompt. Started from ImageStyleDialog with
 * "MoreStyle" (prompt and template code); the template is read by its code (LoadTrendingImage).
 * Generate (AirArtMoreClickListener 4, then PaywallIPGen) checks the limit and the prompt and
 * starts the waiting screen, or offers the rewarded unlock to a free user (AiArtLaunchTask 8).
 */
class AirArtMoreActivity : BaseActivity<AirArtMoreViewHolder>() {
    val aiImageRepository by lazy { AiImageRepository(SoliDatabaseProvider.getDatabase(this)) }
    var moreStyle = MoreStyle()
    var trendingImage: TrendingAIImage? = null
    val template: TrendingAIImage get() = trendingImage ?: TrendingAIImage()
    var genDialog: AiArtGenDialog? = null

    override fun createBinding(): AirArtMoreViewHolder = AirArtMoreViewHolder.inflate(layoutInflater)

    fun c(): FragmentManager = supportFragmentManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (intent.getSerializableExtra("MoreStyle") as MoreStyle?)?.let { moreStyle = it }
        val b = binding!!
        b.promptInput.setText(moreStyle.prompt)
        b.promptInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = updateUi()
        })
        for ((view, case) in listOf(b.backButton to 1, b.clearButton to 2, b.proButton to 3, b.generateButton to 4)) {
            val listener = AirArtMoreClickListener(this, case)
            view.setOnClickListener { listener(it) }
        }
        handleFinish()
        val style = Ref.ObjectRef<Any>().apply { element = moreStyle }
        lifecycleScope.launch(Dispatchers.IO) { LoadTrendingImage(this@AirArtMoreActivity, style).run() }
    }

    /** Shows the template's name and whether it is a premium one. */
    fun handleFinish() {
        val b = binding ?: return
        b.titleText.text = template.name
        b.proButton.visibility = if (template.isPremium() && !AppPreferences.isPremium()) View.VISIBLE else View.GONE
        updateUi()
    }

    /** The counter, and generate only with some prompt text. */
    fun updateUi() {
        val b = binding ?: return
        b.counter.text = "${b.promptInput.text?.length ?: 0}/200"
        b.generateButton.isEnabled = b.promptInput.text.toString().isNotBlank()
    }

    fun closeGenDialog() {
        genDialog?.dismissAllowingStateLoss()
        genDialog = null
    }

    fun startGeneration(prompt: String) = openLaunchingActivity(prompt)

    /** Closes the generating dialog and opens the waiting screen for the template and prompt. */
    fun openLaunchingActivity(prompt: String) {
        closeGenDialog()
        val intent = Intent(this, LaunchingAIArtActivity::class.java)
        intent.putExtra("TrendingAIImage", template)
        intent.putExtra("prompt", prompt)
        startActivity(intent)
    }

    fun showUnlockDialog(prompt: String, rewarded: Boolean) {
        closeGenDialog()
        showAiArtUnlock(rewarded, {}) { startGeneration(prompt) }
    }
}
