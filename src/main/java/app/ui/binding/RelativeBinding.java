/*
 * Holds a root RelativeLayout and one LinearLayout, returning the root from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class RelativeBinding implements ViewBinding {
   public final RelativeLayout rootLayout;
   public final LinearLayout bodyLayout;

   public RelativeBinding(RelativeLayout rootLayout, LinearLayout bodyLayout) {
      this.rootLayout = rootLayout;
      this.bodyLayout = bodyLayout;
   }

   @Override
   public final View getRoot() {
      return this.rootLayout;
   }
}
