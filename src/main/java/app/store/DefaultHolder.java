/*
 * A fieldless class exposing one shared instance created at class initialization.
 */
package app.store;

public final class DefaultHolder {
   public static final DefaultHolder instance = new DefaultHolder();
}
