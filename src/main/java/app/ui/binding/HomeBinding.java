/*
 * Holds a root FrameLayout and a posterImage ImageView; getRoot returns the frame.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import x2.ViewBindingHolder;

public final class HomeBinding implements ViewBindingHolder {
   public final FrameLayout rootLayout;
   public final ImageView posterImage;

   public HomeBinding(FrameLayout rootLayout, ImageView posterImage) {
      this.rootLayout = rootLayout;
      this.posterImage = posterImage;
   }

   @Override
   public final View getRoot() {
      return this.rootLayout;
   }
}
