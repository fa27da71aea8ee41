// Stand-in for Google Mobile Ads' VideoOptions (com.google.android.gms.ads).
package com.google.android.gms.ads;

public class VideoOptions {
    private final boolean startMuted;

    VideoOptions(boolean startMuted) { this.startMuted = startMuted; }


    public static final class Builder {
        private boolean startMuted = true;

        public Builder setStartMuted(boolean muted) { startMuted = muted; return this; }
        public VideoOptions build() { return new VideoOptions(startMuted); }
    }
}
