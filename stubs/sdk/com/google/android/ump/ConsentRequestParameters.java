// Stand-in for the UMP consent SDK's ConsentRequestParameters (com.google.android.ump).
package com.google.android.ump;

public class ConsentRequestParameters {
    public static final class Builder {
        public ConsentRequestParameters build() { return new ConsentRequestParameters(); }
    }
}
