package app.ui.actions;

import ai.video.generator.text.video.ui.activity.SplashActivity;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.unity3d.ads.metadata.MetaData;
import com.vungle.ads.VunglePrivacySettings;

import core.UnitValue;

import intrinsics.CoroutineSingletons;

import launcher.CoroutineScope;

import results.ResultUtils;

/**
 * Coroutine body that records a positive consent flag with each ad network SDK it calls.
 */
public final class SplashConsentTask extends coroutines.ContinuationImpl implements functions.SuspendLambda {
    public final SplashActivity activity;

    public SplashConsentTask(SplashActivity splashActivity, continuations.Continuation continuation) {
        super(2, continuation);
        this.activity = splashActivity;
    }

    @Override 
    public final continuations.Continuation create(Object obj, continuations.Continuation continuation) {
        return new SplashConsentTask(this.activity, continuation);
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        return ((SplashConsentTask) create((CoroutineScope) obj, (continuations.Continuation) obj2)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultUtils.throwOnFailure(obj);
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
        return UnitValue.INSTANCE;
    }
}
