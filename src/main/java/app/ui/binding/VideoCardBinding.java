package app.ui.binding;

import android.view.View;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import x2.ViewBindingHolder;

/**
 * Same shape as VideoItemBinding. getRoot returns the ConstraintLayout, not videoView.
 */
public final class VideoCardBinding implements ViewBindingHolder {
   public final ConstraintLayout rootLayout;
   public final VideoView videoView;

   public VideoCardBinding(ConstraintLayout rootLayout, VideoView videoView) {
      this.rootLayout = rootLayout;
      this.videoView = videoView;
   }

   @Override
   public final View getRoot() {
      return this.rootLayout;
   }
}
