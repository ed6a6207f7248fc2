// Stand-in for the Google Mobile Ads SDK ad error, passed when an ad fails to show.
package com.google.android.gms.ads;

public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
