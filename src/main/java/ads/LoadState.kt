package ads

/** Load state of one ad unit, and of a pool as a whole (AdPool.status()). */
enum class LoadState {
    Idle, Loading, Ready, Failed, Shown
}
