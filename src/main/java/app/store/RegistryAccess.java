/*
 * Adds SharedInstances.instance as a constant beside the inherited shared state.
 */
package app.store;

public interface RegistryAccess extends Registry {
   SharedInstances instance = SharedInstances.instance;
}
