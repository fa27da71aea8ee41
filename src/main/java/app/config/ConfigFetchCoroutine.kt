package app.config

suspend fun configFetchCoroutine(key: String) {
    val status = zb.f0_2.n(m.SdkInitializer.instance.state as zb.s0_2, ConfigFetchBlock(2, null))
    // The fetch starts only after init succeeds; otherwise nothing is fetched.
    if (status == m.InitState.Success) {
        RemoteConfigRepository.fetch(key)
    }
}
