package app.config

// Suspends until the SDK init state yields the first value accepted by StartupFetchBlock
suspend fun startupFetchCoroutine(): Any? {
    // Throws ClassCastException if the SDK state is not a zb.s0_2.
    return zb.f0_2.n(m.SdkInitializer.instance.state as zb.s0_2, StartupFetchBlock(2, null))
}
