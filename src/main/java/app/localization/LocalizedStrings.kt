/*
 * Groups nineteen String values into one immutable data class, so a whole set of texts can be
 * passed around, compared and copied together; equals, hashCode, toString and copy are generated
 * from all nineteen fields.
 */
package app.localization

data class LocalizedStrings(
    val ctaContinue: String,
    val disclaimerAutoRenew: String,
    val titleWeekly: String,
    val titleMonthly: String,
    val titleYearly: String,
    val bestValue: String,
    val discountPercentFormat: String,
    val justWeekFormat: String,
    val justMonthFormat: String,
    val justYearFormat: String,
    val subCtaIntroWeeklyDefault: String,
    val subCtaIntroWeeklyWeek: String,
    val subCtaIntroMonthlyDefault: String,
    val subCtaIntroMonthlyMonth: String,
    val subCtaIntroYearlyDefault: String,
    val subCtaIntroYearlyYear: String,
    val subCtaNotEligibleWeekly: String,
    val subCtaNotEligibleMonthly: String,
    val subCtaNotEligibleYearly: String
)
