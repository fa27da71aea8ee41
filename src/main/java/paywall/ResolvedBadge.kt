/*
 * Pairs a badge kind with the text displayed for it.
 */
package paywall

data class ResolvedBadge(
    val kind: BadgeKind,
    val text: String
)
