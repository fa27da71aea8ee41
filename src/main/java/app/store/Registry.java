/*
 * Exposes the SharedState from SharedInstances as the interface constant shared, through
 * initShared.
 */
package app.store;

public interface Registry {
   SharedState shared = initShared();

   static SharedState initShared() {
      return SharedInstances.sharedState;
   }
}
