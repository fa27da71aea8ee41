/*
 * Declares an abstract contract with no default or static methods, so each implementation must
 * define every method. Its parameters and results come mostly from the ib, lb and ta packages,
 * with PairMatcher and DefaultHolder from this package. No behavior is fixed here, so the outcome
 * of any call, including on null or out-of-range input, depends on the implementing class.
 */
package app.store;

import ib.Descriptor;
import ib.ItemCollection;
import ib.ItemState;
import ib.PageResult;
import ib.SessionState;
import ib.Spec;
import ib.VideoGenFragment;

import ta.Settings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public interface Repository {
   PageResult buildFromSpec(Spec spec);

   PageResult resolveSpec(Spec spec);

   boolean hasItem(lb.FragmentHost host);

   void attachItem(lb.AdManager manager, lb.FragmentHost host);

   boolean containsAll(ItemCollection items);

   /**
    * acceptsMatch, isEmptyMatch, createBuilder, wrapMatches and createIterator all take a
    * PairMatcher, the two-argument VideoGenFragment test defined in this package.
    */
   boolean acceptsMatch(app.store.PairMatcher matcher);

   ItemCollection wrapList(ArrayList list);

   void removeItem(lb.AdManager manager);

   boolean applyTo(Settings settings, lb.FragmentHost host);

   /**
    * isValidRecord, wrapRecord and fetchRecord take a SessionState, the same type that
    * recordAtIndex, recordFor, recordAt and decodeRecord return.
    */
   boolean isValidRecord(SessionState state);

   boolean sameKey(lb.AdManager first, lb.AdManager second);

   boolean isAllowed(lb.FragmentHost host);

   PageResult openDescriptor(Descriptor descriptor);

   void clearCache(lb.ImageDownloadTask task);

   boolean isExpired(lb.AdManager manager);

   PageResult openNode(lb.AdManager manager);

   ItemCollection mergeItems(lb.AdManager first, lb.AdManager second);

   boolean isFrozen(lb.AdManager manager);

   boolean sameItem(lb.FragmentHost first, lb.FragmentHost second);

   lb.AdManager normalizeKey(lb.AdManager manager);

   boolean isSafe(lb.AdManager manager);

   ItemState loadRecord(lb.ImageDownloadTask task);

   void unpinItem(lb.AdManager manager);

   boolean isPrivate(lb.FragmentHost host);

   ResultReceiverCallbackProxy newAdapter(lb.AdManager manager);

   boolean isLocked(lb.ImageDownloadTask task);

   boolean isSealed(lb.AdManager manager);

   lb.ResultReceiverCallback createBuilder(app.store.PairMatcher matcher);

   boolean isEmptyMatch(app.store.PairMatcher matcher);

   boolean isRetained(lb.FragmentHost host);

   /**
    * lookupSlot returns the DefaultHolder type that recordAtIndex and sizeOf accept, so its result
    * can be passed straight to them.
    */
   app.store.DefaultHolder lookupSlot(lb.AdManager manager);

   /**
    * The interface sets no range for index, here or in recordFor, recordAt and getSlot; bounds,
    * and the result on a bad index, are left to the implementation.
    */
   SessionState recordAtIndex(app.store.DefaultHolder holder, int index);

   boolean isReady(lb.ImageDownloadTask task);

   boolean isCached(lb.FragmentHost host);

   SessionState recordFor(lb.AdManager manager, int index);

   boolean isQueued(lb.FragmentHost host);

   SessionState recordAt(lb.ImageDownloadTask task, int index);

   ItemCollection wrapRecord(SessionState state);

   Set keysOf(lb.AdManager manager);

   app.store.PairMatcher getMatcher(lb.AdManager manager);

   int priorityOf(lb.FragmentHost host);

   int countItems(lb.ImageDownloadTask task);

   boolean isDetached(lb.FragmentHost host);

   PageResult openWithMode(lb.AdManager manager, boolean mode);

   lb.Token createHolder(Settings settings);

   ItemCollection wrapView(lb.ImageDownloadTask task);

   ItemCollection wrapMatches(app.store.PairMatcher matcher);

   boolean isMarked(lb.AdManager manager);

   lb.ImageDownloadTask copyState(lb.ImageDownloadTask task);

   GenerateImageCoroutine createIterator(app.store.PairMatcher matcher);

   PageResult openPage(lb.ImageDownloadTask task);

   boolean isPinned(lb.AdManager manager);

   Collection collectEntries(lb.FragmentHost host);

   Descriptor getDescriptor(lb.AdManager manager);

   PageResult openStream(lb.ImageDownloadTask task);

   Settings getSlot(lb.FragmentHost host, int index);

   SessionState decodeRecord(Va.ResultReceiverCallback callback);

   PageResult openSession(lb.ImageDownloadTask task);

   lb.Token fetchRecord(SessionState state);

   VideoGenFragment getState(lb.AdManager manager);

   Spec getSpec(lb.ImageDownloadTask task);

   VideoGenFragment getStatus(lb.ImageDownloadTask task);

   int sizeOf(app.store.DefaultHolder holder);
}
