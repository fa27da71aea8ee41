package image

/**
 * The tracked event names. Callers pass them beside an Adjust event token (app.util4.Logger) or
 * alone to analytics.Analytics.trackEvent / trackAdjustEvent.
 */
enum class EventNames {
    VIEW_PW,
    VIEW_RW_T2V,
    VIEW_RV_T2I,
    GEN_T2I,
    T2V_IAP_WEEK,
    T2V_IAP_WEEK_OFFER,
    T2V_IAP_YEAR,
    T2V_IAP_APP_OPEN,
    T2V_IAP_I2V,
    T2V_IAP_T2V,
    T2V_IAP_T2I,
    TBD,
}
