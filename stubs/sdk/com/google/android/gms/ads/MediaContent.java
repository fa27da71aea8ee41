// Stand-in for Google Mobile Ads' MediaContent (com.google.android.gms.ads).
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    Drawable getMainImage();
}
