package ai.video.generator.text.video.ui.activity

import ai.video.generator.text.video.R
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** The home: a tab host of the create, AI-art, collection and settings tabs. */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
