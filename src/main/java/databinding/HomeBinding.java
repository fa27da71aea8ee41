package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

/** View binding of the onboarding image page (layout home): the FrameLayout root and its image. */
public final class HomeBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageView image;

    public HomeBinding(FrameLayout rootView, ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
