package ai.video.generator.text.video.ui.activity

import ai.video.generator.text.video.R
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import app.data.AppPreferences
import app.ui.actions.BaseActivity
import androidx.lifecycle.lifecycleScope
import app.nativeads.NativeAdUnit
import app.ui.actions.LoadLanguagesTask
import app.ui.actions.NativePreloadAction
import app.ui.actions.loadLanguageAdTask
import databinding.ActivityLanguageBinding
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Picks the app's language: one row per supported code, the current one marked. The choice is
 * stored under "lang"; BaseActivity applies it to each screen's configuration, so the home screen
 * is started afresh.
 */
class LanguageActivity : BaseActivity<ActivityLanguageBinding>() {
    /** The native ad shown in one of the two slots, once a pool had one ready. */
    var nativeAd: NativeAdUnit? = null

    override fun createBinding(): ActivityLanguageBinding = ActivityLanguageBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = binding!!.languageList
        val selected = AppPreferences.language2
        for (code in AppPreferences.supportedLanguages) {
            val row = layoutInflater.inflate(R.layout.item_language_row, list, false) as TextView
            val name = Locale(code).getDisplayName(Locale(code))
            row.text = if (code == selected) "$name  \u2713" else name
            row.tag = code
            row.setOnClickListener { chooseLanguage(code) }
            list.addView(row)
        }
        lifecycleScope.launch { loadLanguageAdTask(this@LanguageActivity) }
        lifecycleScope.launch { LoadLanguagesTask(this@LanguageActivity).run() }
        list.post(NativePreloadAction(this, 6))
    }

    /** Stores [code] and opens the home screen anew so its configuration carries the locale. */
    fun chooseLanguage(code: String) {
        AppPreferences.preferences.edit().putString("lang", code).apply()
        startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }
}
