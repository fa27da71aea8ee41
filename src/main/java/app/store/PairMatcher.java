/*
 * Decides whether two VideoGenFragment values match, returning a boolean.
 */
package app.store;

import ib.VideoGenFragment;

public interface PairMatcher {
   boolean matches(VideoGenFragment first, VideoGenFragment second);
}
