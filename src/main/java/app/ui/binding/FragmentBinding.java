/*
 * Keeps a layout's views, among them two RecyclerViews, a NestedScrollView and a ConstraintLayout,
 * as fields. Fourteen final fields are filled by the constructor, and it leaves two mutable View
 * fields unset. getRoot returns the outer LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class FragmentBinding implements ViewBinding {
   public final LinearLayout rootLayout;
   public final LinearLayout contentLayout;
   public final AppCompatTextView titleText;
   public final AppCompatTextView subtitleText;
   public final NestedScrollView scrollView;
   public final AppCompatImageView avatarImage;
   public final RecyclerView primaryList;
   public final RecyclerView secondaryList;
   public final TextView countText;
   public final TextView dateText;
   public final ConstraintLayout actionBar;
   public final FrameLayout overlayFrame;
   public final LinearLayout bottomBar;
   public final LinearLayout tabContainer;
   /** The two input tabs' buttons (text-to-video, image-to-video) other callers press; set after construction. */
   public View generateButton;
   public View actionButton;

   /**
    * primaryList and secondaryList share RecyclerView, titleText and subtitleText share
    * AppCompatTextView, countText and dateText share TextView, and bottomBar and tabContainer
    * share LinearLayout. Swapping either member of a pair compiles but mislabels the views.
    */
   public FragmentBinding(LinearLayout rootLayout, LinearLayout contentLayout, AppCompatTextView titleText, AppCompatTextView subtitleText, NestedScrollView scrollView, AppCompatImageView avatarImage, RecyclerView primaryList, RecyclerView secondaryList, TextView countText, TextView dateText, ConstraintLayout actionBar, FrameLayout overlayFrame, LinearLayout bottomBar, LinearLayout tabContainer) {
      this.rootLayout = rootLayout;
      this.contentLayout = contentLayout;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.scrollView = scrollView;
      this.avatarImage = avatarImage;
      this.primaryList = primaryList;
      this.secondaryList = secondaryList;
      this.countText = countText;
      this.dateText = dateText;
      this.actionBar = actionBar;
      this.overlayFrame = overlayFrame;
      this.bottomBar = bottomBar;
      this.tabContainer = tabContainer;
   }

   @Override
   public final View getRoot() {
      return this.rootLayout;
   }
}
