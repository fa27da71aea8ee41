package app.fullscreen

import ads.AdPool

/** Ad pools by name, for the full-screen native activities that are given a pool name. */
object AdRegistry {
    val loaders: MutableMap<String, AdPool<*>> = mutableMapOf()
}
