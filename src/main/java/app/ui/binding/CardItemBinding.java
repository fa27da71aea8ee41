/*
 * Stores a layout's views, including a CardView, an icon and two TextViews, in final fields
 * assigned once; getRoot returns the outer LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import x2.ViewBindingHolder;

public final class CardItemBinding implements ViewBindingHolder {
   public final LinearLayout rootLayout;
   public final ImageView iconImage;
   public final LinearLayout leftContainer;
   public final LinearLayout centerContainer;
   public final LinearLayout rightContainer;
   public final CardView cardView;
   public final LinearLayout badgeLayout;
   public final LinearLayout actionLayout;
   public final LinearLayout footerLayout;
   public final TextView primaryText;
   public final TextView secondaryText;

   /**
    * Six LinearLayout parameters sit in two adjacent runs: left, center and right before cardView,
    * and badge, action and footer after it. primaryText and secondaryText form a TextView pair.
    * Reordering within a run compiles but mislabels the views.
    */
   public CardItemBinding(LinearLayout rootLayout, ImageView iconImage, LinearLayout leftContainer, LinearLayout centerContainer, LinearLayout rightContainer, CardView cardView, LinearLayout badgeLayout, LinearLayout actionLayout, LinearLayout footerLayout, TextView primaryText, TextView secondaryText) {
      this.rootLayout = rootLayout;
      this.iconImage = iconImage;
      this.leftContainer = leftContainer;
      this.centerContainer = centerContainer;
      this.rightContainer = rightContainer;
      this.cardView = cardView;
      this.badgeLayout = badgeLayout;
      this.actionLayout = actionLayout;
      this.footerLayout = footerLayout;
      this.primaryText = primaryText;
      this.secondaryText = secondaryText;
   }

   @Override
   public final View getRoot() {
      return this.rootLayout;
   }
}
