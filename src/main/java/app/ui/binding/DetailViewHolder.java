/*
 * Holds a layout's views, among them a media3 PlayerView, a ShimmerFrameLayout and a
 * LottieAnimationView, as final fields that the constructor fills once. Three fields get no
 * constructor argument of their own; each instead holds a second reference to an argument that
 * another field also holds. getRoot returns the outer LinearLayout. The class implements androidx
 * ViewBinding directly, rather than the x2 ViewBindingHolder used by several other bindings here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.media3.ui.PlayerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;

public final class DetailViewHolder implements ViewBinding {
   public final LinearLayout rootLayout;
   public final FrameLayout admobBanner;
   public final ShimmerFrameLayout adsProgress;
   public final LinearLayout adsProgressLayout;
   public final ImageView shareButton;
   public final ImageView backButton;
   public final LinearLayout controllerLayout;
   public final LinearLayout editButton;
   public final AppCompatImageView generateButton;
   public final LinearLayout generateControl;
   public final ImageView generateIcon;
   public final AppCompatImageView generateSlider;
   public final ImageView icCollection;
   public final ImageView icResume;
   public final ImageView menu;
   public final ImageView orientation;
   public final TextView promptMaterial;
   public final PlayerView playerView;
   /** Other names callers use: volumeIcon = shareButton (the sound button), rewindIcon = orientation, timeText = promptMaterial. */
   public final ImageView volumeIcon;
   /**
    * Each alias must keep a type compatible with its source field: rewindIcon and volumeIcon are
    * ImageView like orientation and shareButton, and timeText is TextView like promptMaterial.
    */
   public final ImageView rewindIcon;
   public final TextView timeText;
   public final LinearLayout rectangleView;
   public final View separator;
   public final LottieAnimationView resumeLottie;
   public final LinearLayout promptLayout;
   public final View bottomSeparator;
   public final LinearLayout toolbarLayout;

   /**
    * icCollection, icResume, menu and orientation are consecutive ImageView parameters, and
    * separator and bottomSeparator are both View. A swapped argument still compiles, so the order
    * must match the fields.
    */
   public DetailViewHolder(LinearLayout rootLayout, FrameLayout admobBanner, ShimmerFrameLayout adsProgress, LinearLayout adsProgressLayout, ImageView shareButton, ImageView backButton, LinearLayout controllerLayout, LinearLayout editButton, AppCompatImageView generateButton, LinearLayout generateControl, ImageView generateIcon, AppCompatImageView generateSlider, ImageView icCollection, ImageView icResume, ImageView menu, ImageView orientation, TextView promptMaterial, PlayerView playerView, LinearLayout rectangleView, View separator, LottieAnimationView resumeLottie, LinearLayout promptLayout, View bottomSeparator, LinearLayout toolbarLayout) {
      this.rootLayout = rootLayout;
      this.admobBanner = admobBanner;
      this.adsProgress = adsProgress;
      this.adsProgressLayout = adsProgressLayout;
      this.shareButton = shareButton;
      this.backButton = backButton;
      this.controllerLayout = controllerLayout;
      this.editButton = editButton;
      this.generateButton = generateButton;
      this.generateControl = generateControl;
      this.generateIcon = generateIcon;
      this.generateSlider = generateSlider;
      this.icCollection = icCollection;
      this.icResume = icResume;
      this.menu = menu;
      this.orientation = orientation;
      this.promptMaterial = promptMaterial;
      this.playerView = playerView;
      // Because these are the same objects, a change made through volumeIcon, such as hiding it,
      // also shows on shareButton, and likewise for rewindIcon with orientation and timeText with
      // promptMaterial. Editing one assignment without its partner makes the two names refer to
      // different views.
      this.volumeIcon = shareButton;
      this.rewindIcon = orientation;
      this.timeText = promptMaterial;
      this.rectangleView = rectangleView;
      this.separator = separator;
      this.resumeLottie = resumeLottie;
      this.promptLayout = promptLayout;
      this.bottomSeparator = bottomSeparator;
      this.toolbarLayout = toolbarLayout;
   }

   @Override
   public final View getRoot() {
      return this.rootLayout;
   }
}
