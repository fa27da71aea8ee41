package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewbinding.ViewBinding;

/** View binding of a screen whose code reads no view of its layout yet: the layout's root only. */
public final class ScreenBinding implements ViewBinding {
    public final View rootView;

    private ScreenBinding(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ScreenBinding inflate(LayoutInflater inflater, int layoutId) {
        return new ScreenBinding(inflater.inflate(layoutId, null, false));
    }
}
