// Stand-in for the Qonversion SDK's remote-config callback (its servers can't be had here).
package com.qonversion.android.sdk.listeners

import com.qonversion.android.sdk.dto.QRemoteConfig
import com.qonversion.android.sdk.dto.QonversionError

interface QonversionRemoteConfigCallback {
    fun onSuccess(remoteConfig: QRemoteConfig)
    fun onError(error: QonversionError)
}
