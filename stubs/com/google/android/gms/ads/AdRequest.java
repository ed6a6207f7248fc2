// Stand-in for the Google Mobile Ads SDK ad request; built through AdRequest.Builder.
package com.google.android.gms.ads;

public class AdRequest {

    AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
