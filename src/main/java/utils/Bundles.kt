package utils

import android.os.Bundle
import android.util.Pair
import app.util.BundleUtils

/** A Bundle of string pairs (the obfuscated bundle helper AirArtMoreClickListener calls). */
fun bundleOf(vararg pairs: Pair<String, String>): Bundle = BundleUtils.bundleOf(*pairs)
