// Stand-in for the Ketch download library (served only outside the registries reached here): downloads
// a URL to path/fileName with OkHttp and reports queued, progress, success or failure per download id.
package com.ketch

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

enum class Status { QUEUED, STARTED, PROGRESS, SUCCESS, FAILED }

data class DownloadModel(
    val url: String,
    val path: String,
    val fileName: String,
    val id: Int,
    val status: Status,
    val total: Long,
    val progress: Int,
    val failureReason: String,
)

class Ketch private constructor(private val client: OkHttpClient) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val downloads = ConcurrentHashMap<Int, MutableStateFlow<DownloadModel>>()

    /** Starts downloading [url] to [path]/[fileName]; the id is the same for the same three values. */
    fun download(url: String, path: String, fileName: String): Int {
        val id = (url + path + fileName).hashCode()
        val state = MutableStateFlow(DownloadModel(url, path, fileName, id, Status.QUEUED, 0, 0, ""))
        downloads[id] = state
        scope.launch { run(state) }
        return id
    }

    fun observeDownloadById(id: Int): Flow<DownloadModel> =
        (downloads[id] ?: error("No download with id $id")).asStateFlow()

    private fun run(state: MutableStateFlow<DownloadModel>) {
        val start = state.value
        try {
            client.newCall(Request.Builder().url(start.url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
                val body = response.body ?: throw IOException("empty body")
                val total = body.contentLength()
                state.value = start.copy(status = Status.STARTED, total = total)
                val file = File(start.path, start.fileName)
                file.parentFile?.mkdirs()
                var done = 0L
                body.byteStream().use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(64 * 1024)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            done += n
                            val percent = if (total > 0) (done * 100 / total).toInt() else 0
                            state.value = state.value.copy(status = Status.PROGRESS, progress = percent)
                        }
                    }
                }
                state.value = state.value.copy(status = Status.SUCCESS, total = done, progress = 100)
            }
        } catch (e: Exception) {
            state.value = state.value.copy(status = Status.FAILED, failureReason = e.message ?: e.javaClass.name)
        }
    }

    class Builder internal constructor() {
        private var client: OkHttpClient? = null
        fun setOkHttpClient(okHttpClient: OkHttpClient) = apply { client = okHttpClient }
        fun build(context: Context) = Ketch(client ?: OkHttpClient())
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
