package paywall

/** The kind of badge a plan card shows. */
enum class BadgeKind { BEST_VALUE, DISCOUNT_PERCENT }
