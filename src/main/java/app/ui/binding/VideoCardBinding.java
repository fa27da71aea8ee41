/*
 * Binds a ConstraintLayout root and its VideoView; inflate builds both from the video_card layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.VideoView;

import ai.video.generator.text.video.R;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class VideoCardBinding implements ViewBinding {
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

   public static VideoCardBinding inflate(LayoutInflater inflater) {
      // The cast requires the layout's root to be a ConstraintLayout. The view is created without
      // a parent, so the caller attaches it, and a missing videoView id leaves that field null.
      ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.video_card, null, false);
      return new VideoCardBinding(root, root.findViewById(R.id.videoView));
   }
}
