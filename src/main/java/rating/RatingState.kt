package rating

/** Set when leaving the detail screen should lead to the rating prompt on the next screen. */
object RatingState {
    @Volatile
    var pendingRatingPrompt = false
}
