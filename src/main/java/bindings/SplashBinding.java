package bindings;

import ai.video.generator.text.video.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** View binding of activity_splash: the three splash images. */
public final class SplashBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;

    private SplashBinding(LinearLayout rootView, ImageView firstImage, ImageView secondImage, ImageView thirdImage) {
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static SplashBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_splash, null, false);
        return new SplashBinding((LinearLayout) root,
                ViewBindings.findChildViewById(root, R.id.firstImage),
                ViewBindings.findChildViewById(root, R.id.secondImage),
                ViewBindings.findChildViewById(root, R.id.thirdImage));
    }
}
