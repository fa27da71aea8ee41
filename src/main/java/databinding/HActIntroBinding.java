package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import ai.video.generator.text.video.R;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;

/** View binding of IntroActivity's layout (h_act_intro): the pages, the button and the ad slot. */
public final class HActIntroBinding implements ViewBinding {
    public final View rootView;
    public final ViewPager2 viewPager;
    public final Button btnNext;
    public final AdLayoutBinding adLayout;

    private HActIntroBinding(View rootView) {
        this.rootView = rootView;
        this.viewPager = rootView.findViewById(R.id.viewPager);
        this.btnNext = rootView.findViewById(R.id.btnNext);
        this.adLayout = new AdLayoutBinding(rootView.findViewById(R.id.adLayout));
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static HActIntroBinding inflate(LayoutInflater inflater) {
        return new HActIntroBinding(inflater.inflate(R.layout.h_act_intro, null, false));
    }

    /** The included ad slot (intro_ad_layout); its root is the container. */
    public static final class AdLayoutBinding implements ViewBinding {
        public final FrameLayout container;

        AdLayoutBinding(FrameLayout container) {
            this.container = container;
        }

        @Override
        public View getRoot() {
            return container;
        }
    }
}
