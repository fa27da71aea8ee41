/*
 * Holds a layout's views, among them a ViewPager2, a LottieAnimationView, a ShimmerFrameLayout and
 * four ImageViews, as final fields; getRoot returns the outer LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;

import x2.ViewBindingHolder;

public final class InspirationDetailViewHolder implements ViewBindingHolder {
   public final LinearLayout rootLayout;
   public final FrameLayout frameLayout;
   public final ShimmerFrameLayout shimmerLayout;
   public final LinearLayout contentLayout;
   public final ImageView imageOne;
   public final ImageView imageTwo;
   public final ImageView imageThree;
   public final ImageView imageFour;
   public final LottieAnimationView loadingAnimation;
   public final View topDivider;
   public final RelativeLayout pagerContainer;
   public final ViewPager2 viewPager;
   public final View bottomDivider;

   /**
    * imageOne through imageFour are four consecutive ImageView parameters, and topDivider and
    * bottomDivider are both plain View, so a misordered call still compiles. The constructor keeps
    * each argument as given, null included.
    */
   public InspirationDetailViewHolder(LinearLayout rootLayout, FrameLayout frameLayout, ShimmerFrameLayout shimmerLayout, LinearLayout contentLayout, ImageView imageOne, ImageView imageTwo, ImageView imageThree, ImageView imageFour, LottieAnimationView loadingAnimation, View topDivider, RelativeLayout pagerContainer, ViewPager2 viewPager, View bottomDivider) {
      this.rootLayout = rootLayout;
      this.frameLayout = frameLayout;
      this.shimmerLayout = shimmerLayout;
      this.contentLayout = contentLayout;
      this.imageOne = imageOne;
      this.imageTwo = imageTwo;
      this.imageThree = imageThree;
      this.imageFour = imageFour;
      this.loadingAnimation = loadingAnimation;
      this.topDivider = topDivider;
      this.pagerContainer = pagerContainer;
      this.viewPager = viewPager;
      this.bottomDivider = bottomDivider;
   }

   @Override
   public final View getRoot() {
      return this.rootLayout;
   }
}
