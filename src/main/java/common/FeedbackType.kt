package common

/** The reason picked on the feedback screen; None until one is picked. */
enum class FeedbackType {
    None, TooManyAds, LowVisualQuality, BugCrashes, InaccuratePromptInterpretation, Other
}
