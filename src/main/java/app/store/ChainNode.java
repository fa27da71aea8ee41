/*
 * Pairs an Entry with the next node; both are final, fixed at construction.
 */
package app.store;

import ib.Entry;

public final class ChainNode {
   public final Entry value;
   public final ChainNode next;

   public ChainNode(Entry value, ChainNode next) {
      super();
      this.value = value;
      this.next = next;
   }
}
