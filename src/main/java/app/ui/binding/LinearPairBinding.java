/*
 * Wraps two LinearLayouts, returning rootLayout from getRoot and exposing contentLayout as a
 * field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import x2.ViewBindingHolder;

public final class LinearPairBinding implements ViewBindingHolder {
   public final LinearLayout rootLayout;
   public final LinearLayout contentLayout;

   /**
    * Both parameters share a type, so swapping them compiles but flips root and content.
    */
   public LinearPairBinding(LinearLayout rootLayout, LinearLayout contentLayout) {
      this.rootLayout = rootLayout;
      this.contentLayout = contentLayout;
   }

   @Override
   public final View getRoot() {
      return this.rootLayout;
   }
}
