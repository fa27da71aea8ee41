/*
 * Describes one subscriber method: its reflected Method, event type, thread mode, priority and
 * sticky flag. Equality compares a lazily built text key made of declaring class, method name and
 * event type. hashCode uses the Method's own hash.
 */
package app.core;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

public final class SubscriberMethod {
    public final Method method;
    public final ThreadMode threadMode;
    public final Class<?> eventType;
    public final boolean sticky;
    public final int priority;

    public String methodString;

    public SubscriberMethod(Method method, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }

    /**
     * Builds the key once, for example a.B#onEvent(a.Msg with no closing parenthesis. The method
     * is synchronized so concurrent callers share a single build.
     */
    public synchronized void initMethodString() {
        if (methodString == null) {
            StringBuilder builder = new StringBuilder(64);
            builder.append(method.getDeclaringClass().getName()).append('#').append(method.getName()).append('(').append(eventType.getName());
            methodString = builder.toString();
        }
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof SubscriberMethod) {
            // Both sides build their key first, since methodString starts out null.
            initMethodString();
            SubscriberMethod subscriberMethod = (SubscriberMethod) other;
            subscriberMethod.initMethodString();
            return methodString.equals(subscriberMethod.methodString);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Method.hashCode depends only on the declaring class and name, both part of methodString,
        // so objects that are equal here hash alike.
        return method.hashCode();
    }
}
