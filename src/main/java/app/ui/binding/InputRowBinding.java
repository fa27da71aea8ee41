/*
 * Collects a layout's views, plus a nested BindingHolder, a TextInputEditText and a
 * RoundCornerLayout, into final fields. getRoot returns the outer LinearLayout, not anything taken
 * from innerBinding.
 */
package app.ui.binding;

import L2.BindingHolder;

import ai.video.generator.text.video.utils.RoundCornerLayout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import x2.ViewBindingHolder;

public final class InputRowBinding implements ViewBindingHolder {
   public final LinearLayout rootLayout;
   public final BindingHolder innerBinding;
   public final RelativeLayout inputLayout;
   public final TextView hintText;
   public final LinearLayout buttonLayout;
   public final TextInputEditText messageInput;
   public final ImageView sendIcon;
   public final TextView counterText;
   public final RoundCornerLayout cardLayout;

   /**
    * rootLayout and buttonLayout are both LinearLayout, and hintText and counterText are both
    * TextView, so each pair can be swapped without a compile error. Nothing is null-checked.
    */
   public InputRowBinding(LinearLayout rootLayout, BindingHolder innerBinding, RelativeLayout inputLayout, TextView hintText, LinearLayout buttonLayout, TextInputEditText messageInput, ImageView sendIcon, TextView counterText, RoundCornerLayout cardLayout) {
      this.rootLayout = rootLayout;
      this.innerBinding = innerBinding;
      this.inputLayout = inputLayout;
      this.hintText = hintText;
      this.buttonLayout = buttonLayout;
      this.messageInput = messageInput;
      this.sendIcon = sendIcon;
      this.counterText = counterText;
      this.cardLayout = cardLayout;
   }

   @Override
   public final View getRoot() {
      return this.rootLayout;
   }
}
