package app.home

/**
 * RedeemAction's refresh of the create tab after a redeem change. The create tab (ResultsFragment)
 * has no premium-dependent views yet in this build, so there is nothing to refresh; a member of the
 * same name on ResultsFragment takes precedence over this.
 */
fun ResultsFragment.refreshPremiumState() {}
