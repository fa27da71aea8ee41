// Stand-in for Google Mobile Ads' ResponseInfo (com.google.android.gms.ads).
package com.google.android.gms.ads;

public class ResponseInfo {
}
