// Stand-in for Vungle's VunglePrivacySettings (the privacy calls the splash consent step makes).
package com.vungle.ads;

public class VunglePrivacySettings {
    private static boolean gdprStatus;
    private static String gdprMessageVersion;
    private static boolean ccpaStatus;

    public static void setGDPRStatus(boolean optIn, String messageVersion) { gdprStatus = optIn; gdprMessageVersion = messageVersion; }
    public static void setCCPAStatus(boolean optIn) { ccpaStatus = optIn; }
}
