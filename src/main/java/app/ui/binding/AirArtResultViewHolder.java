/*
 * Holds direct references to the views of one layout, so callers reach them through fields instead
 * of repeated lookups. The constructor stores each argument in the field of the same name, and
 * getRoot hands back the outer LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.shimmer.ShimmerFrameLayout;

import x2.ViewBindingHolder;

public final class AirArtResultViewHolder implements ViewBindingHolder {
   public final LinearLayout rootLayout;
   public final FrameLayout frameLayout;
   public final ShimmerFrameLayout shimmerLayout;
   public final LinearLayout placeholderLayout;
   public final AppCompatImageView thumbnailImage;
   public final LinearLayout rowOne;
   public final LinearLayout rowTwo;
   public final ImageView imageOne;
   public final ImageView imageTwo;
   public final AppCompatImageView imageThree;
   public final ImageView imageFour;
   public final ImageView imageFive;
   public final TextView labelText;
   public final LinearLayout cellOne;
   public final LinearLayout cellTwo;
   public final View dividerView;
   public final LinearLayout cellThree;
   public final LinearLayout cellFour;

   /**
    * Arguments are stored as given, with no null check. rowOne and rowTwo, imageOne and imageTwo,
    * imageFour and imageFive, cellOne and cellTwo, and cellThree and cellFour are adjacent
    * same-typed pairs, so swapping either of a pair compiles silently and binds the views to the
    * wrong fields.
    */
   public AirArtResultViewHolder(LinearLayout rootLayout, FrameLayout frameLayout, ShimmerFrameLayout shimmerLayout, LinearLayout placeholderLayout, AppCompatImageView thumbnailImage, LinearLayout rowOne, LinearLayout rowTwo, ImageView imageOne, ImageView imageTwo, AppCompatImageView imageThree, ImageView imageFour, ImageView imageFive, TextView labelText, LinearLayout cellOne, LinearLayout cellTwo, View dividerView, LinearLayout cellThree, LinearLayout cellFour) {
      this.rootLayout = rootLayout;
      this.frameLayout = frameLayout;
      this.shimmerLayout = shimmerLayout;
      this.placeholderLayout = placeholderLayout;
      this.thumbnailImage = thumbnailImage;
      this.rowOne = rowOne;
      this.rowTwo = rowTwo;
      this.imageOne = imageOne;
      this.imageTwo = imageTwo;
      this.imageThree = imageThree;
      this.imageFour = imageFour;
      this.imageFive = imageFive;
      this.labelText = labelText;
      this.cellOne = cellOne;
      this.cellTwo = cellTwo;
      this.dividerView = dividerView;
      this.cellThree = cellThree;
      this.cellFour = cellFour;
   }

   @Override
   public final View getRoot() {
      return this.rootLayout;
   }
}
