// Stand-in for Google Mobile Ads' MobileAds (com.google.android.gms.ads): there is no ad server
// here, so every load answers on the main looper with a blank placeholder ad, or with a no-fill
// error while a test has set failLoads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Stand-in only: a test sets it to make every ad load fail with a no-fill error. */
    public static volatile boolean failLoads = false;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        post(() -> listener.onInitializationComplete(new InitializationStatus() {}));
    }

    /** Stand-in only: answers on the main looper, as the SDK calls back on the main thread. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Stand-in only: the error a load gets while failLoads is set. */
    public static LoadAdError noFill() {
        return new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
    }
}
