package ai.video.generator.text.video.ui.activity

import ai.video.generator.text.video.data.local.entities.Video
import android.content.Intent
import android.os.Looper
import app.data2.SoliDatabaseProvider
import app.data2.VideoRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DetailActivityTest {
    @Test fun doneVideoRowIsShown() {
        val app = RuntimeEnvironment.getApplication()
        val repository = VideoRepository(SoliDatabaseProvider.getDatabase(app))
        val file = File(app.filesDir, "done.mp4").apply { writeBytes(ByteArray(16)) }
        val video = Video().apply { prompt = "a red fox in snow"; status = Video.STATUS_SUCCESS; code = "d1"; localPath = file.path }
        val id = runBlocking { repository.insertVideo(video) }.toInt()

        val intent = Intent(app, DetailActivity::class.java).putExtra("Video", id)
        val activity = Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
        var rounds = 0
        while (rounds++ < 80 && activity.binding?.promptMaterial?.text.isNullOrEmpty()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertEquals(id, activity.video?.id)
        assertEquals("a red fox in snow", activity.binding!!.promptMaterial.text.toString())
    }
}
