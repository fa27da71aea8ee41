package app.util

import android.os.Bundle
import android.util.Pair

/** bundleOf of (key, value) pairs under the name the analytics callers use. */
object BundleUtils {
    fun bundleOf(vararg pairs: Pair<String, *>): Bundle = androidx.core.os.bundleOf(*pairs.map { it.first to it.second }.toTypedArray())
}
