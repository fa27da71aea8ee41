/*
 * Binds a subscriber object to one of its SubscriberMethods, with a volatile active flag that
 * starts true. Equality needs the very same subscriber instance and equal methods.
 */
package app.core;

public final class Subscription {
    public final Object subscriber;
    public final SubscriberMethod subscriberMethod;
    public volatile boolean active;

    public Subscription(Object subscriber, SubscriberMethod subscriberMethod) {
        this.subscriber = subscriber;
        this.subscriberMethod = subscriberMethod;
        active = true;
    }
    @Override
    public boolean equals(Object other) {
        if (other instanceof Subscription) {
            Subscription otherSubscription = (Subscription) other;
            return subscriber == otherSubscription.subscriber &&
                    subscriberMethod.equals(otherSubscription.subscriberMethod);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Reads methodString directly, so initMethodString must already have run on this method,
        // otherwise this throws NullPointerException.
        return subscriber.hashCode() + subscriberMethod.methodString.hashCode();
    }
}
