package app.holder

import app.localization.MonthlyPlan
import app.localization.MonthlyPlanVariant
import app.localization.MonthlyTrial
import app.localization.MonthlyTrialVariant
import app.localization.PurchaseState
import app.localization.PurchaseStateNone
import app.localization.WeeklyPlan
import app.localization.WeeklyPlanVariant
import app.localization.WeeklyTrial
import app.localization.WeeklyTrialVariant
import app.localization.YearlyPlan
import app.localization.YearlyPlanVariant
import app.localization.YearlyTrial
import app.localization.YearlyTrialVariant

/** Reads a plan's pricePlan text: "<weekly|monthly|yearly>[_trial<days>][_off<percent>]". */
object PurchaseStateMapper {
    private val trialPattern = Regex("""_trial(\d+)""")

    fun parse(pricePlan: String?): PurchaseState {
        val text = pricePlan ?: return PurchaseStateNone
        val trialDays = trialPattern.find(text)?.groupValues?.get(1)?.toIntOrNull()
        val variant = PurchaseState.discountPattern.containsMatchIn(text)
        return when {
            text.startsWith("weekly") -> when {
                trialDays != null -> if (variant) WeeklyTrialVariant(trialDays) else WeeklyTrial(trialDays)
                else -> if (variant) WeeklyPlanVariant else WeeklyPlan
            }
            text.startsWith("monthly") -> when {
                trialDays != null -> if (variant) MonthlyTrialVariant(trialDays) else MonthlyTrial(trialDays)
                else -> if (variant) MonthlyPlanVariant else MonthlyPlan
            }
            text.startsWith("yearly") -> when {
                trialDays != null -> if (variant) YearlyTrialVariant(trialDays) else YearlyTrial(trialDays)
                else -> if (variant) YearlyPlanVariant else YearlyPlan
            }
            else -> PurchaseStateNone
        }
    }
}
