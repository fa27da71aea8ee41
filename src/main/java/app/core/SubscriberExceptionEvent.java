/*
 * An immutable record pairing a thrown Throwable with the event being delivered and the subscriber
 * object involved.
 */
package app.core;

public final class SubscriberExceptionEvent {
    public final Throwable throwable;
    public final Object event;
    public final Object subscriber;

    public SubscriberExceptionEvent(Throwable throwable, Object event, Object subscriber) {
        this.throwable = throwable;
        this.event = event;
        this.subscriber = subscriber;
    }
}
