package app.config

suspend fun paymentSyncCoroutine(deferred: wb.p_2<Result<paywall.PaywallConfig?>>): Result<paywall.PaywallConfig?> {
    // Throws ClassCastException unless deferred is a wb.q_2.
    return (deferred as wb.q_2<Result<paywall.PaywallConfig?>>).q()
}
