package events

import android.os.Bundle
import android.util.Pair

/** An analytics event's parameters from name/value pairs; numbers stay numbers, the rest become text. */
fun eventParamsOf(vararg pairs: Pair<String, *>): Bundle {
    val bundle = Bundle()
    for (p in pairs) {
        when (val v = p.second) {
            is Int -> bundle.putInt(p.first, v)
            is Long -> bundle.putLong(p.first, v)
            else -> bundle.putString(p.first, v?.toString())
        }
    }
    return bundle
}
