/*
 * Holds the views of one layout, an EditText plus several ImageViews and LinearLayouts, in final
 * fields. It can build itself through inflate, which creates the view tree and looks up each child
 * by id. getRoot returns the outer LinearLayout.
 */
package app.ui.binding;

import ai.video.generator.text.video.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;

public final class SearchBarBinding implements ViewBinding {
   public final LinearLayout rootLayout;
   public final AppCompatImageView backIcon;
   public final LinearLayout searchContainer;
   public final LinearLayout filterContainer;
   public final LinearLayout sortContainer;
   public final TextView titleText;
   public final LinearLayout chipContainer;
   public final LinearLayout historyContainer;
   public final EditText queryInput;
   public final ImageView clearIcon;
   public final ImageView micIcon;
   public final ImageView searchIcon;
   public final ImageView closeIcon;
   public final ImageView moreIcon;

   /**
    * clearIcon, micIcon, searchIcon, closeIcon and moreIcon are five ImageView parameters in a
    * row, so reordering them compiles but binds the wrong views.
    */
   public SearchBarBinding(LinearLayout rootLayout, AppCompatImageView backIcon, LinearLayout searchContainer, LinearLayout filterContainer, LinearLayout sortContainer, TextView titleText, LinearLayout chipContainer, LinearLayout historyContainer, EditText queryInput, ImageView clearIcon, ImageView micIcon, ImageView searchIcon, ImageView closeIcon, ImageView moreIcon) {
      this.rootLayout = rootLayout;
      this.backIcon = backIcon;
      this.searchContainer = searchContainer;
      this.filterContainer = filterContainer;
      this.sortContainer = sortContainer;
      this.titleText = titleText;
      this.chipContainer = chipContainer;
      this.historyContainer = historyContainer;
      this.queryInput = queryInput;
      this.clearIcon = clearIcon;
      this.micIcon = micIcon;
      this.searchIcon = searchIcon;
      this.closeIcon = closeIcon;
      this.moreIcon = moreIcon;
   }

   @Override
   public final View getRoot() {
      return this.rootLayout;
   }

   /** Inflates dialog_report (ReportDialog); the views are found by their ids. */
   public static SearchBarBinding inflate(LayoutInflater inflater) {
      // Passing a null parent with attachToRoot false leaves the new view unattached, so the
      // caller must add getRoot to a container itself. With no parent, LayoutInflater also ignores
      // the layout root's XML layout parameters.
      View v = inflater.inflate(R.layout.dialog_report, null, false);
      // The root must be a LinearLayout or the cast throws ClassCastException. Each findViewById
      // result is cast to its parameter's type, and an id missing from the layout yields a null
      // field rather than an error.
      return new SearchBarBinding((LinearLayout) v, v.findViewById(R.id.backIcon), v.findViewById(R.id.searchContainer), v.findViewById(R.id.filterContainer), v.findViewById(R.id.sortContainer), v.findViewById(R.id.titleText), v.findViewById(R.id.chipContainer), v.findViewById(R.id.historyContainer), v.findViewById(R.id.queryInput), v.findViewById(R.id.clearIcon), v.findViewById(R.id.micIcon), v.findViewById(R.id.searchIcon), v.findViewById(R.id.closeIcon), v.findViewById(R.id.moreIcon));
   }
}
