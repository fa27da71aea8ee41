/*
 * Batches event deliveries onto a Looper thread. enqueue wraps a subscription and event in a
 * pooled PendingPost, pushes it onto the queue, and sends a handler message only when none is
 * pending. handleMessage then drains the queue through the dispatcher. The queued flag is set
 * under this object's lock in enqueue and cleared under it when the queue empties, which keeps one
 * drain message outstanding at a time. After maxMillis, handleMessage yields the looper by posting
 * a fresh message.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import app.holder.BindingHolder;

import org.greenrobot.eventbus.EventBusException;

public final class HandlerPoster extends Handler {
    public final PostingDispatcher dispatcher;
    public final int maxMillis;
    public final BindingHolder queue;
    public boolean queued;

    public HandlerPoster(PostingDispatcher dispatcher, Looper looper) {
        super(looper);
        this.dispatcher = dispatcher;
        this.maxMillis = 10;
        queue = new BindingHolder(22, false);
    }

    public void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtain(subscription, event);
        synchronized (this) {
            queue.push(pendingPost);
            // Only the first post after the queue went idle sends a message; later posts are
            // picked up by the message already pending.
            if (!queued) {
                queued = true;
                if (!sendMessage(obtainMessage())) {
                    throw new EventBusException("Could not send handler message");
                }
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        boolean rescheduled = false;
        try {
            long started = SystemClock.uptimeMillis();
            while (true) {
                PendingPost pendingPost = queue.poll();
                if (pendingPost == null) {
                    synchronized (this) {
                        // Check again, this time in synchronized
                        pendingPost = queue.poll();
                        if (pendingPost == null) {
                            // Clearing queued inside the lock pairs with the check in enqueue, so
                            // a post pushed after this point sends its own message instead of
                            // waiting in an undrained queue.
                            queued = false;
                            return;
                        }
                    }
                }
                dispatcher.dispatch(pendingPost);
                // After maxMillis the looper is released and the rest is handled in a new message
                long timeInMethod = SystemClock.uptimeMillis() - started;
                // The time is checked after each dispatch, so one slow dispatch can overrun; with
                // maxMillis 10, a batch that has run 12 ms posts a new message and returns.
                if (timeInMethod >= maxMillis) {
                    if (!sendMessage(obtainMessage())) {
                        throw new EventBusException("Could not send handler message");
                    }
                    rescheduled = true;
                    return;
                }
            }
        } finally {
            // This runs on every exit, including an exception from dispatch. queued stays true
            // only when a follow-up message was sent, so after a failure the next enqueue sends a
            // message again.
            queued = rescheduled;
        }
    }
}
