package app.ui.actions;

import ai.video.generator.text.video.ui.activity.SplashActivity;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.unity3d.ads.metadata.MetaData;
import com.vungle.ads.VunglePrivacySettings;

/**
 * The splash's consent step (once a coroutine body): records a positive consent flag with each ad
 * network SDK it calls.
 */
public final class SplashConsentTask implements Runnable {
    public final SplashActivity activity;

    public SplashConsentTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void run() {
        // The activity is passed as context; each SDK stores its flag on its own, so the order of
        // these calls carries no dependency.
        MBridgeSDKFactory.getMBridgeSDK().setConsentStatus(this.activity, 1);
        MetaData metaData = new MetaData(this.activity);
        metaData.set("gdpr.consent", Boolean.TRUE);
        // Unity metadata is only applied once committed; a set without commit has no effect.
        metaData.commit();
        AppLovinPrivacySettings.setHasUserConsent(true, this.activity);
        // The second argument is a consent message version string passed through to the SDK as is.
        VunglePrivacySettings.setGDPRStatus(true, "v1.0.0");
        VunglePrivacySettings.setCCPAStatus(true);
    }
}
