/*
 * Adapts ad callbacks to one of two roles chosen by type. In mode 0 it sits in front of a caller's
 * AdListener2 and forwards most events, while updating shared AdsController state: the loading
 * dialog, the adFailed flag, showState, and the load and show jobs. In the other modes it holds an
 * activity and an item, and calls BaseActivity.processImage or openDetail as soon as the ad shows
 * or fails to show.
 */
package app.ads

import ads.AdListener2
import ads.AdSettings
import ads.AdTimeTracker
import ads.AdsController
import ai.video.generator.text.video.data.local.entities.AIImageGen
import ai.video.generator.text.video.data.local.entities.Video
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.ui.actions.BaseActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import kotlinx.coroutines.launch
import java.io.Serializable

/*
* type
*
* 0: forwards the ad events to a wrapped listener
* 1: continues with an AIImageGen
* other: continues with a Video
*
* */
class AdListenerWrapper private constructor(val type: Int, val target: Any?, val data: Any?) :
    AdListener2() {

    /**
     * Mode 0: target is the listener that receives forwarded events, and data is the context later
     * passed to hideNavigationBar.
     */
    constructor(context: Context, listener: AdListener2) : this(
        0, listener, context
    )

    /**
     * Every non-zero branch casts target to BaseActivity, and casts data to AIImageGen for type 1
     * or to Video otherwise, so data must match the type given.
     */
    constructor(context: BaseActivity<*>, data: Serializable, type:Int) : this(
        type, context, data
    )

    override fun onAdShowed(id: String) {
        when(type){
            0-> {
                try {
                    Log.e("@@@XXX", "adShown loadingDialog = " + AdsController.loadingDialog)
                    // Only a dialog that is still showing is dismissed; the catch stops a failing
                    // dismiss from skipping the SUCCESS emit and the forwarding below.
                    if (AdsController.loadingDialog != null && AdsController.loadingDialog!!.isShowing) {
                        AdsController.loadingDialog?.dismiss()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The emit runs as a coroutine in AdsController.scope, so it can land after the
                // wrapped listener's onAdShowed below.
                AdsController.scope.launch { AdsController.showState.emit(ResultReceiverCallback.SUCCESS) }
                (target as AdListener2).onAdShowed(id)
            }
            1-> {
                // Records the show time and continues at once, not on dismissal.
                AdTimeTracker.lastShowTime = System.currentTimeMillis()
                BaseActivity.processImage(target as BaseActivity<*>, data as AIImageGen)
            }
            else-> {
                AdTimeTracker.lastShowTime = System.currentTimeMillis()
                BaseActivity.openDetail(target as BaseActivity<*>, data as Video)
            }
        }

    }

    override fun onAdFailedToShow(id: String, adError: AdError) {
        when(type){
            0-> {
                AdsController.adFailed = true
                (target as AdListener2).onAdFailedToShow(id,adError)
                // Here FAIL is set directly, after the wrapped listener has run and before the
                // dialog is dismissed.
                AdsController.showState.value = ResultReceiverCallback.FAIL
                try {
                    AdsController.loadingDialog?.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1->{
                // A failed show still continues to processImage, so the flow goes on without the
                // ad.
                super.onAdFailedToShow(id, adError)
                BaseActivity.processImage(target as BaseActivity<*>, data as AIImageGen)
            }
            else->{
                super.onAdFailedToShow(id, adError)
                BaseActivity.openDetail(target as BaseActivity<*>, data as Video)
            }
        }

    }

    override fun onAdClicked(id: String){
        when (type){
            // Mode 0 ignores clicks; only the other modes record them through AdSettings.
            0->{
            }
            else->{
                AdSettings.setAdClicked(true)
            }
        }
    }

    override fun onAdFailedToLoad(id: String, adError: AdError) {
        when(type){
            0->{
                AdsController.adFailed = true
                (target as AdListener2).onAdFailedToLoad(id, adError)
            }
            else->{
                super.onAdFailedToLoad(id, adError)
            }
        }

    }

    override fun onAdLoaded(id: String) {
        when(type){
            0->{
                (target as AdListener2).onAdLoaded(id)
            }
            else->{
                super.onAdLoaded(id)
            }
        }
    }

    override fun onPaidEvent(adValue: AdValue, responseInfo: ResponseInfo?) {
        when(type){
            // Mode 0 drops paid events: they are neither forwarded nor passed to the base class.
            0->{

            }
            else->{
                super.onPaidEvent(adValue, responseInfo)
            }
        }
    }

    override fun onAdDismissed(actionId: String) {
        when(type){
            0->{
                // Runs one second later on the main thread with the Context from the first
                // constructor; the nullable cast lets a null data through.
                Handler(Looper.getMainLooper()).postDelayed(Runnable {
                    hideNavigationBar(
                        data as Context?
                    )
                }, 1000)
                // Cancels any pending shared load and show jobs; the wrapped listener gets no
                // dismissal call.
                if (AdsController.loadJob != null) {
                    AdsController.loadJob!!.cancel(null)
                }
                if (AdsController.showJob != null) {
                    AdsController.showJob!!.cancel(null)
                }
            }
            else-> super.onAdDismissed(actionId)
        }
    }

    override fun onAdRequested() {
        when(type){
            // Only mode 0 reacts; the other modes do not even call the base method.
            0-> {
                (target as AdListener2).onAdRequested()
            }
            else-> {

            }
        }
    }
}
