/*
 * Opens a classpath resource as a stream and returns null when it is not found. If this class has
 * no class loader, it uses the system loader instead.
 */
package app.resource

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.InputStream
import java.net.URLConnection

object ResourceReader {
    fun openResourceStream(resourcePath: String): InputStream? {
        val classLoader = ResourceReader::class.java.classLoader
            ?: return ClassLoader.getSystemResourceAsStream(resourcePath)
        val url = classLoader.getResource(resourcePath) ?: return null
        // The connection is instrumented by Firebase Performance and caching is turned off. The
        // caller owns the returned stream and must close it.
        val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as URLConnection
        connection.useCaches = false
        return connection.inputStream
    }
}
