package app.callbacks

/**
 * The rewarded-ad callbacks a screen passes for events it does not act on (impression, final
 * load failure); [kind] only tells the call sites apart. Running it does nothing.
 */
class SimpleCallback(val kind: Int) : () -> Unit {
    override fun invoke() {}
}
