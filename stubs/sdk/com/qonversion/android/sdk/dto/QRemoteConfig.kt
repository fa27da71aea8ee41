// Stand-in for the Qonversion SDK's remote-config and error records (its servers can't be had here).
package com.qonversion.android.sdk.dto

data class QRemoteConfig(val payload: Map<String, Any>)

data class QonversionError(val code: String, val additionalMessage: String)
