/*
 * Takes one snapshot of the stored videos and the trending images, then turns each AI-art video
 * into an image-generation record whose prompt is a JSON array of strings. For the three special
 * codes, the video's prompt is parsed as a JSON object. Its fields are written into the style's
 * input slots by slot name, and the slot values are serialized in slot order. One Gson instance
 * and one trending-image list are shared by every iteration. Each video is handled in turn:
 * insert, then status update.
 */
package app.home2

import app.Analytics
import ai.video.generator.text.video.model.ActionFigureInputData
import ai.video.generator.text.video.model.BarBiePromptInputData
import ai.video.generator.text.video.model.DollHouseInputData
import ai.video.generator.text.video.data.local.entities.TrendingAIImage
import app.data2.AiImageRepository
import app.data2.VideoRepository
import com.google.gson.Gson
import util.CollectionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

/**
 * Builds an AIImageGen for every AI-art video:
 *  - Only runs for isAiArt == true
 *  - For specific codes, map JSON prompt fields to the style's inputs
 *  - Otherwise prompt = the video prompt as a one-element JSON list
 *  - Inserts the AIImageGen created from merged data
 *  - Updates the source video by its id
 *  - A failure on one video is printed, sent to Analytics, and the loop goes on
 */
class AiArtPromptGenerator(
    private val repository: VideoRepository,
    private val apiService: AiImageRepository,
    private val promptHelper: HomeViewModel
) {

    suspend fun generate(scope: CoroutineScope) {
        val gson = Gson()

        // first() suspends until the flow emits, and throws NoSuchElementException if the flow
        // completes without emitting; that throw is outside the per-video runCatching, so it ends
        // generate before any video is handled.
        val videos = repository.observeVideos().first()
        val aiVideos = videos.filter { it.isAiArt }

        // firstOrNull gives null for a flow that completes empty, which becomes an empty list
        // here, so a missing trending snapshot does not stop generation.
        val trendingImages = apiService.observeTrendingImages().firstOrNull()
        val trendingList = ArrayList(trendingImages ?: emptyList())

        for (video in aiVideos) {
            // Everything for one video, including insert and status update, is inside this block,
            // so a throw at any step skips the remaining steps for that video only; the loop then
            // moves to the next video.
            val result = runCatching {
                val imageGen = video.mergeDataToAIArt(trendingList)

                when (video.code) {
                    "AI Barbie Style" -> {
                        // When no trending row matches the code, a default TrendingAIImage is
                        // used, and its name is what the input lookup on the next line receives.
                        val trending = apiService.observeTrendingByName(video.code).firstOrNull() ?: TrendingAIImage()
                        val inputList = apiService.observeInputsByStyle(trending.name).firstOrNull() ?: emptyList()
                        // The mapping loop below walks this list, so its order fixes the order of
                        // values in the serialized prompt.
                        trending.listInput = ArrayList(inputList)

                        // A blank prompt gives null without parsing, and a parse failure is
                        // reported and also gives null; both cases take the fallback branch
                        // instead of failing the video.
                        val model: BarBiePromptInputData? = try {
                            if (video.prompt.isNotBlank()) gson.fromJson(video.prompt, BarBiePromptInputData::class.java) else null
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Analytics.crashlytics?.recordException(e)
                            null
                        }

                        if (model != null) {
                            for (data in trending.listInput) {
                                // Slots are matched by exact name; a slot whose name is not listed
                                // keeps the default_string it was loaded with.
                                when (data.name) {
                                    "Character" -> data.default_string = model.character
                                    "Accessories" -> data.default_string = model.accessories
                                    "Toy Name" -> data.default_string = model.toyName
                                }
                            }

                            // Example: slots ordered Character, Accessories, Toy Name with parsed
                            // values "Ken", "hat", "Beach Ken" produce the prompt
                            // ["Ken","hat","Beach Ken"].
                            imageGen.prompt = gson.toJson(trending.listInput.map { it.default_string })
                        } else {
                            // The raw prompt and code go to the view model helper, which decides
                            // what is written into imageGen when no model was parsed.
                            promptHelper.applyFallbackPrompt(imageGen, gson, video.prompt, video.code)
                        }
                    }

                    "Doll House" -> {
                        val trending = apiService.observeTrendingByName(video.code).firstOrNull() ?: TrendingAIImage()
                        val inputList = apiService.observeInputsByStyle(trending.name).firstOrNull() ?: emptyList()
                        trending.listInput = ArrayList(inputList)

                        val model: DollHouseInputData? = try {
                            if (video.prompt.isNotBlank()) gson.fromJson(video.prompt, DollHouseInputData::class.java) else null
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Analytics.crashlytics?.recordException(e)
                            null
                        }

                        if (model != null) {
                            // Same slot-by-name copy as the Barbie branch, with the three Doll
                            // House slot names.
                            for (data in trending.listInput) {
                                when (data.name) {
                                    "Name" -> data.default_string = model.name
                                    "Occupation" -> data.default_string = model.occupation
                                    "The Figure You Want To Create" -> data.default_string = model.theFigure
                                }
                            }

                            imageGen.prompt = gson.toJson(trending.listInput.map { it.default_string })
                        } else {
                            promptHelper.applyFallbackPrompt(imageGen, gson, video.prompt, video.code)
                        }
                    }

                    "Action Figure" -> {
                        val trending = apiService.observeTrendingByName(video.code).firstOrNull() ?: TrendingAIImage()
                        val inputList = apiService.observeInputsByStyle(trending.name).firstOrNull() ?: emptyList()
                        trending.listInput = ArrayList(inputList)

                        val model: ActionFigureInputData? = try {
                            if (video.prompt.isNotBlank()) gson.fromJson(video.prompt, ActionFigureInputData::class.java) else null
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Analytics.crashlytics?.recordException(e)
                            null
                        }

                        if (model != null) {
                            for (data in trending.listInput) {
                                // Nine slot names are mapped here; if the style's input list has
                                // extra or renamed slots, their values are not overwritten.
                                when (data.name) {
                                    "Name" -> data.default_string = model.name
                                    "Gender" -> data.default_string = model.gender
                                    "Describe The Figure" -> data.default_string = model.describe
                                    "Everything about hair/face/etc" -> data.default_string = model.aboutHair
                                    "Name On Top" -> data.default_string = model.nameOnTop
                                    "Describe On Top" -> data.default_string = model.describeOnTop
                                    "Clothing/Accessories" -> data.default_string = model.clothing
                                    "Supporting items" -> data.default_string = model.supportingItem
                                    "Brand" -> data.default_string = model.brand
                                }
                            }

                            imageGen.prompt = gson.toJson(trending.listInput.map { it.default_string })
                        } else {
                            promptHelper.applyFallbackPrompt(imageGen, gson, video.prompt, video.code)
                        }
                    }

                    else -> {
                        // other styles: the prompt wrapped into a one-element list
                        imageGen.prompt = gson.toJson(CollectionUtils.listOfValues(video.prompt))
                    }
                }

                // Persist the created AIImageGen
                apiService.insertAiImageGen(imageGen)

                // Update the original video
                repository.updateVideoStatus(video.id)
            }

            // exceptionOrNull is null on success, so reporting happens only for a failed video.
            val th = result.exceptionOrNull()
            if (th != null) {
                th.printStackTrace()
                // runCatching also captures Errors, which are wrapped so recordException always
                // receives an Exception.
                val ex = if (th is Exception) th else Exception(th)
                Analytics.crashlytics?.recordException(ex)
            }
        }
    }
}
