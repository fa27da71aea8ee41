/*
 * Loads home-screen content into the local repositories and refreshes the view model. On first
 * run, with no trending videos stored, it seeds trending images, their input fields, trending
 * text-to-video rows and prompts from a bundled JSON resource. It then fetches the same Home
 * structure from the network and, when the response code is 0, writes it through the same
 * repository calls before asking the view model to refresh. Each network outcome is logged as an
 * "Api_Response" event whose elapsed time is rounded up to a multiple of five seconds. When the
 * network step does not succeed, it then handles the stored app-open time and the once-a-day reset
 * of per-style preference counters.
 */
package app.home2

import analytics.Analytics
import app.api.VideoApi
import app.data.AppPreferences
import app.data2.AiImageRepository
import app.data2.VideoRepository
import ai.video.generator.text.video.R
import ai.video.generator.text.video.SoliText2VideoApplication
import ai.video.generator.text.video.data.local.entities.AIImageInput
import ai.video.generator.text.video.data.local.entities.Prompts
import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import ai.video.generator.text.video.data.local.entities.TrendingTextToVideo
import ai.video.generator.text.video.model.CustomField
import ai.video.generator.text.video.model.Home
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import android.util.Pair
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import java.io.BufferedReader
import java.io.InputStreamReader
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Keeps no state of its own beyond the two repositories it writes to and the view model it
 * notifies, so every load call repeats the whole sequence.
 */
