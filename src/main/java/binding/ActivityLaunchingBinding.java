package binding;

import ai.video.generator.text.video.R;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * View binding of activity_launching (the wait while a video job is sent); LaunchingInterstitialLoader
 * calls it LaunchingBinding.
 */
public final class ActivityLaunchingBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout bannerLayout;
    public final FrameLayout adContainer;
    public final ShimmerFrameLayout shimmerLayout;
    public final ImageView backButton;
    public final LinearLayout actionLayout;
    public final LinearLayout loadingView;
    public final LinearLayout contentView;

    private ActivityLaunchingBinding(LinearLayout rootView, LinearLayout bannerLayout, FrameLayout adContainer,
            ShimmerFrameLayout shimmerLayout, ImageView backButton, LinearLayout actionLayout,
            LinearLayout loadingView, LinearLayout contentView) {
        this.rootView = rootView;
        this.bannerLayout = bannerLayout;
        this.adContainer = adContainer;
        this.shimmerLayout = shimmerLayout;
        this.backButton = backButton;
        this.actionLayout = actionLayout;
        this.loadingView = loadingView;
        this.contentView = contentView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static ActivityLaunchingBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_launching, null, false);
        return new ActivityLaunchingBinding((LinearLayout) root,
                ViewBindings.findChildViewById(root, R.id.bannerLayout),
                ViewBindings.findChildViewById(root, R.id.adContainer),
                ViewBindings.findChildViewById(root, R.id.shimmerLayout),
                ViewBindings.findChildViewById(root, R.id.backButton),
                ViewBindings.findChildViewById(root, R.id.actionLayout),
                ViewBindings.findChildViewById(root, R.id.loadingView),
                ViewBindings.findChildViewById(root, R.id.contentView));
    }
}
