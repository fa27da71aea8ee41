/*
 * Loads a generated image as a bitmap, saves it as a PNG in the app cache, and uploads it for an
 * NSFW check. Only a response code of 0 goes on to the database steps. Those steps write the local
 * path for the job, set a status of 3 when the image is flagged and 0 otherwise, and then look the
 * record up by path and status. If a record is found, a CollectionImageReload event is posted with
 * its id. Failures in the check or database steps and failures in loading or saving are each
 * caught and reported to Crashlytics.
 */
package app.imagegen.tasks

import ai.video.generator.text.video.data.local.SoliDatabase_Impl
import ai.video.generator.text.video.data.local.entities.AIImageGen
import ai.video.generator.text.video.model.CheckNSFWOutput
import ai.video.generator.text.video.model.CollectionImageReload
import ai.video.generator.text.video.service.CheckGenStatusWorker
import analytics.Analytics
import android.graphics.Bitmap
import api.ApiService
import app.data.queries.LocalPathLookup
import app.data2.SetLocalPath
import app.data2.SetLocalPathAndJob
import app.data2.SetStatusAction
import java.io.File
import java.io.FileOutputStream
import java.util.Collections
import wb.E_2
import wb.N_2
import zb.f0_2

suspend fun CheckGenStatusWorker.saveGeneratedImage(
    imageUrl: String,
    isCustomHeightWidth: Boolean,
    aiGenItemDBFinal: AIImageGen
) {
    try {
        val requestBuilder =
            com.bumptech.glide.b_2.d(appContext).b().C(imageUrl)
        val deferredTarget = U3.e_2<Bitmap>()
        // deferredTarget is passed in two argument positions, and its get() below supplies the
        // bitmap that gets saved.
        requestBuilder.z(deferredTarget, deferredTarget, requestBuilder, Y3.f_2.b)
        val originalBitmap = deferredTarget.get()
        // The millisecond timestamp gives a distinct cache file name to saves made in different
        // milliseconds.
        val filename = "ai_art_${System.currentTimeMillis()}.png"
        val destinationFile = File(applicationContext.cacheDir, filename)
        // use closes the stream even if compress throws. PNG is lossless, so the quality value of
        // 100 has no effect.
        FileOutputStream(destinationFile).use { out ->
            originalBitmap.compress(
                Bitmap.CompressFormat.PNG,
                100,
                out
            )
        }


        val mediaType = Yb.d_2.m(destinationFile.path.toString())
        val file = Pb.I_2(mediaType, destinationFile, 0)
        val part: Pb.B_2 = Analytics.createFilePart(destinationFile.name, file)

        try {
            val origImageNsfw: CheckNSFWOutput = ApiService.getInstance().checkNSFW(
                part =  part,
            )

            // Any other code ends the work here, so the PNG stays in the cache and no record is
            // changed.
            if (origImageNsfw.code == 0) {
                // Both branches take the same path and jobId and differ only in which action class
                // is used.
                if (isCustomHeightWidth) {
                    E_2.I(
                        N_2.b,
                        SetLocalPathAndJob(
                            imageRepository,
                            destinationFile.absolutePath,
                            aiGenItemDBFinal.jobId,
                            null
                        )
                    )
                } else {
                    E_2.I(
                        N_2.b,
                        SetLocalPath(
                            imageRepository,
                            destinationFile.absolutePath,
                            aiGenItemDBFinal.jobId,
                            null
                        )
                    )
                }

                // Example: isNSFW true gives 3, and isNSFW false gives 0.
                val statusVal = if (origImageNsfw.data.isNSFW) 3 else 0
                // Unlike the step above, this action is given the saved file path and not the
                // jobId.
                E_2.I(
                    N_2.b,
                    SetStatusAction(
                        imageRepository,
                        statusVal,
                        destinationFile.absolutePath,
                        null
                    )
                )

                // First result of the observed ai_image_gen query for this path and status
                val aiImageDao = imageRepository.aiImageDao
                val lookup = LocalPathLookup(
                    aiImageDao,
                    destinationFile.absolutePath,
                    statusVal,
                    0
                )
                val lookupFlow = com.bumptech.glide.d_2.g(
                    aiImageDao.database as SoliDatabase_Impl,
                    false,
                    arrayOf("ai_image_gen"),
                    lookup
                )
                val collectionId = f0_2.o(lookupFlow) as AIImageGen?

                E_2.j(500L)

                // A null result means no row matched this path and status, so no reload event is
                // posted.
                if (collectionId != null) {
                    gc.d_2.b()
                        .e(CollectionImageReload(collectionId.id))
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            val crashlytics = Analytics.crashlytics
            if (crashlytics != null) {
                val map = Collections.emptyMap<String, String>()
                val core = crashlytics.a
                core.o.a.a(C6.s_2(core, e, map, 0))
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()

        val crashlytics = Analytics.crashlytics
        if (crashlytics != null) {
            val map = Collections.emptyMap<String, String>()
            val core = crashlytics.a
            com.mbridge.msdk.video.signal.communication.b_2.r(core, e, map, core.o.a)
        }
    }
}
