/*
 * Holds one static SharedInstances and one static SharedState, both created at class
 * initialization.
 */
package app.store;

public final class SharedInstances {
   public static final SharedInstances instance = new SharedInstances();
   public static final SharedState sharedState = new SharedState();
}
