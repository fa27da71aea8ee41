/*
 * Stores a layout's views, among them a NestedScrollView, a RecyclerView and a material
 * TextInputEditText, in final fields set once by the constructor; getRoot returns the outer
 * LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBinding;

public final class EmptyStateBinding implements ViewBinding {
   public final LinearLayout rootLayout;
   public final RelativeLayout headerLayout;
   public final RelativeLayout searchLayout;
   public final RelativeLayout footerLayout;
   public final LinearLayout listContainer;
   public final LinearLayout emptyContainer;
   public final AppCompatImageView backButton;
   public final NestedScrollView scrollView;
   public final RecyclerView recyclerView;
   public final TextView emptyText;
   public final TextInputEditText searchInput;

   /**
    * headerLayout, searchLayout and footerLayout are three RelativeLayout parameters in a row, and
    * listContainer and emptyContainer are two LinearLayout ones. A swapped argument compiles yet
    * binds the wrong view. Nulls are stored without a check.
    */
   public EmptyStateBinding(LinearLayout rootLayout, RelativeLayout headerLayout, RelativeLayout searchLayout, RelativeLayout footerLayout, LinearLayout listContainer, LinearLayout emptyContainer, AppCompatImageView backButton, NestedScrollView scrollView, RecyclerView recyclerView, TextView emptyText, TextInputEditText searchInput) {
      this.rootLayout = rootLayout;
      this.headerLayout = headerLayout;
      this.searchLayout = searchLayout;
      this.footerLayout = footerLayout;
      this.listContainer = listContainer;
      this.emptyContainer = emptyContainer;
      this.backButton = backButton;
      this.scrollView = scrollView;
      this.recyclerView = recyclerView;
      this.emptyText = emptyText;
      this.searchInput = searchInput;
   }

   @Override
   public final View getRoot() {
      return this.rootLayout;
   }
}
