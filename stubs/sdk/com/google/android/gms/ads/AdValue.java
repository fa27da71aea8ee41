// Stand-in for Google Mobile Ads' AdValue (com.google.android.gms.ads): the value of a paid event.
package com.google.android.gms.ads;

public class AdValue {
    private final long valueMicros;

    public AdValue(long valueMicros) { this.valueMicros = valueMicros; }

    public long getValueMicros() { return valueMicros; }
}
