package app.ads

import adcallback.AdShowListener
import adconfig.AdSettings
import adsdk.AdListener2
import adtiming.AdTimestamps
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
     * Type 0: target is the forwarded listener and data is the Context used after dismissal.
     */
    constructor(context: Context, listener: AdShowListener) : this(
        0, listener, context
    )

    /**
     * Caller-chosen type: 1 needs data to be an AIImageGen, any other value a Video, else the
     * casts below throw.
     */
    constructor(context: BaseActivity, data: Serializable, type:Int) : this(
        type, context, data
    )

    override fun onAdShowed(id: String) {
        when(type){
            0-> {
                try {
                    Log.e("@@@XXX", "adShown loadingDialog = " + AdManager.loadingDialog)
                    // Dismissal errors are caught so the show state and listener are still
                    // notified.
                    if (AdManager.loadingDialog != null && AdManager.loadingDialog!!.isShowing) {
                        AdManager.loadingDialog?.dismiss()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                AdManager.scope.launch { AdManager.showState.emit(ResultReceiverCallback.SUCCESS) }
                (target as AdShowListener).onAdShowed(id)
            }
            1-> {
                // Records the show time before moving on to the next screen.
                AdTimestamps.lastShownTime = System.currentTimeMillis()
                BaseActivity.processImage(target as BaseActivity, data as AIImageGen)
            }
            else-> {
                AdTimestamps.lastShownTime = System.currentTimeMillis()
                BaseActivity.openDetail(target as BaseActivity, data as Video)
            }
        }

    }

    override fun onAdFailedToShow(id: String, adError: AdError) {
        when(type){
            0-> {
                // Flags the failure before notifying the listener, so the listener can read it.
                AdManager.adFailed = true
                (target as AdShowListener).onAdFailedToShow(id,adError)
                AdManager.showState.value = ResultReceiverCallback.FAIL
                try {
                    AdManager.loadingDialog?.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            1->{
                super.onAdFailedToShow(id, adError)
                // The pending action still runs when the ad cannot show, so the user's flow
                // continues.
                BaseActivity.processImage(target as BaseActivity, data as AIImageGen)
            }
            else->{
                super.onAdFailedToShow(id, adError)
                BaseActivity.openDetail(target as BaseActivity, data as Video)
            }
        }

    }

    override fun onAdClicked(id: String){
        when (type){
            0->{
            }
            else->{
                // A click on these ads makes the next app-open ad be skipped.
                AdSettings.setSkipAppOpen(true)
            }
        }
    }

    override fun onAdFailedToLoad(id: String, adError: AdError) {
        when(type){
            0->{
                AdManager.adFailed = true
                (target as AdShowListener).onAdFailedToLoad(id, adError)
            }
            else->{
                super.onAdFailedToLoad(id, adError)
            }
        }

    }

    override fun onAdLoaded(id: String) {
        when(type){
            0->{
                (target as AdShowListener).onAdLoaded(id)
            }
            else->{
                super.onAdLoaded(id)
            }
        }
    }

    override fun onPaidEvent(adValue: AdValue, responseInfo: ResponseInfo?) {
        when(type){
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
                // Runs on the main thread one second after dismissal; data must be a Context or
                // null.
                Handler(Looper.getMainLooper()).postDelayed(Runnable {
                    hideNavigationBar(
                        data as Context?
                    )
                }, 1000)
                // Stops any pending load or show work once the ad is gone.
                if (AdManager.loadJob != null) {
                    AdManager.loadJob!!.cancel(null)
                }
                if (AdManager.showJob != null) {
                    AdManager.showJob!!.cancel(null)
                }
            }
            else-> super.onAdDismissed(actionId)
        }
    }

    override fun onAdRequested() {
        when(type){
            0-> {
                (target as AdShowListener).onAdRequested()
            }
            else-> {

            }
        }
    }
}
