package app.util

import android.os.Bundle
import android.util.Pair

/** A Bundle of one string pair (the obfuscated bundle helper the AI-art start event uses). */
fun toBundle(pair: Pair<String, String>): Bundle = BundleUtils.bundleOf(pair)
