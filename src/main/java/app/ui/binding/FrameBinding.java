/*
 * Pairs a root FrameLayout with one ImageView, returning the frame from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import x2.ViewBindingHolder;

public final class FrameBinding implements ViewBindingHolder {
   public final FrameLayout rootLayout;
   public final ImageView imageView;

   /**
    * Both references are stored without a null check.
    */
   public FrameBinding(FrameLayout rootLayout, ImageView imageView) {
      this.rootLayout = rootLayout;
      this.imageView = imageView;
   }

   @Override
   public final View getRoot() {
      return this.rootLayout;
   }
}
