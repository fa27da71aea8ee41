package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import ai.video.generator.text.video.R;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

/** View binding of OnboardingDialog's layout (onboarding_dialog): its pager, page tabs, body and buttons. */
public final class OnboardingBinding implements ViewBinding {
    public final View rootView;
    public final ViewPager2 viewPager;
    public final View tabLayoutSubscribe;
    public final View tabLayoutSubscribeYearly;
    public final View imgDiscountWeeklySubscribe;
    public final View imgDiscountSubscribe;
    public final TextView tvBody;

    private OnboardingBinding(View rootView) {
        this.rootView = rootView;
        this.viewPager = rootView.findViewById(R.id.viewPager);
        this.tabLayoutSubscribe = rootView.findViewById(R.id.tabLayoutSubscribe);
        this.tabLayoutSubscribeYearly = rootView.findViewById(R.id.tabLayoutSubscribeYearly);
        this.imgDiscountWeeklySubscribe = rootView.findViewById(R.id.imgDiscountWeeklySubscribe);
        this.imgDiscountSubscribe = rootView.findViewById(R.id.imgDiscountSubscribe);
        this.tvBody = rootView.findViewById(R.id.tvBody);
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static OnboardingBinding inflate(LayoutInflater inflater) {
        return new OnboardingBinding(inflater.inflate(R.layout.onboarding_dialog, null, false));
    }
}
