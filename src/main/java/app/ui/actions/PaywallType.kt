package app.ui.actions

/** The paywall variant stored in "pw_type"; value is what analytics reports. */
enum class PaywallType(val value: String) {
    TRIAL("pw_trial"),
    NO_TRIAL("pw_no_trial"),
}
