package app.billing

/** How the last purchase flow ended. */
enum class PurchaseResult { Success, Failed }
