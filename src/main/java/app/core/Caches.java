/*
 * Holds two process-wide static caches: lists of SubscriberMethod keyed by class, and a fixed
 * array of four PostingState slots.
 */
package app.core;

import app.tasks.PostingState;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class Caches {

    public static final ConcurrentHashMap<Class<?>, List<SubscriberMethod>> subscriberMethodCache =
            new ConcurrentHashMap<>();

    public static final PostingState[] postingStates = new PostingState[4];

}
