package ads

/** How a pool loads its units: all at once, or one after another until one loads. */
enum class AdLoadStrategy {
    Parallel, Alternative
}
