/*
 * Supplies ViewPager2 pages from a list of fragment instances built in advance. Pages come in the
 * order addItem was called, getItemCount reports the list size, and createFragment returns the
 * stored instance at that position rather than building a new one.
 */
package app.home;

import java.util.ArrayList;

public final class PromptListAdapter extends androidx.viewpager2.adapter.FragmentStateAdapter {
    public PromptListAdapter(androidx.fragment.app.FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public final ArrayList items = new ArrayList();

    public final void addItem(BaseBindingFragment fragment) {
        items.add(fragment);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final androidx.fragment.app.Fragment createFragment(int position) {
        // A position outside the list throws IndexOutOfBoundsException. Each call for a position
        // returns the same object.
        return (androidx.fragment.app.Fragment) items.get(position);
    }
}
