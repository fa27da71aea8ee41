package app.feedback

/**
 * The click owner a collection list hands its adapter (HomeFragment builds it as
 * RewardFailCallback(this, 12)); the row click listeners reach the fragment through [owner].
 */
class RewardFailCallback(val owner: Any, val kind: Int)
