/*
 * Turns MeasurementService calls into ListenableFuture results for callers of the AdManager API.
 * For API status, source registration and trigger registration, the service call runs inside an
 * async coroutine on Dispatchers.Default. The resulting Deferred goes to FutureConverter, so the
 * caller gets a future at once while the work runs in the background.
 */
package app.measurement

import android.net.Uri
import android.view.InputEvent
import com.google.common.util.concurrent.ListenableFuture
import futures.FutureConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import measurementapi.DeletionRequest
import measurementapi.MeasurementService
import measurementapi.WebRegistrationRequest
import measurementapi.WebSourceRegistrationRequest
import measurementapi.WebTriggerRegistrationRequest

class MeasurementManagerImpl(measurementService: MeasurementService) : AdManager() {

    /**
     * Set once from the constructor argument in init and never reassigned, so every call reaches
     * the same service instance.
     */
    val measurementService: MeasurementService

    init {
        this.measurementService = measurementService
    }


    /**
     * A new CoroutineScope is built for each call and not kept, so nothing here cancels the job,
     * and the returned future is the only handle to its result.
     */
    override fun getMeasurementApiStatus(): ListenableFuture<Int> {
        return FutureConverter.toListenableFuture(
            CoroutineScope(
                Dispatchers.Default).async {measurementService.getMeasurementApiStatus()}
        )
    }

    fun deleteRegistrations(deletionRequest: DeletionRequest): ListenableFuture<Unit> {
        throw NullPointerException()
    }

    /**
     * The event is passed through unchanged, so a null InputEvent reaches the service as null.
     */
    override fun registerSource(attributionSource: Uri, event: InputEvent?): ListenableFuture<Unit> {
        return FutureConverter.toListenableFuture(
            CoroutineScope(
                Dispatchers.Default).async {measurementService.registerSource(attributionSource, event)}
        )
        }


    override fun registerTrigger(trigger: Uri): ListenableFuture<Unit> {
        return FutureConverter.toListenableFuture(
            CoroutineScope(
                Dispatchers.Default).async {measurementService.registerTrigger(trigger)}
        )
    }

    fun registerWebSource(request: WebSourceRegistrationRequest): ListenableFuture<Unit> {
        throw NullPointerException()
    }

    fun registerWebTrigger(request: WebTriggerRegistrationRequest): ListenableFuture<Unit> {
        throw NullPointerException()
    }

    fun registerWebRequest(request: WebRegistrationRequest): ListenableFuture<Unit> {
        throw NullPointerException()
    }
}
