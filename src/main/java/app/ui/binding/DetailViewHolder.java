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

import x2.ViewBindingHolder;

/**
 * Holds twenty-four final views, each set once in the constructor with no null checks.
 */
public final class DetailViewHolder implements ViewBindingHolder {
   public final LinearLayout rootLayout;
   public final FrameLayout frameLayout;
   public final ShimmerFrameLayout shimmerLayout;
   public final LinearLayout contentLayout;
   public final ImageView posterImage;
   public final ImageView backdropImage;
   public final LinearLayout infoLayout;
   public final LinearLayout metaLayout;
   public final AppCompatImageView likeButton;
   public final LinearLayout actionsLayout;
   public final ImageView volumeIcon;
   public final AppCompatImageView fullscreenButton;
   public final ImageView playIcon;
   public final ImageView replayIcon;
   public final ImageView forwardIcon;
   public final ImageView rewindIcon;
   public final TextView timeText;
   public final PlayerView playerView;
   public final LinearLayout seekLayout;
   public final View seekDivider;
   public final LottieAnimationView loadingAnimation;
   public final LinearLayout bottomLayout;
   public final View bottomDivider;
   public final LinearLayout overlayLayout;

   /**
    * playIcon, replayIcon, forwardIcon and rewindIcon are consecutive ImageView parameters, and
    * seekDivider and bottomDivider are both View. A swapped argument still compiles, so the order
    * must match the fields.
    */
   public DetailViewHolder(LinearLayout rootLayout, FrameLayout frameLayout, ShimmerFrameLayout shimmerLayout, LinearLayout contentLayout, ImageView posterImage, ImageView backdropImage, LinearLayout infoLayout, LinearLayout metaLayout, AppCompatImageView likeButton, LinearLayout actionsLayout, ImageView volumeIcon, AppCompatImageView fullscreenButton, ImageView playIcon, ImageView replayIcon, ImageView forwardIcon, ImageView rewindIcon, TextView timeText, PlayerView playerView, LinearLayout seekLayout, View seekDivider, LottieAnimationView loadingAnimation, LinearLayout bottomLayout, View bottomDivider, LinearLayout overlayLayout) {
      this.rootLayout = rootLayout;
      this.frameLayout = frameLayout;
      this.shimmerLayout = shimmerLayout;
      this.contentLayout = contentLayout;
      this.posterImage = posterImage;
      this.backdropImage = backdropImage;
      this.infoLayout = infoLayout;
      this.metaLayout = metaLayout;
      this.likeButton = likeButton;
      this.actionsLayout = actionsLayout;
      this.volumeIcon = volumeIcon;
      this.fullscreenButton = fullscreenButton;
      this.playIcon = playIcon;
      this.replayIcon = replayIcon;
      this.forwardIcon = forwardIcon;
      this.rewindIcon = rewindIcon;
      this.timeText = timeText;
      this.playerView = playerView;
      this.seekLayout = seekLayout;
      this.seekDivider = seekDivider;
      this.loadingAnimation = loadingAnimation;
      this.bottomLayout = bottomLayout;
      this.bottomDivider = bottomDivider;
      this.overlayLayout = overlayLayout;
   }

   @Override
   public final View getRoot() {
      return this.rootLayout;
   }
}
