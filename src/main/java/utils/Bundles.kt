package utils

import android.os.Bundle
import android.util.Pair

/** A Bundle of string pairs (the obfuscated bundle helper AirArtMoreClickListener calls). */
fun bundleOf(vararg pairs: Pair<String, String>): Bundle = Bundle().apply { pairs.forEach { putString(it.first, it.second) } }
