package ai.video.generator.text.video.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import ads.AdConstants
import app.home.FirstVideoFragment
import app.home.SecondVideoFragment
import app.nativeads.NativeAdUnit
import app.ui.actions.BaseActivity
import app.ui.actions.IntroAdStateJob
import app.ui.actions.IntroClickListener
import app.ui.actions.NativePreloadAction
import databinding.HActIntroBinding
import kotlinx.coroutines.launch

/**
 * The introduction: two pages, each playing its clip, and a button that moves to the next page
 * and on the last page leaves through IntroClickListener (paywall or home). Started by its intent.
 */
class IntroActivity : BaseActivity<HActIntroBinding>() {
    var nativeAdUnit: NativeAdUnit? = null

    override fun createBinding(): HActIntroBinding = HActIntroBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val views = binding!!
        views.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = 2

            override fun createFragment(position: Int): Fragment =
                if (position == 0) FirstVideoFragment() else SecondVideoFragment()
        }
        views.btnNext.setOnClickListener {
            // Page 0 moves to page 1 (index 2); the last page finishes the intro (any other index).
            IntroClickListener(this, if (views.viewPager.currentItem == 0) 2 else 4).onClick(it)
        }
        val adState = IntroAdStateJob(this)
        lifecycleScope.launch { AdConstants.nativeIntro.source.collect { adState(it) } }
        views.root.post(NativePreloadAction(this, 5))
    }
}
