/*
 * Keeps references to a layout's views, including a BlurImageView, as final fields filled once by
 * the constructor; getRoot returns the outer LinearLayout.
 */
package app.ui.binding;

import ai.video.generator.text.video.ui.component.BlurImageView;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import x2.ViewBindingHolder;

public final class BlurBinding implements ViewBindingHolder {
   public final LinearLayout rootLayout;
   public final ImageView coverImage;
   public final TextView nameText;
   public final LinearLayout infoLayout;
   public final AppCompatImageView playButton;
   public final AppCompatImageView shareButton;
   public final RelativeLayout mediaContainer;
   public final LinearLayout controlsLayout;
   public final AppCompatImageView closeButton;
   public final RelativeLayout thumbnailContainer;
   public final BlurImageView blurBackground;
   public final TextView durationText;

   /**
    * playButton, shareButton and closeButton share the type AppCompatImageView, and mediaContainer
    * and thumbnailContainer are both RelativeLayout. A misordered call therefore still compiles
    * but binds views to the wrong fields. No argument is checked for null.
    */
   public BlurBinding(LinearLayout rootLayout, ImageView coverImage, TextView nameText, LinearLayout infoLayout, AppCompatImageView playButton, AppCompatImageView shareButton, RelativeLayout mediaContainer, LinearLayout controlsLayout, AppCompatImageView closeButton, RelativeLayout thumbnailContainer, BlurImageView blurBackground, TextView durationText) {
      this.rootLayout = rootLayout;
      this.coverImage = coverImage;
      this.nameText = nameText;
      this.infoLayout = infoLayout;
      this.playButton = playButton;
      this.shareButton = shareButton;
      this.mediaContainer = mediaContainer;
      this.controlsLayout = controlsLayout;
      this.closeButton = closeButton;
      this.thumbnailContainer = thumbnailContainer;
      this.blurBackground = blurBackground;
      this.durationText = durationText;
   }

   @Override
   public final View getRoot() {
      return this.rootLayout;
   }
}
