package app.dialog

/** The reasons ReportDialog offers; FeedbackButtonListener sends their names. */
enum class FeedbackReason {
    ItWellDone,
    UnsuitableContent,
    TheResultIsInaccurate,
    ReportOffensiveOrHarmfulContent,
    Other,
}
