package ai.video.generator.text.video

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start (README): launches the launcher activity as the system would, follows each
 * screen it opens, saves a PNG of each under target/screens/ and prints the trail.
 * Not a test: surefire leaves it out unless it is named with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test fun start() {
        val driver = AppDriver(File("target/screens"))
        driver.run(driver.launcherIntent())
        println("Screens: " + driver.trail.joinToString(" -> ") { it.javaClass.simpleName })
    }
}
