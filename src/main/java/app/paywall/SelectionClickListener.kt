/*
 * Click handler for one plan card in a group: it has binder draw every view in items as selected
 * or not, stores this card's position in selectedIndex, then calls onSelect with the card's
 * productId and position.
 */
package app.paywall

import android.view.View
import inspiration.InspirationRetryAction
import kotlin.jvm.internal.Ref
import paywall.ResolvedPlanCard

internal class SelectionClickListener(
    private val items: List<View>,
    private val selectedIndex: Ref.IntRef,
    private val selectedPosition: Int,
    private val onSelect: (String, Int) -> Unit,
    private val state: ResolvedPlanCard,
    private val binder: InspirationRetryAction,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Highlight the clicked card and reset the background of all others.
        items.forEachIndexed { index, item ->
            val selected = index == selectedPosition
            binder.applySelection(item, selected)
        }
        // Written before onSelect runs, so the callback already sees the new index.
        selectedIndex.element = selectedPosition
        onSelect(state.billingPlan.productId, selectedPosition)
    }
}
