// Stand-in for AppLovin's AppLovinPrivacySettings (the privacy call the splash consent step makes).
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    private static boolean hasUserConsent;

    public static void setHasUserConsent(boolean consent, Context context) { hasUserConsent = consent; }
}
