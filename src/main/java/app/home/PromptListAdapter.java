package app.home;

import java.util.ArrayList;

/**
 * Pager adapter whose page count is the number of fragments added so far.
 */
public final class PromptListAdapter extends z2.d_2 {
    public PromptListAdapter(androidx.fragment.app.D_2 fragmentActivity) {
        super(fragmentActivity);
    }

    public final ArrayList items = new ArrayList();

    /**
     * Adds a page; nothing deduplicates, so adding one fragment twice counts it twice.
     */
    public final void addItem(BaseBindingFragment fragment) {
        items.add(fragment);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
