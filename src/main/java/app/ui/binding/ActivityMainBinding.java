package app.ui.binding;

import ai.video.generator.text.video.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/** View binding of activity_main: the tab fragments' container and the bottom navigation. */
public final class ActivityMainBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final FrameLayout fragmentContainer;
    public final BottomNavigationView bottomNavigation;

    private ActivityMainBinding(LinearLayout rootView, FrameLayout fragmentContainer, BottomNavigationView bottomNavigation) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.bottomNavigation = bottomNavigation;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_main, null, false);
        return new ActivityMainBinding((LinearLayout) root,
                ViewBindings.findChildViewById(root, R.id.fragmentContainer),
                ViewBindings.findChildViewById(root, R.id.bottomNavigation));
    }
}
