package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' ad request: no ad network is reached, so it carries nothing. */
public final class AdRequest {

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