class HomeDataLoader(
    private val videoRepository: VideoRepository,
    private val imageRepository: AiImageRepository,
    private val viewModel: HomeViewModel,
) {

    suspend fun load() {
        var home: Home? = null
        // Taken before seeding, so the logged response time also covers reading and storing the
        // bundled JSON, not only the network call.
        val beginTime = Date().time

        val observable = videoRepository.observeTrendingVideoCount()
        // Reads the current count once from the flow, suspending until it emits, instead of
        // keeping an observer.
        val countTrendingVideos = observable.first()

        // Seed the database from the bundled JSON when no trending videos are stored yet.
        val context = SoliText2VideoApplication.instance.get()
        // If the application context is already gone, seeding is skipped even though nothing is
        // stored.
        if (countTrendingVideos == 0 && context != null) {
            val inputStream = context.getResources().openRawResource(R.raw.home)
            val json = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8), 8192).readText()
            val dataFromRaw = Gson().fromJson<Home>(json, object : TypeToken<Home?>() {}.type)
            val arrayTrendingImage = ArrayList<TrendingAIImage>()
            val aiImageInputs = ArrayList<AIImageInput>()
            // Each trending image becomes one TrendingAIImage plus one AIImageInput per custom
            // field, and the inputs are tied to their image by setting style to the image name.
            for (imageTrending in dataFromRaw.data.images.trendings) {
                val trendingAIImage = TrendingAIImage()
                trendingAIImage.name = imageTrending.name
                trendingAIImage.image = imageTrending.image
                trendingAIImage.tier = imageTrending.tier
                trendingAIImage.type = imageTrending.type
                trendingAIImage.mode = imageTrending.mode
                trendingAIImage.tag = imageTrending.tag
                trendingAIImage.code = imageTrending.code
                // Booleans are stored as 1 or 0 in the entity.
                trendingAIImage.active = if(imageTrending.is_active) 1 else 0
                trendingAIImage.id_trending = imageTrending.id
                arrayTrendingImage.add(trendingAIImage)
                for(custom_field: CustomField in imageTrending.custom_field){
                    val aiImageInput = AIImageInput()
                    aiImageInput.name = custom_field.name
                    aiImageInput.default_string = custom_field.default
                    aiImageInput.style = imageTrending.name
                    aiImageInputs.add(aiImageInput)
                }
            }

            val arrayList = ArrayList<TrendingTextToVideo>()
            // Categories are flattened: every item of every category becomes its own row, tagged
            // with the category name and the fixed type "t2v".
            for (trendings in dataFromRaw.data.videos.t2v.trendings) {
                for (item in trendings.items) {
                    val entity = TrendingTextToVideo()
                    entity.index = item.index
                    entity.prompt = item.prompt
                    entity.thumbnail = item.thumbnail
                    entity.video = item.video
                    entity.category = trendings.name
                    entity.category = trendings.name
                    entity.tier = item.tier
                    entity.type_gen = "t2v"
                    entity.code = item.code
                    entity.active = if(item.is_active) 1 else 0
                    arrayList.add(entity)

                }

            }

            // Writes go in the same order as on the network path below, so seeded data and fetched
            // data end up in the same tables.
            imageRepository.replaceTrendingImages(arrayTrendingImage)
            videoRepository.insertTrendingVideos(arrayList)
            imageRepository.replaceAIImageInput(aiImageInputs)
            videoRepository.replaceVideoPrompts(dataFromRaw.data.videos.t2v.prompts.map {
                Prompts().apply {
                    this.prompt = it
                }
            })
            imageRepository.replacePrompts(dataFromRaw.data.images.prompts)
        }

        try {

            // If the application instance is null, the !! throws, and the outer catch logs the
            // attempt as a failed response.
            val build_version =
                getBuildVersion(SoliText2VideoApplication.instance.get()!!)


            // The app's versionCode is sent with the request.
            home = VideoApi.createApiService().getHome(build_version)

            val endTime = Date().time
            val response = (endTime - beginTime) / 1000
            // Integer division rounds the elapsed seconds up to the next five-second bucket: 0 to
            // 4 s gives count 1 and a logged 5, and 7 s gives 7/5 = 1, count 2, logged 10.
            val count = response / 5 + 1
            // Only code 0 counts as success, and any other code is logged as Failed with the same
            // bucketed time.
            if (home.code == 0) {
                Analytics.logEvent("Api_Response",
                    listOf(Pair("Success", (count * 5).toInt())))

                // A failure while converting or storing the fetched data is only recorded to
                // crashlytics, and the success event has already been logged.
                try {
                    val trendingImages = ArrayList<TrendingAIImage>()
                    val imageInputs = ArrayList<AIImageInput>()
                    for (imageTrending in home.data.images.trendings) {
                        val trendingAIImage = TrendingAIImage()
                        trendingAIImage.name = imageTrending.name
                        trendingAIImage.image = imageTrending.image
                        trendingAIImage.tier = imageTrending.tier
                        trendingAIImage.type = imageTrending.type
                        trendingAIImage.mode = imageTrending.mode
                        trendingAIImage.tag = imageTrending.tag
                        trendingAIImage.active = if(imageTrending.is_active) 1 else 0
                        trendingAIImage.code = imageTrending.code
                        trendingAIImage.id_trending = imageTrending.id
                        trendingImages.add(trendingAIImage)
                        for(custom_field: CustomField in imageTrending.custom_field){
                            val aiImageInput = AIImageInput()
                            aiImageInput.name = custom_field.name
                            aiImageInput.default_string = custom_field.default
                            aiImageInput.style = imageTrending.name
                            imageInputs.add(aiImageInput)
                        }
                    }

                    val videoEntities = ArrayList<TrendingTextToVideo>()
                    for (trendings in home.data.videos.t2v.trendings) {
                        for (item in trendings.items) {
                            val entity = TrendingTextToVideo()
                            entity.index = item.index
                            entity.prompt = item.prompt
                            entity.thumbnail = item.thumbnail
                            entity.video = item.video
                            entity.category = trendings.name
                            entity.category = trendings.name
                            entity.tier = item.tier
                            entity.type_gen = "t2v"
                            entity.code = item.code
                            entity.active = if(item.is_active) 1 else 0
                            videoEntities.add(entity)
                        }
                    }

                    imageRepository.replaceTrendingImages(trendingImages)
                    videoRepository.insertTrendingVideos(videoEntities)
                    imageRepository.replaceAIImageInput(imageInputs)
                    videoRepository.replaceVideoPrompts(home.data.videos.t2v.prompts.map {
                        Prompts().apply {
                            this.prompt = it
                        }
                    })
                    imageRepository.replacePrompts(home.data.images.prompts)

                    // The view model is refreshed only after all five writes finish, so it reads
                    // the new rows.
                    viewModel.refreshHomeData(videoRepository, imageRepository)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Analytics.crashlytics?.recordException(e)
                }
                // Returning here skips the date bookkeeping below, so the daily reset runs only
                // after a failed or non-zero response.
                return
            } else {
                Analytics.logEvent("Api_Response",
                    listOf(Pair("Failed", (count * 5).toInt())))
            }

        } catch (e: Exception) {
            // Any exception from the version lookup, the request or reading the response ends up
            // here. The time is measured again, so a failure is logged with the same five-second
            // bucketing as a success.
            Log.e("get home data error", e.message.toString())
            e.printStackTrace()
            val endTime = Date().time
            val response = (endTime - beginTime) / 1000
            val count = response / 5 + 1
            Analytics.logEvent("Api_Response", listOf(Pair("Failed", (count * 5).toInt())))
        }

        // The stored string is written and parsed back with this same pattern, so the two must
        // stay in step.
        val dateFormat =
            SimpleDateFormat("HH:mm ddMMyyyy")

        // A missing key also yields "", so the first open only records the current time and resets
        // nothing.
        if (AppPreferences.preferences.getString("date_open_app", "") == "") {
            AppPreferences.preferences.edit().putString("date_open_app", dateFormat.format(
                Date())).apply()
        } else {

            val formatterOldDate =
                dateFormat.parse(AppPreferences.preferences.getString("date_open_app", ""))
            val dateFormat_2 =
                SimpleDateFormat("ddMMyyyy")
            // On the first open of a new day, reset the stored value of every trending image style.
            if (formatterOldDate != null && formatterOldDate.compareTo(Date()) < 0 && dateFormat_2.format(Date()) != dateFormat_2.format(formatterOldDate)) {
                AppPreferences.preferences.edit().putString("date_open_app",
                    dateFormat.format(Date())).apply()

                // Only the first emission is taken; an empty flow gives null, which becomes an
                // empty list.
                val trendingVideos = imageRepository.observeTrendingImages().firstOrNull()
                val finalTrending = trendingVideos ?: emptyList()

                // Each stored trending image name is used as a preference key and set back to 0,
                // with a separate apply per key.
                for (item in ArrayList(finalTrending)) {
                    AppPreferences.preferences.edit()
                        .putInt(item.name, 0).apply()
                }

                // The key taken from the name of a newly constructed TrendingAIImage is reset as
                // well, whatever that default name is.
                AppPreferences.preferences.edit()
                    .putInt(TrendingAIImage().name, 0).apply()
            }
        }

    }

    /**
     * Returns this app's own versionCode, or 1 when the package manager cannot find the package.
     */
    private fun getBuildVersion(context: Context): Int {
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            1
        }
    }

}
