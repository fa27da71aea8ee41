package app.localization

/**
 * What a plan's pricePlan text says: its period (weekly, monthly, yearly), whether it is a trial
 * (with its length in days) and whether it carries a discount ("Variant"). tier orders the periods
 * (weekly 1, monthly 2, yearly 3); None is a text that names no period.
 */
sealed class PurchaseState(val tier: Int) {
    companion object {
        /** Group 1 is the discount percent, e.g. "yearly_off40". */
        val discountPattern = Regex("""_off(\d+)""")
    }
}

class WeeklyTrial(val trialDays: Int) : PurchaseState(1)
class WeeklyTrialVariant(val trialDays: Int) : PurchaseState(1)
object WeeklyPlan : PurchaseState(1)
object WeeklyPlanVariant : PurchaseState(1)
class MonthlyTrial(val trialDays: Int) : PurchaseState(2)
class MonthlyTrialVariant(val trialDays: Int) : PurchaseState(2)
object MonthlyPlan : PurchaseState(2)
object MonthlyPlanVariant : PurchaseState(2)
class YearlyTrial(val trialDays: Int) : PurchaseState(3)
class YearlyTrialVariant(val trialDays: Int) : PurchaseState(3)
object YearlyPlan : PurchaseState(3)
object YearlyPlanVariant : PurchaseState(3)
object PurchaseStateNone : PurchaseState(0)
