/*
 * Recycles PendingPost objects through a static pool so that a queued delivery need not allocate.
 * obtain takes the last pooled instance under the pool's lock, or creates a new one when the pool
 * is empty.
 */
package app.core;

import java.util.ArrayList;

public final class PendingPost {
    public final static ArrayList<PendingPost> pool = new ArrayList<PendingPost>();

    public Object event;
    public Subscription subscription;
    public PendingPost next;

    public static PendingPost obtain(Subscription subscription, Object event) {
        synchronized (pool) {
            int size = pool.size();
            if (size > 0) {
                PendingPost pendingPost = pool.remove(size - 1);
                pendingPost.event = event;
                pendingPost.subscription = subscription;
                // Clearing next detaches a recycled node from the chain it was last linked into.
                pendingPost.next = null;
                return pendingPost;
            }
        }
        PendingPost pendingPost = new PendingPost();
        pendingPost.event = event;
        pendingPost.subscription = subscription;
        return pendingPost;
    }
}
