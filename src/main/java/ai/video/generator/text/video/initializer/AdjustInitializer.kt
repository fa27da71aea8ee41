/*
 * Starts the Adjust SDK through the androidx.startup Initializer contract. It builds a
 * production-environment config with cost data in attribution and background sending switched on,
 * initializes the SDK with it, then returns the default instance as this initializer's result.
 */
package ai.video.generator.text.video.initializer

import android.content.Context
import androidx.startup.Initializer
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustInstance

class AdjustInitializer : Initializer<AdjustInstance> {
    override fun create(context: Context): AdjustInstance {
        val appToken = "YOUR_ADJUST_APP_TOKEN" // Adjust dashboard will provide this token.
        val environment = AdjustConfig.ENVIRONMENT_PRODUCTION // Or AdjustConfig.ENVIRONMENT_SANDBOX;
        val config = AdjustConfig(context, appToken, environment)
        config.enableCostDataInAttribution()
        config.enableSendingInBackground()

        Adjust.initSdk(config)

        return Adjust.getDefaultInstance()
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        // An empty list means App Startup does not have to run any other initializer before this
        // one.
        return emptyList()
    }
}
