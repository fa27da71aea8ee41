package app.ui.binding;

import android.view.View;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import x2.ViewBindingHolder;

/**
 * Same shape as VideoCardBinding. getRoot returns the ConstraintLayout, not videoView.
 */
public final class VideoItemBinding implements ViewBindingHolder {
   public final ConstraintLayout rootLayout;
   public final VideoView videoView;

   public VideoItemBinding(ConstraintLayout rootLayout, VideoView videoView) {
      this.rootLayout = rootLayout;
      this.videoView = videoView;
   }

   @Override
   public final View getRoot() {
      return this.rootLayout;
   }
}
