package ai.video.generator.text.video.ui.activity

import ai.video.generator.text.video.R
import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.data.AppPreferences
import app.data2.AiImageRepository
import app.data2.SoliDatabaseProvider
import app.dialog.AdHolder
import app.dialog.AiArtGenDialog
import app.ui.actions.AiArtGenerateCoroutine
import app.ui.actions.AirArtClickListener
import app.ui.actions.AirArtInputHandler
import app.ui.actions.BaseActivity
import app.ui.actions.LoadAirArtInputsTask
import app.ui.actions.TabClickListener
import app.ui.actions.launchPrompt
import app.ui.actions.showAiArtUnlock
import app.ui.binding.ScreenBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Fills in an AI-art template's fields before the image is generated. Started with the template
 * (extra "TrendingAIImage", with its inputs) from ImageStyleDialog; with "ResultIdImage" it
 * restores the fields of that stored image (LoadAirArtInputsTask). Generate (TabClickListener 1)
 * checks the network and the 15-second spam guard, then AiArtGenerateCoroutine asks the server's
 * t2i limit; an allowed request is moderated (requestGeneration) and then starts
 * LaunchingAIArtActivity, or offers the rewarded unlock to a free user (AiArtLaunchTask kind 7).
 */
class AirArtInputActivity : BaseActivity<ScreenBinding>() {
    val aiImageRepository by lazy { AiImageRepository(SoliDatabaseProvider.getDatabase(this)) }
    var trendingImage = TrendingAIImage()

    /** The "generating" dialog (AiArtGenDialog); loadingDialog is the same dialog by its other name. */
    var dialog: AiArtGenDialog? = null
    var loadingDialog: DialogFragment?
        get() = dialog
        set(value) { dialog = value as AiArtGenDialog? }

    /** The dialog shown while a rewarded ad is fetched. */
    @JvmField
    var aiArtDialog: AdHolder<*>? = null

    override fun createBinding(): ScreenBinding = ScreenBinding.inflate(layoutInflater, R.layout.activity_air_art_input)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (intent.getSerializableExtra("TrendingAIImage") as TrendingAIImage?)?.let { trendingImage = it }
        findViewById<View>(R.id.airArtInputBack).setOnClickListener(AirArtClickListener(this, 0))
        findViewById<View>(R.id.airArtInputPro).setOnClickListener(AirArtClickListener(this, 1))
        val generate = TabClickListener(this, 1)
        findViewById<View>(R.id.airArtInputGenerate).setOnClickListener { generate(it) }
        handleFinish()
        val imageId = intent.getIntExtra("ResultIdImage", 0)
        if (imageId != 0) {
            lifecycleScope.launch(Dispatchers.IO) { LoadAirArtInputsTask(this@AirArtInputActivity, imageId).run() }
        }
    }

    /** Shows the template's name and one text field per input, filled with its current value. */
    fun handleFinish() {
        findViewById<TextView>(R.id.airArtInputTitle).text = trendingImage.name
        findViewById<View>(R.id.airArtInputPro).visibility =
            if (trendingImage.isPremium() && !AppPreferences.isPremium()) View.VISIBLE else View.GONE
        val fields = findViewById<LinearLayout>(R.id.airArtInputFields)
        fields.removeAllViews()
        for (input in trendingImage.listInput) {
            val field = EditText(this)
            field.hint = input.name
            field.setText(input.default_string)
            field.setTextColor(0xFFFFFFFF.toInt())
            field.setHintTextColor(0xFF888888.toInt())
            field.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    input.default_string = s.toString()
                    updateState()
                }
            })
            fields.addView(field)
        }
        updateState()
    }

    /** Generate is enabled only while every field has some text. */
    fun updateState() {
        findViewById<View>(R.id.airArtInputGenerate).isEnabled = trendingImage.listInput.all { it.default_string.isNotBlank() }
    }

    /** The generate click's work (on IO): the server's limit check, then the request. */
    suspend fun generateImage() {
        AiArtGenerateCoroutine(this).run()
    }

    /** Moderates the inputs (a JSON list) and hands the answer to [callback]. */
    fun requestGeneration(json: String, callback: (Any?) -> Any?) {
        BaseActivity.launchPrompt(this, json, null, callback)
    }

    fun startGeneration(prompt: String) = openLaunchingActivity(prompt)

    /** Closes the generating dialog and opens the waiting screen for these inputs. */
    fun openLaunchingActivity(prompt: String) {
        dialog?.dismissAllowingStateLoss()
        dialog = null
        val intent = Intent(this, LaunchingAIArtActivity::class.java)
        intent.putExtra("TrendingAIImage", trendingImage)
        intent.putExtra("prompt", prompt)
        startActivity(intent)
    }

    /** A free user unlocks the generation with a rewarded ad; its failure offers a retry. */
    fun showUnlockDialog(prompt: String, rewarded: Boolean) {
        dialog?.dismissAllowingStateLoss()
        dialog = null
        showAiArtUnlock(rewarded, { AirArtInputHandler(this, 1).invoke() }) { startGeneration(prompt) }
    }

    companion object {
        @JvmField
        var companionState = 0
    }
}
