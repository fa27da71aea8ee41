/*
 * Holds a layout's views and a nested BindingHolder in final fields set once; getRoot returns the
 * outer LinearLayout.
 */
package app.ui.binding;

import L2.BindingHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import x2.ViewBindingHolder;

public final class OverlayBinding implements ViewBindingHolder {
   public final LinearLayout rootLayout;
   public final BindingHolder labelBinding;
   public final RelativeLayout headerLayout;
   public final ImageView iconImage;
   public final LinearLayout leftPanel;
   public final LinearLayout rightPanel;
   public final ImageView startIcon;
   public final ImageView endIcon;
   public final TextView messageText;
   public final LinearLayout footerLayout;

   /**
    * leftPanel and rightPanel are adjacent LinearLayouts, and startIcon and endIcon are adjacent
    * ImageViews, so either pair can be swapped without a compile error. iconImage is also an
    * ImageView. Nothing is null-checked.
    */
   public OverlayBinding(LinearLayout rootLayout, BindingHolder labelBinding, RelativeLayout headerLayout, ImageView iconImage, LinearLayout leftPanel, LinearLayout rightPanel, ImageView startIcon, ImageView endIcon, TextView messageText, LinearLayout footerLayout) {
      this.rootLayout = rootLayout;
      this.labelBinding = labelBinding;
      this.headerLayout = headerLayout;
      this.iconImage = iconImage;
      this.leftPanel = leftPanel;
      this.rightPanel = rightPanel;
      this.startIcon = startIcon;
      this.endIcon = endIcon;
      this.messageText = messageText;
      this.footerLayout = footerLayout;
   }

   @Override
   public final View getRoot() {
      return this.rootLayout;
   }
}
