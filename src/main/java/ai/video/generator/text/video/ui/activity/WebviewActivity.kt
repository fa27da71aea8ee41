package ai.video.generator.text.video.ui.activity

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/** Shows the page of the "url" extra (privacy policy, terms) under the "title" extra. */
class WebviewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra("title")
        val webView = WebView(this)
        setContentView(webView)
        intent.getStringExtra("url")?.let { webView.loadUrl(it) }
    }
}
