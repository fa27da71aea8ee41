package app.ui.actions

import app.state.StateHolder

/**
 * Throws ClassCastException when StateHolder.instance.flow is not a zb.s0_2.
 */
suspend fun collectFlowTask() {
    zb.f0_2.i(StateHolder.instance.flow as zb.s0_2, purchaseSyncTask())
}
