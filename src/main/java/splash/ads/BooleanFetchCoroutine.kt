package splash.ads

import android.content.Context
import android.net.ConnectivityManager
import coroutines.ScopeBlock
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/** The splash's connectivity check: sets result.element when the active network is connected. */
class BooleanFetchCoroutine(private val result: Ref.BooleanRef, private val context: Context) : ScopeBlock() {
    @Suppress("DEPRECATION")
    override suspend fun invoke(scope: CoroutineScope) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        result.element = manager?.activeNetworkInfo?.isConnected == true
    }
}
