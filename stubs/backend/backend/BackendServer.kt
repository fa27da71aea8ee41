// Stand-in for the app's video backend (VideoApi): a small HTTP server on a loopback port that answers its endpoints.
package backend

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.Properties
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO

/**
 * Answers in the app's model JSON: generate requests give a job id; the status call answers
 * processing, then done with the url of a placeholder file served under /files/; check-limit counts
 * per type and device against the daily limits in settings.properties (a limit of 0 is 402, payment
 * required); moderation answers safe (code 503 when moderation.available is not true), while
 * generate refuses (code -4) a prompt with a word of generate.refused_words; image to video first
 * checks the uploaded image against its form fields; redeem refuses every code; home data comes
 * from home.json.
 */
class BackendServer(private val dir: File = File("stubs/backend/backend"), port: Int = 0, overrides: Map<String, String> = emptyMap()) {
    private val settings = Properties().apply { File(dir, "settings.properties").reader().use { load(it) }; putAll(overrides) }
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val gson = Gson()
    private val jobs = ConcurrentHashMap<String, Int>() // job id -> status calls so far
    private val jobFiles = ConcurrentHashMap<String, String>() // job id -> result file name
    private val counts = ConcurrentHashMap<String, Int>() // day|device|type -> uses
    private val tokens = ConcurrentHashMap<String, String>() // device -> token
    private val nextJob = AtomicInteger()
    /** The paths of the requests served, in order (what a test may ask of the server). */
    val served = CopyOnWriteArrayList<String>()

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.executor = Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
        server.createContext("/") { ex -> ex.use { handle(it) } }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        served += path
        val device = ex.requestHeaders.getFirst("Device-Id") ?: "unknown"
        val body = ex.requestBody.readBytes().toString(Charsets.ISO_8859_1)
        when (path) {
            "/api/v2/t2v/home" -> send(ex, 200, File(dir, "home.json").readLines().filterNot { it.startsWith("//") }
                .joinToString("\n").replace("{base}", url.trimEnd('/')).toByteArray(), "application/json")
            "/api/v1/redeem/check" -> json(ex, mapOf("success" to false, "message" to "Invalid redeem code"))
            "/api/v1/user/info" -> json(ex, ok(mapOf("token" to tokens.getOrPut(device) { UUID.randomUUID().toString() })))
            "/api/v1/user/check-limit" -> checkLimit(ex, device, ex.requestURI.query.orEmpty().substringAfter("type=").substringBefore('&'))
            "/api/v1/moderation/check-input" -> if (settings.getProperty("moderation.available") != "true") json(ex, mapOf("code" to 503,
                "success" to false, "message" to "Moderation unavailable", "data" to emptyList<Any>()))
                else json(ex, ok(listOfNotNull(
                mapOf("isNSFW" to false, "type" to "text"),
                if (body.contains("filename=")) mapOf("isNSFW" to false, "type" to "image") else null)))
            "/api/v1/moderation/check-output" -> json(ex, ok(mapOf("isNSFW" to false, "message" to "")))
            "/api/v3/video/t2v", "/api/v3/video/i2v" -> if (refused(body)) json(ex, mapOf("code" to -4, "success" to false,
                "message" to "Prompt refused", "data" to mapOf("url" to "", "jobId" to "")))
                else if (path.endsWith("i2v")) imageToVideo(ex, body) else json(ex, ok(mapOf("url" to "", "jobId" to newJob("mp4"))))
            "/api/v3/image/t2i", "/api/v3/image/i2i" -> if (refused(body)) json(ex, mapOf("code" to -4, "success" to false,
                "message" to "Prompt refused", "data" to mapOf("url" to "", "jobId" to "")))
                else json(ex, ok(mapOf("url" to "", "jobId" to newJob("png"))))
            "/api/v1/generate/status" -> json(ex, ok(JsonParser.parseString(body).asJsonObject["ids"].asJsonArray.map { status(it.asString) }))
            "/video" -> json(ex, mapOf("code" to 0, "message" to "", "datas" to JsonParser.parseString(body).asJsonObject["codes"].asJsonArray
                .map { mapOf("key" to it.asString, "url" to "${url}files/${it.asString}.mp4", "safe" to false) }))
            else -> if (path.startsWith("/files/") && path.endsWith(".png")) send(ex, 200, png(), "image/png")
            else if (path.startsWith("/files/") && path.endsWith(".mp4")) send(ex, 200, MP4, "video/mp4")
            else json(ex, mapOf("code" to 404, "success" to false, "message" to "Not found: $path"), 404)
        }
    }

    /** True when the request names a word of generate.refused_words (the video and image models refuse it: code -4). */
    private fun refused(body: String) = settings.getProperty("generate.refused_words", "").split(',').map { it.trim() }
        .any { it.isNotEmpty() && body.contains(it, ignoreCase = true) }

    /**
     * Image to video: the multipart form must carry the image part and the fields the app sends
     * with it (ImageFileUtils.addImageFields); the image must match its image_bytes and image_md5.
     * A good request gives a job id.
     */
    private fun imageToVideo(ex: HttpExchange, body: String) {
        val parts = multipart(ex.requestHeaders.getFirst("Content-Type").orEmpty(), body)
        val image = parts["image"]?.toByteArray(Charsets.ISO_8859_1)
        val error = when {
            image == null || image.isEmpty() -> "image missing"
            parts["prompt"] == null -> "prompt missing"
            parts["image_bytes"] != image.size.toString() -> "image size does not match image_bytes"
            parts["image_md5"] != MessageDigest.getInstance("MD5").digest(image).joinToString("") { "%02x".format(it) } ->
                "image does not match image_md5"
            else -> null
        }
        if (error != null) return json(ex, mapOf("code" to 400, "success" to false, "message" to error))
        json(ex, ok(mapOf("url" to "", "jobId" to newJob("mp4"))))
    }

    /** The parts of a multipart/form-data body (read as ISO-8859-1, so bytes stay bytes) by name. */
    private fun multipart(contentType: String, body: String): Map<String, String> {
        val boundary = contentType.substringAfter("boundary=", "").trim('"')
        if (boundary.isEmpty()) return emptyMap()
        return body.split("--$boundary").mapNotNull { part ->
            val head = part.substringBefore("\r\n\r\n", "")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@mapNotNull null
            name to part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
        }.toMap()
    }

    private fun newJob(ext: String): String {
        val id = "job-${nextJob.incrementAndGet()}"
        jobs[id] = 0
        jobFiles[id] = "$id.$ext"
        return id
    }

    /** Processing for the first status.processing_polls calls of a job, then done with its file. */
    private fun status(id: String): Map<String, Any> {
        val polls = jobs.computeIfPresent(id) { _, n -> n + 1 }
            ?: return mapOf("code" to -1, "jobId" to id, "url" to "", "message" to "unknown job")
        return if (polls <= settings.getProperty("status.processing_polls", "1").toInt()) {
            mapOf("code" to 0, "jobId" to id, "url" to "", "message" to "processing")
        } else mapOf("code" to 0, "jobId" to id, "url" to "${url}files/${jobFiles[id]}", "message" to "done")
    }

    private fun checkLimit(ex: HttpExchange, device: String, type: String) {
        val limit = (settings.getProperty("limit.$type") ?: settings.getProperty("limit.default")).toInt()
        if (limit == 0) return json(ex, mapOf("code" to 402, "success" to false, "message" to "Payment required"), 402)
        val now = ZonedDateTime.now(ZoneOffset.UTC)
        val key = "${now.toLocalDate()}|$device|$type"
        var allowed = false
        val used = counts.compute(key) { _, n -> if ((n ?: 0) < limit) (n ?: 0).inc().also { allowed = true } else n }!!
        // Refused until the next day (UTC), when the counts start again.
        val retry = if (allowed) 0 else now.toLocalDate().plusDays(1).atStartOfDay(ZoneOffset.UTC).toEpochSecond() - now.toEpochSecond()
        json(ex, ok(mapOf("allowed" to allowed, "remaining" to limit - used, "total_limit" to limit, "retry_after" to retry)))
    }

    private fun ok(data: Any) = mapOf("code" to 0, "success" to true, "message" to "", "data" to data)

    private fun json(ex: HttpExchange, value: Any, code: Int = 200) = send(ex, code, gson.toJson(value).toByteArray(), "application/json")

    private fun send(ex: HttpExchange, code: Int, bytes: ByteArray, type: String) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    /** A tiny solid-colour placeholder picture. */
    private fun png(): ByteArray = ByteArrayOutputStream().also { out ->
        val image = BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 16) for (y in 0 until 16) image.setRGB(x, y, 0x3366CC)
        ImageIO.write(image, "png", out)
    }.toByteArray()

    companion object {
        /** A placeholder result video: only the file-type box of an mp4. */
        val MP4 = byteArrayOf(0, 0, 0, 24) + "ftypisom".toByteArray() + byteArrayOf(0, 0, 2, 0) + "isomiso2".toByteArray()
    }
}

/** Runs the stand-in on its own: `main [port]` prints its url and serves until stopped. */
fun main(args: Array<String>) {
    println(BackendServer(port = args.firstOrNull()?.toInt() ?: 0).url)
    Thread.currentThread().join()
}
